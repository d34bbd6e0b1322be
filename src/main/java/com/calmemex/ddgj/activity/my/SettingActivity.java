/*
 * Settings screen that shows the stored user id, the current cache size and the app version name,
 * and offers three actions on its rows: an update check, clearing the cache, and logging out. The
 * update check first requests any missing runtime permissions, then sends an HTTP GET whose result
 * arrives in showSuccess under request code 10000. If the server returns a file path, the path,
 * details and version are kept in fields and shown in a non-cancelable dialog. Downloading runs on
 * a background thread, and on Android O and later it may first detour through the unknown-sources
 * settings screen, resuming in onActivityResult. Cache clearing and the permission result report
 * back through a main-thread Handler, which also hides the loading indicator.
 */
package com.calmemex.ddgj.activity.my;

import android.Manifest;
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
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.utils.DataCleanManager;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.BanbenBeans;
import com.calmemex.ddgj.beans.SocketEventBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.service.SocketSendMsgBeans;
import com.calmemex.ddgj.utils.APKVersionCodeUtils;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.calmemex.ddgj.utils.downloader.load.DownloadApk;
import com.calmemex.ddgj.utils.updataVersion.UpdateAppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }


    TextView  banben_text;
    TextView yonghuid_text;
    TextView huancun_text;

    RelativeLayout layout1;
    RelativeLayout layout2;
    RelativeLayout layout3;

    // 1: cache cleared, 2: clearing failed, 17: permissions handled --> check version
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // The label is set to a fixed value after clearing instead of measuring the
                    // cache again.
                    huancun_text.setText("0.0KB");
                    break;
                case 2:
                    showToast("清除缓存失败");
                    break;
                case 17:
                    initBanben();
                    break;
            }
            hideLoading();
        }
    };

    private void initView() {

        StatusBarUtil.setStatusBarLightMode(getWindow(), SettingActivity.this, R.color._19CEBB);

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);

        yonghuid_text =findViewById(R.id.yonghuid_text);
        yonghuid_text.setText(""+getString("userid",""));
        huancun_text =findViewById(R.id.huancun_text);
        // A failure to measure the cache is only logged, and the label keeps its layout text.
        try {
            huancun_text.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        banben_text =findViewById(R.id.banben_text);
        banben_text.setText(""+APKVersionCodeUtils.getVerName(SettingActivity.this));

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPermiss(SettingActivity.this);
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(SettingActivity.this,"确定清除缓存?","确定","取消");
                confirmDialog.show();
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Clearing runs synchronously here on the UI thread. The result is posted
                        // 1000 ms later, so the loading indicator stays up at least one second
                        // before the handler updates the label or shows the failure toast and
                        // hides it.
                        showLoading();
                        Message  message = new Message();
                        try {
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            message.what = 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                            message.what = 2;
                        }
                        handler.sendMessageDelayed(message, 1000);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        confirmDialog.dismiss();
                    }
                });
            }
        });

        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              final  ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(SettingActivity.this,"确定要退出登录吗?","取消","退出");
                confirmDialog.show();
                // The first button is labelled "取消" and fills the confirm slot, so doConfirm only
                // closes the dialog. The logout work sits in doCancel, behind the "退出" button.
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                          @Override
                          public void doConfirm() {
                              confirmDialog.dismiss();
                          }

                          @Override
                          public void doCancel() {
                              // Logout clears the login flag and the stored id, name, phone, coins
                              // and avatar. It then posts a "close" SocketEventBeans on EventBus
                              // so a subscriber can drop the socket, and finishes the screen.
                              preferencesUtil.putBoolean("userInfoFile","isLogin",false);
                              putString("userid","");
                              putString("name","");
                              putString("phone","");
                              putString("coins","");
                              putString("headerImage","");
                              /**
                               *断开socket
                               */
                              EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString
                                      ("close","","")
                                      ,"close","close",false));
                              finish();
                              confirmDialog.dismiss();
                          }
                      });

            }
        });


    }

    /**
     * Request code 2 ties requestPermissions in setPermiss to the check in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA =2;
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Reused on each call and cleared first, so it holds only permissions not granted at this
     * moment.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Collects the permissions from the array above that are not yet granted. If none are missing,
     * the version check starts at once. Otherwise only the missing ones are requested, for example
     * two entries if just CAMERA and READ_PHONE_STATE are missing, and the version check starts
     * from onRequestPermissionsResult instead.
     */
    public void  setPermiss(Activity mActivity){
        mPermissionList.clear();//清空没有通过的权限
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()) {
            initBanben();
        }else {
            ActivityCompat.requestPermissions(mActivity, mPermissionList.toArray(new String[mPermissionList.size()]), MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Message 17 is sent once all results are looked at, whatever they are, so the version
        // check runs even when some permissions are denied. A toast appears only for a denied
        // permission the system says needs a rationale.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //判断哪些权限未允许
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SettingActivity.this, permissions[i])) {
                        showToast("权限未申请");
                    }
                }
            }
        handler.sendEmptyMessage(17);
        }
    }


    /**
     * Request code for the unknown-sources settings screen opened from the update dialog.
     */
    int INSTALL_PERMISS_CODE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request code is tested before resultCode, so returning from that screen always
        // reopens the update dialog with the stored fields. A download starts only when the
        // install-sources screen returns RESULT_OK.
        if (requestCode == UpdateAppUtils.REQUEST_PERMISSION_SDCARD_SETTING) {
            getDataTwo();
        }else if (resultCode == Activity.RESULT_OK) {//2：获取允许安装未知应用来源授权
            if (requestCode == INSTALL_PERMISS_CODE) {
                showToast("新版本已开始下载");
                downloadApk(apkPath);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the current version name with type=0. The 10000 passed along is the request code that
     * showSuccess matches.
     */
    private void initBanben(){
        HttpGet(NetUtil.CheckVersion()+"?type=0&Version="+APKVersionCodeUtils.getVerName(SettingActivity.this), 10000);

    }

    @Override
    public void showSuccess(String result, int requestCode) {
        super.showSuccess(result, requestCode);
        if (requestCode==10000){
            try {
                BanbenBeans  beans = JSON.parseObject(result,BanbenBeans.class);
                if (beans!=null){
                    if (beans!=null&&beans.getStatus()==200&&beans.getResponse()!=null){
                        //设置当前版本
                        versionCode =APKVersionCodeUtils.getVersionCode(SettingActivity.this)+"";
                        //有新的版本，更新apk路径
                        if (beans.getResponse().getFilePath()!=null&&!beans.getResponse().getFilePath().equals("")) {
                            apkPath = beans.getResponse().getFilePath() + "";
                            apkContent = beans.getResponse().getDetail()+"";
                            apkVerison = beans.getResponse().getVersion() + "";
                            getDataTwo();
                        }
                    }else {
                        showToast("已是最新版本");
                    }
                }else {
                    showToast("已是最新版本");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    String getName = "";
    /**
     * Filled by showSuccess and read later by getDataTwo and onActivityResult, so they must be set
     * before the dialog or the resumed download uses them.
     */
    String apkPath = "";
    String apkContent = "";
    String apkVerison = "";
    String versionCode = "";
    /**
     * Shows the update dialog built from apkVerison and apkContent; it cannot be dismissed by back
     * or outside taps. On "下载", API 26 and later checks canRequestPackageInstalls. If that is not
     * allowed, it opens the unknown-sources screen for this package with INSTALL_PERMISS_CODE, and
     * the download waits for onActivityResult. Older versions download directly. "取消" only closes
     * the dialog.
     */
    private void getDataTwo(){
        new AlertDialog.Builder(SettingActivity.this)
                .setCancelable(false)
                .setTitle("更新到 " + apkVerison)
                .setMessage(apkContent)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                                boolean b = getPackageManager().canRequestPackageInstalls();
                                if (!b) {
                                    //请求安装未知应用来源的权限
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    startActivityForResult(intent, INSTALL_PERMISS_CODE);
                                }else {
                                    downloadApk(apkPath);
                                }
                            }else {
                                downloadApk(apkPath);
                            }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * Builds a horizontal, cancelable progress dialog and passes it unshown, together with this
     * activity and the URL, to a DownloadApk runnable on a new thread. This method returns without
     * waiting for the download.
     */
    private void downloadApk(String apkPath) {
        // 创建下载和安装进度显示窗口
        ProgressDialog progressDialog = new ProgressDialog(SettingActivity.this);
        // 设置进度条风格为水平的
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置可以取消
        progressDialog.setCancelable(true);
        new Thread(new DownloadApk(SettingActivity.this, progressDialog,apkPath)).start();
    }

}
