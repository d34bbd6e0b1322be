/*
 * A demo screen opens a speech-recognition dialog activity and logs its first result. A button tap
 * checks five permissions and requests any that are missing; start runs either immediately or from
 * the permission callback, whether or not the permissions were granted. start reads recognition
 * parameters from the default SharedPreferences and passes them, with the recognizer and chain
 * listener, to the dialog through a static setter. The dialog is launched for a result, and
 * recognizer status messages reach a Handler that logs them. The recognizer is stopped on every
 * pause and released on destroy.
 */
package com.calmemex.ddgj.activity.demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.core.util.MyLogger;
import com.baidu.aip.asrwakeup3.uiasr.params.CommonRecogParams;
import com.baidu.aip.asrwakeup3.uiasr.params.OnlineRecogParams;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.calmemex.ddgj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 调用语音对话框识别的最小化示例
 */

public class HelloDemos extends AppCompatActivity {
    private static final String TAG = "info";
    /**
     * The value 2 also serves as the request code for the dialog activity; the two arrive in
     * different callbacks, so they do not collide.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;
    private ChainRecogListener listener;
    protected MyRecognizer myRecognizer;
    protected boolean running = false;
    // 识别功能使用
    private CommonRecogParams apiParams;
    private DigitalDialogInput input;

    public String[] permissions = new String[] {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * This list is rebuilt on every call to setPermiss, so it holds only the permissions still
     * missing at the time of that call.
     */
    List<String> mPermissionList = new ArrayList<>();	//未授予的权限列表
    /**
     * 申请权限
     */
    public void setPermiss(){
        mPermissionList.clear();//清空上次记录的未通过的权限

        //逐个判断你要的权限是否已经通过
        for(int i=0;i<permissions.length;i++){
            if(ContextCompat.checkSelfPermission(HelloDemos.this,permissions[i])!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(permissions[i]);
            }
        }
        if (mPermissionList.isEmpty()){//未授予的权限为空，表示都授予了
            start();
        }else {//请求权限方法
            // This local array shadows the field and contains only the missing permissions, so
            // granted ones are not asked for again.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(HelloDemos.this, permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }
    }

    /**
     * 权限请求回调，无论是否授权都开始识别
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA:
                // start is called whatever grantResults holds, so recognition can begin with the
                // microphone permission denied.
                start();
                break;
            default:
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i(TAG, "" + msg.obj);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hello_demos);

        // 识别部分
        apiParams = new OnlineRecogParams();
        MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);

        // 普通识别
        myRecognizer = new MyRecognizer(this, listener);

        this.listener = new ChainRecogListener();
        this.listener.addListener(new MessageStatusRecogListener(handler));
        myRecognizer.setEventListener(this.listener);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPermiss();
            }
        });
    }

    protected Map<String, Object> fetchParams() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, Object> params = apiParams.fetch(sp);
        return params;
    }

    protected void start() {
        // Parameters are fetched again on each start, so changes to the stored preferences apply
        // to the next dialog.
        Map<String, Object> params = fetchParams();
        input = new DigitalDialogInput(myRecognizer, listener, params);
        // The input travels through a static setter rather than the Intent, so it must be set
        // before the dialog activity is launched.
        BaiduASRDigitalDialog.setInput(input);
        Intent intent = new Intent(this, BaiduASRDigitalDialog.class);
        this.running = true;
        startActivityForResult(intent,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.running = false;
        Log.i(TAG,"requestCode"+requestCode);
        if (requestCode == 2) {
            String message = "对话框的识别结果：";
            if (resultCode == Activity.RESULT_OK) {
                // Only the first result is logged. A RESULT_OK response with no results logs just
                // the prefix, and any other result code appends the no-result text.
                ArrayList results = data.getStringArrayListExtra("results");
                if (results != null && results.size() > 0) {
                    message += results.get(0);
                }
            } else {
                message += "没有结果";
            }
            MyLogger.info(message);
        }
    }

    protected void stop() {
        myRecognizer.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, including when the dialog activity comes to the front over this
        // screen.
        stop();
    }


    protected void cancel() {
        myRecognizer.cancel();
    }

    @Override
    protected void onDestroy() {
        // 普通识别需要销毁
        myRecognizer.release();
        super.onDestroy();
    }
}
