/*
 * Resets a password using a phone number and a verification code. Tapping yzm_text checks the
 * phone length, starts a 60-second countdown on handler and requests a code. Tapping ok_btn posts
 * the account, the new password and the code. Both replies return through showSuccess, which tells
 * them apart by the YZMTYPEKEY and ForgetType tags and closes the screen when the reset returns
 * status 200.
 */
package com.calmemex.ddgj.activity.login;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZhaohuiPasActivity extends BaseActivity {
    TextView yzm_text;
    Button ok_btn;

    EditText phone;
    EditText yzm;
    EditText pass;

    private int YzmBtnClicktype = 4;
    /**
     * Seconds left in the countdown; the handler lowers it once per tick and sets it back to 60
     * when it reaches zero.
     */
    private int YzmBtnClickTime = 60;
    private int ForgetType = 2;
    private int YZMTYPEKEY = 5;


    /**
     * The first message arrives at once and lowers 60 to 59, disables yzm_text, shows 59 and
     * re-posts itself one second later. After 59 ticks the value hits 0, so the label is restored,
     * the count reset to 60 and the view enabled. While disabled, the view ignores taps, so no
     * second countdown starts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == YzmBtnClicktype) {//每一秒走一次
                YzmBtnClickTime--;
                if (YzmBtnClickTime <= 0) {
                    yzm_text.setText("获取验证码");
                    YzmBtnClickTime = 60;
                    yzm_text.setEnabled(true);
                } else {
                    yzm_text.setEnabled(false);
                    yzm_text.setText("" + YzmBtnClickTime);
                    handler.sendEmptyMessageDelayed(YzmBtnClicktype, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaohui_pas);
        setTopLiuhailayout();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none run against this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.phone);
        yzm = (EditText) findViewById(R.id.yzm);
        pass = (EditText) findViewById(R.id.pass);
        yzm_text = (TextView) findViewById(R.id.yzm_text);
        yzm_text.setOnClickListener(this);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok_btn:
                // No checks here: the fields are sent as typed, empty ones included, and the
                // reply's status decides the outcome.
                String phone_string = phone.getText().toString();
                String yzm_string = yzm.getText().toString();
                String pass_string = pass.getText().toString();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("Account", phone_string);
                paramsMap.put("Password", pass_string);
                paramsMap.put("VCode", yzm_string);
                HttpPost(NetUtil.UpdatePassword(), paramsMap, ForgetType);
                break;
            case R.id.yzm_text:
                //验证码
                String phone_yzm = phone.getText().toString();
                if (phone_yzm.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The countdown starts once the length check passes and before any reply, so a
                // failed request still locks the view for the full minute.
                handler.sendEmptyMessage(YzmBtnClicktype);
                // The token is the uppercased result of MD5Utils.md5 on the phone number as typed.
                String key = MD5Utils.md5(phone_yzm).toUpperCase();
                HttpGet(NetUtil.GetCode() + "?account=" + Uri.encode(phone_yzm) + "&token=" + key, YZMTYPEKEY);
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void showSuccess(String result, int yStype) {
        super.showSuccess(result, yStype);
        if (yStype == YZMTYPEKEY) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // status is compared as text; optString also turns a numeric 200 in the JSON into
                // "200", so both forms match.
                if (jsonObject.optString("status").equals("200")) {
                    showToast("" + jsonObject.optString("msg"));
                } else {
                    showToast("获取验证码失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An unparseable reply gets the same toast as a non-200 status.
                showToast("获取验证码失败");
            }
        } else if (yStype == ForgetType) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The screen closes only on 200; otherwise the server's msg is shown and the form
                // stays open for another try.
                if (jsonObject.optString("status").equals("200")) {
                    showToast("修改成功");
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
