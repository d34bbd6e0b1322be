/*
 * Shows the signed-in user's messages in a list split across three tabs. initData sends a GET
 * tagged 2. When the reply arrives, showSuccess keeps the full list in messBeanInfo, copies into
 * finalBeanInfo the entries whose status text equals pageType, and attaches a new adapter over
 * finalBeanInfo. Selecting a tab changes pageType and re-filters the kept list in place, without a
 * new request. Pull-to-refresh clears the shown rows and requests again. The scroll listener
 * allows a pull-to-refresh only while the list sits at its very top.
 */
package com.calmemex.ddgj.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.adapter.MessageListListAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.MessageListXitongBeans;
import com.calmemex.ddgj.beans.MessageNewListBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//消息列表
public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.title_name)
    TextView titleName;

    private List<MessageNewListBeans.DataBean> messInfo;
    /**
     * Page counter: pull-to-refresh sets it back to 1, and it rises by one each time scrolling
     * stops on the last row.
     */
    private int indexPage = 1;
    /**
     * Set to true when a request is sent and back to false when that request answers or fails.
     */
    private boolean isRef = false;

    SwipeRefreshLayout swipelayout;
    ListView listview;
    RelativeLayout right_layout;

    private MessageListListAdapter messageListListAdapter;


    private TabLayout tlBaseType;
    private String typeString = "系统消息";
    /**
     * Status the visible rows must match, "1" to "3", which is the selected tab position plus one;
     * it starts at "1" to match the first tab.
     */
    private String pageType = "1";
    /**
     * The list the adapter displays; it is only ever cleared and refilled in place, so
     * notifyDataSetChanged sees the same instance the adapter holds.
     */
    List<MessageListXitongBeans.MessInfoBean> finalBeanInfo;
    /**
     * Full message list from the last non-null reply, replaced by reference each time.
     */
    List<MessageListXitongBeans.MessInfoBean> messBeanInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Binding must come before initView, which writes to the injected titleName.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because the reply callbacks use swipelayout.
        initData();
    }

    private void initView() {
        titleName.setText("消息");
        // Only titleName is injected, so the remaining views are looked up here by id.
        swipelayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        listview = (ListView) findViewById(R.id.listview);
        right_layout = (RelativeLayout) findViewById(R.id.right_layout);
        swipelayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorPrimaryDark);
        swipelayout.setOnRefreshListener(this);
        tlBaseType = findViewById(R.id.tabLayout);

        // Created before the tab listener and the first reply, both of which clear and fill them.
        finalBeanInfo = new ArrayList<>();
        messBeanInfo = new ArrayList<>();


        //设置滚动分页加载
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    //判断滚动到底部
                    if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                        indexPage++;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //如果listview不再首项，不允许swipeRefreshLayout刷新
                if (firstVisibleItem == 0) {
                    // A first child whose top is 0 means the list is scrolled fully up; if row 0
                    // is visible but partly scrolled, the enabled state stays as it was.
                    View firstView = listview.getChildAt(0);
                    if (firstView != null) {
                        if (firstView.getTop() == 0) {
                            swipelayout.setEnabled(true);
                        }
                    }
                } else {
                    swipelayout.setEnabled(false);
                }
            }
        });


        tlBaseType.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: the third tab has position 2, so pageType becomes "3".
                pageType = "" + (tab.getPosition() + 1);

                finalBeanInfo.clear();
                // Before the first response there is no adapter; showSuccess then filters with the
                // current pageType.
                if (messageListListAdapter != null) {
                    for (int i = 0; i < messBeanInfo.size(); i++) {
                        // The status is turned into a string before comparing, so a status of 3
                        // gives "3" and matches the third tab.
                        if (("" + messBeanInfo.get(i).getStstemStatus()).equals(pageType)) {
                            finalBeanInfo.add(messBeanInfo.get(i));
                        }
                    }
                    messageListListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The three tabs map in order to pageType "1", "2" and "3".
        tlBaseType.addTab(tlBaseType.newTab().setText("服务消息"));
        tlBaseType.addTab(tlBaseType.newTab().setText("商品消息"));
        tlBaseType.addTab(tlBaseType.newTab().setText("平台消息"));
        tlBaseType.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initData() {
        isRef = true;
        // The stored "userid" (empty if absent) and IdType 0 form the query; tag 2 routes the
        // reply to the second branch of showSuccess.
        HttpGet(NetUtil.getUnOnServiceCount() +
                "?Id=" + (getString("userid", ""))
                + "&IdType=" + (0), 2);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Stops the refresh spinner so a failed request does not leave it running.
        swipelayout.setRefreshing(false);
        isRef = false;

    }

    @Override
    public void showSuccess(String result, int whichPort) {
        super.showSuccess(result, whichPort);
        isRef = false;
        swipelayout.setRefreshing(false);
        // whichPort selects the parser: 1 for a MessageNewListBeans reply, 2 for the list that
        // initData requests.
        if (whichPort == 1) {
            try {
                MessageNewListBeans lcoList = JSON.parseObject(result, MessageNewListBeans.class);
                if (lcoList != null && lcoList.getData() != null) {
                    lcoList.getData().size();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (whichPort == 2) {

            try {
                MessageListXitongBeans baseBean = JSON.parseObject(result, MessageListXitongBeans.class);
                // A null reply or a missing list leaves the current rows and cache unchanged.
                if (baseBean != null && baseBean.getMessInfo() != null) {
                    // Kept so a tab change can re-filter without a new request; an empty reply
                    // empties it.
                    messBeanInfo = baseBean.getMessInfo();
                    if (baseBean.getMessInfo().size() > 0) {
                        if ((baseBean.getMessInfo().size()) > 0) {
                            // Cleared first so rows filtered by a tab change during the request
                            // are not doubled.
                            finalBeanInfo.clear();
                            for (int i = 0; i < messBeanInfo.size(); i++) {
                                if (("" + messBeanInfo.get(i).getStstemStatus()).equals(pageType)) {
                                    finalBeanInfo.add(messBeanInfo.get(i));
                                }
                            }

                            // Each successful reply builds a new adapter over the same
                            // finalBeanInfo instance, so later tab changes can refresh it in
                            // place.
                            messageListListAdapter = new MessageListListAdapter(MessageListActivity.this, finalBeanInfo);
                            listview.setAdapter(messageListListAdapter);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // The rows are emptied at once, so the list shows blank until the new reply arrives.
        indexPage = 1;
        finalBeanInfo.clear();
        // The adapter is kept so tab changes still update rows if the reply fails or is empty.
        if (messageListListAdapter != null) {
            messageListListAdapter.notifyDataSetChanged();
        }
        initData();
    }
}
