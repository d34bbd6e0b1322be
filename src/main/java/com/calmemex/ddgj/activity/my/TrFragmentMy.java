/*
 * Renders a profile tab from the "userInfoFile" preferences (name, phone, head image) and sends
 * taps on its rows to other screens, or to LoginActivity while the stored login flag is false.
 * Server calls pass an integer that matches the requestCode branches in showSuccess, and every
 * reply is handled there. The avatar chain runs from a permission check to the gallery, Luban
 * compression, imageHnadler, file upload and imageHandler, which posts the profile update; code 1
 * in showSuccess then stores and shows the returned head icon. Certification state comes from the
 * same user-info query: code 3 only updates the label, while code 4 also opens the matching screen
 * or, for user type 0, the area picker. A touch listener snaps the scroll container back when it
 * is released below a fixed offset.
 */
package com.calmemex.ddgj.activity.my;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.city.SSXXiuGiaBeans;
import com.calmemex.ddgj.activity.city.SelectCitySSXActivity;
import com.calmemex.ddgj.activity.home.MyBianjiEdittextActivity;
import com.calmemex.ddgj.activity.home.beans.BianjiBeans;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.calmemex.ddgj.activity.my.beans.GetUserInfoBeans;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzDzfActivity3;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShActivity1;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShSbActivity5;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShZActivity2;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzYrzActivity4;
import com.calmemex.ddgj.base.BaseFragment;
import com.calmemex.ddgj.huodong.v1.JinpingDetailsActivity;
import com.calmemex.ddgj.huodong.v1.JinpingDetailsActivity2;
import com.calmemex.ddgj.huodong.v1.JinpingFanxianActivity;
import com.calmemex.ddgj.huodong.v1.JinpingOrderState;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.uploadvideo.HttpUtil;
import com.calmemex.ddgj.uploadvideo.ProgressListener;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.cn.ixtero.base.NetStaticString;
import com.dy.safetyinspection.my.AboutUsActivity;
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
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The int passed as the last argument of HttpGet and HttpPost matches a requestCode branch in
 * showSuccess: 1 for profile update, 2 for order state, 3 and 4 for user info, and 1234122 for
 * area upload.
 */
