/*
 * Registers a new account from a phone number, a verification code and a password, then logs the
 * user in on success. onClick checks tongyiType and the fields, then posts the form tagged
 * ZHUCETYPE. Requesting a code sends a request tagged YZMTYPEKEY and starts a 60-second countdown
 * run by handler. showSuccess routes replies by tag. When registration returns status 200, it
 * saves the same user fields, push alias and EventBus events as LoginActivity, then opens
 * BannerActivity. The guest button, agreement page and reset screen can also be opened from here.
 */
package com.calmemex.ddgj.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.BannerActivity;
import com.calmemex.ddgj.activity.login.beans.LoginSuccessBeans;
import com.calmemex.ddgj.activity.login.beans.ZhuceBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.SocketEventBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.service.SocketSendMsgBeans;
import com.calmemex.ddgj.utils.MD5Utils;
import com.dy.safetyinspection.home.XieyiActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZhuceActivity extends BaseActivity {
    Button zhuce_layout;
    RelativeLayout back_layout;
    EditText edit1;//地加栏
    EditText yzm;//验证码栏
    EditText edit3;//密码栏
    Button youke_btn;
    Button login_btn;
    TextView yonghuxieyi;
    Button zhuce_yzm_btn;
    RelativeLayout pass_yan;
    View tongyi;
    TextView wangji_text;
    boolean tongyiType = true;//是否同意协议

    private float lng;//经度
    private float lat;//纬度
    /**
     * Request tags compared in showSuccess to tell the code reply from the registration reply; if
     * the two were equal, the ZHUCETYPE branch would never run.
     */
    private int YZMTYPEKEY = 5;
    private int YZMTYPE = 0;
    private int ZHUCETYPE = 1;

    private int YzmBtnClicktype = 4;
    /**
     * Seconds left in the countdown; the handler lowers it once per tick and sets it back to 60 at
     * zero.
     */
    private int YzmBtnClickTime = 60;

    private boolean isPassShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuce);
        ButterKnife.bind(this);
        setTopLiuhailayout();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so none touch this activity's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The first message arrives at once, lowers 60 to 59, disables zhuce_yzm_btn, shows 59 and
     * re-posts itself one second later. After 59 ticks the value reaches 0, so the label is
     * restored, the count reset to 60 and the button enabled. The disabled button ignores taps, so
     * no parallel countdown starts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == YzmBtnClicktype) {//每一秒走一次
                YzmBtnClickTime--;
                if (YzmBtnClickTime <= 0) {
                    zhuce_yzm_btn.setText("获取验证码");
                    YzmBtnClickTime = 60;
                    zhuce_yzm_btn.setEnabled(true);
                } else {
                    zhuce_yzm_btn.setEnabled(false);
                    zhuce_yzm_btn.setText("" + YzmBtnClickTime);
                    handler.sendEmptyMessageDelayed(YzmBtnClicktype, 1000);
                }
            }
        }
    };

    private void initView() {
        zhuce_layout = (Button) findViewById(R.id.zhuce_layout);
        zhuce_layout.setOnClickListener(this);
        edit1 = (EditText) findViewById(R.id.edit1);
        // yzm holds the view with id edit2; the code is read through this reference.
        yzm = (EditText) findViewById(R.id.edit2);
        edit3 = (EditText) findViewById(R.id.edit3);
        zhuce_yzm_btn = findViewById(R.id.zhuce_yzm_btn);
        zhuce_yzm_btn.setOnClickListener(this);
        pass_yan = (RelativeLayout) findViewById(R.id.pass_yan);
        pass_yan.setOnClickListener(this);
        wangji_text = (TextView) findViewById(R.id.wangji_text);
        wangji_text.setOnClickListener(this);
        tongyi = findViewById(R.id.tongyi);
        tongyi.setOnClickListener(this);
        youke_btn = (Button) findViewById(R.id.youke_btn);
        youke_btn.setOnClickListener(this);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        yonghuxieyi = (TextView) findViewById(R.id.yonghuxieyi);
        yonghuxieyi.setOnClickListener(this);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tongyi:
                // tongyiType starts true, so the first tap sets drawable 429v7 and clears the
                // flag; each later tap swaps the image and the flag together.
                if (tongyiType) {
                    tongyi.setBackgroundResource(R.drawable.tr_gx_429v7);
                } else {
                    tongyi.setBackgroundResource(R.drawable.tr_gx_429v9);
                }
                tongyiType = !tongyiType;
                break;
            case R.id.zhuce_yzm_btn:
                String phone_yzm = edit1.getText().toString();
                // Only the length is checked: exactly 11 characters of any kind pass.
                if (phone_yzm.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                //调取获取验证码接口,
                handler.sendEmptyMessage(YzmBtnClicktype);
                // The countdown has already started, before any reply, so a failed request keeps
                // the button locked for the full count. The token is the uppercased MD5Utils.md5
                // of the phone number as typed.
                String key = MD5Utils.md5(phone_yzm).toUpperCase();
                HttpGet(NetUtil.GetCode() + "?account=" + Uri.encode(phone_yzm) + "&token=" + key, YZMTYPEKEY);
                break;
            case R.id.login_btn://注册
                // Registration stops here while tongyiType is false, before any field is read.
                if (!tongyiType) {
                    showToast("请阅读用户协议及隐私政策");
                    return;
                }
                String dijia_edit = edit1.getText().toString();
                String yzm_string = yzm.getText().toString();
                String pass_edit = edit3.getText().toString();
                //校验地加栏
                if (dijia_edit.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (yzm_string.equals("")) {
                    // An empty code is rejected, but any non-empty text passes on to the request.
                    showToast("验证码不能为空");
                    return;
                }
                //校验密码栏
                if (pass_edit.length() < 6) {
                    // Five characters or fewer stop here; six or more pass.
                    showToast("密码长度不符");
                    return;
                }
                // The indicator is hidden in showSuccess when a reply tagged ZHUCETYPE arrives.
                showLoading();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("Account", dijia_edit);
                paramsMap.put("Password", pass_edit);
                paramsMap.put("VCode", yzm_string);
                // The keys Account, Password and VCode match those the reset screen posts.
                HttpPost(NetUtil.Register(), paramsMap, ZHUCETYPE);
                break;
            case R.id.back_layout:
            case R.id.zhuce_layout:
                // Both the back area and zhuce_layout close this screen, returning to whatever
                // launched it.
                finish();
                break;
            case R.id.youke_btn:
                // Guest path: clears the login flag, opens BannerActivity and finishes this
                // screen.
                putLogin(false);
                Intent intent22 = new Intent();
                intent22.setClass(ZhuceActivity.this, BannerActivity.class);
                // Here the extra carries ZhuceActivity, while the success path below sends
                // LoginActivity.
                intent22.putExtra("activity", "ZhuceActivity");
                startActivity(intent22);
                finish();
                break;
            case R.id.yonghuxieyi:
                Intent intent1234 = new Intent();
                intent1234.setClass(ZhuceActivity.this, XieyiActivity.class);
                intent1234.putExtra("AgreementString", "ZCXY");
                startActivity(intent1234);
                break;
            case R.id.wangji_text:
                Intent intent = new Intent(this, ZhaohuiPasActivity.class);
                startActivity(intent);
                break;
            case R.id.pass_yan:
                //设置密码显示隐藏
                if (isPassShow) {
                    // isPassShow true means the text is visible now, so this masks it; the else
                    // branch shows plain text.
                    edit3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    edit3.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                isPassShow = !isPassShow;
                break;
        }
    }

    /**
     * Routes each reply by its tag. A code reply shows the server's msg on status 200, or a
     * failure toast otherwise. A registration reply logs the user in on 200. Replies with any
     * other tag are ignored.
     */
    @Override
    public void showSuccess(String result, int yStype) {
        super.showSuccess(result, yStype);
        if (yStype == YZMTYPEKEY) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("status").equals("200")) {
                    // optString turns a numeric 200 into "200" as well, so both forms of status
                    // match.
                    showToast("" + jsonObject.optString("msg"));
                } else {
                    showToast("获取验证码失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("获取验证码失败");
            }
        } else if (yStype == ZHUCETYPE) {
            Log.i("info", result);
            // The loader is hidden before parsing, so it goes away even when parsing fails.
            hideLoading();
            try {
                ZhuceBeans zhuceBeans = JSON.parseObject(result, ZhuceBeans.class);
                // The server's msg is shown whatever the status, so a refused registration reaches
                // the user only through this toast; a missing msg shows the text null.
                showToast("" + zhuceBeans.getMsg());
                if (zhuceBeans.getStatus() == 200) {//注册成功
                    ZhuceBeans.ResponseBean response = zhuceBeans.getResponse();
                    putLogin(true);
                    // These are the same keys, in the same order, as the login screen uses, so
                    // both sign-in paths leave the same values set.
                    putString("userid", "" + response.getId());
                    putString("name", "" + response.getNickName());
                    putString("phone", "" + response.getAccount());
                    putString("coins", "");
                    putString("headerImage", "" + response.getHeadIcon());
                    putString("InvitationCode", "");
                    putString("isDengluUpNicheng", "");
                    putString("isGengxin", "1");
                    // The same timestamp is stored as LoginTime and sent in the socket event
                    // below.
                    String time = System.currentTimeMillis() + "";
                    putString("LoginTime", time);
                    putString("UserType", "" + response.getUserType());
                    putString("AuthenState", "" + response.getAuthenState());
                    putString("PayState", "" + response.getPayState());
                    JPushInterface.setAlias(ZhuceActivity.this, 1, "" + response.getId());//极光推送登录的id
                    // 0 + "" + id is string concatenation: an id of 42 becomes "042".
                    EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString("",
                            time + "", "-1"), 0 + "" + response.getId(), "0", false));
                    putString("yiqingrenzhengphone", response.getAccount());
                    EventBus.getDefault().post(new LoginSuccessBeans(""));
                    Intent intent = new Intent();
                    intent.setClass(ZhuceActivity.this, BannerActivity.class);
                    // The extra names LoginActivity rather than this class, matching what the
                    // login screen sends on success.
                    intent.putExtra("activity", "LoginActivity");
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                // Any exception while parsing or saving lands here, including a 200 reply without
                // a response object. The failure toast follows the msg toast if that one was
                // already shown.
                e.printStackTrace();
                showToast("注册失败");
            }
        }
    }
}
