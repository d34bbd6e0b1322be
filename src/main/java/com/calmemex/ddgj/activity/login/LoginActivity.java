/*
 * Signs a user in by phone number and password, or lets them continue as a guest. Taps reach
 * onClick, which checks tongyiType and the field lengths, then sends a GET request tagged with
 * LoginType. The reply comes back through showSuccess, which matches that tag and parses it into
 * LoginBeans. On status 200 it saves the user's fields through putString, sets a JPush alias,
 * posts two EventBus events and opens BannerActivity. tongyiType and isPassShow live only in this
 * instance and are toggled in place by taps.
 */
package com.calmemex.ddgj.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.calmemex.ddgj.activity.login.beans.LoginBeans;
import com.calmemex.ddgj.activity.login.beans.LoginSuccessBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.SocketEventBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.service.SocketSendMsgBeans;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.dy.safetyinspection.home.XieyiActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    Button zhuce_layout;
    RelativeLayout pass_yan;
    View pass_yan_view;
    Button youke_btn;
    Button login_btn;
    EditText edit1;//地加栏
    EditText edit3;//密码栏
    TextView yonghuxieyi;
    View tongyi;
    TextView wangji_text;

    /**
     * Request tag passed to HttpGet and compared in showSuccess, so replies carrying any other tag
     * skip the login handling.
     */
    private int LoginType = 3;
    /**
     * True while the password field shows plain text; the pass_yan tap flips it each time it
     * changes the input type.
     */
    private boolean isPassShow = false;
    boolean tongyiType = true;//是否同意协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTopLiuhailayout();
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color.color_6391FB);
        initView();
    }

    /**
     * Looks up each view and makes this activity its click listener, so every tap on these views
     * lands in the onClick switch; a view not wired here never reaches it.
     */
    private void initView() {
        zhuce_layout = (Button) findViewById(R.id.zhuce_layout);
        zhuce_layout.setOnClickListener(this);
        edit1 = (EditText) findViewById(R.id.edit1);
        edit3 = (EditText) findViewById(R.id.edit3);
        pass_yan_view = findViewById(R.id.pass_yan_view);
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
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tongyi:
                // tongyiType starts true, so the first tap sets drawable 429v7 and clears the
                // flag; each later tap swaps the image and the flag together, keeping them in
                // step.
                if (tongyiType) {
                    tongyi.setBackgroundResource(R.drawable.tr_gx_429v7);
                } else {
                    tongyi.setBackgroundResource(R.drawable.tr_gx_429v9);
                }
                tongyiType = !tongyiType;
                break;
            case R.id.login_btn://登录
                // Login stops here while tongyiType is false, before any field is read.
                if (!tongyiType) {
                    showToast("请阅读用户协议及隐私政策");
                    return;
                }
                String dijia_edit = edit1.getText().toString();
                String pass_edit = edit3.getText().toString();
                //校验地加栏
                if (dijia_edit.length() != 11) {
                    // Only the length is checked: exactly 11 characters of any kind pass, while
                    // 10, 12 or an empty field show this toast.
                    showToast("请输入正确的手机号");
                    return;
                }
                //校验密码栏
                if (pass_edit.length() < 6) {
                    // Five characters or fewer stop here; six or more pass, with no upper limit.
                    showToast("密码长度不符");
                    return;
                }

                // The indicator shown here is hidden in showSuccess once a reply with the
                // LoginType tag arrives.
                showLoading();
                // Uri.encode escapes both values, so an & or = inside the password cannot split
                // the query. vcode is sent empty, and the reply is routed back by the LoginType
                // tag.
                HttpGet(NetUtil.Login() + "?account=" + Uri.encode(dijia_edit) + "&pwd=" + Uri.encode(pass_edit) + "&vcode=", LoginType);
                break;
            case R.id.youke_btn:
                // Guest path: clears the login flag and opens BannerActivity, and finish removes
                // this screen so Back does not return to it.
                putLogin(false);
                Intent intent22 = new Intent();
                intent22.setClass(LoginActivity.this, BannerActivity.class);
                // The extra tells BannerActivity which screen launched it; the success path in
                // showSuccess sends the same value.
                intent22.putExtra("activity", "LoginActivity");
                startActivity(intent22);
                finish();
                break;
            case R.id.yonghuxieyi:
                Intent intent1234 = new Intent();
                intent1234.setClass(LoginActivity.this, XieyiActivity.class);
                intent1234.putExtra("AgreementString", "ZCXY");
                startActivity(intent1234);
                break;
            case R.id.wangji_text:
                Intent intent = new Intent(this, ZhaohuiPasActivity.class);
                startActivity(intent);
                break;
            case R.id.zhuce_layout:
                Intent intent4 = new Intent(this, ZhuceActivity.class);
                startActivity(intent4);
                break;
            case R.id.pass_yan:
                //设置密码显示隐藏
                if (isPassShow) {
                    // isPassShow true means the text is visible now, so this branch masks it again
                    // and swaps the icon; the else branch shows plain text.
                    edit3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pass_yan_view.setBackgroundResource(R.drawable.tr_gx_429v6);
                } else {
                    edit3.setInputType(InputType.TYPE_CLASS_TEXT);
                    pass_yan_view.setBackgroundResource(R.drawable.tr_gx_830v1);
                }
                isPassShow = !isPassShow;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showSuccess(String result, int yStype) {
        super.showSuccess(result, yStype);
        try {
            if (yStype == LoginType) {
                LogUtil.e(result);
                // The loader is hidden before parsing, so it goes away even when parsing throws.
                hideLoading();
                try {
                    Log.i("info", "" + result);
                    LoginBeans loginBeans = JSON.parseObject(result, LoginBeans.class);
                    if (loginBeans != null) {
                        if (loginBeans.getStatus() == 200) {
                            if (loginBeans.getResponse() != null) {
                                LoginBeans.ResponseBean response = loginBeans.getResponse();
                                putLogin(true);
                                // Concatenating with "" turns each value into a string; if a
                                // getter returns null, the stored value is the text null.
                                putString("userid", "" + response.getId());
                                putString("name", "" + response.getNickName());
                                putString("phone", "" + response.getAccount());
                                // coins, InvitationCode and isDengluUpNicheng are overwritten with
                                // empty strings, so values from an earlier session do not carry
                                // over.
                                putString("coins", "");
                                putString("headerImage", "" + response.getHeadIcon());
                                putString("InvitationCode", "");
                                putString("isDengluUpNicheng", "");
                                putString("isGengxin", "1");
                                // The same millisecond timestamp is stored as LoginTime and sent
                                // in the socket event below.
                                String time = System.currentTimeMillis() + "";
                                putString("LoginTime", time);
                                putString("UserType", "" + response.getUserType());
                                putString("AuthenState", "" + response.getAuthenState());
                                putString("PayState", "" + response.getPayState());
                                JPushInterface.setAlias(LoginActivity.this, 1, "" + response.getId());//极光推送登录的id
                                // 0 + "" + id is string concatenation, not addition: an id of 42
                                // yields "042".
                                EventBus.getDefault().post(new SocketEventBeans(SocketSendMsgBeans.sendMsgJsontoString("",
                                        time + "", "-1"), 0 + "" + response.getId(), "0", false));
                                putString("yiqingrenzhengphone", response.getAccount());
                                // Posted only after every value above is saved, so a subscriber
                                // that reads them sees the new account.
                                EventBus.getDefault().post(new LoginSuccessBeans(""));
                                Intent intent = new Intent();
                                intent.setClass(LoginActivity.this, BannerActivity.class);
                                intent.putExtra("activity", "LoginActivity");
                                startActivity(intent);
                                finish();
                            } else {
                                putLogin(false);
                                showToast("数据异常，请重新登录");
                            }
                        } else {
                            putLogin(false);
                            showToast("" + loginBeans.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError() {
        super.showError();
        showToast("网络异常，请重试");
    }
}
