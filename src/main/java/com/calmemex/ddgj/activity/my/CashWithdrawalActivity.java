/*
 * Lets the user withdraw an amount to a WeChat account. Choosing the WeChat option starts a WeChat
 * authorization, the result arrives as an EventBus event, and the code URL in that event is
 * fetched to obtain an openid. Once an openid is stored, isOpenOK turns true and the confirm
 * button posts the amount, openid and entered name to the cash-out endpoint under request id 5.
 * showSuccess turns the reply into a toast and closes the screen on status 200. The type field
 * records which option view was tapped and gates the confirm handler, and the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.calmemex.ddgj.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.calmemex.ddgj.wxapi.WxLoginBeans;
import com.calmemex.ddgj.wxapi.WxLoginGetOpenIdBeans;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import www.linwg.org.lib.LCardView;

public class CashWithdrawalActivity extends BaseActivity {

    EditText cz_price, zfb_name_edit, zfb_num_edit, wx_name_edit;
    TextView tixian_text;
    LCardView zhf_edit_layout, wx_edit_layout;
    View vx_view, zfb_view;
    /**
     * Starts at -1, which the confirm handler rejects until an option view is tapped; zfb_view
     * sets 1 and vx_view sets 2.
     */
    int type = -1;
    /**
     * Read once from the coins intent extra, defaulting to 0, and only displayed.
     */
    int coins;
    SharedPreferencesUtil sharedPreferencesUtil;

    IWXAPI api;
    /**
     * Filled by the event callback; isOpenOK becomes true only when this value is non-empty, and
     * the confirm handler sends it as the Account value.
     */
    private String wxOpenId = "";
    private String wxPath = "";
    private boolean isOpenOK = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        initView();
    }


    private void initView() {
        coins = getIntent().getIntExtra("coins", 0);
        zhf_edit_layout = findViewById(R.id.zhf_edit_layout);
        wx_edit_layout = findViewById(R.id.wx_edit_layout);
        cz_price = findViewById(R.id.cz_price);
        vx_view = findViewById(R.id.vx_view);
        zfb_view = findViewById(R.id.zfb_view);
        zfb_name_edit = findViewById(R.id.zfb_name_edit);
        zfb_num_edit = findViewById(R.id.zfb_num_edit);
        tixian_text = findViewById(R.id.tixian_text);
        wx_name_edit = findViewById(R.id.wx_name_edit);

        tixian_text.setText("可提现金额 ￥" + coins);

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.right_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text, text that Float.valueOf cannot parse, or a value not above 0 each
                // stop here with a toast; for example, "0" and "-3" are rejected, while "12.50"
                // passes and is later sent as the unparsed text "12.50".
                String price = cz_price.getText().toString();
                if (price.equals("")) {
                    showToast("请输入充值金额");
                    return;
                } else {
                    try {
                        float num_f = Float.valueOf(price);
                        // Float.valueOf accepts "NaN", but NaN > 0 is false, so that input is
                        // rejected too.
                        if (num_f > 0) {

                        } else {
                            Toast.makeText(CashWithdrawalActivity.this, "请输入正确金额", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(CashWithdrawalActivity.this, "请输入正确金额", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (type == -1) {
                    showToast("请选择支付方式");
                    return;
                }
                if (type == 1) {//支付宝
                } else if (type == 2) {//微信
                    // Without an openid, a tap only restarts authorization, using a fresh local
                    // IWXAPI instead of the field; the user must tap again after the event has set
                    // isOpenOK.
                    if (!isOpenOK) {
                        IWXAPI api = WXAPIFactory.createWXAPI(CashWithdrawalActivity.this, "YOUR_WX_APP_ID", true);
                        api.registerApp("YOUR_WX_APP_ID");
                        if (!api.isWXAppInstalled()) {
                            Toast.makeText(CashWithdrawalActivity.this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        api.sendReq(req);
                    }else{
                        // The body carries the stored user id, the raw entered amount, the openid
                        // and the entered name; showSuccess handles the reply under id 5.
                        Map map = new HashMap();
                        map.put("UId",""+getString("userid", ""));
                        map.put("Money",""+price);
                        map.put("Type","0");
                        map.put("Account",""+wxOpenId);
                        map.put("SourceType","1");
                        map.put("RealName",""+wx_name_edit.getText().toString());
                        HttpPost(NetUtil.GetCashOut(), map, 5);
                    }
                } else if (type == 3) {

                }
            }
        });

        vx_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Authorization is requested only while no openid is held; if WeChat is not
                // installed, the handler returns before type is set, so the previous selection
                // stays.
                if (!isOpenOK) {
                    // The field instance is created on the first tap and reused on later taps.
                    if (api == null) {
                        api = WXAPIFactory.createWXAPI(CashWithdrawalActivity.this, "YOUR_WX_APP_ID", true);
                    }
                    api.registerApp("YOUR_WX_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(CashWithdrawalActivity.this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }

                // Both edit layouts are hidden for this option, whereas the zfb_view option shows
                // zhf_edit_layout.
                type = 2;
                vx_view.setBackgroundResource(R.drawable.qb_bg3);
                zfb_view.setBackgroundResource(R.drawable.qb_bg2);
                zhf_edit_layout.setVisibility(View.GONE);
                wx_edit_layout.setVisibility(View.GONE);
            }
        });

        zfb_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                vx_view.setBackgroundResource(R.drawable.qb_bg2);
                zfb_view.setBackgroundResource(R.drawable.qb_bg3);
                zhf_edit_layout.setVisibility(View.VISIBLE);
                wx_edit_layout.setVisibility(View.GONE);
            }
        });


    }


    /**
     * Issues a GET whose reply is handled inline: for request id 2, a flag of "00" shows the
     * server message and closes the screen, and any other flag only shows the message. Malformed
     * JSON is logged and otherwise ignored.
     */
    public void HttpGetOnlyWith(String path, int what) {
        UrlModel.getInstance(this).HttpGet(path, what, new UrlModelImp() {
            @Override
            public void showSuccess(String result, int status) {
                switch (status) {
                    case 2:
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("flag");
                            if (code.equals("00")) {
                                showToast(jsonObject.optString("msg"));
                                finish();
                            } else {
                                showToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void showError(String error) {

            }
        });
    }


    /**
     * Receives replies for requests made through the base class, but only id 5, the cash-out post,
     * is acted on: status "200" shows the message and finishes, and any other status only shows
     * it.
     */
    @Override
    public void showSuccess(String result, int status) {
        super.showSuccess(result, status);
        try {
            if (status == 5) {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("status");
                if (code.equals("200")) {
                    showToast(jsonObject.optString("msg"));
                    finish();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread when a WxLoginGetOpenIdBeans event is posted; the value from
     * getWxCode is used directly as the URL to fetch, and the reply for id 1 is parsed with
     * fastjson into WxLoginBeans.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxLoginGetOpenIdBeans loginBeans) {
        wxPath = loginBeans.getWxCode();
        Toast.makeText(CashWithdrawalActivity.this, "经检测，您已授权", Toast.LENGTH_SHORT).show();
        UrlModel.getInstance(CashWithdrawalActivity.this).HttpGet(wxPath, 1, new UrlModelImp() {
            @Override
            public void showSuccess(String result, int status) {
                switch (status) {
                    case 1:
                        try {
                            WxLoginBeans wxLoginBeans = JSON.parseObject(result, WxLoginBeans.class);
                            wxOpenId = wxLoginBeans.getOpenid();
                            // A null openid makes equals throw inside the try; the catch logs it
                            // and isOpenOK stays false, just as it does for an empty openid.
                            if (!wxOpenId.equals("")) {
                                isOpenOK = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void showError(String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this activity and calling into it after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }
}
