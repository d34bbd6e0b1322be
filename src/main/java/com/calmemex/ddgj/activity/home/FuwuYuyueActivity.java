/*
 * Collects a service booking and submits it as an order, then opens the payment screen for the new
 * order. The service type, price, order type and ids come in through the launching Intent. Picking
 * an address in the map screen (request 17) starts a GET (task 3) that sets the individual price
 * and the isXiadan flag. Photos chosen in PictureSelector are compressed with Luban into
 * finalimgList. On submit the form is checked, each photo is uploaded, and imageHandler counts the
 * replies and joins the returned URLs. Once every reply is counted, fabu posts the order (task 2),
 * and showSuccess opens YuyuePayActivity with the returned order number.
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FuwuYuyueActivity extends BaseActivity {
    RelativeLayout layout1;
    RelativeLayout layout4;
    Button pay_btn;
    TextView fuwutype_text;
    EditText lianxiren_text;
    EditText phone_text;
    TextView address_text;
    EditText details_address_text;
    EditText miaoshu_text;
    EditText qiye_price_text;
    TextView geren_price_text;
    /**
     * The Intent values below arrive as typed; charge is later replaced by the area lookup in
     * showSuccess task 3, and lat, lng and AreaCode stay empty until an address is picked.
     */
    String typeName = "";
    String charge = "";
    String EngineerId = "";
    String mid = "";
    String uid = "";
    String lat = "";
    String lng = "";
    String AreaCode = "";
    String typeId = "";

    /**
     * Has the same value as the literal 2 that setPermiss passes to requestPermissions and that
     * onRequestPermissionsResult switches on.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    RelativeLayout upload_image;
    ImageView upload_image_img;
    TextView upload_image_txt;

    RelativeLayout geren_fuwujiage;
    RelativeLayout qiye_fuwujiage;

    String qiyePrice;
    String imagePath = "";
    String orderType = "";
    /**
     * Starts true, so an order can be submitted before any area lookup has answered; only a failed
     * task 3 lookup sets it false.
     */
    boolean isXiadan = true;
    /**
     * Holds the server message from the last failed area lookup, which the submit button shows
     * again instead of the default text.
     */
    String isXiadanString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwu_yuyue);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        initView();
    }

    private void initView() {
        // Reads the value stored under "userid" through BaseActivity's getString, with an empty
        // default; it is sent as SendUserId.
        uid = getString("userid", "");
        typeName = getIntent().getStringExtra("typeName");
        typeId = getIntent().getStringExtra("typeId");
        charge = getIntent().getStringExtra("charge");
        orderType = getIntent().getStringExtra("orderType");//0 企业  1个人
        mid = getIntent().getStringExtra("mid");
        EngineerId = getIntent().getStringExtra("EngineerId");
        details_address_text = findViewById(R.id.details_address_text);
        qiye_price_text = findViewById(R.id.qiye_price_text);
        geren_price_text = findViewById(R.id.geren_price_text);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        geren_fuwujiage = findViewById(R.id.geren_fuwujiage);
        qiye_fuwujiage = findViewById(R.id.qiye_fuwujiage);
        // Only "1" shows the fixed individual price row; any other value shows the editable
        // enterprise price input.
        if (orderType.equals("1")) {
            geren_fuwujiage.setVisibility(View.VISIBLE);
            qiye_fuwujiage.setVisibility(View.GONE);
        } else {
            geren_fuwujiage.setVisibility(View.GONE);
            qiye_fuwujiage.setVisibility(View.VISIBLE);
        }
        layout1 = findViewById(R.id.layout1);
        layout1.setOnClickListener(this);
        layout4 = findViewById(R.id.layout4);
        layout4.setOnClickListener(this);
        pay_btn = findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);
        fuwutype_text = findViewById(R.id.fuwutype_text);
        fuwutype_text.setText("" + typeName);
        lianxiren_text = findViewById(R.id.lianxiren_text);
        phone_text = findViewById(R.id.phone_text);
        address_text = findViewById(R.id.address_text);
        miaoshu_text = findViewById(R.id.miaoshu_text);
        upload_image = findViewById(R.id.upload_image);
        upload_image_img = findViewById(R.id.upload_image_img);
        upload_image_txt = findViewById(R.id.upload_image_txt);
        upload_image.setOnClickListener(this);
        upload_image_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.layout4:
                Intent intent4 = new Intent(this, NewWeihuAddressMapActivity2.class);
                // Request code 17 is the address picker; onActivityResult reads the address fields
                // when the result code is 17.
                startActivityForResult(intent4, 17);
                break;
            case R.id.pay_btn:
                // Blocks submission after an area lookup has reported that the service is
                // unavailable at the picked address.
                if (!isXiadan) {
                    if (isXiadanString.equals("")) {
                        showToast("区域内服务暂未开通");
                    } else {
                        showToast("" + isXiadanString);
                    }
                    return;
                }
                String lianxiren = lianxiren_text.getText().toString();
                String lianxiphone = phone_text.getText().toString();
                String address = address_text.getText().toString();
                String miaoshu = miaoshu_text.getText().toString();
                String qiyeprice = qiye_price_text.getText().toString();
                String diqu = details_address_text.getText().toString();
                // Enterprise orders need a typed price above zero, so "0" or "-5" stop here; text
                // that does not parse is caught and passes, and fabu then rejects it with the
                // unavailable message.
                if (orderType.equals("0")) {
                    if (qiyeprice.equals("")) {
                        showToast("请输入维修金额");
                        return;
                    } else {
                        try {
                            if (Double.valueOf(qiyeprice) <= 0) {
                                showToast("请输入维修金额");
                                return;
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }

                    }
                }

                if (lianxiren.equals("")) {
                    showToast("请输入联系人");
                    return;
                }
                // Only the length is checked, so a 10-digit number is rejected and any 11
                // characters pass.
                if (lianxiphone.length() != 11) {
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
                if (diqu.equals("")) {
                    showToast("请输入详细地址");
                    return;
                }
                // The loading dialog stays up until fabu fails validation, the order reply
                // arrives, or showError runs.
                showLoading();

                // The expected reply count is fixed and the joined URL string cleared before any
                // upload starts, so a second submit does not reuse URLs from the first.
                tijiaoAllNum = finalimgList.size();
                tijiaoTempNum = 0;
                imagePath = "";
                // Uploads run at the same time, so URLs are joined in the order their replies
                // arrive, not in list order.
                if (finalimgList.size() > 0) {
                    for (int i = 0; i < finalimgList.size(); i++) {
                        // With no photos, fabu runs right away with an empty image list.
                        uploadVideo(finalimgList.get(i), i);
                    }
                } else {
                    fabu("");
                }
                break;
            case R.id.upload_image:
                setPermiss(this);
                break;
            case R.id.upload_image_img:
                // The preview pager opens only when at least one photo exists, with request code
                // 18.
                if (finalimgList.size() > 0) {
                    intent = new Intent();
                    intent.setClass(this, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("list", finalimgList);
                    startActivityForResult(intent, 18);
                }
                break;
        }
    }

    /**
     * Builds the order body from the current form fields and the joined image URLs, checks the
     * price once more, and posts it as task 2.
     */
    private void fabu(String imagePath) {
        String lianxiren = lianxiren_text.getText().toString();
        String lianxiphone = phone_text.getText().toString();
        String address = address_text.getText().toString();
        String miaoshu = miaoshu_text.getText().toString();
        String diqu = details_address_text.getText().toString();
        qiyePrice = qiye_price_text.getText().toString();
        Map map = new HashMap();
        map.put("SendUserId", uid);
        map.put("SendUserName", lianxiren);
        map.put("SendUserPhone", lianxiphone);
        // The picked address and the typed detail address are joined with no separator between
        // them.
        map.put("SendAddress", address + diqu);
        map.put("SendLongitude", lng);
        map.put("SendLatitude", lat);
        map.put("ServiceTypeId", typeId);
        map.put("MId", mid);
        map.put("ImgAdds", imagePath);
        map.put("Remarks", miaoshu);

        // Individual orders send the looked-up charge as the deposit and leave Charge empty;
        // enterprise orders send the typed price as Charge and leave the deposit empty. A charge
        // that does not parse, or that is zero or less, stops the order here.
        if (orderType.equals("1")) {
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
            map.put("Charge", "");//Charge 传输费用  两个只能传一个  另外一个传空值
            map.put("AdvanceCharge", charge);//AdvanceCharge 传输定金
        } else {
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
            map.put("Charge", qiyePrice);//Charge 传输费用  两个只能传一个  另外一个传空值
            map.put("AdvanceCharge", "");//AdvanceCharge 传输定金
        }
        // Task id 2 routes the reply to the first branch of showSuccess.
        HttpPost(NetUtil.AssignServiceOrder(), map, 2);
    }

    @Override
    public void showError() {
        super.showError();
        // Clears the loading dialog on any request error, so the form does not stay blocked.
        hideLoading();
    }

    @Override
    public void showSuccess(String json, int taskid) {
        super.showSuccess(json, taskid);
        // Task 2 is the order submission reply; task 3 is the area price lookup started after an
        // address is picked.
        if (taskid == 2) {
            Log.i("info", "result=" + json);
            hideLoading();
            FuwuFabuOrderBeans fuwuFabuOrderBeans;
            try {
                JSONObject result = new JSONObject(json);
                // The status is compared as the text "200"; any other value shows the server
                // message and keeps the form open.
                if (!"200".equals(result.optString("status"))) {
                    showToast("" + result.optString("msg"));
                    return;
                }
                fuwuFabuOrderBeans = JSON.parseObject(json, FuwuFabuOrderBeans.class);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String date = formatter.format(curDate);
                String lianxiren = lianxiren_text.getText().toString();
                String lianxiphone = phone_text.getText().toString();
                // The variable diqu here holds the enterprise price field, which is sent as the
                // amount for enterprise orders.
                String diqu = qiye_price_text.getText().toString();
                Intent intent4 = new Intent();
                intent4.setClass(this, YuyuePayActivity.class);
                intent4.putExtra("weixiuType", typeName);
                intent4.putExtra("orderNum", "" + fuwuFabuOrderBeans.getResponse());
                intent4.putExtra("time", "" + date);
                intent4.putExtra("name", lianxiren);
                intent4.putExtra("phone", lianxiphone);
                if (orderType.equals("1")) {
                    intent4.putExtra("money", charge);
                } else {
                    intent4.putExtra("money", diqu);
                }
                intent4.putExtra("orderType", orderType);
                intent4.putExtra("orderTypeState", "0");//0未支付1已经支付
                startActivity(intent4);
                // Closing this screen means Back from the payment screen does not land on the
                // submitted form again.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                showToast("提交失败，请稍后重试");
            }

        } else if (taskid == 3) {
            //查询区域是否开通维修以及维修费
            GetServiceChargeByIdBeans fuwuFabuOrderBeans;
            try {
                fuwuFabuOrderBeans = JSON.parseObject(json, GetServiceChargeByIdBeans.class);
                // On status 200 the response becomes the individual price, for example a response
                // of 50 shows "￥ 50" and is later sent as AdvanceCharge; any other status blocks
                // submission and stores the message.
                if (fuwuFabuOrderBeans != null && fuwuFabuOrderBeans.getStatus() == 200) {
                    charge = "" + fuwuFabuOrderBeans.getResponse();
                    geren_price_text.setText("￥ " + charge);
                    isXiadan = true;
                } else {
                    isXiadan = false;
                    isXiadanString = "" + fuwuFabuOrderBeans.getMsg();
                    showToast("" + fuwuFabuOrderBeans.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Camera and storage access are needed before the picker, which can also take photos.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    List<String> mPermissionList = new ArrayList<>();

    public void setPermiss(Activity mContext) {
        // Cleared on each call so the list holds only the permissions still missing right now.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                //权限未开启，添加到申请列表
                mPermissionList.add(permissions[i]);
            }
        }
        // When nothing is missing the picker opens at once; otherwise it opens from
        // onRequestPermissionsResult.
        if (mPermissionList.isEmpty()) {
            //权限已开启
            getImages();
        } else {//请求权限方法
            ActivityCompat.requestPermissions(mContext, mPermissionList.toArray(new String[mPermissionList.size()]), 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Opens the picker after the permission dialog for request 2 closes; grantResults
                // is not read.
                getImages();
                break;
            default:
                break;
        }
    }

    private ArrayList<String> imgList;

    /**
     * Opens the gallery for one to five images; its own crop and compression are off, since yasuo
     * compresses each chosen file.
     */
    private void getImages() {
        imgList = new ArrayList<>();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(5)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)//PictureConfig.MULTIPLE 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Each chosen image is compressed on its own, and its path is added to finalimgList
            // when Luban reports success or error.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {

                    // The Android Q copy path is used when the library provides one; otherwise the
                    // media path is used.
                    if (selectList.get(i).getAndroidQToPath() != null && !selectList.get(i).getAndroidQToPath().equals("")) {
                        yasuo("" + selectList.get(i).getAndroidQToPath());
                    } else {
                        yasuo("" + selectList.get(i).getPath());
                    }
                }
            } else {
                // An empty selection hides the preview only when no photos were collected before.
                if (finalimgList.size() <= 0) {
                    hideLayout();
                }
            }
        } else if (resultCode == 18) {
            finalimgList = data.getStringArrayListExtra("lists");
            if (finalimgList.size() > 0) {
                showLayout();
                upload_image_txt.setText("" + finalimgList.size());
                // The preview always shows the first photo, and the label shows the total count.
                Glide.with(this).load(new File(finalimgList.get(0))).into(upload_image_img);
            } else {
                hideLayout();
            }
        } else if (resultCode == 17) {
            String addressName = data.getStringExtra("addressName");
            String jiedao = data.getStringExtra("jiedaoaddressName");
            String pro = data.getStringExtra("pro");
            String city = data.getStringExtra("city");
            String quyu = data.getStringExtra("quyu");
            // The area code and coordinates are kept for both the lookup below and the order body
            // in fabu.
            AreaCode = data.getStringExtra("AreaCode");
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");

            Log.i("info", "lat=" + lat);
            Log.i("info", "lng=" + lng);

            address_text.setText(addressName);

            //查询区域是否开通维修以及维修费
            HttpGet(NetUtil.GetServiceChargeById() + "?AreaCode=" + AreaCode + "&ServiceId=" + typeId + "&Longitude=" + lng + "&Latitude=" + lat, 3);
        }
    }

    /**
     * Builds the Luban output folder under external storage and tries to create it; the same path
     * is returned whether or not mkdirs created it.
     */
    private String getPath() {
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
     * Compresses one image into the Luban folder; files under 200 KB are left as they are, and
     * empty or .gif paths are filtered out.
     */
    private void yasuo(String path) {
        String targetPath = getPath();
        Luban.with(this)
                .load(path)
                .ignoreBy(200)
                .setTargetDir(targetPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.i("info", "--------");
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        // Each compressed file is appended, so photos from several picker sessions
                        // build up in one list.
                        finalimgList.add(file.getPath());
                        if (finalimgList.size() > 0) {
                            Glide.with(FuwuYuyueActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
                            showLayout();
                            upload_image_txt.setText("" + finalimgList.size());
                        }


                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        LogUtil.i("info", "--------");
                        // compression failed: keep the original file
                        finalimgList.add(path);
                        if (finalimgList.size() > 0) {
                            Glide.with(FuwuYuyueActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
                            showLayout();
                            upload_image_txt.setText("" + finalimgList.size());
                        }
                    }
                }).launch();
    }

    /**
     * Uploads one image file and hands the reply text, tagged with its list position, to
     * imageHandler on the main thread.
     */
    private void uploadVideo(String imgPath, int position) {
        File file = new File(imgPath);
        HttpUtil.postFile2(NetUtil.UploadImage(), new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                LogUtil.i("info", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);
                // Logs a whole-number percent, for example 512 of 2048 bytes logs 25.
                LogUtil.i("info", "progress===" + (int) (currentBytes * 100 / contentLength));

            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                {
                    Message msg = Message.obtain();
                    // A failed upload posts a status 200 reply with an empty response, so it still
                    // counts toward the total while adding no URL.
                    msg.obj = "{ \"status\":\"200\", \"success\":\"true\", \"msg\":\"上传成功\",\"Count\":\"1\", \"response\":\"\" }";
                    msg.arg1 = position;
                    msg.what = 4387;
                    imageHandler.sendMessage(msg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                {
                    if (response != null) {
                        // The body is read as text on the OkHttp thread; the message carries it to
                        // the Handler so the counter and the form are only touched on the main
                        // thread.
                        String xx = response.body().string();
                        Message msg = Message.obtain();
                        msg.obj = xx;
                        msg.arg1 = position;
                        msg.what = 4387;
                        imageHandler.sendMessage(msg);
                    }

                }
            }
        }, file);
    }

    /**
     * The first field is the number of uploads started for the current submit; the second is how
     * many replies have been counted so far.
     */
    int tijiaoAllNum = 0;
    int tijiaoTempNum = 0;
    /**
     * Created on the main thread, so handleMessage runs on the main looper and the shared counters
     * and imagePath are only changed there.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4387) {
                Log.i("info", "" + msg.obj);
                try {
                    // Counted before parsing, so a reply that is not JSON still counts toward the
                    // total. The submit check below still runs for that reply.
                    tijiaoTempNum++ ;
                    JSONObject json = new JSONObject((String) msg.obj);
                    String status = json.optString("status");
                    if (status.equals("200")) {
                        String url = json.optString("response");
                        // Keeps only responses longer than two characters, so the empty response
                        // from a failed upload is skipped; "a" then "b" gives "a,b".
                        if (url.length() > 2) {
                            if (imagePath.equals("")) {
                                imagePath = url;
                            } else {
                                imagePath = imagePath + "," + url;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // all uploads answered: submit the order
                if (tijiaoTempNum >=tijiaoAllNum) {
                    fabu(imagePath);
                }
            } else if (msg.what == 0) {
                showToast("提交成功");
            }
        }
    };
    /**
     * Filled by yasuo and replaced by the pager result; its size sets how many uploads a submit
     * starts.
     */
    private ArrayList<String> finalimgList = new ArrayList<>();
}
