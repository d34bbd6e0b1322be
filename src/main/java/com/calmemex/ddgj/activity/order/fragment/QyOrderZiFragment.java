/*
 * Shows one tab of orders of type 0 for the signed-in user, fetched from the server as a filtered
 * list. The tab's "name" argument picks the query state and how rows are filtered. Resuming,
 * pull-to-refresh, tapping the empty layout and login or payment events all call initData to
 * reload. Responses come back through showSuccess, keyed by the request code passed with each
 * call: 1 rebuilds the list, 4 shows the confirm-completion result and reloads, 6 just reloads.
 * Each row's button and tap open a screen or send a request chosen by the order's numeric state.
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

public class QyOrderZiFragment extends BaseFragment {
    private View view;
    SwipeRefreshLayout swipelayout;
    RecyclerView recyclerView;
    /**
     * Read again from shared preferences on each initData call, so a changed login is picked up on
     * the next reload.
     */
    private String uidString = "";
    /**
     * Tab key from the fragment arguments; "4" and "5" select query states, and any other value
     * filters rows against shuzuzhong.
     */
    private String pageId = "";
    boolean isRef = false;
    /**
     * Order states kept when the tab key is neither "4" nor "5"; rows are matched by equality
     * against these values.
     */
    List<Integer> shuzuzhong = new ArrayList<>();
    /**
     * Shown when the list ends up empty; tapping it reloads.
     */
    LinearLayout empty_yuyuee_layout;

    /**
     * Query state sent to the server; it keeps its last value, starting at "0", for tab keys other
     * than "4" and "5".
     */
    String state = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreateView, so the check avoids unregistering a fragment that
        // never got a view.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the field and reused, so a fragment whose view is recreated
        // keeps its layout instead of inflating a new one.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_order_zi, null);
        }
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // Needs arguments holding "name"; if no arguments were set, getArguments() returns null
        // and this call throws.
        pageId = getArguments().getString("name");

        empty_yuyuee_layout = view.findViewById(R.id.empty_yuyuee_layout);
        empty_yuyuee_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        initView();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the pay, review or detail screens refreshes
        // the list.
        initData();
    }

    private void initView() {
        swipelayout = view.findViewById(R.id.swipelayout);
        // Refresh spinner colors cycle through these three resources.
        swipelayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary, R.color.colorPrimaryDark);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    public void initData() {
        // Maps the tab key to the query: "4" sends state=1, "5" sends state=0, other keys leave
        // state unchanged.
        if (pageId.equals("4")) {
            state = "1";
        } else if (pageId.equals("5")) {
            state = "0";
        }
        uidString = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
        // For example user id 12 on tab "4" requests ...?id=12&state=1&type=0; the request code 1
        // is the one showSuccess handles as the order list.
        HttpGet(NetUtil.GetServiceOrder()+"?id="+uidString+"&state="+state+"&type=0", 1);
    }


    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        // Stops the pull-to-refresh spinner and the loading indicator for failed requests as well,
        // so the list can be pulled again.
        swipelayout.setRefreshing(false);
        hideLoading();
        isRef = false;
    }

    @Override
    public void showSuccess(String result, int what) {
        super.showSuccess(result, what);
        swipelayout.setRefreshing(false);
        hideLoading();
        isRef = false;
        // Request code 1 is the list fetch sent by initData.
        if (what == 1) {
            try {
                QiyeOrderBeans qiyeBeans = JSON.parseObject(result, QiyeOrderBeans.class);
                // Tabs "4" and "5" show the server's rows unfiltered; an empty or missing response
                // still installs an empty adapter so old rows disappear.
                if (pageId.equals("4")) {
                    if (qiyeBeans != null && qiyeBeans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        initXinwenRecycler(qiyeBeans.getResponse());
                    } else {
                        initXinwenRecycler(new ArrayList<>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }

                } else if (pageId.equals("5")) {
                    if (qiyeBeans != null && qiyeBeans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        initXinwenRecycler(qiyeBeans.getResponse());

                    } else {
                        initXinwenRecycler(new ArrayList<>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other tabs keep only rows whose order state appears in shuzuzhong, checked
                    // row by row against each entry.
                    if (qiyeBeans != null && qiyeBeans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<QiyeOrderBeans.ResponseBean> data1 = new ArrayList<>();
                        for (int i = 0; i < qiyeBeans.getResponse().size(); i++) {
                            for (int j = 0; j < shuzuzhong.size(); j++) {
                                // For a row with state 7 and shuzuzhong [3, 7], only the second
                                // entry matches and the row is added once; a state listed twice
                                // would add the row twice.
                                if (shuzuzhong.get(j) == qiyeBeans.getResponse().get(i).getOrderState()) {
                                    data1.add(qiyeBeans.getResponse().get(i));
                                }
                            }
                        }
                        // Rows can exist yet all fail the filter, so the empty layout is shown
                        // here as well.
                        if (data1.size() > 0) {
                            initXinwenRecycler(data1);
                        } else {
                            initXinwenRecycler(new ArrayList<>());
                            empty_yuyuee_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        initXinwenRecycler(new ArrayList<>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (what == 6) {
            // Request code 6 only triggers a reload.
            initData();
        } else if (what == 4) {
            try {
                // Request code 4 is the confirm-completion post from a row button; its message is
                // toasted, with a null message shown as "null" by the string concatenation, and
                // the list reloads to show the new state.
                OrderClickBeans cancelOrderBeans = JSON.parseObject(result, OrderClickBeans.class);
                showToast(cancelOrderBeans.getMsg() + "");
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initXinwenRecycler(List<QiyeOrderBeans.ResponseBean> datas) {
        // A new adapter is built for every response, replacing the whole list rather than updating
        // rows in place.
        QuickAdapter quickAdapter = new QuickAdapter<QiyeOrderBeans.ResponseBean>(datas) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.orderzi_fragment_recyc_item_layout;
            }

            @Override
            public void convert(VH holder, QiyeOrderBeans.ResponseBean data, int postion) {
                TextView text_1 = holder.getView(R.id.text_1);
                TextView text_2 = holder.getView(R.id.text_2);
                TextView text_3 = holder.getView(R.id.text_3);
                TextView text_4 = holder.getView(R.id.text_4);
                TextView text_5 = holder.getView(R.id.text_5);
                TextView text_6 = holder.getView(R.id.text_6);
                TextView t3_2 = holder.getView(R.id.t3_2);
                Button btn_1 = holder.getView(R.id.btn_1);

                // Concatenating with "" turns null fields into the text "null" instead of
                // throwing.
                text_1.setText(data.getSendUserName()+"");
                text_3.setText(data.getRemarks()+"");
                text_4.setText(data.getSendAddress()+"");
                text_5.setText(data.getOrderCreatorTime()+"");
                text_6.setText(data.getCharge()+"");
                t3_2.setText(data.getServiceType()+"");
                LinearLayout item_layout = holder.getView(R.id.item_layout);
                // Only states 0, 7, 8 and 10 show the action button, each with its own label.
                if (data.getOrderState() == 0) { //0未支付1已支付2支付失败3待派单4已派单5已出发6已到达7已完成8确认完成9退单10已评价
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("去支付");
                } else if (data.getOrderState() == 7) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("确认完成");
                } else if (data.getOrderState() == 8) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("评价");

                } else if (data.getOrderState() == 10) {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("查看评价");
                } else {
                    btn_1.setVisibility(View.GONE);
                }
                // This local variable shadows the query field state, so labelling rows never
                // changes the next request.
                String state = "";
                if (data.getOrderState() == 0) {
                    state = "未支付";
                } else if (data.getOrderState() == 1) {
                    state = "已支付";
                } else if (data.getOrderState() == 2) {
                    state = "支付失败";
                } else if (data.getOrderState() == 3) {
                    state = "待派单";
                } else if (data.getOrderState() == 4) {
                    state = "已派单";
                } else if (data.getOrderState() == 5) {
                    state = "已出发";
                } else if (data.getOrderState() == 6) {
                    state = "已到达";
                } else if (data.getOrderState() == 7) {
                    state = "已完成";
                } else if (data.getOrderState() == 8) {
                    state = "确认完成";
                } else if (data.getOrderState() == 9) {
                    state = "退单";
                } else if (data.getOrderState() == 10) {
                    state = "已评价";
                }
                text_2.setText(state+"");
                btn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button is visible only for states 0, 7, 8 and 10, so the final else
                        // branch handles state 0.
                        if (data.getOrderState() == 7) {
                            Map<String, String> paramsMap = new HashMap<>();
                            // Posts Type 0, the order code and State 0, tagged with request code
                            // 4, so the reply is handled by the code-4 branch of showSuccess.
                            paramsMap.put("Type", "0");
                            paramsMap.put("orderCode", data.getOrderCode() + "");
                            paramsMap.put("State", "0");
                            HttpPost(NetUtil.UserClick(), paramsMap, 4);
                        } else if (data.getOrderState() == 8) {
                            // State 8 opens the review screen with the engineer id, order type 0
                            // and order code.
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PinjiaActivity.class);
                            intent.putExtra("EId", data.getEngineerId() + "");
                            intent.putExtra("Type", "0");
                            intent.putExtra("OrderCode", data.getOrderCode() + "");
                            startActivity(intent);
                        } else if (data.getOrderState() == 10) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PinjiaDetailsActivity.class);
                            intent.putExtra("OrderCodeString", data.getOrderCode() + "");
                            intent.putExtra("OrderTypeString", "0");
                            startActivity(intent);
                        } else {
                            // Passes the order's service type, code, creation time, contact, phone
                            // and charge to the pay screen, with order type 0.
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), FabuPayActivity.class);
                            intent.putExtra("weixiuType", data.getServiceType() + "");
                            intent.putExtra("orderNum", data.getOrderCode() + "");
                            intent.putExtra("time", data.getOrderCreatorTime() + "");
                            intent.putExtra("name", data.getSendUserName() + "");
                            intent.putExtra("phone", data.getSendUserPhone() + "");
                            intent.putExtra("money", data.getCharge() + "");
                            intent.putExtra("orderType", "0");
                            intent.putExtra("orderTypeState", "");
                            startActivity(intent);
                        }
                    }
                });
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // State 5 orders open the map details screen; every other state opens the
                        // plain order details, both with order type 0.
                        if(data.getOrderState()==5){
                            Intent intent=new Intent(getActivity(), OrderMapDetailsActivity3.class);
                            intent.putExtra("OrderCodeString",data.getOrderCode()+"");
                            intent.putExtra("OrderTypeString","0");
                            startActivity(intent);
                        }else{
                            Intent intent=new Intent(getActivity(), OrderDetailsActivity.class);
                            intent.putExtra("OrderCodeString",data.getOrderCode()+"");
                            intent.putExtra("OrderTypeString","0");
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(quickAdapter);

    }

    /**
     * Posted events are delivered on the main thread, so initData can touch views; a login reloads
     * the list for the new user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginSuccessBeans message) {
        initData();
    }

    /**
     * A completed payment reloads the list so the paid order shows its new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderPaySuccessBeans message) {
        initData();
    }
}
