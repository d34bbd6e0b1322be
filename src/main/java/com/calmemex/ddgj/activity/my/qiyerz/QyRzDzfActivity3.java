/*
 * Pays a company's annual fee through WeChat Pay. GET tag 1 fetches the charge and an order code,
 * which are shown and stored. ok_btn POSTs them to create a prepaid order (tag 2), and the fields
 * of that reply fill a PayReq that the WeChat SDK sends to the WeChat app. The payment outcome
 * comes back as an OrderPaySuccessBeans event on EventBus, which this activity registers for in
 * onCreate and leaves in onDestroy. A successful payment opens QyRzYrzActivity4 and closes this
 * screen.
 */
package com.calmemex.ddgj.activity.my.qiyerz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.FubaPayWxBeans;
import com.calmemex.ddgj.activity.my.qiyerz.beans.QyRzDzfBeans;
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

public class QyRzDzfActivity3 extends BaseActivity {
    Button ok_btn;
    TextView price_t2;
    /**
     * Both stay empty until a tag-1 reply with status 200; ok_btn will not create an order while
     * either is empty.
     */
    String finalPrice = "";
    String finalOrderCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_rz_dzf);
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), QyRzDzfActivity3.this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        price_t2 = findViewById(R.id.price_t2);
        ok_btn = findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no price or order code, the button shows a toast, shows the spinner and
                // requests the fee info again; the tag-1 handler hides the spinner.
                if (finalPrice.equals("") || finalOrderCode.equals("")) {
                    //数据异常
                    showToast("数据异常 请稍后提交");
                    showLoading();
                    initData();
                } else {
                    //开始提交订单
                    showLoading();
                    // The order form sends the fetched charge as total_amount, the order code as
                    // out_trade_no, a fixed body text, and "0" for both Type and total_fee.
                    Map<String, String> map = new HashMap();
                    map.put("total_amount", finalPrice);
                    map.put("out_trade_no", "" + finalOrderCode);
                    map.put("body", "企业年费");
                    map.put("Type", "0");
                    map.put("total_fee", "0");
                    HttpPost(NetUtil.CreatePrepaidOrder(), map, 2);
                }
            }
        });
    }

    private void initData() {
        //获取充值信息
        HttpGet(NetUtil.GetAnnualFeeInfo() + "?uid=" + getString("userid", ""), 1);
    }


    @Override
    public void showSuccess(String result, int number) {
        super.showSuccess(result, number);
        if (number == 1) {
            //充值信息
            hideLoading();
            try {
                QyRzDzfBeans beans = JSON.parseObject(result, QyRzDzfBeans.class);
                if (beans != null) {
                    // Any other reply leaves the stored values empty, so the next tap on ok_btn
                    // fetches again instead of paying.
                    if (beans.getStatus() == 200 && beans.getResponse() != null) {
                        price_t2.setText("" + beans.getResponse().getCharge());
                        finalPrice = "" + beans.getResponse().getCharge();
                        finalOrderCode = "" + beans.getResponse().getOrdercode();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (number == 2) {
            //微信支付
            try {
                // Placed ahead of the parse, so an exception while parsing still clears the
                // spinner.
                hideLoading();
                FubaPayWxBeans beans = JSON.parseObject(result, FubaPayWxBeans.class);
                if (beans != null) {
                    if (beans.getStatus() == 200) {
                        FubaPayWxBeans.ResponseBean w_ResponseBean = beans.getResponse();
                        // The app id comes from the server reply and is registered with the SDK
                        // before the request is built.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, w_ResponseBean.getAppid(), false);
                        msgApi.registerApp(w_ResponseBean.getAppid());//注册appid

                        PayReq request = new PayReq();
                        request.appId = w_ResponseBean.getAppid();
                        request.partnerId = w_ResponseBean.getPartnerid();
                        request.prepayId = w_ResponseBean.getPrepayid();
                        // WeChat app payments expect this fixed package value; the other fields
                        // are copied from the server's signed reply unchanged.
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = w_ResponseBean.getNoncestr();
                        request.timeStamp = w_ResponseBean.getTimestamp();
                        request.sign = w_ResponseBean.getSign();

                        // Hands the payment to the WeChat app; its result does not come back here
                        // but through the EventBus event below.
                        msgApi.sendReq(request);
                    } else {
                        showToast("" + beans.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Delivered on the main thread because the handler starts an activity; an event whose isOK is
     * false is ignored and the user stays on this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans beans) {
        if (beans.isOK()) {
            //支付成功
            Intent intent = new Intent();
            intent.setClass(QyRzDzfActivity3.this, QyRzYrzActivity4.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first so that unregister is only called for a subscriber that is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
