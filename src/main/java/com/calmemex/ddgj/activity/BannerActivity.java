/*
 * Hosts the app's main screen: a three-page pager (home, orders, my) driven by a bottom tab bar,
 * plus a promotional overlay, an update check and spoken playback of pushed messages. onCreate
 * wires the views, builds the pages, posts message 18 to start the device service, then checks
 * runtime permissions. Once every permission is granted, or once the answer to the request
 * arrives, the location service starts and the version check runs; a usable reply opens an update
 * dialog that leads to an APK download. A background HandlerThread initializes the speech
 * synthesizer, and text received over EventBus is spoken once the permission check has run. Tab
 * taps and page swipes both end in onClick, which calls viewpageChange to reset every tab before
 * one is highlighted.
 */
package com.calmemex.ddgj.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.hecheng.Auth;
import com.baidu.aip.asrwakeup3.core.hecheng.AutoCheck;
import com.baidu.aip.asrwakeup3.core.hecheng.InitConfig;
import com.baidu.aip.asrwakeup3.core.hecheng.UiMessageListener;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.fragment.TrFragmentHome;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.calmemex.ddgj.activity.my.TrFragmentMy;
import com.calmemex.ddgj.activity.order.fragment.TrFragmentOrder2;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.BanbenBeans;
import com.calmemex.ddgj.fragment.Myadapter_fragment;
import com.calmemex.ddgj.huodong.v1.JinpingDetailsActivity;
import com.calmemex.ddgj.huodong.v1.JinpingDetailsActivity2;
import com.calmemex.ddgj.huodong.v1.JinpingFanxianActivity;
import com.calmemex.ddgj.huodong.v1.JinpingOrderState;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.service.DeviceBackService;
import com.calmemex.ddgj.service.LocationService;
import com.calmemex.ddgj.service.beans.EventBusJPRBeans;
import com.calmemex.ddgj.utils.APKVersionCodeUtils;
import com.calmemex.ddgj.utils.MyViewPager;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.calmemex.ddgj.utils.downloader.load.DownloadApk;
import com.calmemex.ddgj.utils.homeListener.EventYuyinBeans;
import com.calmemex.ddgj.utils.updataVersion.UpdateAppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on inherited helpers (onClick, HttpGet with its showSuccess callback, showLoading,
 * hideLoading, showToast, getLogin, getString). The integer passed to HttpGet comes back as
 * requestCode and picks the branch of showSuccess that handles the reply.
 */
public class BannerActivity extends BaseActivity {

    /**
     * viewpager
     */
    private MyViewPager viewPager;
    /**
     * When true, the next permission result is also forwarded once to UpdateAppUtils, after which
     * the flag is reset to false.
     */
    private boolean isBanben = false;
    /**
     * Set from the "activity" extra of a new intent, and the value "MyJPReceiver" makes initData
     * open the order tab. It starts empty, so the first creation always lands on the home tab.
     */
    String activityString = "";

    /**
     * fragment list
     */
    private List<Fragment> list;
    /**
     * homepage fragment
     */
    private TrFragmentHome homeFragment;
    /**
     * my order fragment
     */
    private TrFragmentOrder2 orderFragment;
    /**
     * my fragment
     */
    private TrFragmentMy myFragment;
    /**
     * Replaced by a new adapter holding new fragments on every initData call.
     */
    private Myadapter_fragment myadapter_fragment;
    /**
     * @homepage
     */
    private RelativeLayout rb_home;
    private RelativeLayout rb_order;
    private RelativeLayout rb_persondata;


    /**
     * homepage tabhost
     */
    ImageView btnImg1;

    TextView btnText1;
    /**
     * my
     */
    ImageView btnImg5;

    TextView btnText5;
    /**
     * @order fragment
     */
    ImageView btnImg2;

    TextView btnText2;
    /**
     * list
     */
    private List<TextView> textList;
    /**
     * Promotional overlay. Either of its two buttons hides it.
     */
    RelativeLayout huodong_layout;
    View huodong_v1, huodong_v2;


