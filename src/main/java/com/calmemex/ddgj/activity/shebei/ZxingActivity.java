/*
 * Scans a QR code with the camera, or decodes one from a picture picked from the gallery, and
 * sends the text to the device share endpoint to pair the current user with the code's owner. Both
 * paths start in setPermiss, which checks camera and storage access and then either runs the
 * action at once or asks for access. permissKey carries the chosen action into
 * onRequestPermissionsResult. A decoded code, whether from the camera or from a picked file,
 * arrives in onScanQRCodeSuccess, which stops spotting and issues request 2. showSuccess reads the
 * JSON reply and closes the screen whatever the outcome.
 */
package com.calmemex.ddgj.activity.shebei;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.callback.DialogCallBack;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.DialogUtils;
import com.calmemex.ddgj.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class ZxingActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zxingview)
    ZXingView mZXingView;

    /**
     * Intent extra "type": "1" puts the current user in mainid and the scanned text in childid,
     * and any other value swaps them.
     */
    String type = "";
    /**
     * A fresh empty list is made for each picker launch and handed to the picker as its
     * preselection.
     */
    private ArrayList<String> imgList;

    /**
     * Request code passed to the image picker.
     */
    private int REQUEST_IMAGE = 17;
    private ArrayList<String> finalimgList = new ArrayList<>();

    /**
     * Both permissions must be granted before either action runs, and setPermiss checks them in
     * this order.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Scratch list of the permissions still missing, rebuilt on every setPermiss call.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Records which action asked for permissions: 1 starts the camera, and anything else opens the
     * picker.
     */
    private int permissKey = 1;

    private final static int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registers this activity for scan results, camera errors and brightness changes.
        mZXingView.setDelegate(this);
        type = getIntent().getStringExtra("type");
        // With key 1 the camera starts here when access is already granted, and otherwise from the
        // permission callback.
        setPermiss(ZxingActivity.this, 1);
    }

    private void CameraStart() {
        mZXingView.startCamera();
        // Starting the camera alone only shows a preview; decoding runs once spotting is started,
        // which also draws the scan box.
        mZXingView.startSpotAndShowRect();
    }

    @OnClick({R.id.sousuo_layout, R.id.message_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sousuo_layout:
                // The sousuo_layout area acts as the back button on this screen.
                finish();
                break;
            case R.id.message_layout:
                // Key 2 leads to the gallery picker once access is granted.
                setPermiss(ZxingActivity.this, 2);
                break;
        }
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Coming back after onStop, for example from the picker, restarts the preview, but only
        // when camera access already exists; a first launch without it waits for the permission
        // callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraStart();
        }
    }

    @Override
    public void onStop() {
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    private void getImages() {
        // 从相册选择一张图片
        imgList = new ArrayList<>();

        MultiImageSelector selector = MultiImageSelector.create(ZxingActivity.this);
        // One image and no camera tile; the chosen path comes back in onActivityResult under
        // "select_result".
        selector.showCamera(false);
        selector.count(1);
        selector.multi();
        selector.origin(imgList);
        selector.start(ZxingActivity.this, REQUEST_IMAGE);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.i("info", "result:" + result);
        // Vibrates for 200 ms on every result, including null or empty ones.
        vibrate();
        mZXingView.startSpot(); // 开始识码
        // A null or empty result leaves spotting running so the camera keeps looking, while a real
        // one stops it so that one code sends one request.
        if ((result != null) && (result.length() > 0)) {
            mZXingView.stopSpotAndHiddenRect(); // 停止识码
            LogUtil.i("info", "result:" + "resCode=" + result);
            showLoading();
            // Uri.encode escapes the scanned text so characters such as & or = cannot break the
            // query. Example: type "1", userid value 7 and code "ab" give ?mainid=7&childid=ab.
            if (type.equals("1")) {
                HttpGet(NetUtil.device_addUserShare() + "?mainid=" + getString("userid", "") + "&childid=" + Uri.encode(result), 2);
            } else {
                HttpGet(NetUtil.device_addUserShare() + "?mainid=" + Uri.encode(result) + "&childid=" + getString("userid", ""), 2);
            }
        }
    }

    @Override
    public void showSuccess(String resCode, int REQUESTACTION) {
        super.showSuccess(resCode, REQUESTACTION);
        // Request action 2 is the one issued from onScanQRCodeSuccess.
        if (REQUESTACTION == 2) {//添加共享用户
            try {
                hideLoading();
                JSONObject jsonObject = new JSONObject(resCode);
                // Flag "00" counts as success, and any other flag shows the reply's msg text. The
                // screen closes either way, so a failed pairing needs a new scan.
                if (jsonObject.optString("flag").equals("00")) {
                    finish();
                    showToast("添加成功");
                } else {
                    showToast(jsonObject.optString("msg"));
                    finish();
                }
            } catch (JSONException e) {
                // A reply that is not JSON is only printed; the loading view is already hidden,
                // and the screen stays open with spotting stopped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The tip is appended once and removed by cutting the text at its start. Example: "Scan"
        // becomes "Scan" plus this tip when dark, and returns to "Scan" when the light returns.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("info", "打开相机出错");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //重新开启二维码扫描
        mZXingView.startSpotAndShowRect();

        if (data != null) {
            ArrayList<String> list;
            list = data.getStringArrayListExtra("select_result");
            Log.d("tag", "" + list);
            //解析图片中的二维码
            if (list.size() > 0) {
                String path = list.get(0);
                // Decoding a file reports through the same delegate, so onScanQRCodeSuccess sends
                // the share request for gallery images too.
                mZXingView.decodeQRCode(path);
            }
        }
    }

    /**
     * 权限申请
     */
    public void setPermiss(Activity activity, int key) {
        // This local array shadows the field of the same name, which is why the field is read
        // through this.permissions.
        String[] permissions = new String[0];
        mPermissionList.clear();//清空没有通过的权限
        for (int i = 0; i < this.permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, this.permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(this.permissions[i]);
            }
        }
        //判断是否为空
        if (mPermissionList.isEmpty()) {//权限都申请了
            // Key 1 starts the camera, and any other key opens the picker.
            if (key == 1) {
                CameraStart();
            } else {
                getImages();
            }
        } else {//请求权限方法
            List<String> deniedPermissions = mPermissionList;//权限名称
            permissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);//转为数组
            // Both keys use the same request code; the key is kept so the callback can tell which action asked.
            permissKey = key;
            ActivityCompat.requestPermissions(activity, permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA:
                boolean granted = true;
                // Every denied permission opens its own settings dialog, so denying both shows two
                // dialogs. The rationale toast appears only when the system reports that a
                // rationale should be shown.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {//权限被拒绝
                        granted = false;
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            showToast("权限未申请");
                        }
                        DialogUtils.showDialog(this, "提示", "打开应用管理", new DialogCallBack() {
                            @Override
                            public void isOK() {
                                // Opens this app's system details page, where its permissions can
                                // be changed.
                                startActivity(getAppDetailSettingIntent(ZxingActivity.this));
                            }

                            @Override
                            public void isCancal() {
                                Toast.makeText(ZxingActivity.this, "请在应用管理中设置权限", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                //摄像头权限
                if (permissKey == 1) {
                    CameraStart();
                } else if (granted) {
                    getImages();
                }
                break;
        }
    }

    /**
     * 跳转至应用详情
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from any Context, not only from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and up use the standard app-details settings action with a package: URI, and
        // earlier releases open the settings app's details screen by class name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

}
