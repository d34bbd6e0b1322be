/*
 * Shows the signed-in user's enterprise repair orders in a pull-to-refresh list and lets the user
 * act on each order according to its state. Every reload goes through initData, which sends a GET
 * with request code 1; BaseFragment then calls back into showSuccess or showError, and showSuccess
 * routes on that code. The "name" argument picks the view: "1" lists every order, any other value
 * keeps only states 7, 8 and 9. Reloads are triggered on resume, by swipe refresh, by tapping the
 * empty placeholder, by login and payment EventBus events, and after the confirm-completion POST
 * succeeds. The EventBus subscription is taken in onCreateView and dropped in onDestroy.
 */
package com.calmemex.ddgj.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.login.beans.LoginSuccessBeans;
import com.calmemex.ddgj.activity.order.OrderBnDetailsActivity;
import com.calmemex.ddgj.activity.order.OrderBnMapDetailsActivity;
import com.calmemex.ddgj.activity.order.PinjiaBnActivity;
import com.calmemex.ddgj.activity.order.PinjiaBnDetailsActivity;
import com.calmemex.ddgj.activity.order.QyBnPayActivity;
import com.calmemex.ddgj.activity.order.beans.OrderClickBeans;
import com.calmemex.ddgj.activity.order.beans.QyBnOrderBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseFragment;
import com.calmemex.ddgj.beans.OrderPaySuccessBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QyBnOrderZiFragment extends BaseFragment {

    /**
     * Placeholder shown when there is nothing to list; it is also clickable so the user can retry
     * the load from it.
     */
    LinearLayout empty_yuyuee_layout;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipelayout;

    private View view;

    private String uidString = "";
    /**
     * Holds the "name" argument; "1" means show every order, anything else filters the list to
     * states 7–9 in showSuccess.
     */
    private String pageId = "";

    boolean isRef = false;

    List<Integer> shuzuzhong = new ArrayList<>();

    String state = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView call reuses the same
        // layout instead of inflating again; the lookups below simply re-run on it.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_order_zi, null);
        }
        // onCreateView can run several times while the fragment lives, and EventBus rejects
        // registering the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 加上判断
            EventBus.getDefault().register(this);
        }
        // The creator of this fragment is expected to pass a "name" argument; showSuccess compares
        // it against "1" to decide whether to filter.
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
        // Reloading on every resume means changes made in the pay or rating screens show up as
        // soon as the user comes back here.
        initData();
    }

    private void initView() {
        swipelayout = view.findViewById(R.id.swipelayout);
        swipelayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipelayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //下拉刷新
                        initData();
                    }
                });
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    public void initData() {
        // Request code 1 tells showSuccess to treat the reply as the order list; uid is looked up
        // with getString under key "userid" with an empty fallback.
        HttpGet(NetUtil.GetEnterpriseOrders() + "?uid=" + getString("userid", ""), 1);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Stopping the spinner and loading indicator on failure lets the user pull to refresh
        // again.
        swipelayout.setRefreshing(false);
        hideLoading();
        isRef = false;
    }

    @Override
    public void showSuccess(String mData, int requestCode) {
        super.showSuccess(mData, requestCode);
        swipelayout.setRefreshing(false);
        hideLoading();
        isRef = false;
        // Request codes: 1 is the order list, 4 is the confirm-completion POST sent from a row
        // button, and 6 only triggers a fresh list load.
        if (requestCode == 1) {
            try {
                QyBnOrderBeans beans = JSON.parseObject(mData, QyBnOrderBeans.class);
                if (pageId.equals("1")) {
                    // A null reply or an empty response list still installs an empty adapter, so
                    // rows from an earlier load do not stay on screen under the placeholder.
                    if (beans != null && beans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        initXinwenRecycler(beans.getResponse());
                    } else {
                        initXinwenRecycler(new ArrayList<>());
                        empty_yuyuee_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (beans != null && beans.getResponse().size() > 0) {
                        empty_yuyuee_layout.setVisibility(View.GONE);
                        List<QyBnOrderBeans.ResponseBean> chaifen = new ArrayList<>();
                        // Keeps states 7, 8 and 9 in their original order; for example, states [4,
                        // 7, 2, 9] give a list holding the 7 and the 9 orders.
                        for (int i = 0; i < beans.getResponse().size(); i++) {
                            // 7  完成
                            // 8  确认完成
                            // 9 评价完成
                            if (beans.getResponse().get(i).getState() == 7 || beans.getResponse().get(i).getState() == 8 || beans.getResponse().get(i).getState() == 9) {
                                chaifen.add(beans.getResponse().get(i));
                            }
                        }
                        // If no order passed the filter, the list is emptied and the placeholder
                        // is shown again even though the server returned orders.
                        if (chaifen.size() > 0) {
                            initXinwenRecycler(chaifen);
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
        } else if (requestCode == 6) {
            initData();
        } else if (requestCode == 4) {
            try {
                // The server's message is shown as a toast, then the list is fetched again so the
                // confirmed order appears with its new state.
                OrderClickBeans beans = JSON.parseObject(mData, OrderClickBeans.class);
                showToast("" + beans.getMsg());
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each load builds and installs a new adapter around the given list rather than updating the
     * old one.
     */
    private void initXinwenRecycler(List<QyBnOrderBeans.ResponseBean> list) {
        recyclerView.setAdapter(new QuickAdapter<QyBnOrderBeans.ResponseBean>(list) {
            @Override
            public void convert(VH holder, QyBnOrderBeans.ResponseBean data, int position) {
                TextView text_1 = holder.getView(R.id.text_1);
                TextView text_2 = holder.getView(R.id.text_2);
                TextView text_3 = holder.getView(R.id.text_3);
                TextView text_4 = holder.getView(R.id.text_4);
                TextView t3_2 = holder.getView(R.id.t3_2);
                TextView text_5 = holder.getView(R.id.text_5);
                TextView text_6 = holder.getView(R.id.text_6);
                RelativeLayout zhifu_layout = holder.getView(R.id.zhifu_layout);
                LinearLayout item_layout = holder.getView(R.id.item_layout);
                Button btn_1 = holder.getView(R.id.btn_1);
                text_1.setText("" + data.getOrderCode());
                text_3.setText("" + data.getTypeName());
                text_6.setText("" + data.getMoney());
                // Maps the numeric state to a label; the action bar with btn_1 is shown only for
                // states that have an action: 4 and 6 pay, 7 confirm completion, 8 rate, 9 view
                // the rating.
                if (data.getState() == 0) {
                    text_2.setText("待派单");
                    zhifu_layout.setVisibility(View.GONE);
                } else if (data.getState() == 1) {
                    text_2.setText("已派单");
                    zhifu_layout.setVisibility(View.GONE);
                } else if (data.getState() == 2) {
                    text_2.setText("已出发");
                    zhifu_layout.setVisibility(View.GONE);
                } else if (data.getState() == 3) {
                    text_2.setText("已到达");
                    zhifu_layout.setVisibility(View.GONE);
                } else if (data.getState() == 4) {
                    text_2.setText("未支付");
                    zhifu_layout.setVisibility(View.VISIBLE);
                    btn_1.setText("支付");
                } else if (data.getState() == 5) {
                    text_2.setText("支付成功");
                    zhifu_layout.setVisibility(View.GONE);
                } else if (data.getState() == 6) {
                    text_2.setText("支付失败");
                    zhifu_layout.setVisibility(View.VISIBLE);
                    btn_1.setText("支付");
                } else if (data.getState() == 7) {
                    text_2.setText("完成");
                    zhifu_layout.setVisibility(View.VISIBLE);
                    btn_1.setText("确认完成");
                } else if (data.getState() == 8) {
                    text_2.setText("确认完成");
                    zhifu_layout.setVisibility(View.VISIBLE);
                    btn_1.setText("评价");
                } else if (data.getState() == 9) {
                    text_2.setText("已评价");
                    zhifu_layout.setVisibility(View.VISIBLE);
                    btn_1.setText("查看评价");
                }

                if (data.getOrderType() == 0) {
                    text_4.setText("急修");
                } else if (data.getOrderType() == 1) {
                    text_4.setText("普修");
                }
                t3_2.setText("" + data.getCreateTime());
                // Concatenating a null name with "" yields the text "null", which is how a missing
                // engineer is detected and shown as pending dispatch; a name such as "ABC" shows
                // as "A师傅", and an empty name shows as empty.
                if (("" + data.getEngineerName()).equals("null")) {
                    text_5.setText("待派单");
                } else {
                    if (("" + data.getEngineerName()).length() > 0) {
                        text_5.setText("" + data.getEngineerName().substring(0, 1) + "师傅");
                    } else {
                        text_5.setText("" + data.getEngineerName());
                    }
                }
                // The click handler reads the row's state at click time and chooses the action
                // from it, matching the button text set above.
                btn_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unpaid (4) and failed-payment (6) orders build the same pay intent, with
                        // order number, repair type, urgency label, creation time and engineer
                        // label derived as in the row.
                        if (data.getState() == 4) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), QyBnPayActivity.class);
                            intent.putExtra("orderNum", "" + data.getOrderCode());
                            intent.putExtra("weixiuType", "" + data.getTypeName());
                            if (data.getOrderType() == 0) {
                                intent.putExtra("dingdnaType", "急修");
                            } else if (data.getOrderType() == 1) {
                                intent.putExtra("dingdnaType", "普修");
                            }
                            intent.putExtra("ordertime", "" + data.getCreateTime());
                            if (("" + data.getEngineerName()).equals("null")) {
                                intent.putExtra("jiedanUser", "待派单");
                            } else {
                                if (("" + data.getEngineerName()).length() > 0) {
                                    intent.putExtra("jiedanUser", "" + data.getEngineerName().substring(0, 1) + "师傅");
                                } else {
                                    intent.putExtra("jiedanUser", "" + data.getEngineerName());
                                }
                            }
                            // Money is parsed as a number and the pay screen opens only for a
                            // positive amount; for example "0.00" gives 0, so the tap does
                            // nothing.
                            if (Double.valueOf(data.getMoney()) > 0) {
                                intent.putExtra("money", "" + data.getMoney());
                                startActivity(intent);
                            }
                        } else if (data.getState() == 6) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), QyBnPayActivity.class);
                            intent.putExtra("orderNum", "" + data.getOrderCode());
                            intent.putExtra("weixiuType", "" + data.getTypeName());
                            if (data.getOrderType() == 0) {
                                intent.putExtra("dingdnaType", "急修");
                            } else if (data.getOrderType() == 1) {
                                intent.putExtra("dingdnaType", "普修");
                            }
                            intent.putExtra("ordertime", "" + data.getCreateTime());
                            if (("" + data.getEngineerName()).equals("null")) {
                                intent.putExtra("jiedanUser", "待派单");
                            } else {
                                if (("" + data.getEngineerName()).length() > 0) {
                                    intent.putExtra("jiedanUser", "" + data.getEngineerName().substring(0, 1) + "师傅");
                                } else {
                                    intent.putExtra("jiedanUser", "" + data.getEngineerName());
                                }
                            }
                            if (Double.valueOf(data.getMoney()) > 0) {
                                intent.putExtra("money", "" + data.getMoney());
                                startActivity(intent);
                            }
                        } else if (data.getState() == 7) {
                            // Confirming completion posts Type "2", the order code and State "0";
                            // the reply comes back through showSuccess with request code 4.
                            Map<String, String> params = new HashMap<>();
                            params.put("Type", "2");
                            params.put("orderCode", "" + data.getOrderCode());
                            params.put("State", "0");
                            HttpPost(NetUtil.UserClick(), params, 4);
                        } else if (data.getState() == 8) {
                            // The rating screen receives the engineer id and order code, with Type
                            // "1".
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PinjiaBnActivity.class);
                            intent.putExtra("EId", "" + data.getEngineerId());
                            intent.putExtra("Type", "1");
                            intent.putExtra("OrderCode", "" + data.getOrderCode());
                            startActivity(intent);
                        } else if (data.getState() == 9) {
                            // Passes the stored rating fields as strings; a null field arrives in
                            // the detail screen as the text "null".
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PinjiaBnDetailsActivity.class);
                            intent.putExtra("EngineerAssess", "" + data.getEngineerAssess());
                            intent.putExtra("EngineerAssessTag", "" + data.getEngineerAssessTag());
                            intent.putExtra("EngineerContent", "" + data.getEngineerContent());
                            intent.putExtra("Grade", "" + data.getGrade());
                            intent.putExtra("Content", "" + data.getContent());
                            startActivity(intent);
                        }
                    }
                });

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An order whose engineer has departed opens the map details screen; every
                        // other state opens the plain details screen, both with the order code and
                        // OrderTypeString "1".
                        if (data.getState() == 2) {// 已出发
                            Intent intent = new Intent(getActivity(), OrderBnMapDetailsActivity.class);
                            intent.putExtra("OrderCodeString", "" + data.getOrderCode());
                            intent.putExtra("OrderTypeString", "1");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), OrderBnDetailsActivity.class);
                            intent.putExtra("OrderCodeString", "" + data.getOrderCode());
                            intent.putExtra("OrderTypeString", "1");
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int position) {
                // Every position uses the same row layout, so no view-type handling is needed.
                return R.layout.orderzi_bn_fragment_recyc_item_layout;
            }
        });
    }


    /**
     * A login event reloads the list so it reflects the newly stored user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//这个注解方法，参数一个就可以了
    public void Event(LoginSuccessBeans mData) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//这个注解方法，参数一个就可以了
    public void Event(OrderPaySuccessBeans mData) {
        initData();
    }

    /**
     * Unregistering in onDestroy rather than when the view is destroyed matches the cached view:
     * the subscription lasts as long as the fragment itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