    /**
     * Checked one by one by setPermiss and setPermiss2. Only the entries not yet granted are
     * requested, all together in one system dialog.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
    };
    /**
     * Scratch list shared by both permission methods. Each call clears it first, so entries left
     * from an earlier check do not pile up.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code for the startup check. Its answer, granted or not, posts message 17, which
     * starts the location service and the version check.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    // setPermiss2 asks under its own code, so that the answer speaks the pushed text instead of starting the services again
    private static final int MY_PERMISSIONS_REQUEST_SPEAK = 3;
    /**
     * Holds the pushed text while the permission dialog is open, because the result callback
     * receives no text. Each new push that needs the dialog overwrites it.
     */
    String speakText = "";
    String getName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        ButterKnife.bind(this);
        // The isRegistered guard keeps a second registration of this subscriber from failing. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtil.setStatusBarLightMode(getWindow(), BannerActivity.this, R.color._19CEBB);
        // For a logged-in user, the stored user id is set as the push alias, with 1 as the
        // sequence number of the call.
        if (getLogin()) {
            JPushInterface.setAlias(this, 1, "" + getString("userid", ""));
        }

        Log.i("info", "protected void onCreate(Bundle savedInstanceState)");

        //init view
        initView();

        // Must follow initView, because initData uses viewPager and performs clicks on the tab
        // layouts found there.
        initData();

        // Message 18 makes the handler start DeviceBackService. The message is handled on a later
        // pass of the main looper, after onCreate returns.
        handler.sendEmptyMessage(18);

        // Starts the location service and the version check at once only if every permission is
        // already granted. Otherwise they wait for onRequestPermissionsResult.
        setPermiss(this);

