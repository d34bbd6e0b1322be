/*
 * Splash screen that decides where the app starts. On first launch it shows a consent panel whose
 * text links to two agreement screens. Accepting initializes JPush, stores XIEYI and schedules
 * message 1, while declining closes the activity. If XIEYI is already "true", message 1 is
 * scheduled straight away. Message 1 runs the QUANXIAN step on API 23 and up, then goToLogin2
 * opens the main or login screen according to isLogin and finishes this activity.
 */
package com.dy.safetyinspection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.dy.safetyinspection.base.BaseActivity;
import com.dy.safetyinspection.home.XieyiActivity;
import com.dy.safetyinspection.home.YonghuXieyiActivity;
import com.dy.safetyinspection.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class LogoActivity extends BaseActivity {


    /**
     * Static and assigned in initHandle, so a delayed message 1 can still be pending when the
     * activity goes away; onDestroy clears it.
     */
    public static Handler mainHandler;

    private TextView t2;
    private RelativeLayout xieyi_layout;

    private TextView textView11,textView12;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        setStatusBarBackground(this, R.color._003CE8);


        initHandle();

    }

    public void initView() {

    }


    @SuppressLint("HandlerLeak")
    public void initHandle() {
        // Bound to the main looper so navigation runs on the UI thread; only what == 1 is acted
        // on, and every other message is ignored.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String quanxian_flag = getStringMMKV("QUANXIAN");
                        // A missing or empty value counts as "false", so the first run goes
                        // through checkPermission, which stores "true"; later runs navigate
                        // directly.
                        if (quanxian_flag == null||quanxian_flag.equals("")) {
                            quanxian_flag = "false";
                        }
                        if (quanxian_flag.equals("true")) {
                            goToLogin2();
                        }else {
                            checkPermission();
                        }


                    } else {
                        // Below API 23, permissions are granted at install, so there is no runtime
                        // step.
                        goToLogin2();
                    }


                }
            }
        };



        t2 = (TextView) findViewById(com.calmemex.ddgj.R.id.t2);
        xieyi_layout = (RelativeLayout) findViewById(R.id.xieyi_layout);
        textView11 = (TextView) findViewById(R.id.textView11);
        textView12 = (TextView) findViewById(R.id.textView12);


        SpannableStringBuilder spannableString = new SpannableStringBuilder("欢迎使用鼎电管家！在你使用时，需要连接数据网络或者WLAN网路，产生的数据流量费用请咨询当地运营商，鼎电管家非常重视您的隐私保护和个人信息保护和个人信息保护。再您使用鼎电管家App前，请您务必阅读，充分理解");

        SpannableString s1 = new SpannableString("《用户协议》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LogoActivity.this, YonghuXieyiActivity.class);
                startActivity(intent);

            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the link and its colour from spreading onto the text appended
        // right after it.
        s1.setSpan(clickableSpan1, 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#1C73F3")),0,s1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(s1);

        spannableString.append("与");

        SpannableString s2 = new SpannableString("《隐私协议》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LogoActivity.this, XieyiActivity.class);
                startActivity(intent);

            }
        };
        s2.setSpan(clickableSpan2, 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(Color.parseColor("#1C73F3")),0,s2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.append(s2);

        spannableString.append("全部条款，你同意并接受全部条款后再开始使用我们的服务，感谢您的配合。");


        t2.setMovementMethod(LinkMovementMethod.getInstance());//使文本中的可点击链接生效
        t2.setText(spannableString);
        t2.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));//将点击高亮背景设置成透明色



        // Same empty-means-false rule as QUANXIAN; until the user accepts, only the panel shows
        // and no navigation is scheduled.
        String xieyiflag = getStringMMKV("XIEYI");
        if (xieyiflag == null||xieyiflag.equals("")) {
            xieyiflag = "false";
        }
        if (xieyiflag.equals("true")) {
            //已同意协议，延时跳转
            mainHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            //弹出协议
            xieyi_layout.setVisibility(View.VISIBLE);
        }



        // Declining stores nothing, so the panel appears again on the next launch.
        textView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoActivity.this.finish();
            }
        });
        textView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置为调试模式
                JPushInterface.setDebugMode(true);
                //初始化
                JPushInterface.init(LogoActivity.this.getApplication());
                // Saving "true" here is what lets later launches skip the panel and go straight to
                // the delayed jump.
                putStringMMKV("XIEYI","true");
                xieyi_layout.setVisibility(View.GONE);
                //延时跳转
                mainHandler.sendEmptyMessageDelayed(1, 500);
            }
        });

    }


    /**
     * QUANXIAN is stored first, so this step runs once per install. The list is built empty, so
     * the else branch navigates at once. With entries on API 23 and up, the request would use code
     * 12343 and continue in onRequestPermissionsResult.
     */
    public void checkPermission() {
        putStringMMKV("QUANXIAN", "true");
        List<String> lists = new ArrayList<>();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && lists.size() > 0) {
            requestPermissions(lists.toArray(new String[0]), 12343);
        } else {
            goToLogin2();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Navigation continues whatever the grant results are, so a denial does not hold the user
        // on the splash.
        goToLogin2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        goToLogin2();
    }



    @Override
    protected void onDestroy() {
        // Drops a pending delayed jump so it cannot start a screen after this activity is
        // destroyed.
        mainHandler.removeMessages(1);
        super.onDestroy();
    }

    //跳转
    private void goToLogin2() {
        // The Boolean is unboxed in the if below. Calling finish after startActivity means Back
        // from the next screen does not return here.
        Boolean isLogin = getBoolMMKV("isLogin");
        Intent intent = new Intent();
        if (isLogin) {
            intent.setClass(this, MainActivityK.class);
            startActivity(intent);
        } else {
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }


}
