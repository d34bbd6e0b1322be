/*
 * Shows one tab of the user's orders in a swipe-to-refresh list, loading them from the order
 * service for the user id kept in shared preferences. The page id from the fragment arguments
 * picks the state query parameter and, for pages other than "5" and "6", a local filter on each
 * order's state. Every network reply comes back through showSuccess or showError with the integer
 * tag given to HttpGet or HttpPost. Tag 1 fills the list, tag 4 confirms completion and reloads,
 * and tag 5 opens the payment screen. Resuming, pulling to refresh, tapping the empty view and
 * EventBus login or payment events all reload through initData.
 */
package com.calmemex.ddgj.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.FabuPayActivity;
import com.calmemex.ddgj.activity.login.beans.LoginSuccessBeans;
import com.calmemex.ddgj.activity.map.OrderMapDetailsActivity3;
import com.calmemex.ddgj.activity.order.OrderDetailsActivity;
import com.calmemex.ddgj.activity.order.PinjiaActivity;
import com.calmemex.ddgj.activity.order.PinjiaDetailsActivity;
import com.calmemex.ddgj.activity.order.beans.EeciTypeBeans;
import com.calmemex.ddgj.activity.order.beans.OrderClickBeans;
import com.calmemex.ddgj.activity.order.beans.QiyeOrderBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseFragment;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each row's button acts on the order's numeric state: it pays, confirms completion, rates, or
 * shows the rating. Tapping the row opens the map screen or the details screen.
 */
public class OrderZiFragment extends BaseFragment {
    private View view;
    RecyclerView recyclerView;

    SwipeRefreshLayout swipelayout;

    /**
     * User id read from shared preferences on every initData call, so a login between loads is
     * picked up on the next request.
     */
    private String uidString = "";
    /**
     * Page selector taken from the "name" argument; "5" and "6" have their own branches in both
     * initData and showSuccess.
     */
    private String pageId = "";
    /**
     * Reset to false in showError and showSuccess.
     */
    boolean isRef = false;

