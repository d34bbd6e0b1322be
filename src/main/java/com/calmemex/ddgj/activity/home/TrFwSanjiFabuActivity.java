/*
 * Collects a service order (contact, phone, a map-picked address, a detail address, a fault
 * description, photos and, for non-personal orders, a typed price), uploads the photos, creates
 * the order and then opens the payment screen. Picking an address returns lat, lng and an area
 * code, which drive a charge lookup answered as reply type 3. Only a successful lookup sets
 * isXiadan, which lets the publish button go ahead. Publishing checks the fields, uploads each
 * path in finalimgList and counts the replies in imageHandler. When every reply is in, fabu posts
 * the order, answered as reply type 2; picked images are first compressed with Luban and their
 * paths gathered in finalimgList.
 */
package com.calmemex.ddgj.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.FuwuFabuOrderBeans;
import com.calmemex.ddgj.activity.home.beans.GetServiceChargeByIdBeans;
import com.calmemex.ddgj.activity.service.ImagePagerActivity;
import com.calmemex.ddgj.activity.service.NewWeihuAddressMapActivity2;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.uploadvideo.HttpUtil;
import com.calmemex.ddgj.uploadvideo.ProgressListener;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Network replies come back through showSuccess with the number passed as the last argument of
 * HttpGet or HttpPost: 2 for order creation and 3 for the charge lookup.
 */
public class TrFwSanjiFabuActivity extends BaseActivity {

    RelativeLayout layout1;
    RelativeLayout layout4;
    Button pay_btn;
    EditText qiye_price_text;
    EditText details_address_text;
    RelativeLayout geren_fuwujiage;
    RelativeLayout qiye_fuwujiage;
    TextView geren_price_text;
    TextView fuwutype_text;
    TextView address_text;
    EditText lianxiren_text;
    EditText phone_text;
    EditText miaoshu_text;
    RelativeLayout upload_image;
    ImageView upload_image_img;
    TextView upload_image_txt;
    String typeName = "";     //大类点击的名称
    String charge = "";    //价格
    String orderType = "";   //订单类型
    /**
     * Id of the signed-in user read in initView and sent as SendUserId.
     */
    String uid = "";
    /**
     * lat, lng and AreaCode stay empty until the address picker returns. They feed both the charge
     * lookup URL and the order map.
     */
    String lat = "";
    String lng = "";
    String AreaCode = "";
    /**
     * Comes from the launching intent and is sent as ServiceId in the lookup and as ServiceTypeId
     * in the order.
     */
    String typeId = "";
    /**
     * Comma-joined server paths of the uploaded images, rebuilt from empty on each publish press.
     */
    String imagePath = "";

