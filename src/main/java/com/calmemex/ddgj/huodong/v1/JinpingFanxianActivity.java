/*
 * Runs the purchase screen for one product offer and hands the resulting order to WeChat Pay. A
 * button click fixes allPrice and posts an order request with tag 2. showSuccess routes each reply
 * by its tag: a tag 2 reply yields an order number that is posted again with tag 3, and a tag 3
 * reply yields the fields of a WeChat PayReq. The activity stays registered on EventBus from
 * onCreate to onDestroy, so an OrderPaySuccessBeans event closes it and opens
 * JinpingDetailsActivity.
 */
package com.calmemex.ddgj.huodong.v1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.FubaPayWxBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JinpingFanxianActivity extends BaseActivity {
    EditText tc_edittext;
    RelativeLayout tc_layout;
    RelativeLayout tc_jc;
    View tc_tg;
    View tc_close;
    /**
     * Price in whole units sent with both requests; -1 means no plan has been chosen yet. The
     * buttons set it to 1999 or 1899, and showSuccess reads it later for total_amount, so it must
     * be set before any request goes out.
     */
    int allPrice =-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinping_fanxian2);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registration is guarded because calling register twice for the same subscriber makes
        // EventBus throw.
        setTopLiuhailayout();
        initView();
    }
    private void initView(){
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tc_layout = (RelativeLayout) findViewById(R.id.tc_layout);
        tc_edittext = (EditText) findViewById(R.id.tc_edittext);
        tc_jc = (RelativeLayout) findViewById(R.id.tc_jc);
        tc_tg = findViewById(R.id.tc_tg);
        tc_close = findViewById(R.id.tc_close);

        // This button never places an order; it only shows a toast.
        findViewById(R.id.btn1_499).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("活动暂未开放，请购买其他套餐");
            }
        });
        // Only opens the invite-code panel; no request is sent until tc_jc or tc_tg is clicked.
        findViewById(R.id.btn2_1999).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allPrice = 1999;
                tc_layout.setVisibility(View.VISIBLE);
            }
        });
        tc_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tc_layout.setVisibility(View.GONE);
            }
        });
        // Placing the order with an invite code sets the price to 1899, which is 100 less than the
        // direct price. An empty code stops here with a toast, so the request always carries a
        // non-empty SuperiorCode.
        tc_jc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ss = tc_edittext.getText().toString();
                if (ss.equals("")){
                    showToast("请输入邀请码");
                    return;
                }
                allPrice = 1899;
                showLoading();
                Map map = new HashMap();
                // The user id and phone come from stored values via getString, and an empty string
                // is used when none is stored.
                map.put("UId",""+getString("userid",""));
                map.put("SendUserPhone",""+getString("phone",""));
                map.put("Price",""+allPrice);
                map.put("SuperiorCode",""+ss);
                showLoading();
                // Tag 2 marks the reply to this order request, so showSuccess can tell it apart
                // from the tag 3 payment request.
                HttpPost(NetUtil.CreateSMOrder(),map,2);
            }
        });
        //直接购买
        tc_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialogUtils confirmDialog= new ConfirmDialogUtils(JinpingFanxianActivity.this, "直接购买将放弃立减100活动，任参与返现活动","取消","确定");
                confirmDialog.show();
                // The order request is sent from doCancel, not doConfirm; doConfirm only dismisses
                // the dialog.
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        showLoading();
                        allPrice = 1999;
                        Map map = new HashMap();
                        map.put("UId",""+getString("userid",""));
                        map.put("SendUserPhone",""+getString("phone",""));
                        map.put("Price",""+allPrice);
                        // The direct purchase sends an empty SuperiorCode at the full price of
                        // 1999.
                        map.put("SuperiorCode",""+"");
                        showLoading();
                        HttpPost(NetUtil.CreateSMOrder(),map,2);
                            confirmDialog.dismiss();
                    }
                });
            }
        });
    }
    @Override
    public void showSuccess(String msg, int tag) {
        super.showSuccess(msg, tag);
        hideLoading();
        // The chain runs in two steps: tag 2 parses the created order, then tag 3 parses the
        // signed payment parameters. Any parse or field error is caught and printed, and the
        // loading indicator is already hidden by then.
        if (tag == 2){
            try {
                JinpingFanxianBeans beans = JSON.parseObject(msg,JinpingFanxianBeans.class);
                if (beans!=null){
                    if (beans.getStatus() ==200){
                        showLoading();
                        Map map = new HashMap();
                        map.put("total_amount",""+allPrice);
                        // The response of a successful order reply is used as the merchant order
                        // number for the prepaid request.
                        map.put("out_trade_no",""+beans.getResponse());
                        map.put("body","智能产品活动");
                        map.put("Type","0");
                        map.put("total_fee","0");
                        HttpPost(NetUtil.CreatePrepaidOrder(),map,3);
                    }else {
                        // A failed order resets the price to 1999, so a later retry without an
                        // invite code is billed the full amount.
                        allPrice = 1999;
                        showToast(""+beans.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (tag == 3){
            try {
                FubaPayWxBeans beans = JSON.parseObject(msg,FubaPayWxBeans.class);
                if (beans!=null){
                    // A reply with any status other than 200 shows its message and returns before
                    // any WeChat call is made.
                    if (beans.getStatus() ==200){

                    }else {
                        showToast(""+beans.getMsg());
                        return;
                    }
                    FubaPayWxBeans.ResponseBean bb = beans.getResponse();
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, bb.getAppid(),false);
                    msgApi.registerApp(bb.getAppid());
                    PayReq payRequest = new PayReq();
                    payRequest.appId = bb.getAppid();
                    payRequest.partnerId = bb.getPartnerid();
                    payRequest.prepayId = bb.getPrepayid();
                    // The WeChat SDK expects this fixed package value for app payments; the other
                    // PayReq fields are copied as they come from the server's response.
                    payRequest.packageValue = "Sign=WXPay";
                    payRequest.nonceStr = bb.getNoncestr();
                    payRequest.timeStamp = bb.getTimestamp();
                    payRequest.sign = bb.getSign();
                    msgApi.sendReq(payRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread because it finishes this activity and starts JinpingDetailsActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans orderPaySuccessBeans) {
        finish();
        Intent intent = new Intent();
        intent.setClass(this,JinpingDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
