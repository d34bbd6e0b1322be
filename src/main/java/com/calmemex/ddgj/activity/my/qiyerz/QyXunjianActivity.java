/*
 * Shows the signed-in user's enterprise patrol orders in two tabs and lets the user pay for,
 * confirm and inspect them. Each refresh path (resume, tab switch, swipe, empty-view tap, payment
 * event) calls initData, which fetches the whole list. showSuccess then filters it by the current
 * stateType and rebuilds the adapter. Replies are told apart by request code: 1 is the list, 2 is
 * the prepay reply that launches a WeChat Pay request, and 4 is the confirm-completion reply. A
 * payment-success event received through EventBus reloads the list.
 */
package com.calmemex.ddgj.activity.my.qiyerz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.FubaPayWxBeans;
import com.calmemex.ddgj.activity.my.qiyerz.beans.QyXunjianBeans;
import com.calmemex.ddgj.activity.my.xunjian.XJHomeActivity;
import com.calmemex.ddgj.activity.my.xunjian.XJTongjiActivity;
import com.calmemex.ddgj.activity.order.beans.OrderClickBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//企业巡检订单列表
public class QyXunjianActivity extends BaseActivity {

    TextView left_text;
    TextView right_text;
    /**
     * Selected tab: "0" keeps orders in states 0 to 6, and "1" keeps states 7 to 9; showSuccess
     * reads it when each list reply arrives.
     */
    String stateType = "0";
    RecyclerView recycler;
    SwipeRefreshLayout swiprefresh;
    LinearLayout empty_yuyuee_layout;
    /**
     * Both values come from the launching intent in initView and are shown on every row, because
     * rows carry no company name or address of their own.
     */
    String OrganizationName = "", BusinessLicenseAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_xunjian);
        StatusBarUtil.setStatusBarLightMode(getWindow(), QyXunjianActivity.this, R.color._19CEBB);
        initView();
        // Registration follows initView so a payment event can only call initData once the views
        // it touches exist; onDestroy removes it again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched here rather than in onCreate, so it also reloads on returning from
        // the detail, statistics or payment screens.
        initData();
    }

    private void initView() {
        // Either extra may be absent, which leaves the field null and makes the row show the text
        // "null".
        OrganizationName = getIntent().getStringExtra("OrganizationName");
        BusinessLicenseAddress = getIntent().getStringExtra("BusinessLicenseAddress");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        empty_yuyuee_layout = (LinearLayout) findViewById(R.id.empty_yuyuee_layout);
        empty_yuyuee_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty placeholder retries the fetch.
                initData();
            }
        });

        left_text = (TextView) findViewById(R.id.left_text);
        right_text = (TextView) findViewById(R.id.right_text);
        swiprefresh = (SwipeRefreshLayout) findViewById(R.id.swiprefresh);
        swiprefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // The swipe spinner is cleared at once; progress for the request is shown by the
                // loading view from initData instead.
                swiprefresh.setRefreshing(false);
            }
        });
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tabs swap the same pair of backgrounds and colours, so the selected tab
                // always gets the home_leftbg background and the _19CEBB text colour.
                left_text.setBackgroundResource(R.drawable.home_leftbg);
                right_text.setBackgroundResource(R.drawable.home_rightbg);

                left_text.setTextColor(getResources().getColor(R.color._19CEBB));
                right_text.setTextColor(getResources().getColor(R.color._ffffff));
                stateType = "0";
                initData();
            }
        });
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left_text.setBackgroundResource(R.drawable.home_rightbg);
                right_text.setBackgroundResource(R.drawable.home_leftbg);

                left_text.setTextColor(getResources().getColor(R.color._ffffff));
                right_text.setTextColor(getResources().getColor(R.color._19CEBB));
                stateType = "1";
                initData();
            }
        });
    }

    private void initData() {
        showLoading();
        // Both tabs use the same request and code 1; the split between tabs is made on the client
        // side in showSuccess using stateType.
        HttpGet(NetUtil.GetEnterprisePatrolList() + "?id=" + getString("userid", ""), 1);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        hideLoading();
    }

    @Override
    public void showSuccess(String result, int what) {
        super.showSuccess(result, what);
        hideLoading();
        // showSuccess receives every reply from this screen, so the what code picks the branch: 1
        // is the list, 2 is the prepay order, and 4 is the confirm-click.
        if (what == 1) {
            try {
                QyXunjianBeans bean = JSON.parseObject(result, QyXunjianBeans.class);
                // The filter runs when the reply arrives, so switching tabs while a request is in
                // flight filters that reply with the newly selected tab.
                if (stateType.equals("0")) {
                    if (bean != null && bean.getResponse().size() > 0) {
                        List<QyXunjianBeans.ResponseBean> list = new ArrayList<>();
                        for (int i = 0; i < bean.getResponse().size(); i++) {
                            // Only states 0 through 6 are kept, so an order with an unknown state
                            // such as 10 appears in neither tab.
                            if (bean.getResponse().get(i).getState() == 0 || bean.getResponse().get(i).getState() == 1 || bean.getResponse().get(i).getState() == 2 || bean.getResponse().get(i).getState() == 3 || bean.getResponse().get(i).getState() == 4 || bean.getResponse().get(i).getState() == 5 || bean.getResponse().get(i).getState() == 6) {
                                list.add(bean.getResponse().get(i));
                            }
                        }
                        if (list.size() > 0) {
                            initXinwenRecycler(list);
                            empty_yuyuee_layout.setVisibility(View.GONE);
                        } else {
                            // An empty adapter is still set so rows from the previously shown tab
                            // do not stay on screen under the placeholder.
                            initXinwenRecycler(new ArrayList<QyXunjianBeans.ResponseBean>());
                            empty_yuyuee_layout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        //空
                        initXinwenRecycler(new ArrayList<QyXunjianBeans.ResponseBean>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bean != null && bean.getResponse().size() > 0) {
                        // The placeholder is hidden before filtering and shown again below if no
                        // order is in state 7, 8 or 9.
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<QyXunjianBeans.ResponseBean> list = new ArrayList<>();
                        for (int i = 0; i < bean.getResponse().size(); i++) {
                            if (bean.getResponse().get(i).getState() == 7 || bean.getResponse().get(i).getState() == 8 || bean.getResponse().get(i).getState() == 9) {
                                list.add(bean.getResponse().get(i));
                            }
                        }
                        if (list.size() > 0) {
                            initXinwenRecycler(list);
                        } else {
                            //空
                            initXinwenRecycler(new ArrayList<QyXunjianBeans.ResponseBean>());
                            empty_yuyuee_layout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        //空
                        initXinwenRecycler(new ArrayList<QyXunjianBeans.ResponseBean>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 2) {//支付
            try {
                hideLoading();
                // This is the reply to the request sent by zhifu with code 2.
                FubaPayWxBeans bean = JSON.parseObject(result, FubaPayWxBeans.class);
                if (bean != null) {
                    // A non-200 status only shows the message and stops before the payment request
                    // below.
                    if (bean.getStatus() != 200) {
                        showToast("" + bean.getMsg());
                        return;
                    }
                    // The server reply supplies every signing field; the client only copies them
                    // into PayReq and adds nothing of its own.
                    FubaPayWxBeans.ResponseBean payreq = bean.getResponse();
                    //微信支付
                    IWXAPI api = WXAPIFactory.createWXAPI(QyXunjianActivity.this, payreq.getAppid(), false);
                    api.registerApp(payreq.getAppid());//注册appid
                    PayReq request = new PayReq();
                    request.appId = payreq.getAppid();//微信appid
                    request.partnerId = payreq.getPartnerid();//商户号
                    request.prepayId = payreq.getPrepayid();
                    // WeChat Pay's app payment uses this fixed package value rather than one from
                    // the server.
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = payreq.getNoncestr();
                    request.timeStamp = payreq.getTimestamp();
                    request.sign = payreq.getSign();
                    // The payment outcome is not handled here; a refresh comes later through
                    // onResume or the OrderPaySuccessBeans event.
                    api.sendReq(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (what == 4) {//确认完成
            try {
                // The message is shown, then the list is reloaded so the row reflects the state
                // the server now reports.
                showToast("" + JSON.parseObject(result, OrderClickBeans.class).getMsg());
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initXinwenRecycler(List<QyXunjianBeans.ResponseBean> beans) {
        // A new adapter is created on every reply, so scroll position resets on each reload.
        recycler.setAdapter(new QuickAdapter<QyXunjianBeans.ResponseBean>(beans) {
            @Override
            public void convert(VH holder, QyXunjianBeans.ResponseBean data, int position) {
                // Every view is looked up on each bind, and all visibility below is reset before
                // the state switch, because a recycled holder may still carry buttons from an
                // order in another state.
                LinearLayout item_layout = ((LinearLayout) holder.getView(R.id.item_layout));
                TextView item_name = ((TextView) holder.getView(R.id.item_name));
                TextView item_tongji = ((TextView) holder.getView(R.id.item_tongji));
                TextView item_zhaungtai = ((TextView) holder.getView(R.id.item_zhaungtai));
                TextView item_address = ((TextView) holder.getView(R.id.item_address));
                TextView item_time = ((TextView) holder.getView(R.id.item_time));
                TextView price = ((TextView) holder.getView(R.id.price));
                LinearLayout price_layout = holder.getView(R.id.price_layout);
                RelativeLayout item_bottom_layout0 = holder.getView(R.id.item_bottom_layout0);
                RelativeLayout item_bottom_layout5 = holder.getView(R.id.item_bottom_layout5);
                RelativeLayout item_bottom_layout1 = holder.getView(R.id.item_bottom_layout1);
                Button isanniu = ((Button) holder.getView(R.id.isanniu));
                RelativeLayout item_bottom_layout2 = holder.getView(R.id.item_bottom_layout2);
                TextView bottom1_text = ((TextView) holder.getView(R.id.bottom1_text));
                Button isOk = ((Button) holder.getView(R.id.isOk));
                Button isCancal = ((Button) holder.getView(R.id.isCancal));

                price.setText("" + data.getMoney());
                item_name.setText("" + OrganizationName);
                item_address.setText("地址：" + BusinessLicenseAddress);
                item_time.setText("时间：" + data.getJobTime());
                isanniu.setVisibility(View.GONE);
                item_bottom_layout1.setVisibility(View.GONE);
                item_bottom_layout2.setVisibility(View.GONE);
                item_bottom_layout0.setVisibility(View.GONE);
                // Default layout: the bottom_layout5 area shows, and the price, action button and
                // other bottom areas stay hidden.
                item_bottom_layout5.setVisibility(View.VISIBLE);
                price_layout.setVisibility(View.GONE);
                //0待派单,1已派单，2已出发，3已到达，4未支付、支付成功、支付失败、完成、确认完成、已评价
                if (data.getState() == 0) {
                    item_zhaungtai.setText("待派单");
                } else if (data.getState() == 1) {
                    item_zhaungtai.setText("已派单");
                } else if (data.getState() == 2) {
                    item_zhaungtai.setText("已出发");
                } else if (data.getState() == 3) {
                    item_zhaungtai.setText("已到达");
                } else if (data.getState() == 4) {
                    item_zhaungtai.setText("未支付");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    isanniu.setVisibility(View.VISIBLE);
                    price_layout.setVisibility(View.VISIBLE);
                    item_bottom_layout0.setVisibility(View.VISIBLE);
                    item_bottom_layout5.setVisibility(View.GONE);
                    isanniu.setText("支付");
                } else if (data.getState() == 5) {
                    item_zhaungtai.setText("支付成功");
                } else if (data.getState() == 6) {
                    item_zhaungtai.setText("支付失败");
                    price_layout.setVisibility(View.VISIBLE);
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    isanniu.setVisibility(View.VISIBLE);
                    item_bottom_layout0.setVisibility(View.VISIBLE);
                    item_bottom_layout5.setVisibility(View.GONE);
                    isanniu.setText("支付");
                } else if (data.getState() == 7) {
                    item_zhaungtai.setText("完成");
                    item_bottom_layout1.setVisibility(View.VISIBLE);
                    isanniu.setVisibility(View.VISIBLE);
                    item_bottom_layout0.setVisibility(View.VISIBLE);
                    item_bottom_layout5.setVisibility(View.GONE);
                    isanniu.setText("确认完成");
                } else if (data.getState() == 8) {
                    item_zhaungtai.setText("确认完成");
                } else if (data.getState() == 9) {
                    item_zhaungtai.setText("已评价");
                }

                // Tapping a row opens the patrol detail for this job with fixed type and pidId
                // values of "0", whatever the order's state.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(QyXunjianActivity.this, XJHomeActivity.class);
                        intent.putExtra("jobId", "" + data.getJobId());
                        intent.putExtra("type", "0");
                        intent.putExtra("pidId", "0");
                        startActivity(intent);
                    }
                });
                item_tongji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Statistics exist only for finished orders (states 7, 8 and 9); earlier
                        // states get the "order not finished yet" toast instead.
                        if (data.getState() == 7 || data.getState() == 8 || data.getState() == 9) {
                            Intent intent = new Intent();
                            intent.setClass(QyXunjianActivity.this, XJTongjiActivity.class);
                            intent.putExtra("jobId", "" + data.getJobId());
                            startActivity(intent);
                        } else {
                            showToast("订单尚未完成");
                        }
                    }
                });
                isanniu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both unpaid (4) and failed-payment (6) orders send the same pay request,
                        // so a failed payment can be retried from the row.
                        if (data.getState() == 4) {//支付
                            Log.i("info", "支付");
                            zhifu("" + data.getMoney(), data.getOrderCode());
                        } else if (data.getState() == 6) {//支付
                            Log.i("info", "支付");
                            zhifu("" + data.getMoney(), data.getOrderCode());
                        } else if (data.getState() == 7) {//确认完成
                            Log.i("info", "确认完成");
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("Type", "3");
                            paramsMap.put("orderCode", "" + data.getOrderCode());
                            paramsMap.put("State", "0");
                            HttpPost(NetUtil.UserClick(), paramsMap, 4);
                        } else if (data.getState() == 8) {//评价
                            Log.i("info", "评价");
                        } else if (data.getState() == 9) {//查看评价
                            Log.i("info", "查看评价");
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int position) {
                // Every row uses the same item layout, whatever its position or state.
                return R.layout.xunjian_fragment_recycler_item_layout;
            }
        });
    }

    //金额、订单号
    private void zhifu(String Money, String OrderCode) {
        // The amount is the money value as text, so for example "0" or "0.00" gives 0 and is
        // rejected with a toast, while "128.5" goes on to the prepay request.
        if (Float.valueOf(Money) <= 0) {
            showToast("订单异常");
            return;
        }
        showLoading();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("total_amount", Money);
        paramsMap.put("out_trade_no", "" + OrderCode);
        paramsMap.put("body", "企业巡检");
        paramsMap.put("Type", "0");
        paramsMap.put("total_fee", "0");
        // Code 2 routes the reply to the WeChat Pay branch of showSuccess; the loading view shown
        // above is hidden there.
        HttpPost(NetUtil.CreatePrepaidOrder(), paramsMap, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans bean) {
        // Only a successful payment event refreshes the list; any other event is ignored.
        if (bean.isOK()) {
            initData();
        }
    }

}
