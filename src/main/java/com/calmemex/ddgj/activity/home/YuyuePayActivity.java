/*
 * Shows a booked order's details passed in through Intent extras and, on payment, asks the server
 * for a WeChat prepaid order with request id 2. The success callback parses the reply, and when
 * its status is 200 it builds a PayReq from the returned fields and hands it to the WeChat SDK.
 * Payment results come back separately as OrderPaySuccessBeans events on EventBus, and a
 * successful one closes the screen. The EventBus subscription runs from onCreate until onDestroy.
 */
package com.calmemex.ddgj.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.FubaPayWxBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YuyuePayActivity extends BaseActivity {
    TextView text_t1, text_t2, text_t3, text_t4, text_t5, text_t6, text_t7;

    /**
     * These "" defaults are replaced in initView by getStringExtra, which yields null for any
     * extra the Intent lacks.
     */
    String weixiuType = "";
    String orderNum = "";
    String time = "";
    String name = "";
    String phone = "";
    String money = "";

    String orderType = "";
    String orderTypeState = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_pay);
        // The isRegistered check avoids a second registration. It is matched by the unregister in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        weixiuType = getIntent().getStringExtra("weixiuType");
        orderNum = getIntent().getStringExtra("orderNum");
        time = getIntent().getStringExtra("time");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        money = getIntent().getStringExtra("money");

        orderType = getIntent().getStringExtra("orderType");
        orderTypeState = getIntent().getStringExtra("orderTypeState");

        text_t1 = (TextView) findViewById(R.id.text_t1);
        text_t2 = (TextView) findViewById(R.id.text_t2);
        text_t3 = (TextView) findViewById(R.id.text_t3);
        text_t4 = (TextView) findViewById(R.id.text_t4);
        text_t5 = (TextView) findViewById(R.id.text_t5);
        text_t6 = (TextView) findViewById(R.id.text_t6);
        text_t7 = (TextView) findViewById(R.id.text_t7);
        // Joining with "" makes a missing extra show as the text "null". The same money value
        // fills both text_t6 and text_t7.
        text_t1.setText("" + weixiuType);
        text_t2.setText("" + orderNum);
        text_t3.setText("" + time);
        text_t4.setText("" + name);
        text_t5.setText("" + phone);
        text_t6.setText("" + money);
        text_t7.setText("" + money);
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body text depends on the order type. orderType "0" gives the enterprise
                // service fee. "1" gives the personal prepayment when orderTypeState is "0", or
                // the personal completion fee for any other state. Any other orderType leaves body
                // empty.
                String type = "";
                if (orderType.equals("0")) {
                    type = "企业订单服务费";
                } else if (orderType.equals("1")) {
                    if (orderTypeState.equals("0")) {
                        type = "个人订单预付费";
                    } else {
                        type = "个人订单补全费";
                    }

                }

                // stops on a missing or non-numeric amount before any request is sent
                try {
                    Float.valueOf(money);
                } catch (NumberFormatException | NullPointerException e) {
                    return;
                }
                // The loading indicator is cleared in showError or showSuccess.
                showLoading();
                Map<String, String> mapData = new HashMap<String, String>();
                mapData.put("total_amount", money);
                mapData.put("out_trade_no", orderNum + "");
                mapData.put("body", type);
                // Type and total_fee are always sent as "0", and the amount travels in
                // total_amount as the raw extra string.
                mapData.put("Type", "0");
                mapData.put("total_fee", "0");
                HttpPost(NetUtil.CreatePrepaidOrder(), mapData, 2);
            }
        });

    }

    @Override
    public void showError() {
        super.showError();
        hideLoading();
    }

    /**
     * No Id is checked here, so every successful reply is parsed as FubaPayWxBeans. The loading
     * indicator is hidden before parsing, so it closes even if parsing fails.
     */
    @Override
    public void showSuccess(String data, int Id) {
        super.showSuccess(data, Id);
        try {
            hideLoading();

            FubaPayWxBeans statusResultBean = JSON.parseObject(data, FubaPayWxBeans.class);
            if (statusResultBean != null) {
                // Any status other than 200 shows the server's msg and does not start payment.
                if (statusResultBean.getStatus() != 200) {
                    showToast("" + statusResultBean.getMsg());
                    return;
                }
                FubaPayWxBeans.ResponseBean response = statusResultBean.getResponse();
                // The API object is created and registered under the appid from the reply before
                // the request is sent with it.
                IWXAPI mWxapi = WXAPIFactory.createWXAPI(this, response.getAppid(), false);
                mWxapi.registerApp(response.getAppid());
                PayReq request = new PayReq();
                request.appId = response.getAppid();
                request.partnerId = response.getPartnerid();
                request.prepayId = response.getPrepayid();
                // The package value is the fixed string "Sign=WXPay", while every other field is
                // copied from the server reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = response.getNoncestr();
                request.timeStamp = response.getTimestamp();
                request.sign = response.getSign();
                mWxapi.sendReq(request);
            }
        } catch (Exception e) {
            // This catch also takes exceptions from parsing and from building or sending the
            // request, and only logs them.
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread for each OrderPaySuccessBeans posted while the screen is registered.
     * Only an event with isOK() true closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans event) {
        if (event.isOK()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
