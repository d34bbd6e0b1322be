/*
 * Collects an enterprise's business-licence photo and details, uploads the photo, then posts the
 * form to the enterprise-authentication endpoint. Tapping the licence area runs setPermiss, which
 * opens the PictureSelector gallery once camera and storage access are held. onActivityResult
 * stores the picked path in finalImagePath, and yasuo replaces it with the Luban-compressed copy.
 * The map screen fills the address text plus lat and lng. Submitting uploads the file through
 * uploadVideo, whose OkHttp callbacks post to imageHandler; a status of "200" there passes the
 * returned image reference to fabu, which validates the fields and sends the POST answered in
 * showSuccess with tag 2.
 */
package com.calmemex.ddgj.activity.my.qiyerz;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.qiyerz.beans.QyRzShBeans;
import com.calmemex.ddgj.activity.service.NewWeihuAddressMapActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QyRzShActivity1 extends BaseActivity {
    Button renzheng_btn;
    ImageView qiye_yyzz_img;
    LinearLayout qiye_yyzz_xianshi_view;
    RelativeLayout qiye_address_layout;
    TextView qiye_address;
    EditText qiye_mincheng;
    EditText qiye_jigou;
    EditText qiye_lianxiren;
    EditText qiye_phone;
    EditText qiye_beizhu;
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    /**
     * Empty until an image is picked, and the submit button refuses to upload while it stays
     * empty. It first holds the picked file's path, then the compressed file's path if Luban
     * succeeds.
     */
    String finalImagePath = "";
    /**
     * Filled from the map screen's result and sent by fabu as Latitude and Longitude; both stay
     * empty strings until an address has been picked.
     */
    String lat = "";
    String lng = "";
    String AreaCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_rz_sh);
        initView();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        //返回
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qiye_yyzz_xianshi_view = (LinearLayout) findViewById(R.id.qiye_yyzz_xianshi_view);
        qiye_yyzz_xianshi_view.setOnClickListener(this);
        qiye_yyzz_img = (ImageView) findViewById(R.id.qiye_yyzz_img);
        qiye_yyzz_img.setOnClickListener(this);
        qiye_address_layout = (RelativeLayout) findViewById(R.id.qiye_address_layout);
        qiye_address_layout.setOnClickListener(this);
        qiye_address = (TextView) findViewById(R.id.qiye_address);
        qiye_mincheng = (EditText) findViewById(R.id.qiye_mincheng);
        qiye_jigou = (EditText) findViewById(R.id.qiye_jigou);
        qiye_lianxiren = (EditText) findViewById(R.id.qiye_lianxiren);
        qiye_phone = (EditText) findViewById(R.id.qiye_phone);
        qiye_beizhu = (EditText) findViewById(R.id.qiye_beizhu);

        renzheng_btn = (Button) findViewById(R.id.renzheng_btn);
        renzheng_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Request code 17 opens the map picker; its reply is read by the resultCode == 17
            // branch of onActivityResult.
            case R.id.qiye_address_layout:
                startActivityForResult(new Intent(QyRzShActivity1.this, NewWeihuAddressMapActivity.class), 17);
                break;
            case R.id.qiye_yyzz_img:
            case R.id.qiye_yyzz_xianshi_view:
                //上传营业执照图片
                setPermiss(QyRzShActivity1.this);
                break;
            case R.id.renzheng_btn:
                // Only the image is checked here; the text fields are validated later in fabu,
                // after the upload has already succeeded.
                if (finalImagePath.equals("")) {
                    showToast("请上传营业执照");
                    return;
                }
                //开启上传图片
                uploadVideo(finalImagePath, 1);
                break;
        }
    }


    /**
     * 发表
     *
     * @param image_path_finals
     */
    private void fabu(String image_path_finals) {
        String qiye_mincheng_ = qiye_mincheng.getText().toString();
        String qiye_jigou_ = qiye_jigou.getText().toString();
        String qiye_address_ = qiye_address.getText().toString();
        String qiye_lianxiren_ = qiye_lianxiren.getText().toString();
        String qiye_phone_ = qiye_phone.getText().toString();
        String qiye_beizhu_ = qiye_beizhu.getText().toString();
        // Checks run in form order and stop at the first failure, so only one toast appears,
        // nothing is sent and the loading view is not shown yet.
        if (qiye_mincheng_.equals("")) {
            showToast("请输入企业名称");
            return;
        }
        if (qiye_jigou_.equals("")) {
            showToast("请输入机构代码");
            return;
        }
        if (qiye_address_.equals("")) {
            showToast("请选择地址");
            return;
        }
        if (qiye_lianxiren_.equals("")) {
            showToast("请输入企业联系人");
            return;
        }
        // Only the length is checked: any 11-character text passes, while 10 or 12 characters are
        // rejected.
        if (qiye_phone_.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // Loading is shown only after validation passes; showSuccess or showError hides it again.
        showLoading();
        Map<String, String> map = new HashMap<>();
        // BusinessLicenseImg carries the value the upload returned in its response field, not a
        // local file path.
        map.put("UId", getString("userid", ""));
        map.put("OrganizationName", qiye_mincheng_);
        map.put("OrganizationCode", qiye_jigou_);
        map.put("BusinessLicenseAddress", qiye_address_);
        map.put("BusinessLicenseImg", image_path_finals);
        map.put("EnterpisePerson", qiye_lianxiren_);
        map.put("Phone", qiye_phone_);
        // Longitude and Latitude are the strings stored from the map result, sent as they are.
        map.put("Longitude", "" + lng);
        map.put("Latitude", "" + lat);
        map.put("Remark", qiye_beizhu_);
        // Tag 2 routes the reply to the mothead == 2 branch of showSuccess.
        HttpPost(NetUtil.PostEnterpriseAuthenInfo(), map, 2);
    }


    @Override
    public void showError(String errorMsg) {
        // Hides the loading view that fabu showed, whichever request failed.
        super.showError(errorMsg);
        hideLoading();
    }

    @Override
    public void showSuccess(String result, int mothead) {
        super.showSuccess(result, mothead);
        hideLoading();
        // Only the submission reply from fabu (tag 2) is handled here.
        if (mothead == 2) {
            Log.i("info", "PostEnterpriseAuthenInfo=" + result);
            try {
                QyRzShBeans bean = JSON.parseObject(result, QyRzShBeans.class);
                if (bean != null) {
                    showToast("" + bean.getMsg());
                    // The server message is shown on every parsed reply, but the screen closes
                    // only on status 200. Parse errors are caught, printed and shown as a toast,
                    // and the loading view has already been hidden.
                    if (bean.getStatus() == 200) {
                        finish();
                    }
                } else {
                    showToast("服务异常，请重新提交");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("服务异常，请重新提交");
            }
        }
    }

    /**
     * 设置权限
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Camera for taking a photo inside the picker, storage for reading and writing images; each is
     * checked on its own.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * When all three are already granted the gallery opens at once; otherwise the request's answer
     * arrives in onRequestPermissionsResult under code 2.
     */
    public void setPermiss(Activity activity) {
        mPermissionList.clear();//清空没有通过的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }
        //申请权限   有些权限已经允许过了那么申请申请时只会申请未授予的权限
        if (mPermissionList.isEmpty()) {
            getImages();
        } else {
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]), MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }

    //请求权限结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery opens for any reply to request 2, whatever grantResults holds.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            getImages();
        }
    }


    private void getImages() {
        // Single-image selection: max and min are both 1, cropping and the picker's own
        // compression are off because yasuo compresses with Luban instead, and the result returns
        // to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(QyRzShActivity1.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
            if (selectList.size() > 0) {
                // With one image allowed the loop runs once; with more, the last item's path would
                // end up in finalImagePath. The Android Q copy path is used when present and
                // non-empty, otherwise the original path, and the same path is handed to yasuo.
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).getAndroidQToPath() == null || selectList.get(i).getAndroidQToPath().equals("")) {
                        finalImagePath = "" + selectList.get(i).getPath();
                        //开始压缩
                        yasuo("" + selectList.get(i).getPath());
                    } else {
                        finalImagePath = "" + selectList.get(i).getAndroidQToPath();
                        //开始压缩
                        yasuo("" + selectList.get(i).getAndroidQToPath());
                    }
                }
                // Hides the placeholder prompt so the ImageView filled by yasuo becomes visible.
                qiye_yyzz_xianshi_view.setVisibility(View.GONE);
            }
        } else if (resultCode == 17) {
            // Address data from the map screen: only addressName is displayed, while lat and lng
            // are kept for fabu and AreaCode is stored and logged.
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
            qiye_address.setText(addressName);
        }
    }


    /**
     * Creates the folder under external storage if needed; mkdirs returns false when it already
     * exists, so both branches return the same path.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    private void yasuo(String finalImagePath) {
        String path = getPath();
        // ignoreBy(200) leaves files under 200 KB uncompressed, and the filter also skips empty
        // paths and .gif files.
        Luban.with(QyRzShActivity1.this)
                .load(finalImagePath)//传人要压缩的图片列表
                .ignoreBy(200)//忽略不压缩图片的大小
                .setTargetDir(path)//设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//设置压缩 规则，此处是不压缩gif格式的图片
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.i("info", "--------");
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        //压缩成功回调，返回压缩后的图片文件
                        //如果在添加窗体中图片显示
                        QyRzShActivity1.this.finalImagePath = "" + file.getPath();
                        Glide.with(QyRzShActivity1.this)
                                .load(new File(file.getPath()))
                                .into(qiye_yyzz_img);
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        //压缩过程中出错时回调
                        LogUtil.i("info", "--------");
                        // Here finalImagePath is the method parameter, so the original picture is
                        // shown and the field keeps the uncompressed path for upload.
                        Glide.with(QyRzShActivity1.this)
                                .load(new File(finalImagePath))
                                .into(qiye_yyzz_img);
                    }
                }).launch();//启动压缩
    }

    /**
     * 上传图片
     */
    private void uploadVideo(String image_path_final, int position) {
        // position is only echoed back in the handler message's arg1.
        File file = new File(image_path_final);
        HttpUtil.postFile2(NetUtil.UploadImage(), new ProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength, boolean done) {
                        LogUtil.i("info", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);
                        //计算出上传进度
                        final int percent = (int) (currentBytes * 100 / contentLength);
                        LogUtil.i("info", "progress===" + percent);
                    }
                }, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A built reply with status "400" lets imageHandler treat a network
                        // failure like a server rejection and toast its msg.
                        String str = "{ \"status\":\"400\", \"success\":\"true\", \"msg\":\"上传失败，请重新提交\",\"Count\":\"1\", \"response\":\"xxx\" }";
                        // OkHttp runs these callbacks off the main thread, so the text is posted
                        // to imageHandler instead of touching views here.
                        Message m = Message.obtain();
                        m.obj = str;
                        m.arg1 = position;
                        m.what = 4387;
                        imageHandler.sendMessage(m);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response != null) {
                            // Reads the whole reply body on the callback thread before handing the
                            // text over.
                            String str = response.body().string();
                            Message m = Message.obtain();
                            m.obj = str;
                            m.arg1 = position;
                            m.what = 4387;
                            imageHandler.sendMessage(m);
                        }
                    }
                }, file
        );
    }

    /**
     * Created while the activity is being constructed on the main thread, so it uses the main
     * looper and may show toasts and call fabu.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4387) {
                Log.i("info", "" + msg.obj);
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    // Compared as a string, so status given in the JSON as either 200 or "200"
                    // matches through optString; on success, response holds the uploaded image
                    // reference passed to fabu.
                    if (object.optString("status").equals("200")) {
                        String response = object.optString("response");
                        fabu(response);
                    } else {
                        showToast("" + object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Non-JSON text, such as an HTML error page, lands here and shows the generic
                    // service-error toast.
                    showToast("服务异常，请重新提交");
                }
            } else if (msg.what == 0) {
                showToast("提交成功");
            }
        }
    };
}
