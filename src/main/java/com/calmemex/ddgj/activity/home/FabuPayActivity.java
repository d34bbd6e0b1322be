/*
 * Shows a summary of an order passed in through intent extras and starts a WeChat app payment for
 * it. Tapping pay checks that the amount is numeric, picks an order title from orderType and
 * orderTypeState, and posts a prepaid-order request. showSuccess turns the prepay fields in the
 * reply into a PayReq for the WeChat SDK. The activity stays registered with EventBus from
 * onCreate to onDestroy, so a payment-success event can close it.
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

public class FabuPayActivity extends BaseActivity {

    /**
     * Each field starts empty but is overwritten in initView by getStringExtra, which yields null
     * for a missing extra.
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
        setContentView(R.layout.activity_fabu_pay);
        // The guard avoids registering twice, which EventBus rejects with an exception; Event
        // below relies on this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    TextView text_t1, text_t2, text_t3, text_t4, text_t5, text_t6, text_t7;

    private void initView() {

        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FabuPayActivity.this.finish();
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

        // Appending an empty string turns a null extra into the text null rather than passing null
        // to setText. The amount fills both t6 and t7.
        text_t1.setText(weixiuType + "");
        text_t2.setText(orderNum + "");
        text_t3.setText(time + "");
        text_t4.setText(name + "");
        text_t5.setText(phone + "");
        text_t6.setText(money + "");
        text_t7.setText(money + "");

        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String OrderTitle = "";
                // For example, orderType 1 with orderTypeState 0, as sent by FuwuFabuActivity,
                // gives the personal prepayment title. Type 1 with any other state gives the
                // balance title, and a type other than 0 or 1 leaves the title empty.
                if (orderType.equals("0")){//服务发布
                    OrderTitle = "企业订单服务费";
                }else if (orderType.equals("1")){//个人报修订单
                    if (orderTypeState.equals("0")){//预付
                        OrderTitle = "个人订单预付费";
                    }else{//补全款
                        OrderTitle = "个人订单补全费";
                    }
                }
                //金额必须是数字，否则不发送请求
                try {
                    // The parsed value is discarded and the call only validates. 12.5 passes,
                    // while abc or a null amount throws, so the click ends silently with no toast
                    // and no loading dialog.
                    Float.valueOf(money);
                } catch (NumberFormatException | NullPointerException e) {
                    return;
                }

                showLoading();
                Map<String, String> params = new HashMap<>();
                params.put("total_amount", money);//金额
                params.put("out_trade_no", orderNum + "");
                params.put("body", OrderTitle + "");//订单标题
                params.put("Type", "0");//支付类型：0 微信支付
                params.put("total_fee", "0");//抵扣金额
                // Request code 2 is passed along, but showSuccess here handles every reply the
                // same way whatever its code.
                HttpPost(NetUtil.CreatePrepaidOrder(), params, 2);
            }
        });

    }

    @Override
    public void showError() {
        super.showError();
        hideLoading();
    }

    @Override
    public void showSuccess(String result, int requestCode) {
        super.showSuccess(result, requestCode);
        try {
            // Hiding the dialog before parsing closes it even when the reply is rejected or cannot
            // be parsed.
            hideLoading();
            FubaPayWxBeans bess = JSON.parseObject(result, FubaPayWxBeans.class);
            if (bess != null) {
                if (bess.getStatus() != 200) {
                    showToast(bess.getMsg() + "");
                    return;
                }


                FubaPayWxBeans.ResponseBean responseBean = bess.getResponse();
                // The app id comes from the server reply, and the API is registered with it before
                // the request is sent.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, responseBean.getAppid(), false);
                msgApi.registerApp(responseBean.getAppid());
                PayReq request = new PayReq();
                request.appId = responseBean.getAppid();
                request.partnerId = responseBean.getPartnerid();
                request.prepayId = responseBean.getPrepayid();
                // Fixed package value for WeChat app payments; every other field is copied from
                // the server reply.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = responseBean.getNoncestr();
                request.timeStamp = responseBean.getTimestamp();
                request.sign = responseBean.getSign();
                msgApi.sendReq(request);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, so finish can be called directly; an event whose isOK is false
     * leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans client){
        if (client.isOK()) {
            FabuPayActivity.this.finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus no longer holds this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