public class TrFragmentMy extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.jingpinhuodong_layout)
    RelativeLayout jingpinhuodong_layout;
    @BindView(R.id.ns0)
    NestedScrollView ns0;
    @BindView(R.id.ns1)
    RelativeLayout ns1;
    Unbinder unbinder;
    /**
     * Cached root view: it is inflated only on the first onCreateView and reused afterwards, so
     * text and images set earlier stay in it when the fragment's view is recreated.
     */
    private View view;
    @BindView(R.id.bangzhu_layout)
    RelativeLayout bangzhu_layout;
    @BindView(R.id.setting_layout)
    RelativeLayout setting_layout;
    @BindView(R.id.about_layout)
    RelativeLayout about_layout;
    /**
     * Pixel offset from header_offset_265, set in initView; when ns0 is released with its Y beyond
     * this value, setAnimation slides it back to exactly this Y.
     */
    float top_value;
    float top_value2;
    private SharedPreferencesUtil sharedPreferencesUtil;
    @BindView(R.id.bianji_layout)
    RelativeLayout bianji_layout;
    /**
     * Request code for requestPermissions; onRequestPermissionsResult only acts on replies
     * carrying this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    private ArrayList<String> imgList;
    @BindView(R.id.head_iamge)
    ImageView head_iamge;
    @BindView(R.id.qianbao_layout)
    RelativeLayout qianbao_layout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.wopingjia_layout)
    RelativeLayout wopingjia_layout;
    @BindView(R.id.renzheng_layout)
    RelativeLayout renzheng_layout;
    @BindView(R.id.renzheng_text)
    TextView renzheng_text;
    /**
     * Certification level set by replies 3 and 4: 1 for user type 0, 2 for authen state 0, 3 for
     * authen state 1 with pay state 0 or 2, 4 for pay state 1, 5 for authen state 2; it stays -1
     * until one of these replies is handled.
     */
    int intoRenzhengType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout params from a container are not applied to the
        // root.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.tr_fragment_my, null);
        }
        // Binding runs on every onCreateView, even when the cached view is reused, and initView
        // then looks up the same ids again with findViewById.
        unbinder = ButterKnife.bind(this, view);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstall(getActivity());
        initView();
        // Sends the user-info query as code 3 to refresh the certification label; onResume also
        // calls initData when logged in, so the first display can send it twice.
        initData();
        return view;
    }

    private void initView() {
        ns0 = view.findViewById(R.id.ns0);
        ns1 = view.findViewById(R.id.ns1);
        bangzhu_layout = view.findViewById(R.id.bangzhu_layout);
        setting_layout = view.findViewById(R.id.setting_layout);
        about_layout = view.findViewById(R.id.about_layout);

        jingpinhuodong_layout = view.findViewById(R.id.jingpinhuodong_layout);
        jingpinhuodong_layout.setOnClickListener(this);

        bangzhu_layout.setOnClickListener(this);
        setting_layout.setOnClickListener(this);
        about_layout.setOnClickListener(this);

        renzheng_text = view.findViewById(R.id.renzheng_text);

        head_iamge = view.findViewById(R.id.head_iamge);
        head_iamge.setOnClickListener(this);


        bianji_layout = view.findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(this);

        qianbao_layout = view.findViewById(R.id.qianbao_layout);
        qianbao_layout.setOnClickListener(this);

        name = view.findViewById(R.id.name);
        name.setOnClickListener(this);
        phone = view.findViewById(R.id.phone);
        wopingjia_layout = view.findViewById(R.id.wopingjia_layout);
        wopingjia_layout.setOnClickListener(this);
        // getDimensionPixelOffset returns a truncated int, which is stored here as a float for
        // comparison with View.getY.
        top_value = getResources().getDimensionPixelOffset(R.dimen.header_offset_265);
        top_value2 = getResources().getDimensionPixelOffset(R.dimen.header_offset_20);

        // This view has its own listener, so it shows the toast without the login check that
        // onClick performs.
        view.findViewById(R.id.dianzhan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("已点赞");
            }
        });

        ns0.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;

                    // Only finger release is acted on. getY is the view's laid-out position plus
                    // translation, not the scroll offset, so this fires only once ns0 has been
                    // moved past top_value, for example 600 px against an offset of 500.
                    case MotionEvent.ACTION_UP:
                        float ScrollY = ns0.getY();
                        Log.i("info", "setOnTouchListener-ACTION_UP" + "-ScrollY=" + ScrollY);
                        if (ScrollY > top_value) {
                            setAnimation(ScrollY, top_value);
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so NestedScrollView still performs
                // its own scrolling.
                return false;
            }
        });

        renzheng_layout = view.findViewById(R.id.renzheng_layout);
        renzheng_layout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login flag is read again on every resume, so returning from LoginActivity or
        // SettingActivity updates the header without recreating the view.
        boolean isLogin = SharedPreferencesUtil.getInstall(getActivity()).getBoolean("userInfoFile", "isLogin", false);
        if (isLogin) {
            String name = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "name", "");
            String phone = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "phone", "");
            String headImg = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "headerImage", "");
            this.name.setText("" + name);
            this.phone.setText("" + phone);
            bianji_layout.setVisibility(View.VISIBLE);
            // The image URL is the value returned by NetStaticString.local followed by the
            // relative path stored under headerImage.
            Glide.with(getActivity()).load(NetStaticString.local("http://203.0.113.10:5051/") + headImg).into(head_iamge);

            initData();
        } else {
            // When logged out the edit row is hidden and the name text becomes a prompt; tapping
            // it goes through onClick, which opens LoginActivity because the flag is false.
            bianji_layout.setVisibility(View.GONE);
            name.setText("点击登录");
            phone.setText("");
        }
    }

    private void initData() {
        // The stored phone number serves as the account parameter; the reply arrives as request
        // code 3.
        String phone = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "phone", "");
        HttpGet(NetUtil.GetUserInfo() + "?account=" + phone, 3);
    }

    @Override
    public void onClick(View v) {
        // Every view that uses this listener checks the login flag first; while logged out, any of
        // them opens LoginActivity instead of its own target.
        boolean isLogin = SharedPreferencesUtil.getInstall(getActivity()).getBoolean("userInfoFile", "isLogin", false);

        Intent intent = new Intent();
        if (isLogin) {
            switch (v.getId()) {
                case R.id.bangzhu_layout:
                    intent.setClass(getActivity(), HelpActivity.class);
                    startActivity(intent);
                    break;
                case R.id.setting_layout:
                    intent.setClass(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.about_layout:
                    intent.setClass(getActivity(), AboutUsActivity.class);
                    startActivity(intent);
                    break;
                // Starts the avatar chain: permissions, then gallery, then onActivityResult with
                // PictureConfig.CHOOSE_REQUEST.
                case R.id.head_iamge:
                    setPermiss(getActivity());
                    break;
                case R.id.bianji_layout:
                    intent.setClass(getActivity(), MyBianjiEdittextActivity.class);
                    intent.putExtra("title", SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "name", ""));
                    intent.putExtra("type", "");
                    // Request code 1 brings the edited nickname back in onActivityResult through
                    // the "content" extra.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.qianbao_layout:
                    intent.setClass(getActivity(), QianBaoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.wopingjia_layout:
                    intent.setClass(getActivity(), MyPinjiaListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.renzheng_layout:
                    String phone = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "phone", "");
                    // The user info is fetched again as code 4, not read from intoRenzhengType, so
                    // navigation follows the server's current state.
                    HttpGet(NetUtil.GetUserInfo() + "?account=" + phone, 4);
                    break;
                case R.id.jingpinhuodong_layout:
                    // The loading indicator is hidden by hideLoading in both showSuccess and
                    // showError.
                    showLoading();
                    HttpGet(NetUtil.GetSMOrderState() + "?id=" + getUid(), 2);
                    break;
                // Views not listed here, including the name text while logged in, do nothing.
                default:
                    break;
            }
        } else {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts two 100 ms animations together: ns0 moves from start to end, and ns1 moves from a
     * fifth of the overshoot back to 0. Example: start 600, end 500 moves ns0 from 600 to 500 and
     * ns1 from 20 to 0.
     */
    private void setAnimation(float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(100);
        valueAnimator.setRepeatCount(0);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float height = (float) animation.getAnimatedValue();
                ns0.setY(height);
            }
        });
        valueAnimator.start();

        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat((start - end) / 5, 0);
        valueAnimator1.setDuration(100);
        valueAnimator1.setRepeatCount(0);

        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float height = (float) animation.getAnimatedValue();
                ns1.setY(height);
            }
        });
        valueAnimator1.start();
    }

    public void setPermiss(Context context) {
        // The list is cleared first so that permissions found missing on an earlier tap are not
        // requested twice.
        mPermissionList.clear();//清空未通过的权限
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.isEmpty()) {
            //所有权限都通过了的话执行
            getImages();
        } else {//请求权限方法
            // This local array shadows the field of the same name and holds only the permissions
            // not yet granted.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将集合转化为数组
            requestPermissions(permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);//请求权限方法
        }
    }

    //需要申请的权限
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Permissions found not granted by setPermiss; it is shared across calls and refilled on each
     * one.
     */
    List<String> mPermissionList = new ArrayList<>();

    //请求权限后回调的方法
    //参数： requestCode  是我们自己定义的权限请求码
    //参数： permissions  是我们请求的权限名称数组
    //参数： grantResults 是我们在弹出页面后是否允许权限的标识数组，数组的长度对应的是权限名称数组的长度，数组的数据0表示允许权限，-1表示我们点击了禁止权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA://确定请求码
                // Any reply with this request code leads to getImages; grantResults is not read
                // here.
                getImages();
                break;
            default:
                break;
        }
    }

    /**
     * Path of the last compressed image, or the original path when compression failed.
     */
    String selectImagePath = "";
    /**
     * Head icon sent in each profile update from imageHandler; it starts empty, takes the stored
     * headerImage on the first upload reply, and keeps its value between uploads.
     */
    String selectFianalImagePath = "";

    /**
     * 获取图片
     */
    private void getImages() {
        // Reset on each gallery opening.
        imgList = new ArrayList<>();
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(5)
                .minSelectNum(1)
                // 每行显示个数
                .imageSpanCount(4)
                // 多选
                .selectionMode(PictureConfig.MULTIPLE)
                // 是否可预览图片
                .previewImage(true)
                // 是否可预览视频
                .previewVideo(true)
                // 是否可播放音频
                .enablePreviewAudio(true)
                // 是否显示拍照按钮
                .isCamera(true)
                // 是否点击放大图片查看
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                // 设置拍照存放路径,拍照时有效
                .setOutputCameraPath("/CustomPath")
                // 是否裁剪
                .enableCrop(false)
                // 是否压缩
                .compress(false)
                // 是否显示uCrop底部工具条，圆形裁剪时建议设为false
                .hideBottomControls(false)
                // 是否显示gif图片
                .isGif(false)
                // 裁剪框是否可拖拽
                .freeStyleCropEnabled(true)
                // 是否圆形裁剪
                .circleDimmedLayer(false)
                // 是否显示裁剪矩形边框
                .showCropFrame(false)
                // 是否显示裁剪矩形网格
                .showCropGrid(false)
                // 是否开启点击声音
                .openClickSound(false)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 获取图片回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check is separate from the if/else chain below, so a CHOOSE_REQUEST result is
        // handled here and then also tested against codes 1 and 2.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // onResult Callback
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    // The Android Q copy path is preferred when it is non-empty; otherwise the
                    // media's plain path is compressed.
                    if (selectList.get(i).getAndroidQToPath() != null && !selectList.get(i).getAndroidQToPath().equals("")) {
                        yasuo("" + selectList.get(i).getAndroidQToPath());
                    } else {
                        yasuo("" + selectList.get(i).getPath());
                    }
                }
            }

        }
        // Nickname edit: the name is saved locally and displayed, then sent with the stored head
        // icon as update code 1. If the editor returns no data, getStringExtra throws on null, and
        // the catch only logs it.
        if (requestCode == 1) {
            try {
                String type = data.getStringExtra("type");
                String content = data.getStringExtra("content");

                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "name", "" + content);
                name.setText(content);

                String headerImage = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "headerImage", "");
                Map<String, String> map2 = new HashMap<>();
                map2.put("Id", "" + getUid());
                map2.put("NickName", "" + content);
                map2.put("Gender", "true");
                map2.put("Birthday", "2020-07-01");
                map2.put("HeadIcon", "" + headerImage);
                map2.put("Signature", "");

                // The reply arrives in showSuccess code 1, which also stores the head icon the
                // server returns.
                HttpPost(NetUtil.UpdateUserInfo(), map2, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            try {
                String city_full_name = data.getExtras().getString("city");
                String code = data.getExtras().getString("cityid");
                String areacode = data.getExtras().getString("cityCode");
                // The upload is sent before the values are saved, so a later exception in the
                // stored fields does not stop the request.
                setUploadUserArea(code);

                String cityShen = data.getExtras().getString("cityShen");
                String cityShi = data.getExtras().getString("cityShi");

                Log.i("info", "city=" + city_full_name);
                Log.i("info", "code=" + code);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "City", city_full_name);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityId", code);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityCode", areacode);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityShen", cityShen);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityShi", cityShi);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves from the compression callback to the upload. The path to upload is carried in the
     * message's obj, so each message uploads its own image.
     */
    Handler imageHnadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            uploadVideo((String) msg.obj, 0);
        }
    };

    /**
     * Uses the stored userid together with the selected area id; on status 200 the reply handler
     * opens QyRzShActivity1, otherwise it shows a toast.
     */
    private void setUploadUserArea(String code) {
        String userid = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
        HttpGet(NetUtil.UploadUserArea() + "?uid=" + userid + "&aid=" + code, 1234122);
    }

    /**
     * mkdirs returns false both on failure and when the directory already exists, and both
     * branches return the same path, so the result of the creation does not change the return
     * value.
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
     * 压缩单张图片 Listener 方式
     */
    private void yasuo(String path) {
        // Compresses one image into the Luban directory under external storage; the result is
        // passed on through imageHnadler in both the success and the error callback.
        String path2 = getPath();
        Luban.with(getActivity())
                .load(path)                                     // 传入要压缩的图片
                .ignoreBy(200)                                  // 忽略不压缩图片的大小
                .setTargetDir(path2)                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files, matched case-insensitively, are not
                        // compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                        LogUtil.i("info", "--------");
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        selectImagePath = file.getPath();
                        // What 17 is not checked by imageHnadler; only obj, the compressed file
                        // path, is used.
                        imageHnadler.sendMessage(imageHnadler.obtainMessage(17, file.getPath()));
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        // 当压缩过程出现问题时调用，改用原图
                        LogUtil.i("info", "--------");
                        // On failure the original path is uploaded instead, so the chain goes on
                        // without compression.
                        selectImagePath = path;
                        imageHnadler.sendMessage(imageHnadler.obtainMessage(17, path));
                    }
                }).launch();    //启动压缩
    }

    /**
     * Uploads one file and forwards the reply, with position as arg1, to imageHandler as message
     * 4387; position is 0 for every call here.
     */
    private void uploadVideo(String path, int position) {
        //上传文件
        File file = new File(path);
        HttpUtil.postFile2(NetUtil.UploadImage(), new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
                LogUtil.i("info", "currentBytes==" + currentBytes + "==contentLength==" + contentLength + "==done==" + done);
                // The percentage uses long arithmetic: 51200 of 204800 bytes gives 5120000 /
                // 204800 = 25.
                LogUtil.i("info", "progress===" + (int) (currentBytes * 100 / contentLength));
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                // A network failure sends a fixed body whose status is "400", so imageHandler
                // keeps the previous head icon but still posts the profile update.
                message.obj = "{ \"status\":\"400\", \"success\":\"true\", \"msg\":\"上传成功\",\"Count\":\"1\", \"response\":\"xxx\" }";
                message.arg1 = position;
                message.what = 4387;
                imageHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The body is read to a string on OkHttp's background thread; only the string
                    // goes to the handler.
                    final String newsVideo = response.body().string();
                    Message message = Message.obtain();
                    message.obj = newsVideo;
                    message.arg1 = position;
                    message.what = 4387;
                    imageHandler.sendMessage(message);
                }
            }
        }, file);

    }


    /**
     * Handles upload replies on the thread that created the fragment, since OkHttp callbacks
     * arrive on a background thread. Only a status of "200" with a response longer than two
     * characters replaces selectFianalImagePath; otherwise the previous value, initially the
     * stored head icon, is kept. The profile update is posted in every case, so a failed upload
     * still saves the nickname with the old head icon.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4387) {
                Log.i("info", "" + msg.obj);
                try {
                    JSONObject body = new JSONObject("" + msg.obj);
                    String status = body.optString("status");
                    // The first time, the stored head icon becomes the fallback, so a failed
                    // upload resends the current icon instead of an empty one.
                    if (selectFianalImagePath.equals("")) {
                        selectFianalImagePath = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "headerImage", "");
                    }
                    if (status.equals("200")) {
                        String response = body.optString("response");
                        // A response of two characters or fewer, for example "ab", or a missing
                        // key, which optString turns into "", keeps the previous icon.
                        if (response.length() > 2) {
                            selectFianalImagePath = response;
                        }
                    }
                    // The nickname is read from preferences, so an upload never changes the name
                    // shown on the server.
                    String name = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "name", "");

                    Map<String, String> map2 = new HashMap<>();
                    map2.put("Id", "" + getUid());
                    map2.put("NickName", "" + name);
                    map2.put("Gender", "true");
                    map2.put("Birthday", "2020-07-01");
                    map2.put("HeadIcon", "" + selectFianalImagePath);
                    map2.put("Signature", "");

                    HttpPost(NetUtil.UpdateUserInfo(), map2, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 0) {
                showToast("提交成功");
            }
        }
    };

    /**
     * Hides the indicator started by showLoading, for example after the order-state request.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
    }

    /**
     * Dispatches each reply on the code given at request time; loading is hidden first for every
     * code, and each branch catches parse errors and only logs them.
     */
    @Override
    public void showSuccess(String success, int requestCode) {
        super.showSuccess(success, requestCode);
        hideLoading();
        if (requestCode == 1) {
            try {
                Log.i("info", "头像上传" + success);
                // Handles replies from both the nickname edit and the avatar upload: the HeadIcon
                // returned by the server is stored and loaded into the header.
                BianjiBeans beans = JSON.parseObject(success, BianjiBeans.class);
                if (beans != null) {
                    if (beans.getResponse() != null) {
                        SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "headerImage", "" + beans.getResponse().getHeadIcon());
                        Glide.with(getActivity()).load(NetStaticString.local("http://203.0.113.10:5051/") + beans.getResponse().getHeadIcon()).into(head_iamge);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            try {
                JinpingOrderState beans = JSON.parseObject(success, JinpingOrderState.class);
                if (beans != null) {
                    // Status 404 opens JinpingFanxianActivity, 1 opens JinpingDetailsActivity2
                    // with the price and order code as strings, and 200 opens
                    // JinpingDetailsActivity; any other status only hides the loading indicator.
                    if (beans.getStatus() == 404) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), JinpingFanxianActivity.class);
                        startActivity(intent);
                    } else if (beans.getStatus() == 1) {
                        String priceNum = "" + beans.getResponse().getPrice();
                        String priceOrder = "" + beans.getResponse().getOrdercode();

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), JinpingDetailsActivity2.class);
                        intent.putExtra("priceNum", "" + priceNum);
                        intent.putExtra("priceOrder", "" + priceOrder);
                        startActivity(intent);
                    } else if (beans.getStatus() == 200) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), JinpingDetailsActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            try {
                GetUserInfoBeans beans = JSON.parseObject(success, GetUserInfoBeans.class);
                if (beans != null) {
                    if (beans.getResponse() != null) {
                        // User type 0 is tested first, so authen and pay states decide the label
                        // only for other user types; pay states other than 0, 1 and 2, or authen
                        // states other than 0, 1 and 2, leave the label and intoRenzhengType
                        // unchanged.
                        if (beans.getResponse().getUserType() == 0) {
                            renzheng_text.setText("去认证");
                            intoRenzhengType = 1;
                        } else if (beans.getResponse().getAuthenState() == 0) {
                            renzheng_text.setText("审核中");
                            intoRenzhengType = 2;
                        } else if (beans.getResponse().getAuthenState() == 1) {
                            if (beans.getResponse().getPayState() == 0) {
                                renzheng_text.setText("待支付");
                                intoRenzhengType = 3;
                            } else if (beans.getResponse().getPayState() == 1) {
                                renzheng_text.setText("已认证");
                                intoRenzhengType = 4;
                            } else if (beans.getResponse().getPayState() == 2) {
                                renzheng_text.setText("待支付");
                                intoRenzhengType = 3;
                            }
                        } else if (beans.getResponse().getAuthenState() == 2) {
                            renzheng_text.setText("待认证");
                            intoRenzhengType = 5;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 4) {
            try {
                GetUserInfoBeans beans = JSON.parseObject(success, GetUserInfoBeans.class);
                if (beans != null) {
                    if (beans.getResponse() != null) {
                        Intent intent2 = new Intent();
                        // Same order of checks as code 3, but each state also opens its screen;
                        // user type 0 opens the area picker with request code 2, which continues
                        // in onActivityResult.
                        if (beans.getResponse().getUserType() == 0) {
                            renzheng_text.setText("去认证");
                            intoRenzhengType = 1;
                            showToast("请选择区域");
                            Intent intent = new Intent(getActivity(), SelectCitySSXActivity.class);
                            startActivityForResult(intent, 2);
                        } else if (beans.getResponse().getAuthenState() == 0) {
                            renzheng_text.setText("审核中");
                            intoRenzhengType = 2;
                            intent2.setClass(getActivity(), QyRzShZActivity2.class);
                            startActivity(intent2);
                        } else if (beans.getResponse().getAuthenState() == 1) {
                            if (beans.getResponse().getPayState() == 0) {
                                renzheng_text.setText("待支付");
                                intoRenzhengType = 3;
                                intent2.setClass(getActivity(), QyRzDzfActivity3.class);
                                startActivity(intent2);
                            } else if (beans.getResponse().getPayState() == 1) {
                                renzheng_text.setText("已认证");
                                intoRenzhengType = 4;
                                intent2.setClass(getActivity(), QyRzYrzActivity4.class);
                                startActivity(intent2);
                            } else if (beans.getResponse().getPayState() == 2) {
                                renzheng_text.setText("待支付");
                                intoRenzhengType = 3;
                                intent2.setClass(getActivity(), QyRzDzfActivity3.class);
                                startActivity(intent2);
                            }
                        } else if (beans.getResponse().getAuthenState() == 2) {
                            renzheng_text.setText("待认证");
                            intoRenzhengType = 5;
                            intent2.setClass(getActivity(), QyRzShSbActivity5.class);
                            startActivity(intent2);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1234122) {
            try {
                SSXXiuGiaBeans beans = JSON.parseObject(success, SSXXiuGiaBeans.class);
                // Only status 200 moves on to QyRzShActivity1; any other status, or a null parse
                // result, asks the user to choose the area again.
                if (beans != null && beans.getStatus() == 200) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), QyRzShActivity1.class);
                    startActivity(intent2);
                } else {
                    showToast("数据异常，请重新选择");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void postJson(String url, String appkey) {
    }
}
