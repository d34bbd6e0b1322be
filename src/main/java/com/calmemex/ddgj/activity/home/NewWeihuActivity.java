/*
 * Collects a service request (name, phone, address, category, remark and up to five photos) and
 * posts it as an order. Two tabs switch between an IT-service mode, which needs no address or
 * category, and a maintenance mode, which does. Photos go through a permission check, the gallery
 * picker and compression into finalimgList. Submitting uploads each photo one by one, collects the
 * returned paths in returnImageList, and posts the order only once every upload has answered. All
 * server replies arrive in showSuccess and are told apart by the integer flag passed to HttpPost.
 */
package com.calmemex.ddgj.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.service.ImagePagerActivity;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.PostOrderInfoWxPayBeans;
import com.calmemex.ddgj.callback.PickviewCallBack;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.MyBitmapUtils;
import com.calmemex.ddgj.utils.PickViewUtils;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * des:维修维护 二级界面
 */
public class NewWeihuActivity extends BaseActivity {

    RelativeLayout layout_left, layout_right,address0;

    TextView layout_left_text, layout_right_text;
    View layout_left_view, layout_right_view;
    EditText name, phone,beizhu;
    TextView address, text1, text2, text3,fenlei_text;
    RelativeLayout dizhi_layout, fenlei_layout;
    /**
     * Form mode: "2" (maintenance, the default tab) makes submit require an address and a
     * category; the left tab sets "1", which skips those checks.
     */
    String activitytype = "2";
    /**
     * Request flag for single image uploads; showSuccess matches it so upload replies are not
     * mistaken for the order reply (flag 3) or the pay reply (flag 2).
     */
    private int imgType = 122233;
    Button fuwu_yuyue_btn;
    /**
     * Sent as OrderType in fabu; kept in step with activitytype by the two tab listeners.
     */
    String ordertype = "2";
    /**
     * Set to "0" by the left tab and "1" by the right tab.
     */
    String StateCode = "1";
    RelativeLayout upload_image;
    ImageView upload_image_img;
    TextView upload_image_txt;
    View select_view;
    /**
     * Category chosen in the picker; stays empty until a pick is made, and an empty value blocks a
     * maintenance submit.
     */
    String leixingtypeString="";
    /**
     * Agreement checkbox state, true at start; each tap flips it, and submit is refused while it
     * is false.
     */
    boolean selectBolean = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_weihu);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._f0f4ff);
        initView();
    }

    private void initView() {
        // Must exist before any submit, since submit clears it and upload replies append to it.
        returnImageList = new ArrayList<>();
        select_view = findViewById(R.id.select_view);
        select_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background is chosen from the state before the flip, so the image set here
                // matches the new value of selectBolean.
                if (selectBolean) {
                    select_view.setBackgroundResource(R.drawable.tr_gx_429v7);
                } else {
                    select_view.setBackgroundResource(R.drawable.tr_gx_429v9);
                }
                selectBolean = !selectBolean;
            }
        });
        layout_left = findViewById(R.id.layout_left);
        layout_right = findViewById(R.id.layout_right);
        layout_left_text = findViewById(R.id.layout_left_text);
        layout_right_text = findViewById(R.id.layout_right_text);
        layout_left_view = findViewById(R.id.layout_left_view);
        layout_right_view = findViewById(R.id.layout_right_view);
        address0 = findViewById(R.id.address0);
        address0.setOnClickListener(this);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
        beizhu = findViewById(R.id.beizhu);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        fenlei_layout = findViewById(R.id.fenlei_layout);
        fenlei_layout.setOnClickListener(this);
        fenlei_text = findViewById(R.id.fenlei_text);
        fuwu_yuyue_btn = findViewById(R.id.fuwu_yuyue_btn);
        fuwu_yuyue_btn.setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dizhi_layout = findViewById(R.id.dizhi_layout);
        // Left tab: IT-service mode hides the address and category rows and sets the three mode
        // strings to "1"/"0"/"1".
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_left_view.setVisibility(View.VISIBLE);
                layout_right_view.setVisibility(View.GONE);
                layout_left_text.setTextColor(getResources().getColor(R.color._19CEBB));
                layout_right_text.setTextColor(getResources().getColor(R.color.color_333333));
                dizhi_layout.setVisibility(View.GONE);
                fenlei_layout.setVisibility(View.GONE);
                ordertype = "1";
                StateCode = "0";
                activitytype = "1";
                text1.setText("IT服务");
                text2.setText("为您解决IT行业的相关问题");
                text3.setVisibility(View.GONE);
            }
        });
        // Right tab: restores maintenance mode with address and category shown and the mode
        // strings back to their start values.
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_left_view.setVisibility(View.GONE);
                layout_right_view.setVisibility(View.VISIBLE);
                layout_left_text.setTextColor(getResources().getColor(R.color.color_333333));
                layout_right_text.setTextColor(getResources().getColor(R.color._19CEBB));
                dizhi_layout.setVisibility(View.VISIBLE);
                fenlei_layout.setVisibility(View.VISIBLE);
                ordertype = "2";
                StateCode = "1";
                activitytype = "2";
                text1.setText("维修维保");
                text2.setText("为您提供水电暖维修维保服务");
                text3.setVisibility(View.GONE);

            }
        });
        upload_image = findViewById(R.id.upload_image);
        upload_image_img = findViewById(R.id.upload_image_img);
        upload_image_txt = findViewById(R.id.upload_image_txt);
        upload_image.setOnClickListener(this);
        upload_image_img.setOnClickListener(this);
        findViewById(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(NewWeihuActivity.this, NewWeihuDetailsActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fenlei_layout:
                List<String> lists = new ArrayList<>();
                lists.add("家居维保");
                lists.add("电器维修");
                lists.add("家政保洁");
                lists.add("水电暖维修");
                lists.add("其它");
                // Each tap builds a new picker over the same five fixed labels; the callback
                // stores the chosen label both for display and for the MaintainType field.
                pvNoLinkOptions = PickViewUtils.show(lists, "类型选择", NewWeihuActivity.this, new PickviewCallBack() {
                    @Override
                    public void itemClick(String str) {
                        Log.i("info", str);
                        leixingtypeString = str;
                        fenlei_text.setText(str);
                    }
                });
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.upload_image:
                setPermiss(NewWeihuActivity.this);
                break;
            case R.id.upload_image_img:
                // The preview screen opens only when at least one photo is held; its result comes
                // back to onActivityResult with result code 18.
                if (finalimgList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("list", finalimgList);
                    startActivityForResult(intent, 18);
                }
                break;
            case R.id.fuwu_yuyue_btn:
                // Checks run in order and stop at the first failure: agreement, non-empty name, a
                // phone of exactly 11 characters, then address and category only in maintenance
                // mode.
                if (!selectBolean) {
                    showToast("请同意示例应用服务协议");
                    return;
                }
                String nametext = name.getText().toString();
                String phoneString = phone.getText().toString();
                String addressString = address.getText().toString();
                if (nametext.equals("")) {
                    showToast("请输入姓名");
                    return;
                }
                if (phoneString.length() != 11) {
                    showToast("请输入电话号码");
                    return;
                }
                if (activitytype.equals("2")) {
                    if (addressString.equals("")) {
                        showToast("请输入地址");
                        return;
                    }
                    if (leixingtypeString.equals("")) {
                        showToast("请选择类型");
                        return;
                    }
                }
                showLoading();
                // Cleared so paths from an earlier submit do not count toward this one's total in
                // submitIfAllUploaded.
                returnImageList.clear();
                try {
                    // Each photo starts its own upload request; the order itself is posted later
                    // from submitIfAllUploaded, once every reply is in. With no photos the order
                    // is posted at once with an empty ImgIds.
                    if (finalimgList.size() > 0) {
                        for (int i = 0; i < finalimgList.size(); i++) {
                            upload(finalimgList.get(i));
                        }
                    } else {
                        fabu("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the order fields from the current form, the stored coordinates and the chosen
     * category, and posts them with flag 3; the reply is handled in showSuccess.
     */
    private void fabu(String imgIds) {
        String uName = name.getText().toString();
        String uPhone = phone.getText().toString();
        String uAddress = address.getText().toString();
        String reset = beizhu.getText().toString();
        // Coordinates come from saved user info and default to 0, which is sent as "0.0" after
        // float to string conversion.
        float longitude = SharedPreferencesUtil.getInstall(NewWeihuActivity.this).getFloat("userInfoFile", "Longitude", 0);
        float latitude = SharedPreferencesUtil.getInstall(NewWeihuActivity.this).getFloat("userInfoFile", "Latitude", 0);
        Map map = new HashMap();
        map.put("OrderType", ordertype);
        map.put("Name", uName);
        map.put("PhoneNumber", uPhone);
        map.put("Address", uAddress);
        map.put("SendLongitude", longitude + "");
        map.put("SendLatitude", latitude + "");
        map.put("Remark", reset);
        map.put("UserId", getString("userid", ""));
        map.put("MaintainType", leixingtypeString);
        map.put("ImgIds", imgIds);
        HttpPost(NetUtil.HomeConsultOrder(), map, 3);
    }

    /**
     * Sends one photo as a Base64 string, named with the current time in milliseconds; the
     * server's reply is handled in showSuccess under imgType.
     */
    private void upload(String url) {
        try {
            Map map = new HashMap();
            map.put("imgbase64string", MyBitmapUtils.encodeBase64File(NewWeihuActivity.this, url));
            map.put("imgName", System.currentTimeMillis() + "");
            map.put("fileStyle", "jpg");
            HttpPost(NetUtil.OrderupImg(), map, imgType);
        } catch (Exception e) {
            e.printStackTrace();
            returnImageList.add("");
            submitIfAllUploaded();
        }
    }

    /**
     * Runs after each upload result and does nothing until there is one entry per photo. It then
     * joins the non-empty paths with commas: replies "a", "", "c" build "a,c," and the trailing
     * comma is cut to give "a,c". If every upload failed, the order is posted with an empty
     * ImgIds.
     */
    private void submitIfAllUploaded() {
        if (returnImageList.size() == finalimgList.size()) {
            String url = "";
            for (int i = 0; i < returnImageList.size(); i++) {
                // Entries are in the order replies arrived, which need not match the order of
                // finalimgList.
                if (!returnImageList.get(i).equals("")) {
                    url = url + returnImageList.get(i) + ",";
                }
            }

            // A non-empty url always ends with a comma, so dropping its last character leaves only
            // the joined paths.
            if (!url.equals("") && url.length() > 0) {
                fabu(url.substring(0, url.length() - 1));
            } else {
                fabu("");
            }

        }
    }

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        // Upload reply: code "00" means success and its path is kept; any other code or unparsable
        // JSON adds an empty entry, so each reply adds exactly one entry.
        if (flag == imgType) {
            LogUtil.i("info", "122233--------------" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("code").equals("00")) {
                    returnImageList.add(jsonObject.optString("path"));
                } else {
                    returnImageList.add("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnImageList.add("");
            }
            submitIfAllUploaded();
        } else if (flag == 3) {
            Log.i("info", "result=" + result);
            hideLoading();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("code").equals("200")) {
                    showToast("" + jsonObject.optString("msg"));
                    name.setText("");
                    phone.setText("");
                    address.setText("");
                    beizhu.setText("");
                    hideLayout();
                    returnImageList.clear();
                    finalimgList.clear();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 2) {
            try {
                hideLoading();
                // The parse and pay request are posted to run later on the Handler's thread, after
                // showSuccess returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        PostOrderInfoWxPayBeans postOrderInfoWxPayBeans = JSON.parseObject(result, PostOrderInfoWxPayBeans.class);
                        if (postOrderInfoWxPayBeans.getData() != null) {
                            PostOrderInfoWxPayBeans.DataBean data = postOrderInfoWxPayBeans.getData();
                            final IWXAPI api = WXAPIFactory.createWXAPI(NewWeihuActivity.this, data.getAppid(), false);
                            api.registerApp(data.getAppid());
                            PayReq request = new PayReq();
                            request.appId = data.getAppid();
                            request.partnerId = data.getPartnerid();
                            request.prepayId = data.getPrepayid();
                            // Fixed package value for the WeChat app pay request.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = data.getNoncestr();
                            request.timeStamp = data.getTimestamp();
                            request.sign = data.getSign();
                            api.sendReq(request);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a pay order for the given trade number with a fixed amount of 1.00, which becomes
     * "1.0" in total_amount and in the body text; the reply comes back to showSuccess with flag 2.
     */
    private void weixin(String id) {
        Double aDouble = 1.00;
        Map map = new HashMap();
        map.put("subject", "示例公司");
        map.put("out_trade_no", id + "");
        map.put("total_amount", aDouble + "");
        map.put("body", "咨询服务" + aDouble + "元");
        map.put("passback_params", "user");
        showLoading();
        HttpPost(NetUtil.PostOrderInfoWxPay(), map, 2);
    }

    /**
     * Permissions needed before the gallery, which can also take photos with the camera.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();
    private final static int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;

    /**
     * Collects the permissions not yet granted; if none are missing the gallery opens at once,
     * otherwise the system dialog is shown and onRequestPermissionsResult continues.
     */
    public void setPermiss(Activity activity) {
        mPermissionList.clear();//清空没有通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限到mPermissionList中
            }
        }
        //申请权限
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            getImages();
        } else {
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]), MY_PERMISSIONS_REQUEST_CALL_CAMERA);//请求权限方法
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A toast is shown for each denied permission when the system would still allow asking
        // again; denials with "don't ask again" pass silently.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(NewWeihuActivity.this, permissions[i]);
                    //被拒绝但未勾选不再询问时提示
                    if (showRequestPermission) {
                        showToast("权限未申请");
                    }
                }
            }
            // The gallery opens after the dialog whether or not the permissions were granted.
            getImages();
        }
    }

    private int REQUEST_IMAGE = 17;
    private ArrayList<String> imgList; //单张图片地址集合
    /**
     * Paths of the photos to submit, at most as many as the picker and preview allow; filled by
     * compression results, replaced by the preview screen's result and emptied after a successful
     * order.
     */
    private ArrayList<String> finalimgList = new ArrayList<>(); //单张图片地址集合
    private List<String> returnImageList; //上传后返回的图片地址集合
    public OptionsPickerView pvNoLinkOptions;

    /**
     * Opens a multi-select image picker of one to five images with a camera button and no crop or
     * built-in compression; compression is done afterwards in yasuo.
     */
    private void getImages() {
        imgList = new ArrayList<String>();
        PictureSelector.create(NewWeihuActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(5)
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
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {//判断请求码是否是选择图片所得
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Each picked image is compressed on its own; paths are added to finalimgList as each
            // compression finishes.
            if (selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    yasuo(selectList.get(i).getPath());
                }
            } else {
                // An empty pick hides the thumbnail only when no earlier photos are held.
                if (finalimgList.size()<=0){
                    hideLayout();
                }
            }
        } else if (resultCode == 18) {
            // Result code 18 comes back from the preview screen: its list replaces finalimgList,
            // and the thumbnail shows the first photo and the count, or is hidden if the list is
            // now empty.
            finalimgList = data.getStringArrayListExtra("lists");
            if (finalimgList.size() > 0) {
                showLayout();
                upload_image_txt.setText("" + finalimgList.size());
                Glide.with(NewWeihuActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
            } else {

                hideLayout();
            }
        } else if (resultCode == 17) {
            // Result code 17 carries a chosen address; only its display name is put in the address
            // field.
            String addressName = data.getStringExtra("addressName");
            String jiedaoaddressName = data.getStringExtra("jiedaoaddressName");
            String pro = data.getStringExtra("pro");
            String city = data.getStringExtra("city");
            String quyu = data.getStringExtra("quyu");
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");
            address.setText(addressName);
        }
    }

    /**
     * mkdirs creates the folder when missing and returns false when it already exists; either way
     * the same path is returned.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Hides the thumbnail and its count together; showLayout shows both again.
     */
    private void hideLayout() {
        upload_image_img.setVisibility(View.GONE);
        upload_image_txt.setVisibility(View.GONE);
    }

    private void showLayout() {
        upload_image_txt.setVisibility(View.VISIBLE);
        upload_image_img.setVisibility(View.VISIBLE);
    }

    /**
     * Compresses one picked image into the folder from getPath; images under 100 KB are left
     * uncompressed. Each success adds the new file path to finalimgList, and a failure adds the
     * original path, so every picked image ends up in the list once.
     */
    private void yasuo(String path111) {
        String targetdir = getPath();// 需要把压缩过的图片保存到指定的地方去
        Luban.with(this)
                //传入要压缩的图片路径
                .load(path111)
                //以忽略低于此值(单位：KB)的大小压缩图像,您可以使用#ignoreBy获得最佳性能。
                .ignoreBy(100)
                //设置压缩图片的输出路径。
                .setTargetDir(targetdir)
                //设置一个谓词，它决定每个路径是否需要压缩。如果它不需要压缩的条件判断
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Compression is skipped for empty paths and for GIF files.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                //传递这个方法来设置压缩返回结果，压缩失败回调。
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.i("info", "--------");
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        // The thumbnail always shows the first held photo, and the count label
                        // shows how many photos are held now.
                        finalimgList.add(file.getPath());
                        if (finalimgList.size() > 0) {
                            Glide.with(NewWeihuActivity.this).load(new File(finalimgList.get(0))).into(upload_image_img);
                            showLayout();
                            upload_image_txt.setText("" + finalimgList.size());
                        }

                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        LogUtil.i("info", "--------");
                        // The uncompressed original is kept, and the thumbnail and count are not
                        // updated for it here.
                        finalimgList.add(path111);
                    }
                }).launch();
    }
}