    /**
     * Set true only by a successful charge lookup (reply type 3) and set false by a refused one;
     * the publish button returns early while it is false.
     */
    boolean isXiadan = false;
    /**
     * Message from the last refused lookup, repeated when publish is pressed. While it is empty, a
     * default "not open in this area" text is shown instead.
     */
    String isXiadanString = "";
    /**
     * Copied from the price field in fabu so showSuccess passes the same amount that was sent to
     * the payment screen.
     */
    String qiyePrice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tr_fw_sanji_fabu);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        initView();
    }

    private void initView() {
        uid = getString("userid", "");
        // typeName, typeId and orderType must be in the launching intent, because orderType is
        // compared with equals below and a missing extra would throw.
        typeName = getIntent().getStringExtra("typeName");
        typeId = getIntent().getStringExtra("typeId");
        orderType = getIntent().getStringExtra("orderType");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        layout1.setOnClickListener(this);


        layout4 = (RelativeLayout) findViewById(R.id.layout4);
        layout4.setOnClickListener(this);


        pay_btn = (Button) findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);

        qiye_price_text = (EditText) findViewById(R.id.qiye_price_text);

        details_address_text = (EditText) findViewById(R.id.details_address_text);

        geren_fuwujiage = (RelativeLayout) findViewById(R.id.geren_fuwujiage);
        qiye_fuwujiage = (RelativeLayout) findViewById(R.id.qiye_fuwujiage);
        // "1" is a personal order, priced by the lookup and shown read-only. Any other value shows
        // the editable enterprise price field.
        if (orderType.equals("1")) {
            //个人
            geren_fuwujiage.setVisibility(View.VISIBLE);
            qiye_fuwujiage.setVisibility(View.GONE);
        } else {
            //企业
            geren_fuwujiage.setVisibility(View.GONE);
            qiye_fuwujiage.setVisibility(View.VISIBLE);
        }

        geren_price_text = (TextView) findViewById(R.id.geren_price_text);

        fuwutype_text = (TextView) findViewById(R.id.fuwutype_text);
        fuwutype_text.setText("" + typeName);

        lianxiren_text = (EditText) findViewById(R.id.lianxiren_text);

        phone_text = (EditText) findViewById(R.id.phone_text);

        address_text = (TextView) findViewById(R.id.address_text);

        miaoshu_text = (EditText) findViewById(R.id.miaoshu_text);

        upload_image = (RelativeLayout) findViewById(R.id.upload_image);
        upload_image_img = (ImageView) findViewById(R.id.upload_image_img);
        upload_image_txt = (TextView) findViewById(R.id.upload_image_txt);

        // The container opens the image picker and the thumbnail opens the pager; both are routed
        // through onClick.
        upload_image.setOnClickListener(this);
        upload_image_img.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay_btn:
                //立即发布
                if (!isXiadan) {
                    if (isXiadanString.equals("")) {
                        showToast("区域内服务暂未开通");
                    } else {
                        showToast("" + isXiadanString);
                    }
                    return;
                }
                String name = lianxiren_text.getText().toString();
                String phone = phone_text.getText().toString();
                String address = address_text.getText().toString();
                String miaoshu = miaoshu_text.getText().toString();
                String money = qiye_price_text.getText().toString();
                String details_address_text1 = details_address_text.getText().toString();

                // Only "0" gets this check. An empty value or a value of 0 or less is rejected
                // here, while a non-numeric value such as "abc" passes this point and is rejected
                // later by the parse in fabu.
                if (orderType.equals("0")) {
                    //企业
                    if (money.equals("")) {
                        showToast("请输入维修金额");
                        return;
                    } else {
                        try {
                            if (Double.valueOf(money) <= 0) {
                                showToast("请输入维修金额");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (name.equals("")) {
                    showToast("请输入联系人");
                    return;
                }
                // Only the length is checked: "1380013800" (10 characters) is rejected and any 11
                // characters pass.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }

                if (address.equals("")) {
                    showToast("请选择地址");
                    return;
                }
                if (miaoshu.equals("")) {
                    showToast("请输入故障说明");
                    return;
                }
                if (details_address_text1.equals("")) {
                    showToast("请输入详细地址");
                    return;
                }

                // tijiaoAllNum is fixed before any upload starts so imageHandler knows how many
                // replies to wait for. imagePath is cleared so a second press does not append to
                // the paths from the first.
                showLoading();
                tijiaoAllNum = finalimgList.size();
                tijiaoTempNum = 0;
                imagePath = "";
                // All uploads start at once and finish in any order; with no images, the order is
                // posted right away with an empty image list.
                if (finalimgList.size() > 0) {
                    for (int q = 0; q < finalimgList.size(); q++) {
                        uploadVideo(finalimgList.get(q), q);
                    }
                } else {
                    fabu("");
                }
                break;
            case R.id.layout4:
                // The address is read back in onActivityResult, which matches it on result code
                // 17.
                startActivityForResult(new Intent(this, NewWeihuAddressMapActivity2.class), 17);
                break;
            case R.id.upload_image:
                setPermiss(this);
                break;
            case R.id.upload_image_img:
                // The pager only opens when there are images; it returns the kept list under
                // result code 18.
                if (finalimgList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("list", finalimgList);
                    startActivityForResult(intent, 18);
                }
                break;
        }
    }

    /**
     * Re-reads the form, because it runs either straight from onClick or later from imageHandler
     * after the last upload reply.
     */
    private void fabu(String Imgstr) {
        String name = lianxiren_text.getText().toString();
        String phone = phone_text.getText().toString();
        String address = address_text.getText().toString();
        String miaoshu = miaoshu_text.getText().toString();
        qiyePrice = qiye_price_text.getText().toString();
        String details_address_text1 = details_address_text.getText().toString();

        Map<String, String> map = new HashMap<String, String>();
        map.put("SendUserId", uid);
        map.put("SendUserName", name);
        map.put("SendUserPhone", phone);
        // Joined with no separator, so an address "A" and a detail "B" are sent as "AB".
        map.put("SendAddress", address + details_address_text1);
        map.put("SendLongitude", lng);
        map.put("SendLatitude", lat);
        map.put("ServiceTypeId", typeId);
        map.put("AreaCode", "" + AreaCode);
        map.put("ImgAdds", Imgstr);
        map.put("Remarks", miaoshu);

        // Personal orders send the looked-up charge as AdvanceCharge with Charge empty; enterprise
        // orders send the typed price as Charge. If either amount fails to parse (for example "")
        // or is 0 or less, the loading view is hidden and nothing is posted.
        if (orderType.equals("1")) {
            //个人
            try {
                if (Double.valueOf(charge) <= 0) {
                    showToast("该地区无该服务类型");
                    hideLoading();
                    return;
                }
            } catch (NumberFormatException e) {
                hideLoading();
                showToast("该地区无该服务类型");
                e.printStackTrace();
                return;
            }
            map.put("Type", "" + orderType);
            map.put("Charge", "");
            map.put("AdvanceCharge", charge);
        } else {
            //企业
            try {
                if (Double.valueOf(qiyePrice) <= 0) {
                    showToast("该地区无该服务类型");
                    hideLoading();
                    return;
                }
            } catch (NumberFormatException e) {
                hideLoading();
                showToast("该地区无该服务类型");
                e.printStackTrace();
                return;
            }
            map.put("Type", "" + orderType);
            map.put("Charge", qiyePrice);
            map.put("AdvanceCharge", "");
        }
        // Answered in showSuccess as type 2.
        HttpPost(NetUtil.CreateServiceOrder(), map, 2);

    }

    @Override
    public void showError() {
        // Hides the loading view so a failed request does not leave it showing.
        super.showError();
        hideLoading();
    }


    @Override
    public void showSuccess(String result, int type) {
        super.showSuccess(result, type);
        // Type 2 is the order creation reply. It opens the payment screen with the returned order
        // number and closes this screen; a refusal shows the server's message instead.
        if (type == 2) {
            Log.i("info", "result=" + result);
            hideLoading();
            try {
                FuwuFabuOrderBeans fuwuFabuOrderBeans = JSON.parseObject(result, FuwuFabuOrderBeans.class);
                if (fuwuFabuOrderBeans.getStatus() != 200) {
                    showToast("" + fuwuFabuOrderBeans.getMsg());
                    return;
                }
                // A local "yyyy-MM-dd HH:mm" stamp of the moment of success, passed to the payment
                // screen as "time".
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);

                String name = lianxiren_text.getText().toString();
                String phone = phone_text.getText().toString();
                Intent to1 = new Intent();
                to1.setClass(this, FabuPayActivity.class);
                to1.putExtra("weixiuType", typeName);
                to1.putExtra("orderNum", "" + fuwuFabuOrderBeans.getResponse());
                to1.putExtra("time", "" + str);
                to1.putExtra("name", name);
                to1.putExtra("phone", phone);
                // Passes the same amount fabu put in the order: the charge for personal orders and
                // the typed price otherwise.
                if (orderType.equals("1")) {
                    //个人
                    to1.putExtra("money", charge);
                } else {
                    //企业
                    to1.putExtra("money", qiyePrice);
                }

                to1.putExtra("orderType", orderType);
                to1.putExtra("orderTypeState", "0");
                startActivity(to1);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                showToast("提交失败，请稍后重试");
            }

        } else if (type == 3) {
            // Charge lookup started after an address is picked.
            try {
                GetServiceChargeByIdBeans getServiceChargeByIdBeans = JSON.parseObject(result, GetServiceChargeByIdBeans.class);
                if (getServiceChargeByIdBeans != null && getServiceChargeByIdBeans.getStatus() == 200) {
                    // The response is kept as text; a response of 50 gives charge "50" and a label
                    // of "￥ 50".
                    charge = "" + getServiceChargeByIdBeans.getResponse();
                    geren_price_text.setText("￥ " + charge);
                    isXiadan = true;
                } else {
                    // A refusal closes the gate and keeps the message for the next publish press.
                    isXiadan = false;
                    isXiadanString = "" + getServiceChargeByIdBeans.getMsg();
                    showToast("" + getServiceChargeByIdBeans.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Gathers the permissions not yet granted. If all are granted, the picker opens at once;
     * otherwise they are all requested in one dialog.
     */
    public void setPermiss(Activity context) {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {

            getImages();
        } else {//请求权限方法
            ActivityCompat.requestPermissions(context, mPermissionList.toArray(new String[mPermissionList.size()]), MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }

    }

    /**
     * Camera and storage access requested together before the picker opens.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code that lets onRequestPermissionsResult recognise this dialog's reply.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // The picker opens whenever this code comes back, whatever grantResults hold.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA:
                getImages();
                break;
        }
    }

    private ArrayList<String> imgList;

    /**
     * Opens a multi-select gallery of images with a camera option, allowing one to five per pick.
     * Cropping and the picker's own compression are off because yasuo compresses each result.
     */
    private void getImages() {
        imgList = new ArrayList<>();
        //选择图片
        PictureSelector.create(TrFwSanjiFabuActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(5)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .compress(false)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    private ArrayList<String> finalimgList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getAndroidQToPath() != null && !selectList.get(i).getAndroidQToPath().equals("")) {
                        yasuo("" + selectList.get(i).getAndroidQToPath());
                    } else {
                        yasuo("" + selectList.get(i).getPath());
                    }
                }
            } else {
                // An empty selection keeps the images already gathered and hides the thumbnail
                // only when there are none.
                if (finalimgList.size() > 0) {

                } else {
                    hideLayout();
                }
            }
        } else if (resultCode == 18) {
            finalimgList = data.getStringArrayListExtra("lists");
            if (finalimgList.size() > 0) {
                showLayout();
                upload_image_txt.setText("" + finalimgList.size());
                Glide.with(TrFwSanjiFabuActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
            } else {
                hideLayout();
            }
        } else if (resultCode == 17) {
            String addressName = data.getStringExtra("addressName");
            String jiedaoaddressName = data.getStringExtra("jiedaoaddressName");
            String pro = data.getStringExtra("pro");
            String city = data.getStringExtra("city");
            String quyu = data.getStringExtra("quyu");
            AreaCode = data.getStringExtra("AreaCode");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            Log.i("info", "lat=" + lat);
            Log.i("info", "lng=" + lng);
            Log.i("info", "AreaCode=" + AreaCode);


            address_text.setText(addressName);
            // Builds a query such as "?AreaCode=x&ServiceId=y&Longitude=lng&Latitude=lat"; the
            // reply is handled as type 3.
            HttpGet(NetUtil.GetServiceChargeById() + "?AreaCode=" + AreaCode + "&ServiceId=" + typeId + "&Longitude=" + lng + "&Latitude=" + lat, 3);
        }
    }


    /**
     * 压缩图片输出目录
     */

    private String getPath() {
        // mkdirs returns false when the folder already exists, so both branches return the same
        // path.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    private void hideLayout() {
        upload_image_img.setVisibility(View.GONE);
        upload_image_txt.setVisibility(View.GONE);
    }

    private void showLayout() {
        upload_image_txt.setVisibility(View.VISIBLE);
        upload_image_img.setVisibility(View.VISIBLE);
    }

    /**
     * Compresses one image in the background into the Luban folder, leaving images under 200 KB as
     * they are. The filter also skips empty paths and ".gif" files.
     */
    private void yasuo(String imgpath) {
        String bennndiss = getPath();
        Luban.with(TrFwSanjiFabuActivity.this)
                .load(imgpath)                                   //传人要压缩的图片
                .ignoreBy(200)
                .setTargetDir(bennndiss)                        //设置输出目录
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.i("info", "--------");
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        // Each finished image is appended, so images from repeated picks add up.
                        // The thumbnail always shows the first path and the label shows the total.
                        finalimgList.add(file.getPath());
                        if (finalimgList.size() > 0) {
                            Glide.with(TrFwSanjiFabuActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
                            showLayout();
                            upload_image_txt.setText("" + finalimgList.size());
                        }
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        LogUtil.i("info", "--------");
                        // On failure the original, uncompressed path is kept so the image is still
                        // uploaded.
                        finalimgList.add(imgpath);
                        if (finalimgList.size() > 0) {
                            Glide.with(TrFwSanjiFabuActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
                            showLayout();
                            upload_image_txt.setText("" + finalimgList.size());
                        }
                    }
                }).launch();    //启动压缩
    }

    /**
     * Number of uploads expected and number of replies received for the current publish press.
     */
    int tijiaoAllNum = 0;
    int tijiaoTempNum = 0;

    /**
     * Posts one file. Q is carried in arg1 but the handler does not read it, so the order in
     * imagePath follows the order in which replies arrive.
     */
    private void uploadVideo(String imgpath, final int Q) {

        final File file = new File(imgpath);
        HttpUtil.postFile2(NetUtil.UploadImage(), new ProgressListener() {
            @Override
            public void onProgress(final long currentBytes, final long contentLength, final boolean done) {

                // Progress is only logged.
                LogUtil.i("info", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);

                LogUtil.i("info", "progress===" + (int) (100 * currentBytes / contentLength));

            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed upload still posts a result message under the same what code, so the
                // counter in imageHandler reaches the total and the order is still published, without
                // that image (an empty path is dropped).
                Message PollingList_msg=Message.obtain();
                PollingList_msg.obj="{ \"status\":\"200\", \"success\":\"true\", \"msg\":\"上传成功\",\"Count\":\"1\", \"response\":\"\" }";
                PollingList_msg.arg1=Q;
                PollingList_msg.what=4387;
                imageHandler.sendMessage(PollingList_msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The body is read on the HTTP client's thread and handed to imageHandler
                    // under code 4387.
                    String data = response.body().string();
                    Message PollingList_msg = Message.obtain();
                    PollingList_msg.obj = data;
                    PollingList_msg.arg1 = Q;
                    PollingList_msg.what = 4387;
                    imageHandler.sendMessage(PollingList_msg);
                }
            }
        }, file);

    }

    /**
     * 处理图片上传结果的Handler，全部上传完成后发布订单
     */
    Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Built when the activity is constructed, the handler runs each upload reply on the
            // main thread, so the counter and imagePath change only there, as they do in onClick.
            if (msg.what == 4387) {
                Log.i("info", "" + msg.obj);
                try {
                    // Counted before parsing, so a reply that is not JSON still moves the count
                    // toward the total.
                    tijiaoTempNum++;
                    JSONObject imgJsonObject = new JSONObject(msg.obj + "");
                    if (imgJsonObject.optString("status").equals("200")) {
                        String xxx = imgJsonObject.optString("response");
                        // Only responses longer than two characters are kept, so the empty
                        // response of a failed upload adds nothing; "a.jpg" then "b.jpg" gives
                        // "a.jpg,b.jpg".
                        if (xxx.length() > 2) {
                            if (imagePath.equals("")) {
                                imagePath = xxx;
                            } else {
                                imagePath = imagePath + "," + xxx;
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With three images, the third reply calls fabu once, with every path collected so
                // far.
                if (tijiaoTempNum >= tijiaoAllNum) {
                    //fabu
                    fabu(imagePath);
                }

            } else if (msg.what == 0) {
                showToast("提交成功");
            }

        }
    };
}