    /**
     * State codes an order must have to be shown on pages other than "5" and "6"; with no entries,
     * no order passes that filter.
     */
    List<Integer> shuzuzhong = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a second onCreateView returns the same tree and
        // the finds below rebind to it.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_order_zi, null);
        }
        // onCreateView can run more than once while onDestroy runs once, so registering without
        // this check could register the fragment twice.
        if (!EventBus.getDefault().isRegistered(this))// 加上判断
        {
            EventBus.getDefault().register(this);
        }
        // Read before any request, because initData and showSuccess compare against it.
        pageId = getArguments().getString("name");
        empty_yuyuee_layout = view.findViewById(R.id.empty_yuyuee_layout);
        // Tapping the empty placeholder retries the same request as a pull-to-refresh.
        empty_yuyuee_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // Must run after the view exists and before any reply arrives, because showSuccess and
        // showError use swipelayout and recyclerView.
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the pay, rating or detail screens shows the
        // current states.
        initData();
    }

    private void initView() {

        swipelayout = view.findViewById(R.id.swipelayout);
        // The spinner cycles through these three colours while a request is in flight.
        swipelayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorPrimaryDark);
        // The spinner stays on until showSuccess or showError calls setRefreshing(false).
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求
                initData();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // The adapter is attached later, once data arrives, by initXinwenRecycler.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    /**
     * State sent to the server; page "5" sets it to "1" and page "6" to "0", while other pages
     * keep whatever value it last held, starting at "0".
     */
    String state = "0";

    public void initData() {

        // Example: page "6" gives state "0", so the URL ends in "?id=<uid>&state=0&type=1".
        if (pageId.equals("5")) {
            state = "1";
        } else if (pageId.equals("6")) {
            state = "0";
        }

        // An empty default means a request is still sent with "id=" left blank when no user id is
        // stored.
        uidString = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid",
                "");
        // Tag 1 routes the reply to the list-filling branch of showSuccess.
        HttpGet(NetUtil.GetServiceOrder() + "?id=" + uidString + "&state=" + state + "&type=" + 1, 1);

    }

    /**
     * These five fields carry a tapped state-7 row's values to the tag-5 reply, which builds the
     * payment intent from them, so they always hold the most recently tapped such row.
     */
    String statesixorderTypeState = "";
    String statesixweixiuType = "";
    String statesixtime = "";
    String statesixname = "";
    String statesixphone = "";

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Stops the spinner on failure too, or it would keep spinning until the next success.
        swipelayout.setRefreshing(false);
        hideLoading();
        isRef = false;
    }

    @Override
    public void showSuccess(String str, int what) {
        super.showSuccess(str, what);
        swipelayout.setRefreshing(false);
        hideLoading();
        isRef = false;
        // The tag matches the one passed to HttpGet or HttpPost: 1 is the list, 2 reloads, 4 is
        // the confirm-complete reply, 5 is the second-payment lookup.
        if (what == 1) {
            try {
                // A parse error, or a null response list inside a non-null bean, throws into the
                // catch below, which only prints the trace and leaves the list as it was.
                QiyeOrderBeans userInfo = JSON.parseObject(str, QiyeOrderBeans.class);
                if (pageId.equals("5")) {
                    // A null bean or an empty response list both install an empty adapter and show
                    // the placeholder, so old rows don't linger.
                    if (userInfo == null || userInfo.getResponse().size() <= 0) {
                        List<QiyeOrderBeans.ResponseBean> list_data = new ArrayList<>();
                        initXinwenRecycler(list_data);
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);

                    } else {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<QiyeOrderBeans.ResponseBean> list_data = userInfo.getResponse();
                        initXinwenRecycler(list_data);

                    }
                } else if (pageId.equals("6")) {
                    if (userInfo == null || userInfo.getResponse().size() <= 0) {
                        List<QiyeOrderBeans.ResponseBean> list_data = new ArrayList<>();
                        initXinwenRecycler(list_data);
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);

                    } else {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<QiyeOrderBeans.ResponseBean> list_data = userInfo.getResponse();
                        initXinwenRecycler(list_data);

                    }
                } else {
                    // Pages other than "5" and "6" filter locally instead of trusting the server
                    // state parameter.
                    if (userInfo == null || userInfo.getResponse().size() <= 0) {
                        List<QiyeOrderBeans.ResponseBean> list_data = new ArrayList<>();
                        initXinwenRecycler(list_data);
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);

                    } else {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<QiyeOrderBeans.ResponseBean> list_data = new ArrayList<>();


                        // Keeps an order once for each matching entry in shuzuzhong, so a state
                        // listed twice adds the order twice; the order of the server list is kept.
                        for (int j = 0; j < userInfo.getResponse().size(); j++) {
                            for (int i = 0; i < shuzuzhong.size(); i++) {
                                if (shuzuzhong.get(i).intValue() == userInfo.getResponse().get(j).getOrderState()) {
                                    list_data.add(userInfo.getResponse().get(j));
                                }
                            }
                        }
                        // When filtering leaves nothing, the list is cleared and the placeholder
                        // shown, as for an empty server reply.
                        if (list_data.size() > 0) {
                            initXinwenRecycler(list_data);
                        } else {
                            initXinwenRecycler(new ArrayList<QiyeOrderBeans.ResponseBean>());
                            empty_yuyuee_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 2) {
            // Tag 2 carries no payload handling; it only triggers a fresh list load.
            initData();
        } else if (what == 4) {
            try {
                // Shows the server message for the confirm-complete post, then reloads so the row
                // moves on from state 10.
                OrderClickBeans cardBeans = JSON.parseObject(str, OrderClickBeans.class);
                showToast("" + cardBeans.getMsg());
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 5) {
            try {
                // Only status 200 opens payment; any other status is dropped without a message.
                EeciTypeBeans productBeans = JSON.parseObject(str, EeciTypeBeans.class);
                if (productBeans.getStatus() == 200) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FabuPayActivity.class);
                    intent.putExtra("weixiuType", "" + statesixweixiuType);
                    // Unlike the state-0 path, the order number and amount come from this reply
                    // (second order code and charge), not from the row's order code and advance
                    // charge.
                    intent.putExtra("orderNum", "" + productBeans.getResponse().getTowOrderCode());
                    intent.putExtra("time", "" + statesixtime);
                    intent.putExtra("name", "" + statesixname);
                    intent.putExtra("phone", "" + statesixphone);
                    intent.putExtra("money", "" + productBeans.getResponse().getCharge());
                    intent.putExtra("orderType", "1");
                    intent.putExtra("orderTypeState", "" + statesixorderTypeState);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Placeholder shown when the list is empty; its click retries the load.
     */
    LinearLayout empty_yuyuee_layout;

    private void initXinwenRecycler(List<QiyeOrderBeans.ResponseBean> shopbusinessProductBeans) {
        // Each load installs a new adapter instead of updating the old one, so the list redraws
        // from the top.
        recyclerView.setAdapter(
                new QuickAdapter<QiyeOrderBeans.ResponseBean>(shopbusinessProductBeans) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.orderzi_fragment_recyc_item_layout;
                    }

                    @Override
                    public void convert(VH holder, final QiyeOrderBeans.ResponseBean data, int position) {
                        TextView text_1 = holder.getView(R.id.text_1);
                        TextView text_2 = holder.getView(R.id.text_2);
                        TextView text_3 = holder.getView(R.id.text_3);
                        TextView text_4 = holder.getView(R.id.text_4);
                        TextView text_5 = holder.getView(R.id.text_5);
                        TextView text_6 = holder.getView(R.id.text_6);
                        TextView t3_2 = holder.getView(R.id.t3_2);
                        TextView t4_5 = holder.getView(R.id.t4_5);
                        LinearLayout chajia_layout = holder.getView(R.id.chajia_layout);
                        LinearLayout item_layout = holder.getView(R.id.item_layout);
                        Button btn_1 = holder.getView(R.id.btn_1);

                        // Concatenating with "" turns a null field into the text "null" rather
                        // than throwing.
                        text_1.setText("" + data.getSendUserName());
                        text_3.setText("" + data.getRemarks());
                        text_4.setText("" + data.getSendAddress());
                        text_5.setText("" + data.getOrderCreatorTime());
                        text_6.setText("" + data.getAdvanceCharge());
                        t3_2.setText("" + data.getServiceType());
                        t4_5.setText("" + data.getPatchCharge());
                        // The extra-charge block is shown only for states 7, 8, 9, 10, 11 and 13,
                        // where the row's patch charge applies.
                        if (data.getOrderState() == 7 || data.getOrderState() == 8 ||
                                data.getOrderState() == 9 || data.getOrderState() == 10
                                || data.getOrderState() == 11 || data.getOrderState() == 13) {
                            //补全付款   7
                            //待完成      8
                            //付款失败   9
                            //已完成     10
                            //确认完成     11
                            //已评价     13
                            chajia_layout.setVisibility(View.VISIBLE);
                        } else {
                            chajia_layout.setVisibility(View.GONE);
                        }

                        // Button label by state: 0 and 7 pay, 10 confirms, 11 rates, 13 views the
                        // rating, and every other state hides the button.
                        if (data.getOrderState() == 0 || data.getOrderState() == 7) {
                            //去支付
                            btn_1.setVisibility(View.VISIBLE);
                            btn_1.setText("去支付");
                        } else {
                            if (data.getOrderState() == 10) {
                                btn_1.setVisibility(View.VISIBLE);
                                btn_1.setText("确认完成");
                            } else if (data.getOrderState() == 11) {
                                btn_1.setVisibility(View.VISIBLE);
                                btn_1.setText("评价");
                            } else if (data.getOrderState() == 13) {
                                btn_1.setVisibility(View.VISIBLE);
                                btn_1.setText("查看评价");
                            } else {
                                btn_1.setVisibility(View.GONE);
                            }

                        }
                        // Maps codes 0 through 13 to status text; any other code leaves the label
                        // empty.
                        String orderState = "";
                        if (data.getOrderState() == 0) {
                            orderState = "未支付";
                        } else if (data.getOrderState() == 1) {
                            orderState = "已支付";
                        } else if (data.getOrderState() == 2) {
                            orderState = "支付失败";
                        } else if (data.getOrderState() == 3) {
                            orderState = "待派单";
                        } else if (data.getOrderState() == 4) {
                            orderState = "已派单";
                        } else if (data.getOrderState() == 5) {
                            orderState = "已出发";
                        } else if (data.getOrderState() == 6) {
                            orderState = "已到达";
                        } else if (data.getOrderState() == 7) {
                            orderState = "补全付款";
                        } else if (data.getOrderState() == 8) {
                            orderState = "待完成";
                        } else if (data.getOrderState() == 9) {
                            orderState = "付款失败";
                        } else if (data.getOrderState() == 10) {
                            orderState = "已完成";
                        } else if (data.getOrderState() == 11) {
                            orderState = "确认完成";
                        } else if (data.getOrderState() == 12) {
                            orderState = "退单";
                        } else if (data.getOrderState() == 13) {
                            orderState = "已评价";
                        }
                        text_2.setText("" + orderState);
                        btn_1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The branches mirror the label rules above, so the last else is
                                // reached only for state 0 while the button is hidden for the
                                // others.
                                if (data.getOrderState() == 10) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("Type", "" + 1);
                                    params.put("orderCode", "" + data.getOrderCode());
                                    params.put("State", "" + 0);
                                    // Posts Type 1, the order code and State 0; the reply returns
                                    // under tag 4.
                                    HttpPost(NetUtil.UserClick(), params, 4);
                                } else if (data.getOrderState() == 11) {
                                    // Opens the rating screen with the engineer id, order type 1
                                    // and the order code.
                                    Intent intent = new Intent();
                                            intent.setClass(getActivity(), PinjiaActivity.class);
                                    intent.putExtra("EId", "" + data.getEngineerId());
                                    intent.putExtra("Type", "" + 1);
                                    intent.putExtra("OrderCode", "" + data.getOrderCode());

                                    startActivity(intent);
                                } else if (data.getOrderState() == 13) {
                                    //查看评价页面
                                    Intent intent = new Intent();
                                    // Views the existing rating for this order, with order type
                                    // "1".
                                    intent.setClass(getActivity(), PinjiaDetailsActivity.class);
                                    intent.putExtra("OrderCodeString", "" + data.getOrderCode());
                                    intent.putExtra("OrderTypeString", "1");
                                    startActivity(intent);
                                } else if (data.getOrderState() == 7) {
                                    //补全付款 去调接口获取价格
                                    String url = NetUtil.GetTwoOrderCode() + "?OrderCode=" + data.getOrderCode();
                                    // The price for the extra payment is not in the row, so it is
                                    // fetched first; the tag-5 reply then opens payment using the
                                    // fields set just below.
                                    HttpGet(url, 5);
                                    // Saved for the tag-5 reply; orderTypeState will be "7"
                                    // because only state-7 rows reach here.
                                    statesixweixiuType = "" + data.getServiceType();
                                    statesixtime = "" + data.getOrderCreatorTime();
                                    statesixname = "" + data.getSendUserName();
                                    statesixphone = "" + data.getSendUserPhone();
                                    statesixorderTypeState = "" + data.getOrderState();
                                } else {
                                    //0：待支付==未支付
                                    Intent intent = new Intent();
                                    // Example: a state-0 row with advance charge 50 opens payment
                                    // with money "50", its own order code and orderTypeState "0".
                                    intent.setClass(getActivity(), FabuPayActivity.class);
                                    intent.putExtra("weixiuType", "" + data.getServiceType());
                                    intent.putExtra("orderNum", "" + data.getOrderCode());
                                    intent.putExtra("time", "" + data.getOrderCreatorTime());
                                    intent.putExtra("name", "" + data.getSendUserName());
                                    intent.putExtra("phone", "" + data.getSendUserPhone());
                                    intent.putExtra("money", "" + data.getAdvanceCharge());
                                    intent.putExtra("orderType", "" + 1);
                                    intent.putExtra("orderTypeState", "" + data.getOrderState());
                                    startActivity(intent);
                                }

                            }
                        });

                        item_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // State 5 rows open the map screen; every other state opens the
                                // plain details screen, both with order type 1.
                                if (data.getOrderState() == 5) {
                                    Intent intent = new Intent(getActivity(), OrderMapDetailsActivity3.class);
                                    //将要发送的信息
                                    intent.putExtra("OrderCodeString", "" + data.getOrderCode());//订单id
                                    intent.putExtra("OrderTypeString", "" + 1);//订单类型：1
                                    //启动
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                                    //将要发送的信息
                                    intent.putExtra("OrderCodeString", "" + data.getOrderCode());//订单id
                                    intent.putExtra("OrderTypeString", "" + 1);//订单类型：1
                                    //启动
                                    startActivity(intent);

                                }
                            }
                        });
                    }
                });
    }


    /**
     * Runs on the main thread, so initData can touch the views; a login reloads the list for the
     * new user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginSuccessBeans event) {
        initData();
    }

    /**
     * A completed payment reloads so the paid order shows its new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans event) {
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView; unregistering here stops events after
        // the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