        //语音注册初始化
        setHecehng();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("info", "banner-onNewIntent");
        try {
            // If the new intent has no such extra, this stores null. The equals call in initData
            // then throws, its catch swallows the exception, and the home tab stays shown.
            activityString = intent.getStringExtra("activity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebuilds all three fragments and a new adapter, then applies the same tab choice as at
        // startup.
        initData();
    }

    /**
     * init
     */
    private void initView() {
        viewPager = (MyViewPager) findViewById(R.id.viewpager);

        /**
         * 初始化bottom tab控件
         */
        btnImg1 = (ImageView) findViewById(R.id.btn_img_1);
        btnText1 = (TextView) findViewById(R.id.btn_text_1);

        btnImg5 = (ImageView) findViewById(R.id.btn_img_5);
        btnText5 = (TextView) findViewById(R.id.btn_text_5);

        btnImg2 = (ImageView) findViewById(R.id.btn_img_2);
        btnText2 = (TextView) findViewById(R.id.btn_text_2);

        rb_home = (RelativeLayout) findViewById(R.id.rb_home);
        rb_persondata = (RelativeLayout) findViewById(R.id.rb_persondata);
        rb_order = (RelativeLayout) findViewById(R.id.rb_order);
        // The listener does nothing, but attaching it makes the view clickable, so taps on it are
        // consumed instead of reaching views behind it.
        findViewById(R.id.huodong_v3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        huodong_layout = findViewById(R.id.huodong_layout);
        huodong_v2 = findViewById(R.id.huodong_v2);
        huodong_v1 = findViewById(R.id.huodong_v1);
        huodong_v1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the order state for the stored user id with request code 1. showSuccess
                // hides the loader and opens one of three screens according to the returned
                // status. The overlay is hidden at once, before the reply arrives.
                showLoading();
                String url = NetUtil.GetSMOrderState() + "?id=" + getString("userid", "");
                BannerActivity.this.HttpGet(url, 1);
                huodong_layout.setVisibility(View.GONE);
            }
        });
        huodong_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huodong_layout.setVisibility(View.GONE);
            }
        });
        // Plays a single 900 ms scale-up of this overlay button.
        anim2(huodong_v1);
        // The activity itself handles the three tab taps in onClick.
        rb_home.setOnClickListener(this);
        rb_persondata.setOnClickListener(this);
        rb_order.setOnClickListener(this);

        /**
         * 底部按钮list
         */
        textList = new ArrayList<>();
        textList.add(btnText1);
        textList.add(btnText2);
        textList.add(btnText5);

        // Swipes go through the same click handlers as taps, so both give the same tab highlight
        // and status-bar colour. Swiping to the order page without login starts LoginActivity
        // while the pager stays on page 1.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 follow the fragment order built in initData.
                switch (position) {
                    case 0:
                        setTopState(R.color._19CEBB);
                        rb_home.performClick();
                        break;
                    case 1:
                        setTopState(R.color._19CEBB);
                        rb_order.performClick();
                        break;
                    case 2:
                        setTopState(R.color._19CEBB);
                        rb_persondata.performClick();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        /**
         * 数据源
         */
        list = new ArrayList<Fragment>();
        homeFragment = new TrFragmentHome();
        orderFragment = new TrFragmentOrder2();
        myFragment = new TrFragmentMy();

        list.add(homeFragment);
        list.add(orderFragment);
        list.add(myFragment);

        myadapter_fragment = new Myadapter_fragment(getSupportFragmentManager(), this, list);

        viewPager.setAdapter(myadapter_fragment);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate fragment
        // views.
        viewPager.setOffscreenPageLimit(3);
        // Selects and highlights the home tab by default.
        rb_home.performClick();

        try {
            // Only a new intent whose "activity" extra is "MyJPReceiver" moves to the order tab.
            // That tab still requires login, so without it LoginActivity opens and the pager stays
            // on the home page.
            if (activityString.equals("MyJPReceiver")) {
                setTopState(R.color._19CEBB);
                rb_order.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * tabhost
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Lets BaseActivity see the click first, then uses the view id to choose a tab.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rb_home:
                viewpageChange(0);
                btnImg1.setBackgroundResource(R.drawable.tr_gx_429v20);
                btnText1.setTextColor(getResources().getColor(R.color._19CEBB));
                break;
            case R.id.rb_order:
                // The order tab needs the "isLogin" flag in the "userInfoFile" preferences.
                // Without it the pager is not moved and LoginActivity is started instead.
                if (SharedPreferencesUtil.getInstall(this).getBoolean("userInfoFile", "isLogin", false)) {
                    viewpageChange(1);
                    btnImg2.setBackgroundResource(R.drawable.gx630v6);
                    btnText2.setTextColor(getResources().getColor(R.color._19CEBB));
                } else {
                    intent.setClass(BannerActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rb_persondata:
                viewpageChange(2);
                btnImg5.setBackgroundResource(R.drawable.tr_gx_429v22);
                btnText5.setTextColor(getResources().getColor(R.color._19CEBB));
                break;
            case R.id.cardView:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 根据选择的tab的位置设置tabs的选中状态
     *
     * @param position
     */
    private void viewpageChange(int position) {

        // Moves the pager and then resets all three tabs to their normal icon and colour, so
        // callers must apply the selected style afterwards. For example, tapping orders from home:
        // setCurrentItem(1) fires onPageSelected(1), which clicks rb_order again. The nested call
        // finds the pager already on page 1, so no further callback fires, and both calls end by
        // highlighting the order tab.
        viewPager.setCurrentItem(position);

        btnImg1.setBackgroundResource(R.drawable.tr_gx_429v21);
        btnText1.setTextColor(getResources().getColor(R.color.banner_text_normal));

        btnImg5.setBackgroundResource(R.drawable.tr_gx_429v23);
        btnText5.setTextColor(getResources().getColor(R.color.banner_text_normal));

        btnImg2.setBackgroundResource(R.drawable.gx630v5);
        btnText2.setTextColor(getResources().getColor(R.color.banner_text_normal));

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.i("info", "onUserLeaveHint=onUserLeaveHint");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish this activity. It posts EventYuyinBeans("2") to subscribers and
        // brings the home screen forward, so the activity stays alive in its task. Returning true
        // skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new EventYuyinBeans("2"));
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            Log.i("info", "onUserLeaveHint=KEYCODE_BACK--------------1");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 第一步：一般在登录界面或者导航页
     */
    public void setPermiss(Activity activity) {
        //申请权限
        mPermissionList.clear();//清楚已经有的权限申请
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            // Collects each permission that is not yet granted. An empty list means all ten are
            // granted.
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            // With everything granted, the services start here directly, because no result
            // callback will arrive to post message 17.
            setStartService();
            initBanben();

        } else {//请求权限方法
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            // The answer returns to onRequestPermissionsResult under request code 2.
            ActivityCompat.requestPermissions(activity, permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }

    public void setPermiss2(Activity activity, String str) {
        //申请权限
        mPermissionList.clear();//清楚已经有的权限申请
        //逐个判断你要的权限是否已经通过
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
        }

        //申请权限
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            // With everything granted, the text is spoken at once and no dialog is shown.
            speak("" + str);
        } else {//请求权限方法
            speakText = str;
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(activity, permissions, MY_PERMISSIONS_REQUEST_SPEAK);
        }
    }

    /**
     * 第二步，权限申请结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isBanben) {
            isBanben = false;
            UpdateAppUtils.onActRequestPermissionsResult(requestCode,
                    permissions,
                    grantResults,
                    BannerActivity.this,
                    null);
        }
        // Code 2 comes from setPermiss. A toast appears for a denied permission only when a
        // rationale may still be shown, which is not the case after a permanent refusal. Message
        // 17 is posted whatever the answer, so the location service and the version check always
        // run after this dialog.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(BannerActivity.this, permissions[i]);
                    if (showRequestPermission) {
                        showToast("权限未申请");
                    }
                }
            }
            handler.sendEmptyMessage(17);
        } else if (requestCode == MY_PERMISSIONS_REQUEST_SPEAK) {
            // Code 3 comes from setPermiss2. The saved text is spoken whatever the answer.
            speak("" + speakText);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return with the UpdateAppUtils storage-settings request code, the update dialog is
        // shown again using the stored apkPath, apkContent and apkVerison.
        if (requestCode == UpdateAppUtils.REQUEST_PERMISSION_SDCARD_SETTING) {
            getDataTwo();
        } else {
            // INSTALL_PERMISS_CODE returns from the unknown-sources settings screen opened by
            // getDataTwo. The download of apkPath starts only if that screen reports RESULT_OK.
            if (resultCode == RESULT_OK && requestCode == INSTALL_PERMISS_CODE) {
                showToast("新版本已开始下载");
                downloadApk(apkPath);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the synthesizer, then sets the field to null so that a later speak
        // call only logs an error.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.stop();
            mSpeechSynthesizer.release();
            mSpeechSynthesizer = null;
            print("释放资源成功");
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setStartService() {
        Intent intent = new Intent(BannerActivity.this, LocationService.class);
        startService(intent);
    }

    private void setStartSocketService() {
        Intent intent = new Intent(BannerActivity.this, DeviceBackService.class);
        startService(intent);
    }

    /**
     * Created during field initialization on the UI thread with the no-argument constructor, so it
     * is bound to the main looper. Message 17 starts the location service and the version check,
     * and 18 starts the device service.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                setStartService();
                initBanben();
            } else if (msg.what == 18) {
                setStartSocketService();
            }
        }
    };

    public void setTopState(int topcolor) {
        StatusBarUtil.setStatusBarLightMode(getWindow(), BannerActivity.this, topcolor);
    }


    /**
     * 检查版本
     */
    private void initBanben() {
        // Sends type 0 and this build's version name. The reply is handled in showSuccess under
        // request code 10000.
        String url = NetUtil.CheckVersion() + "?type=" + 0 + "&Version=" + APKVersionCodeUtils.getVerName(this);
        HttpGet(url, 10000);
    }

    /**
     * Request code for the unknown-sources settings screen. The value 1 is also the HTTP request
     * code of the order-state query, but the two arrive through different callbacks.
     */
    int INSTALL_PERMISS_CODE = 1;
    //升级
    String apkPath = "";
    String apkContent = "";
    String apkVerison = "";
    String versionCode = "";

    @Override
    public void showSuccess(String result, int requestCode) {
        super.showSuccess(result, requestCode);
        // The update prompt appears only when the status is 200, the response object exists and
        // its file path is non-empty. A parse error is printed and otherwise ignored.
        if (requestCode == 10000) {
            try {
                BanbenBeans banbenBeans = JSON.parseObject(result, BanbenBeans.class);
                if (banbenBeans != null) {
                    if (banbenBeans.getStatus() == 200) {
                        if (banbenBeans.getResponse() != null) {
                            versionCode = "" + APKVersionCodeUtils.getVersionCode(BannerActivity.this);
                            if (banbenBeans.getResponse().getFilePath() != null && !banbenBeans.getResponse().getFilePath().equals("")) {
                                apkPath = "" + banbenBeans.getResponse().getFilePath();
                                apkContent = "" + banbenBeans.getResponse().getDetail();
                                apkVerison = "" + banbenBeans.getResponse().getVersion();
                                getDataTwo();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            try {
                hideLoading();
                JinpingOrderState jinpingOrderState = JSON.parseObject(result, JinpingOrderState.class);
                if (jinpingOrderState != null) {
                    if (jinpingOrderState.getStatus() == 404) {
                        Intent intent = new Intent();
                        intent.setClass(this, JinpingFanxianActivity.class);
                        startActivity(intent);
                    } else if (jinpingOrderState.getStatus() == 1) {
                        // A null response object under status 1 throws here; the catch below
                        // prints it, so no screen opens.
                        String priceNum = "" + jinpingOrderState.getResponse().getPrice();
                        String priceOrder = "" + jinpingOrderState.getResponse().getOrdercode();
                        Intent intent = new Intent();
                        intent.setClass(this, JinpingDetailsActivity2.class);
                        intent.putExtra("priceNum", "" + priceNum);
                        intent.putExtra("priceOrder", "" + priceOrder);
                        startActivity(intent);
                    } else if (jinpingOrderState.getStatus() == 200) {
                        Intent intent = new Intent();
                        intent.setClass(this, JinpingDetailsActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载最新apk
     */
    private void getDataTwo() {
        // Not cancelable, so only its two buttons close it. The negative button only dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("更新到 " + apkVerison)
                .setMessage(apkContent)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // From Android 8.0 an app needs the user's per-app permission to install
                        // packages. Without it, the settings screen for this package opens and the
                        // download waits for onActivityResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean isGranted = getPackageManager().canRequestPackageInstalls();
                            if (!isGranted) {
                                Uri packageUri = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                startActivityForResult(intent, INSTALL_PERMISS_CODE);
                            } else {
                                downloadApk(apkPath);
                            }
                        } else {
                            downloadApk(apkPath);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create();
        alertDialog.show();
    }

    private void downloadApk(String url) {
        // The progress dialog is configured but not shown in this method. The dialog and the URL
        // are passed to DownloadApk, which runs on a new thread.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        new Thread(new DownloadApk(BannerActivity.this, progressDialog, url)).start();
    }

    private void anim(View v) {
        // The constructor argument true makes both animations share one interpolator. The view
        // fades in over 2000 ms while growing from half size about its centre.
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation aa = new AlphaAnimation(0, 1);
        // 创建缩放动画对象   参数：（开始x的缩放比例，结束x的缩放比例，开始y的缩放比例，结束y的缩放比例，
        //  参数：（前4值：相对自身宽高缩放中心x，后四个值：参照物，相对上一个参数的achor的x，参照物，相对上一个参数的achor的y）
        ///如 Animation.RELATIVE_TO_SELF,0.5 是参照物自己，0.5是参照物自己的一半
        ScaleAnimation sa = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        aa.setDuration(2000); // 设置动画时间
        sa.setDuration(2000); // 设置动画时间
        set.addAnimation(aa);
        set.addAnimation(sa);
        v.startAnimation(set); //将动画效果的集合和view进行绑定
    }

    /**
     * Scales the view from 0.7 to 1.0 on both axes over 900 ms, storing the two value holders in
     * fields.
     */
    private void anim2(View v) {
        //scaleX
        //从0.7到正常大小
        animatorX = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1.0f);
        //scaleY
        animatorY = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1.0f);

        //进行组合
        ObjectAnimator.ofPropertyValuesHolder(v, animatorX, animatorY)
                .setDuration(900)
                .start();
    }


    /**
     * Delivered on the main thread, because setPermiss2 may open a permission dialog. A message
     * equal to the empty string is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusJPRBeans jpRBeans) {
        if (!jpRBeans.getMsg().equals("")) {
            setPermiss2(BannerActivity.this, "" + jpRBeans.getMsg());
        }
    }

    /**
     * 注册
     */
    protected String appId;
    protected String appKey, secretKey;

    /**
     * INIT and RELEASE are the message codes that tHandler handles on the background thread.
     */
    private static final int INIT = 1;
    private static final int RELEASE = 11;
    private static final String TEMP_DIR = "/sdcard/baiduTTS";

    // 主控制类
    protected SpeechSynthesizer mSpeechSynthesizer;

    protected Handler mainHandler;

    private static final String TEXT = "欢迎使用百度语音合成，请在代码中修改合成文本";
    private PropertyValuesHolder animatorX;
    private PropertyValuesHolder animatorY;

    private HandlerThread hThread;

    /**
     * Creates a background looper so that synthesizer initialization runs off the UI thread.
     * tHandler must exist before runInHandlerThread is called, and setHecehng calls this method
     * first to ensure that.
     */
    protected void initThread() {
        hThread = new HandlerThread("NonBlockSyntherizer-thread");
        hThread.start();

        tHandler = new Handler(hThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case INIT:
                        initTTs();
                        break;
                    case RELEASE:
                        // Quits the looper only below API 18. On newer versions this message does
                        // nothing.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            getLooper().quit();
                        }
                        break;
                    default:
                }
            }
        };

    }

    private Handler tHandler;

    private void runInHandlerThread(int what) {
        runInHandlerThread(what, null);
    }

    /**
     * Message.obtain reuses a pooled message. The what value selects the branch in tHandler, and
     * neither branch reads obj.
     */
    private void runInHandlerThread(int what, Object msg) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = msg;
        tHandler.sendMessage(message);

    }

    /**
     * Used both to build InitConfig and in initTts.
     */
    private TtsMode ttsMode = TtsMode.ONLINE;

    /**
     * Reads the credentials from Auth, starts the background thread and queues INIT. mainHandler
     * then logs any text that the synthesizer listener posts to it.
     */
    private void setHecehng() {
        appId = Auth.getInstance(this).getAppId();
        appKey = Auth.getInstance(this).getAppKey();
        secretKey = Auth.getInstance(this).getSecretKey();
        initThread();
        runInHandlerThread(INIT, null);
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj != null) {
                    print(msg.obj.toString());
                }
            }
        };
    }

    /**
     * Runs on the background thread. It configures the shared synthesizer instance with speaker 0,
     * volume 9, speed 5 and pitch 5 and sets the credentials. It starts a diagnostic check, then
     * initializes in online mode. It returns false for a non-zero init code.
     */
    private boolean initTTs() {
        LoggerProxy.printable(true);

        UiMessageListener listener = new UiMessageListener(mainHandler);

        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(this);
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);

        checkResult(mSpeechSynthesizer.setAppId(appId), "setAppId");
        checkResult(mSpeechSynthesizer.setApiKey(appKey, secretKey), "setApiKey");

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");

        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置合成的音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5"); // 设置合成的语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5"); // 设置合成的语调
        HashMap<String, String> params = new HashMap<String, String>();
        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        // A no-argument Handler created here binds to the background looper, so this callback runs
        // on that thread. Message 100 carries the AutoCheck object, which is locked while its
        // debug text is read.
        AutoCheck.getInstance(getApplicationContext()).check(initConfig, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        String message = autoCheck.obtainDebugMessage();
                        Log.e("info", message);
                    }
                }
            }

        });

        int result = mSpeechSynthesizer.initTts(ttsMode);

        // mSpeechSynthesizer stays assigned even when init fails, so the null check in speak only
        // catches the periods before initTTs has run and after onDestroy.
        if (result != 0) {
            return false;
        }
        checkResult(result, "initTts");
        return true;
    }

    private void speak(String string) {
        // Null before initTTs assigns it on the background thread, and again after onDestroy; in
        // either case the method logs and returns.
        if (mSpeechSynthesizer == null) {
            print("[ERROR], 初始化失败");
            return;
        }
        int result = mSpeechSynthesizer.speak(string);
        print("合成并播放 按钮已经点击");
        checkResult(result, "speak");
    }

    private void stop() {
        print("停止合成引擎 按钮已经点击");
        int result = mSpeechSynthesizer.stop();
        checkResult(result, "stop");

    }

    /**
     * All diagnostics go to logcat at error level under the tag "info".
     */
    private void print(String message) {
        Log.e("info", message);
    }

    /**
     * Zero means success for these calls. For example, result -1 from "speak" logs "error code :-1
     * method:speak".
     */
    private void checkResult(int result, String method) {
        if (result != 0) {
            print("error code :" + result + " method:" + method);
        }
    }

}
