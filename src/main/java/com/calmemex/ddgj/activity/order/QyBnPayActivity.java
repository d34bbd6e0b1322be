/*
 * Shows an order's details passed in as intent extras and starts a WeChat payment for its amount.
 * The pay button posts a prepaid-order request with flag 2, and showSuccess turns the reply into a
 * PayReq and hands it to the WeChat SDK. The activity is registered on the default EventBus from
 * onCreate to onDestroy and closes itself when an OrderPaySuccessBeans event reports success.
 */
package com.calmemex.ddgj.activity.order;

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

public class QyBnPayActivity extends BaseActivity {

    TextView    text_t1,text_t2,text_t3,text_t4,text_t5,text_t6,text_t7;
    String  orderNum="";
    String  weixiuType="";
    String  dingdnaType="";
    String  ordertime="";
    String  jiedanUser="";
    String  money="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_bn_pay);

        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView()
    {
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        text_t1 = findViewById(R.id.text_t1);
        text_t2 = findViewById(R.id.text_t2);
        text_t3 = findViewById(R.id.text_t3);
        text_t4 = findViewById(R.id.text_t4);
        text_t5 = findViewById(R.id.text_t5);
        text_t6 = findViewById(R.id.text_t6);
        text_t7 = findViewById(R.id.text_t7);
        orderNum =getIntent().getStringExtra("orderNum");
        weixiuType =getIntent().getStringExtra("weixiuType");
        dingdnaType =getIntent().getStringExtra("dingdnaType");
        ordertime =getIntent().getStringExtra("ordertime");
        jiedanUser =getIntent().getStringExtra("jiedanUser");
        money =getIntent().getStringExtra("money");

        text_t1.setText(orderNum+"");
        text_t2.setText(weixiuType+"");
        text_t3.setText(dingdnaType+"");
        text_t4.setText(ordertime+"");
        text_t5.setText(jiedanUser+"");
        text_t6.setText(money+"");
        // The amount is shown twice, in text_t6 and text_t7.
        text_t7.setText(money+"");

        this.findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The amount string must parse as a float; only a positive value sends the
                // request, while zero or less shows a toast.
                if(Float.valueOf(money)>0)
                {

                    // The loading indicator is hidden again in showError or showSuccess.
                    showLoading();
                    Map<String,String> param = new HashMap<String,String>();
                    // The amount goes as total_amount and the order number as out_trade_no; the
                    // remaining values are the same for every request.
                    param.put("total_amount",money);
                    param.put("out_trade_no",orderNum+"");
                    param.put("body","企业服务订单费");
                    param.put("Type","0");
                    param.put("total_fee","0");
                    HttpPost(NetUtil.CreatePrepaidOrder(), param, 2);

                }else
                {
                    showToast("订单异常");
                }
            }
        });
    }


    @Override
    public void showError() {
        super.showError();
        hideLoading();
    }

    @Override
    public void showSuccess(String result, int Flag) {
        // Flag is not checked, so every successful reply on this screen is read as a payment
        // response.
        super.showSuccess(result, Flag);

        try {

            hideLoading();
            FubaPayWxBeans fubaPayWxBeans = JSON.parseObject(result, FubaPayWxBeans.class);
            if (fubaPayWxBeans != null)
            {
                // A status other than 200 shows the server message and sends nothing to WeChat.
                if(fubaPayWxBeans.getStatus()!=200)
                {
                    showToast(""+fubaPayWxBeans.getMsg());
                    return;
                }
                FubaPayWxBeans.ResponseBean Response  = fubaPayWxBeans.getResponse();
                // The app id from the reply is used both to create the API object and to register
                // it before sendReq.
                IWXAPI api = WXAPIFactory.createWXAPI(this, Response.getAppid(),false);
                api.registerApp(Response.getAppid());
                PayReq req = new PayReq();
                req.appId           = Response.getAppid();
                req.partnerId           = Response.getPartnerid();
                req.prepayId            = Response.getPrepayid();
                // Sign=WXPay is the fixed package value the WeChat SDK expects for app payments;
                // the other fields come straight from the reply, including the signature.
                req.packageValue        = "Sign=WXPay";
                req.nonceStr            = Response.getNoncestr();
                req.timeStamp           = Response.getTimestamp();
                req.sign                = Response.getSign();
                api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread; only a success event closes the screen, otherwise it stays
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans orderPaySuccessBeans)
    {
        if(orderPaySuccessBeans.isOK())
        {
            this.finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops events from reaching a finished activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
