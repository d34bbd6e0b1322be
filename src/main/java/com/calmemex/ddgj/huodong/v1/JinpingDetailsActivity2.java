/*
 * Lets the user pay for an order whose price and order number arrive as the intent extras priceNum
 * and priceOrder. One button only shows a notice. The other shows a notice picked by the exact
 * price text and then posts a prepaid order, and the reply under request code 5 is turned into a
 * WeChat payment request. When a payment success event arrives on EventBus, this screen closes and
 * opens JinpingDetailsActivity.
 */
package com.calmemex.ddgj.huodong.v1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.FubaPayWxBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JinpingDetailsActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jinping_details2);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These overwrite the empty defaults with whatever the caller put in the intent.
        priceNum = getIntent().getStringExtra("priceNum");
        priceOrder = getIntent().getStringExtra("priceOrder");


        setTopLiuhailayout();

        findViewById(R.id.btn1_499).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("活动暂未开放，请购买其他套餐");
            }
        });

        findViewById(R.id.btn2_1999).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Matching is on exact text: 1999.0000 picks the first notice, but 1999.00 matches
                // none and shows nothing. In every case the order is still posted below.
                if (priceNum.equals("1999.0000")) {
                    showToast("您有未支付订单，继续支付");
                } else if (priceNum.equals("1899.0000")) {
                    showToast("您已绑定邀请码，继续支付");
                } else if (priceNum.equals("0.01")) {
                    showToast("您有未支付订单，请继续支付");
                }


                // These are the same fields as the payment path in JinpingDetailsActivity, with
                // Type and total_fee fixed at 0.
                Map<String, String> map = new HashMap<>();
                map.put("total_amount", "" + priceNum);
                map.put("out_trade_no", "" + priceOrder);
                map.put("body", "智能产品活动");
                map.put("Type", "0");
                map.put("total_fee", "0");
                HttpPost(NetUtil.CreatePrepaidOrder(), map, 5);

            }
        });


    }


    @Override
    public void showSuccess(String response, int requestCode) {
        super.showSuccess(response, requestCode);

        // Only request code 5 is handled. A status other than 200 shows the server message instead
        // of starting WeChat.
        if (requestCode == 5) {
            //付款
            try {
                FubaPayWxBeans beans = JSON.parseObject(response, FubaPayWxBeans.class);
                if (beans != null) {
                    if (beans.getStatus() != 200) {
                        showToast("" + beans.getMsg());
                        return;
                    }
                    //调取微信支付
                    //拉醒微信，调取支付
                    FubaPayWxBeans.ResponseBean payMap = beans.getResponse();
                    // The app id is registered before sendReq, and every PayReq field except
                    // packageValue is copied unchanged from the reply.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(this, payMap.getAppid(), false);
                    wxapi.registerApp(payMap.getAppid());
                    PayReq request = new PayReq();
                    request.appId = payMap.getAppid();
                    request.partnerId = payMap.getPartnerid();
                    request.prepayId = payMap.getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = payMap.getNoncestr();
                    request.timeStamp = payMap.getTimestamp();
                    request.sign = payMap.getSign();
                    wxapi.sendReq(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    String priceNum = "";
    String priceOrder = "";

    /**
     * Closing this screen and starting JinpingDetailsActivity sends the user to that screen, whose
     * onResume then fetches the new order state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans beans) {
        finish();
        Intent intent = new Intent();
        intent.setClass(JinpingDetailsActivity2.this, JinpingDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the guarded register in onCreate.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
