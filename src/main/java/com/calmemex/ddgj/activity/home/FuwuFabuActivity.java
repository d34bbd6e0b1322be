/*
 * Collects a service order and then creates it, handing off to FabuPayActivity for the prepayment.
 * The order holds a contact, a phone, a map-picked address, a fault description and up to five
 * photos. Photos go from PictureSelector through Luban compression into finalimgList. Pressing pay
 * uploads each entry on OkHttp threads and funnels every reply into imageHandler on the main
 * thread, which counts replies against tijiaoAllNum and, once all are in, calls fabu with the
 * joined paths. fabu's reply reaches showSuccess, and the address picker result sets lat, lng,
 * AreaCode and isXiadan, which the pay button checks first.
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
import com.calmemex.ddgj.activity.service.ImagePagerActivity;
import com.calmemex.ddgj.activity.service.NewWeihuAddressMapActivity;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.uploadvideo.HttpUtil;
import com.calmemex.ddgj.uploadvideo.ProgressListener;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class FuwuFabuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuwu_fabu);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        initView();
    }

    RelativeLayout layout1, layout4;
    Button pay_btn;
    TextView fuwutype_text, address_text;
    EditText lianxiren_text, phone_text, miaoshu_text;
    RelativeLayout upload_image;
    ImageView upload_image_img;
    TextView upload_image_txt;
    /**
     * typeName, typeId and charge come from the launching intent; charge is later passed on as the
     * amount to pay.
     */
    String typeName = "";
    String charge = "";
    String uid = "";
    /**
     * lat, lng and AreaCode stay empty until the address picker returns, and fabu sends them as
     * they are.
     */
    String lat = "";
    String lng = "";
    String AreaCode = "";
    String typeId = "";

    private void initView() {

        // The stored user id read here becomes SendUserId in fabu.
        uid = getString("userid", "");
        typeName = getIntent().getStringExtra("typeName");
        typeId = getIntent().getStringExtra("typeId");
        charge = getIntent().getStringExtra("charge");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FuwuFabuActivity.this.finish();
            }
        });

        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        // These views share the activity as click listener, so their taps are routed through
        // onClick below.
        layout1.setOnClickListener(this);

        layout4 = (RelativeLayout) findViewById(R.id.layout4);
        layout4.setOnClickListener(this);

        pay_btn = (Button) findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(this);

        fuwutype_text = (TextView) findViewById(R.id.fuwutype_text);
        fuwutype_text.setText("" + typeName);

        lianxiren_text = (EditText) findViewById(R.id.lianxiren_text);
        phone_text = (EditText) findViewById(R.id.phone_text);
        address_text = (TextView) findViewById(R.id.address_text);
        miaoshu_text = (EditText) findViewById(R.id.miaoshu_text);

        upload_image = (RelativeLayout) findViewById(R.id.upload_image);
        upload_image_img = (ImageView) findViewById(R.id.upload_image_img);
        upload_image_txt = (TextView) findViewById(R.id.upload_image_txt);
        upload_image.setOnClickListener(this);
        upload_image_img.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout4:
                // Request 0x11 opens the map picker; onActivityResult matches its reply on the
                // result code 0x11, not the request code.
                startActivityForResult(new Intent(FuwuFabuActivity.this, NewWeihuAddressMapActivity.class), 0x11);
                break;
            case R.id.pay_btn:

                // isXiadan starts true and is cleared only when a picked address does not contain
                // the user's stored city, so this check only blocks after such a mismatch.
                if (!isXiadan) {
                    showToast("下单区域与您所在地区域不符，请选择所在区域后重新下单");
                    return;
                }

                String name = lianxiren_text.getText().toString();
                String phone = phone_text.getText().toString();
                String address = address_text.getText().toString();
                String miaoshu = miaoshu_text.getText().toString();

                if (name.equals("")) {
                    showToast("请输入联系人");
                    return;
                }
                // Only the length is checked: any 11 characters pass, while 10 or 12 do not.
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
                showLoading();
                // The counters are reset before any upload starts. imageHandler runs on the main
                // thread, which is busy in this loop, so no reply is counted until every upload
                // has been launched and tijiaoAllNum is already set.
                tijiaoAllNum = finalimgList.size();
                tijiaoTempNum = 0;
                imagePath = "";
                if (finalimgList.size() > 0) {
                    for (int i = 0; i < finalimgList.size(); i++) {
                        uploadVideo(finalimgList.get(i), i);
                    }
                }else{
                    // With no photos, the order is created at once with an empty image list.
                    fabu("");
                }

                break;
            case R.id.upload_image:
                setPermiss(FuwuFabuActivity.this);
                break;
            case R.id.upload_image_img:
                // Tapping the preview opens the pager with the current list under the key list;
                // the edited list comes back under lists in onActivityResult.
                if (finalimgList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(FuwuFabuActivity.this, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("list", finalimgList);
                    startActivityForResult(intent, 0x12);
                }
                break;
            default:
                break;
        }
    }



    /**
     * Reads the form again at send time rather than reusing the values checked in onClick; paths
     * is the comma-joined upload result or empty.
     */
    private void fabu(String paths){
        String name = lianxiren_text.getText().toString();
        String phone = phone_text.getText().toString();
        String address = address_text.getText().toString();
        String miaoshu = miaoshu_text.getText().toString();
        Map<String, String> params = new HashMap<>();

        params.put("SendUserId", uid);
        params.put("SendUserName", name);
        params.put("SendUserPhone", phone);
        params.put("SendAddress", address);
        params.put("SendLongitude", lng);
        params.put("SendLatitude", lat);
        params.put("ServiceTypeId", typeId);
        params.put("AreaCode", "" + AreaCode);
        params.put("ImgAdds", paths);
        params.put("Remarks", miaoshu);

        // Request code 2 is the only one showSuccess acts on.
        HttpPost(NetUtil.CreateServiceOrder(), params, 2);
    }

    @Override
    public void showError() {
        super.showError();
        hideLoading();
    }

    @Override
    public void showSuccess(String result, int requestCode) {
        super.showSuccess(result, requestCode);
        if (requestCode == 2) {
            Log.i("info", "result=" + result);
            hideLoading();
            try {
                FuwuFabuOrderBeans bess = JSON.parseObject(result, FuwuFabuOrderBeans.class);
                if (bess.getStatus() != 200) {
                    showToast(bess.getMsg() + "");
                    return;
                }

                // The time shown on the payment screen is the device time when this reply arrives,
                // as year-month-day hour:minute.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis());
                String name = lianxiren_text.getText().toString();
                String phone = phone_text.getText().toString();

                Intent intent = new Intent();
                intent.setClass(this, FabuPayActivity.class);
                intent.putExtra("weixiuType", typeName);
                // The order number is the server's response value as text.
                intent.putExtra("orderNum", bess.getResponse() + "");
                intent.putExtra("time", time + "");
                intent.putExtra("name", name);
                intent.putExtra("phone", phone);
                intent.putExtra("money", charge);
                // orderType 1 with orderTypeState 0 makes FabuPayActivity title the payment as a
                // personal order prepayment.
                intent.putExtra("orderType", "1");
                intent.putExtra("orderTypeState", "0");
                startActivity(intent);

                // Closing this form after the hand-off means backing out of the payment screen
                // does not return here.
                finish();

            } catch (Exception e) {
                e.printStackTrace();
                // A reply that cannot be parsed or read ends here with a generic retry toast.
                showToast("提交失败，请稍后重试");
            }
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Collects only the permissions still missing. If none are missing, the picker opens at once;
     * otherwise the system dialog is shown and the flow resumes in onRequestPermissionsResult.
     */
    public void setPermiss(Activity mContext) {
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mContext, permissions[i]) != PackageManager.PERMISSION_GRANTED) {//如果没有授权，则请求授权
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            getImages();
        } else {
            //请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(mContext, permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA:
                // The picker opens whatever the user answered, since grantResults is not read.
                getImages();
                break;
            default:
                break;
        }
    }

    private ArrayList<String> imgList;

    private void getImages() {
        imgList = new ArrayList<>();
        // Allows one to five images, camera included, with the library's own cropping and
        // compression off; yasuo compresses each file when the result comes back.
        PictureSelector.create(FuwuFabuActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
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
                .isGif(false)//是否显示gif图
                .freeStyleCropEnabled(true)//裁剪框拖拽
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reply is matched by request code, while the pager and map replies further
        // down are matched by result code.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (localMedia.size() > 0) {
                for (int i = 0; i < localMedia.size(); i++) {
                    // Each item prefers its Android Q path, falling back to the plain path when
                    // that is null or empty, and is queued for compression. The list grows only as
                    // each compression callback fires.
                    if (localMedia.get(i).getAndroidQToPath() == null || localMedia.get(i).getAndroidQToPath().equals("")) {
                        yasuo("" + localMedia.get(i).getPath());
                    } else {
                        yasuo("" + localMedia.get(i).getAndroidQToPath());
                    }
                }
            } else {
                // An empty selection hides the preview only if no earlier images remain.
                if (finalimgList.size() <= 0) {
                    hideLayout();
                }
            }
        } else if (resultCode == 0x12) {
            // The pager's list replaces the whole collection, so removals made there are kept.
            finalimgList = data.getStringArrayListExtra("lists");
            if (finalimgList.size() > 0) {
                showLayout();
                upload_image_txt.setText("" + finalimgList.size());
                Glide.with(this).load(new File(finalimgList.get(0))).into(upload_image_img);
            } else {
                hideLayout();
            }
        } else if (resultCode == 0x11) {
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

            // The user's city is read from the userInfoFile preferences file.
            String cityName =  SharedPreferencesUtil.getInstall(this).getString("userInfoFile", "City", "");
            // A plain substring test of the picked address against the stored city sets isXiadan,
            // which the pay button reads.
            if (!addressName.contains(cityName)){
                showToast("下单区域与您所在地区域不符，请选择所在区域后重新下单");
                isXiadan = false;
            }else{
                isXiadan = true;
            }

            // The address is shown even when it fails the city check, so the toast is the only
            // sign of the mismatch.
            address_text.setText(addressName);

        }
    }

    private String getPath() {
        // Returns the same path whether or not mkdirs created the directory; mkdirs also returns
        // false when the directory already exists.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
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
     * Compresses one picked image into the Luban directory and appends the result to finalimgList.
     * The preview then shows the first image and the count of all held.
     */
    private void yasuo(String path) {
        String targetPath = getPath();
        Luban.with(FuwuFabuActivity.this)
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
                        finalimgList.add(file.getPath() + "");
                        if (finalimgList.size() > 0) {
                            Glide.with(FuwuFabuActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
                            showLayout();
                            upload_image_txt.setText("" + finalimgList.size());
                        }
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        LogUtil.i("info", "--------");
                        // On failure the original picked path is kept instead, so the photo is
                        // still uploaded, only uncompressed.
                        finalimgList.add(path + "");
                        if (finalimgList.size() > 0) {
                            Glide.with(FuwuFabuActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
                            showLayout();
                            upload_image_txt.setText("" + finalimgList.size());
                        }
                    }
                }).launch();
    }


    /**
     * Holds the local paths to upload. yasuo fills it, the pager result replaces it, and the pay
     * button reads it.
     */
    private ArrayList<String> finalimgList = new ArrayList<>();

    private void uploadVideo(String file, final int position) {
        final File file2 = new File(file);
        HttpUtil.postFile2(NetUtil.UploadImage(), new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                LogUtil.i("info", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);
                // Percentage of bytes sent: 512 of 2048 gives 25. It is only logged.
                int progress = (int) (100 * currentBytes / contentLength);
                LogUtil.i("info", "progress===" + progress);
            }
        }, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed upload is reported as a status 200 reply with an empty response. The
                // counter still advances and the order is still created, just without that photo's
                // path.
                String top = "{ \"status\":\"200\", \"success\":\"true\", \"msg\":\"上传成功\",\"Count\":\"1\", \"response\":\"\" }";
                Message msg = Message.obtain();
                msg.obj = top;
                msg.arg1 = position;
                msg.what = 0x1125;
                imageHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // Both callbacks run on an OkHttp thread, so their results go through
                    // imageHandler, with the same message code, to reach the main thread.
                    String bodyStr = response.body().string();
                    Message msg = Message.obtain();
                    msg.obj = bodyStr;
                    msg.arg1 = position;
                    msg.what = 0x1125;
                    imageHandler.sendMessage(msg);
                }
            }
        }, file2);
    }

    /**
     * tijiaoAllNum is the number of uploads started, tijiaoTempNum the replies handled so far, and
     * imagePath the server paths gathered from them.
     */
    int tijiaoAllNum = 0;
    int tijiaoTempNum = 0;
    String imagePath = "";

    boolean isXiadan = true;

    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1125) {
                Log.i("info", "" + msg.obj);
                try {
                    // Counted before parsing, so a reply that is not valid JSON still counts
                    // toward completion.
                    tijiaoTempNum++;
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    if (jsonObject.optString("status").equals("200")) {
                        String response = jsonObject.optString("response");
                        // Only responses longer than two characters are kept, which drops the
                        // empty response from a failed upload. Paths join in arrival order:
                        // replies a then b give a,b.
                        if (response.length() > 2) {
                            if (imagePath.equals("")) {
                                imagePath = response;
                            } else {
                                imagePath = imagePath + "," + response;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The last reply to arrive triggers fabu once with every path gathered.
                if (tijiaoTempNum >= tijiaoAllNum) {
                    fabu(imagePath);
                }
            } else if (msg.what == 0) {
                showToast("提交成功");
            }
        }
    };
}
