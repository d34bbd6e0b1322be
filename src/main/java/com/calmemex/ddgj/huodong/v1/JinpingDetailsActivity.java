/*
 * Shows the current user's state for this feature. On every resume it asks the server for the
 * order state, then either offers payment of a pending order or, once opened, loads balance
 * figures and a transaction list and allows sign-in and withdrawal. All replies arrive in
 * showSuccess and are told apart by the request code passed to HttpGet or HttpPost: 4 for state, 1
 * for account figures, 2 for transactions, 3 for sign-in and 5 for the prepaid order. The state
 * reply sets stateType, priceNum and priceOrder, which the two click handlers read later. A
 * payment success event on EventBus closes the screen.
 */
package com.calmemex.ddgj.huodong.v1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.FubaPayWxBeans;
import com.calmemex.ddgj.activity.my.CashWithdrawalActivity;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JinpingDetailsActivity extends BaseActivity {


    RelativeLayout back_layout;
    RecyclerView recycler;
    Button qiandao_btn;
    RelativeLayout tixian_layout;
    TextView s_t2;
    TextView tr_t1;
    TextView tr_t2;
    TextView tr_t3;
    TextView yqm_text;
    TextView right_tx_cz_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinping_details);

        // The isRegistered guard keeps the screen from being registered twice; onDestroy undoes
        // this so the bus keeps no reference once the screen is gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        initView();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));

        //签到按钮
        qiandao_btn = findViewById(R.id.qiandao_btn);

        //提现按钮
        tixian_layout = (RelativeLayout) findViewById(R.id.tixian_layout);

        //可提现金额（元）：
        s_t2 = (TextView) findViewById(R.id.s_t2);

        tr_t1 = (TextView) findViewById(R.id.tr_t1);
        tr_t2 = (TextView) findViewById(R.id.tr_t2);
        tr_t3 = (TextView) findViewById(R.id.tr_t3);

        //邀请码
        yqm_text = (TextView) findViewById(R.id.yqm_text);

        //右侧提现 计算  充值
        right_tx_cz_text = (TextView) findViewById(R.id.right_tx_cz_text);

        // Sign-in acts only after the state reply has set stateType to 2; before that reply
        // arrives, or while an order is unpaid, a tap does nothing.
        qiandao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateType == 2) {
                    //签到
                    String url = NetUtil.SMSignIn() + "?id=" + getString("userid", "");
                    HttpGet(url, 3);
                }
            }
        });

        //新开通时  state   1  未开通  充值值

        tixian_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With stateType 1 the tap sends the pending order's price and order number, taken
                // from the state reply, as a prepaid order. Any other value, including -1 before
                // the state reply arrives, takes the withdrawal path.
                if (stateType == 1) {

                    // Type and total_fee are sent as the fixed text 0, and the reply comes back
                    // under request code 5.
                    Map<String, String> map = new HashMap<>();
                    map.put("total_amount", "" + priceNum);
                    map.put("out_trade_no", "" + priceOrder);
                    map.put("body", "智能产品活动");
                    map.put("Type", "0");
                    map.put("total_fee", "0");
                    HttpPost(NetUtil.CreatePrepaidOrder(), map, 5);

                } else {

                    // The limit is strict: a balance of 100 shows the toast and stays on this
                    // screen, while 101 opens the withdrawal screen with the balance as the int
                    // extra coins.
                    if (ketixianPrice <= 100) {
                        showToast("可提现金额未满100元");
                        return;
                    }
                    Intent intent = new Intent(JinpingDetailsActivity.this, CashWithdrawalActivity.class);
                    intent.putExtra("coins", ketixianPrice);
                    startActivity(intent);
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the state, and through it the figures and
        // the list, are fetched again after coming back from withdrawal or payment.
        initData();
    }

    private void initData() {
        // Only the state request shows the loading indicator. The requests chained from its reply
        // run without it, and any successful reply hides it.
        showLoading();
        //查询智能产品活动订单状态
        String url3 = NetUtil.GetSMOrderState() + "?id=" + getString("userid", "");
        HttpGet(url3, 4);
    }

    /**
     * Withdrawable balance; it stays 0 until the account reply sets it.
     */
    int ketixianPrice = 0;
    /**
     * Holds -1 until the state reply arrives; after that it is 1 for an unpaid order and 2 for any
     * other status.
     */
    int stateType = -1;
    @Override
    public void showSuccess(String response, int requestCode) {
        super.showSuccess(response, requestCode);
        hideLoading();
        // Only the first element of the response list fills the views. An empty list leaves the
        // earlier values on screen, and an exception is printed and also leaves them in place.
        if (requestCode == 1) {
            //会员基础信息
            try {
                JinpingUserInfoBeans beans = JSON.parseObject(response, JinpingUserInfoBeans.class);
                if (beans != null) {
                    if (beans.getResponse().size() > 0) {

                        ketixianPrice = beans.getResponse().get(0).getOnExtractionRMB() ;

                        s_t2.setText("" + beans.getResponse().get(0).getOnExtractionRMB());
                        //===下线会员消费奖
                        tr_t1.setText("" + beans.getResponse().get(0).getOffExtractionRMB());
                        //上线会员提成
                        tr_t2.setText("" + beans.getResponse().get(0).getExtractionRMB());
                        //多久提成周期
                        tr_t3.setText("" + beans.getResponse().get(0).getExtractionDay() + "天");
                        yqm_text.setText("" + beans.getResponse().get(0).getInviteCode().toUpperCase());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            //交易明细
            try {
                JinpingJiaoyiMixiBeans beans = JSON.parseObject(response, JinpingJiaoyiMixiBeans.class);
                if (beans != null) {
                    // An empty list keeps the adapter already on the recycler, so the old rows
                    // stay visible.
                    if (beans.getResponse().size() > 0) {
                        //数据填充
                        initData2(beans.getResponse());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            //签到
            try {
                // Whatever message the server returns is shown. Both the account figures and the
                // transaction list are then requested again, whether or not the sign-in succeeded.
                JinpingDetailsQiandaoBeans beans = JSON.parseObject(response, JinpingDetailsQiandaoBeans.class);
                if (beans != null) {
                    showToast(beans.getMsg() + "");
                    //签到 成功后再 刷新一下数据
                    //会员基础信息
                    String url = NetUtil.GetSMActivity() + "?id=" + getString("userid", "");
                    HttpGet(url, 1);
                    //会员交易明细
                    String url2 = NetUtil.GetSMDetail() + "?id=" + getString("userid", "");
                    HttpGet(url2, 2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode==4){
            //获取状态
            try {
                JinpingOrderState JS = JSON.parseObject(response, JinpingOrderState.class);
                if (JS != null) {
                    // Status 1 means an order awaits payment, and only its price and order number
                    // are kept. Any other status counts as opened and triggers requests 1 and 2,
                    // which fill the balance and the list.
                    int state=JS.getStatus();
                    if(state==1){
                        //待支付
                        stateType=1;
                        right_tx_cz_text.setText("立即支付");

                        //获取价格
                        priceNum=""+JS.getResponse().getPrice();
                        //获取订单编号
                        priceOrder=""+JS.getResponse().getOrdercode();

                    }else{
                        stateType=2;
                        //会员已开通
                        right_tx_cz_text.setText("立即提现");
                        //会员基础信息
                        String url2 = NetUtil.GetSMActivity() + "?id=" + getString("userid", "");
                        HttpGet(url2, 1);

                        //会员交易明细
                        String url = NetUtil.GetSMDetail() + "?id=" + getString("userid", "");
                        HttpGet(url, 2);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else if(requestCode==5){
            //付款
            try {
                FubaPayWxBeans beans= JSON.parseObject(response,FubaPayWxBeans.class);
                if(beans!=null){
                    // Any status other than 200 shows the server message and sends nothing to
                    // WeChat.
                    if(beans.getStatus()!=200){
                        showToast(""+beans.getMsg());
                        return;
                    }
                    //调取微信支付
                    //拉醒微信，调取支付
                    FubaPayWxBeans.ResponseBean payMap=beans.getResponse();
                    // The app id from the reply is used both to create the API object and to
                    // register the app before the request is sent. The other PayReq fields are
                    // copied unchanged from the reply, and packageValue is a fixed text.
                    IWXAPI wxapi= WXAPIFactory.createWXAPI(this,payMap.getAppid(),false);
                    wxapi.registerApp(payMap.getAppid());
                    PayReq request=new PayReq();
                    request.appId=payMap.getAppid();
                    request.partnerId=payMap.getPartnerid();
                    request.prepayId=payMap.getPrepayid();
                    request.packageValue="Sign=WXPay";
                    request.nonceStr=payMap.getNoncestr();
                    request.timeStamp=payMap.getTimestamp();
                    request.sign=payMap.getSign();
                    wxapi.sendReq(request);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    String priceNum="";
    String priceOrder="";

    /**
     * Builds a new adapter from the given list each time a transaction reply arrives and puts it
     * on the recycler in place of the old one.
     */
    private void initData2(List<JinpingJiaoyiMixiBeans.ResponseBean> list) {
        QuickAdapter<JinpingJiaoyiMixiBeans.ResponseBean> adapter = new QuickAdapter<JinpingJiaoyiMixiBeans.ResponseBean>(list) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.jinping_details_recycler_item_layout;
            }

            @Override
            public void convert(VH holder, JinpingJiaoyiMixiBeans.ResponseBean item, int position) {

                TextView item_t1 = (TextView) holder.getView(R.id.item_t1);
                TextView item_t4 = (TextView) holder.getView(R.id.item_t4);
                TextView item_t5 = (TextView) holder.getView(R.id.item_t5);

                //0 邀请有奖  1签到有奖  2提现  3邀请人退款扣款
                if (item.getState() == 0) {
                    item_t1.setText("邀请有奖");
                    item_t4.setTextColor(getResources().getColor(R.color._ff2b29));
                } else if (item.getState() == 1) {
                    item_t1.setText("签到有奖");
                    item_t4.setTextColor(getResources().getColor(R.color._ff2b29));
                } else if (item.getState() == 2) {
                    item_t1.setText("提现");
                    item_t4.setTextColor(getResources().getColor(R.color.blue));
                }
                else if (item.getState() == 3) {
                    item_t1.setText("邀请人退款扣款");
                    item_t4.setTextColor(getResources().getColor(R.color.blue));
                }

                // The amount and date are written for every row, whatever its state.
                item_t4.setText("" + item.getPrice());
                item_t5.setText("" + item.getDate() );


            }
        };
        recycler.setAdapter(adapter);
    }

    /**
     * Runs on the main thread when a payment success event is posted, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans beans) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
