/*
 * Shows the "My" screen: the user's name and phone read from the "userInfoFile" preferences, plus
 * five clickable rows. The view is inflated once and reused, and the fields are refreshed in every
 * onResume, so changes made on other screens appear on return. Each click first checks the stored
 * isLogin flag and sends a logged-out user to LoginActivity. The logout row clears the stored user
 * fields and returns to the login screen.
 */
package com.calmemex.ddgj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.calmemex.ddgj.activity.login.ZhaohuiPasActivity;
import com.dy.safetyinspection.my.AboutUsActivity;
import com.calmemex.ddgj.base.BaseFragment;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

/**
 * 我的
 */
public class TrFragmentMy2 extends BaseFragment implements View.OnClickListener {

    /**
     * Cached root view: it survives repeated onCreateView calls, so the layout is inflated at most
     * once per fragment instance.
     */
    private View view;
    RelativeLayout layout1;
    RelativeLayout layout2;
    RelativeLayout layout3;
    RelativeLayout layout4;
    RelativeLayout layout5;
    private SharedPreferencesUtil sharedPreferencesUtil;
    TextView t_name, t_phone;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.tr_fragment_my2, null);
        }
        // Must be assigned before any click, because putString and the logout callback write
        // through this instance.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstall(getActivity());
        // Runs on every onCreateView, so the views are looked up and the listeners attached again
        // even when the cached view is reused.
        initView();
        return view;
    }

    private void initView() {
        t_name = view.findViewById(R.id.t_name);
        t_phone = view.findViewById(R.id.t_phone);
        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
        layout3 = view.findViewById(R.id.layout3);
        layout4 = view.findViewById(R.id.layout4);
        layout5 = view.findViewById(R.id.layout5);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume instead of cached, so a login or logout on another screen
        // takes effect when the user comes back.
        boolean isLogin = SharedPreferencesUtil.getInstall(getActivity()).
                getBoolean("userInfoFile", "isLogin", false);
        String phone = SharedPreferencesUtil.getInstall(getActivity()).
                getString("userInfoFile", "phone", "");
        String name = SharedPreferencesUtil.getInstall(getActivity()).
                getString("userInfoFile", "name", "");
        // With no stored name, the phone is shown in the name field, so both text views then show
        // the same value; with no phone either, both are empty.
        if (name == null || name.equals("")){
            t_name.setText(phone);
        }else {
            t_name.setText(name);
        }
        t_phone.setText(phone+"");
        // The logout row is hidden unless the stored flag says the user is logged in.
        if (!isLogin){
            layout5.setVisibility(View.GONE);
        }else {
            layout5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        Intent it = new Intent();
        boolean isLogin = SharedPreferencesUtil.getInstall(getActivity()).
                getBoolean("userInfoFile", "isLogin", false);
        // Any row clicked while logged out opens the login screen, and the row's own action is
        // skipped.
        if (!isLogin){
            it.setClass(getActivity(), LoginActivity.class);
            startActivity(it);
            return;
        }
        switch (view.getId()) {
            case R.id.layout1:
                break;
            case R.id.layout2:
                it.setClass(getActivity(), ZhaohuiPasActivity.class);
                startActivity(it);
                break;
            case R.id.layout3:
                it.setClass(getActivity(), AboutUsActivity.class);
                startActivity(it);
                break;
            case R.id.layout4:
                showToast("版本更新功能开发中");
                break;
            case R.id.layout5:

                ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(getActivity(), "确定要退出登录吗?", "取消", "退出");
                confirmDialog.show();
                // doConfirm only closes the dialog. doCancel does the logout: it clears the login
                // flag and the listed user fields, opens LoginActivity and finishes the host
                // activity.
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        // Each field is overwritten with an empty string instead of removed, so a
                        // later read returns "" and not the reader's default.
                        sharedPreferencesUtil.putBoolean("userInfoFile", "isLogin", false);
                        putString("userid","");
                        putString("name","");
                        putString("phone","");
                        putString("coins","");
                        putString("headerImage","");
                        putString("InvitationCode","");
                        putString("isDengluUpNicheng","");
                        putString("LoginTime","");
                        putString("yiqingrenzhengphone","");
                        Intent it1 = new Intent();
                        it1.setClass(getActivity(),LoginActivity.class);
                        startActivity(it1);
                        // Finishing the host activity takes the logged-in screens off the back
                        // stack, so Back from the login screen cannot return here.
                        getActivity().finish();
                        confirmDialog.dismiss();
                    }
                });
                break;
        }

    }

    /**
     * Overrides the base method so every write from this fragment goes to the "userInfoFile"
     * store; it depends on sharedPreferencesUtil, which is set in onCreateView.
     */
    @Override
    public void putString(String tag, String value) {
        sharedPreferencesUtil.putString("userInfoFile", tag, value);
    }
}
