/*
 * Drives a screen that, once its view is created, requests carousel images for the stored city id
 * and the list of news types, turns the types into tabs, and on each tab selection shows that
 * type's first three news items, fetching and caching them by tag. Every request goes through
 * HttpGet with an integer code, and showSuccess dispatches on that code, so the int fields, the
 * news code range and the literals 18 and 1234122 must stay distinct. Each visibility change and
 * each EventBusMyJPReceiverBeans event re-runs a two-step order lookup that shows or hides the
 * order entry. Taps on the shortcut tiles require a stored login flag, and city choices returned
 * from the picker are written to the shared "userInfoFile" preferences.
 */
package com.calmemex.ddgj.activity.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.city.SSXXiuGiaBeans;
import com.calmemex.ddgj.activity.city.SelectCitySSXActivity;
import com.calmemex.ddgj.activity.device.v380_device.HomeThreeNVPlayerActivity;
import com.calmemex.ddgj.activity.home.HomeHtmlActivity;
import com.calmemex.ddgj.activity.home.JigongLeidaActivity;
import com.calmemex.ddgj.activity.home.NewTypeActivity;
import com.calmemex.ddgj.activity.home.TrFwSanjiFenleiActivity;
import com.calmemex.ddgj.activity.home.XinwenDetailsActivity;
import com.calmemex.ddgj.activity.home.beans.HomeNewsAllBeans;
import com.calmemex.ddgj.activity.home.beans.NewListBeans;
import com.calmemex.ddgj.activity.login.LoginActivity;
import com.calmemex.ddgj.activity.map.OrderMapDetailsActivity3;
import com.calmemex.ddgj.activity.my.beans.GetUserInfoBeans;
import com.calmemex.ddgj.activity.my.qiyerz.QYGJHomeActivity;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzDzfActivity3;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShActivity1;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShSbActivity5;
import com.calmemex.ddgj.activity.my.qiyerz.QyRzShZActivity2;
import com.calmemex.ddgj.activity.order.beans.QiyeOrderBeans;
import com.calmemex.ddgj.activity.shop.ShopActivity;
import com.calmemex.ddgj.activity30.home.beans.TrHomeBannerBeans;
import com.calmemex.ddgj.activity30.home.beans.TrNewsListBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseFragment;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.service.EventLocationBeans;
import com.calmemex.ddgj.service.beans.EventBusMyJPReceiverBeans;
import com.calmemex.ddgj.utils.RoundImageView;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.cn.ixtero.base.NetStaticString;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class TrFragmentHome extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and kept across view re-creation; onCreateView reuses it, so initView runs
     * again on the same widgets each time.
     */
    View view;
    RelativeLayout home_top_title_layout;
    TextView home_top_title;
    Banner banner;
    /**
     * Image URLs and titles handed to the banner; setBannnerList rebuilds both on every non-empty
     * carousel response.
     */
    private ArrayList<String> list_path;
    private ArrayList<String> list_title;
    RecyclerView xinwen_recycler;
    SwipeRefreshLayout swipelayout;
    RelativeLayout shouye_order_rukou;
    TextView yuji_texzt;
    RelativeLayout zhineng_layout;
    TabLayout tabLayout;

    View more_view;
    RelativeLayout layout_1, layout_2, layout_3, layout_4;

    /**
     * These are request codes passed to HttpGet and matched in showSuccess; news list requests use
     * codes above NewsList * 100, and two other requests use the literals 18 and 1234122.
     */
    int LunBoType = 1;      //轮播图；
    int NewsType = 2;      //新闻类型；
    int NewsList = 3;      //新闻列表；
    int OrderGeren = 4;      //下单个人；
    int OrderQiye = 5;      //下单企业；
    int JinpingHuodong = 6;      //精品活动；
    int userInfo = 7;      //用户信息；

    /**
     * Cache of fetched news pages, one HomeNewsAllBeans per received response, keyed by the tab
     * tag it was requested for; onTabSelected looks here before requesting, and a swipe refresh
     * replaces it with an empty list.
     */
    List<HomeNewsAllBeans> newssList;
    // Tags of the requested news types; a list request's code is NewsList * 100 plus its 1-based
    // index here.
    List<String> newsRequestTags = new ArrayList<>();
    /**
     * Tag of the selected tab; "-1" before any selection, so no news response can match it until a
     * tab is selected.
     */
    String newssPosition = "-1";

    /**
     * Order code and order type ("1" from the first lookup, "0" from the second) of an order found
     * with state 5. They are assigned only in showSuccess and never reset, so an empty value means
     * no lookup has matched yet, which onClick checks before opening the order map.
     */
    String OrderCodeString = "";
    String OrderTypeString = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the cached view so the layout is inflated only once per fragment instance.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.tr_fragment_home, null);
        }
        // onCreateView can run several times while onDestroy unregisters only once, so registering
        // only when not yet registered avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run first, since the replies to initData and NewsinitData write to the
        // banner and tab layout it looks up.
        initView();
        initData();
        NewsinitData();
        return view;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Runs on every visibility change, both when the fragment becomes visible and when it is
        // hidden, since isVisible is not checked.
        initOrder();
    }

    /**
     * Looks up the widgets, wires click handlers to this fragment's onClick, shows the stored city
     * name and installs the tab listener that drives news loading.
     */
    private void initView() {
        // Start with an empty cache so every tab fetches its news on first selection.
        newssList = new ArrayList<>();
        home_top_title_layout = view.findViewById(R.id.home_top_title_layout);
        home_top_title = view.findViewById(R.id.home_top_title);
        xinwen_recycler = (RecyclerView) view.findViewById(R.id.xinwen_recycler);
        xinwen_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        banner = view.findViewById(R.id.banner);
        yuji_texzt = view.findViewById(R.id.yuji_texzt);
        shouye_order_rukou = view.findViewById(R.id.shouye_order_rukou);
        shouye_order_rukou.setOnClickListener(this);
        more_view = view.findViewById(R.id.more_view);
        more_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewTypeActivity.class);
                startActivity(intent);
            }
        });
        swipelayout = view.findViewById(R.id.swipelayout);
        swipelayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Dropping the cache forces each tab to refetch; reloading the news types rebuilds
                // the tabs, and the first rebuilt tab is selected again, which requests its news
                // afresh.
                newssList = new ArrayList<>();
                initData();
                NewsinitData();
            }
        });
        xinwen_recycler.setFocusable(false);
        tabLayout = view.findViewById(R.id.tabLayout);
        home_top_title_layout.setOnClickListener(this);
        view.findViewById(R.id.message_layout).setOnClickListener(this);

        layout_1 = view.findViewById(R.id.layout_1);
        layout_2 = view.findViewById(R.id.layout_2);
        layout_3 = view.findViewById(R.id.layout_3);
        layout_4 = view.findViewById(R.id.layout_4);
        zhineng_layout = view.findViewById(R.id.zhineng_layout);
        layout_1.setOnClickListener(this);
        layout_2.setOnClickListener(this);
        layout_3.setOnClickListener(this);
        layout_4.setOnClickListener(this);
        zhineng_layout.setOnClickListener(this);

        String city = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "City", "");
        home_top_title.setText(city + "");


        // initView runs again on the cached view, so old listeners are removed first; otherwise
        // each re-creation would add one more listener and send duplicate requests per selection.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // newssPosition is the tag of the currently selected tab; each list response is
                // cached under the tag it was requested for.
                newssPosition = (String) tab.getTag();
                boolean b = false;
                // Every cached entry with this tag replaces the adapter in turn, so if a tag was
                // fetched twice the last matching entry is the one shown.
                for (int i = 0; i < newssList.size(); i++) {
                    if (((String) tab.getTag()).equals(newssList.get(i).getPosition())) {
                        b = true;
                        initXinwenRecycler(newssList.get(i).getList());
                    }
                }
                // Not cached: request the first page of three items. The tag is appended before
                // the code is built, so the code maps back to it, e.g. the third tag requested
                // gives 300 + 3 = 303, which showSuccess turns into index 2.
                if (!b) {
                    String s = NetUtil.GetNews() + "?typeId=" + tab.getTag() + "&page=1&size=3";
                    newsRequestTags.add((String) tab.getTag());
                    HttpGet(s, NewsList * 100 + newsRequestTags.size());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        view.findViewById(R.id.gf_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call, so no call permission is needed.
                intent.setData(Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        });

    }

    /**
     * Requests the carousel for the stored city id, falling back to the fixed id 219 when none is
     * stored; the reply arrives in showSuccess under LunBoType.
     */
    private void initData() {
        String cityId = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "CityId", "");
        if (cityId.equals("")) {
            cityId = "219";
        }
        String s = NetUtil.GetCarousel() + "?type=0&AreaId=" + cityId;
        HttpGet(s, LunBoType);
    }

    /**
     * First step of the order lookup: orders of the stored user with state=0 and type=1;
     * showSuccess continues with the type=0 query when needed.
     */
    private void initOrder() {
        String string_1 = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
        String s = NetUtil.GetServiceOrder() + "?id=" + string_1 + "&state=0&type=1";
        HttpGet(s, OrderGeren);
    }

    /**
     * Requests the news types that become the tabs; the reply is handled under NewsType.
     */
    private void NewsinitData() {
        String s = NetUtil.GetNewTypes();
        HttpGet(s, NewsType);
    }

    /**
     * Every failed request clears the loading dialog and the pull-to-refresh spinner, whichever
     * request it was.
     */
    @Override
    public void showError(String message) {
        super.showError(message);
        hideLoading();
        swipelayout.setRefreshing(false);
    }

    @Override
    public void showSuccess(String backinfo, int type) {
        super.showSuccess(backinfo, type);
        // Done for every code before dispatch, so the spinner stops on the first reply of a
        // refresh even if other requests are still pending.
        hideLoading();
        swipelayout.setRefreshing(false);
        // The outer catch keeps a malformed reply for any code from escaping this callback; the
        // inner catches do the same per branch.
        try {
            if (type == LunBoType) {
                Log.i("info", "" + backinfo);
                TrHomeBannerBeans jb = JSON.parseObject(backinfo, TrHomeBannerBeans.class);
                if (jb != null) {
                    // The banner is only rebuilt for a non-empty list, so an empty reply keeps the
                    // previous images.
                    if (jb.getResponse().size() > 0) {
                        setBannnerList(jb.getResponse());
                    }
                }
            } else if (type == NewsType) {
                TrNewsListBeans jb = JSON.parseObject(backinfo, TrNewsListBeans.class);
                if (jb != null) {
                    if (jb.getResponse().size() > 0) {
                        // Old tabs are removed before rebuilding. Adding the first tab to an empty
                        // TabLayout selects it, which fires onTabSelected and loads that tab's
                        // news.
                        tabLayout.removeAllTabs();
                        for (int i = 0; i < jb.getResponse().size(); i++) {
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText("" + jb.getResponse().get(i).getName());
                            // The id, as a string, becomes the tag used in the news request, as
                            // the cache key and as newssPosition.
                            tab.setTag("" + jb.getResponse().get(i).getId());
                            tabLayout.addTab(tab);
                        }
                    }
                }
            } else if (type > NewsList * 100 && type <= NewsList * 100 + newsRequestTags.size()) {
                String requestTag = newsRequestTags.get(type - NewsList * 100 - 1);
                NewListBeans jb = JSON.parseObject(backinfo, NewListBeans.class);
                // The reply is cached under its own tag even when another tab has been selected in
                // the meantime.
                newssList.add(new HomeNewsAllBeans(requestTag, jb.getResponse()));
                if (jb != null) {
                    // Shown only if its tab is still the selected one, so a slow reply for an
                    // earlier tab does not replace the list on screen.
                    if (jb.getResponse() != null && requestTag.equals(newssPosition)) {
                        initXinwenRecycler(jb.getResponse());
                    }
                }
            } else if (type == OrderGeren) {
                // Order lookup happens in two steps. The type=1 list is checked first, and the
                // type=0 list is queried only if no order in it has state 5. An empty type=1 list
                // also goes on to the type=0 query.
                try {
                    QiyeOrderBeans jb = JSON.parseObject(backinfo, QiyeOrderBeans.class);
                    if (jb != null) {
                        if (jb.getResponse().size() > 0) {
                            boolean bb = false;
                            for (int i = 0; i < jb.getResponse().size(); i++) {
                                // The first order with state 5 wins: its code is kept with type
                                // "1", the entry is shown and its hint text cleared, and the
                                // second query is skipped; this branch never hides the entry.
                                if (jb.getResponse().get(i).getOrderState() == 5) {
                                    bb = true;
                                    OrderCodeString = jb.getResponse().get(i).getOrderCode();
                                    OrderTypeString = "1";
                                    break;
                                }
                            }
                            if (!bb) {
                                String string_1 = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
                                String s = NetUtil.GetServiceOrder() + "?id=" + string_1 + "&state=0&type=0";
                                HttpGet(s, OrderQiye);
                            } else {
                                shouye_order_rukou.setVisibility(View.VISIBLE);
                                yuji_texzt.setText("");
                            }
                        } else {
                            String string_1 = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
                            String s = NetUtil.GetServiceOrder() + "?id=" + string_1 + "&state=0&type=0";
                            HttpGet(s, OrderQiye);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (type == OrderQiye) {
                try {
                    QiyeOrderBeans jb = JSON.parseObject(backinfo, QiyeOrderBeans.class);
                    if (jb != null) {
                        // The second step alone decides visibility: the entry is shown only if a
                        // type=0 order has state 5, and hidden when the list is empty, holds no
                        // such order, or parses to null.
                        if (jb.getResponse().size() > 0) {
                            boolean bb = false;
                            for (int i = 0; i < jb.getResponse().size(); i++) {
                                if (jb.getResponse().get(i).getOrderState() == 5) {
                                    bb = true;
                                    OrderCodeString = jb.getResponse().get(i).getOrderCode();
                                    OrderTypeString = "0";
                                    break;
                                }
                            }
                            if (bb) {
                                shouye_order_rukou.setVisibility(View.VISIBLE);
                            } else {
                                shouye_order_rukou.setVisibility(View.GONE);
                            }
                        } else {
                            shouye_order_rukou.setVisibility(View.GONE);
                        }
                    } else {
                        shouye_order_rukou.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == JinpingHuodong) {


            } else if (type == userInfo) {
                try {
                    // Reply to the layout_3 tap. A userType of 0 sends the user to the city picker
                    // first; otherwise authenState 0 opens QyRzShZActivity2, 2 opens
                    // QyRzShSbActivity5, and 1 opens QYGJHomeActivity for payState 1 or
                    // QyRzDzfActivity3 for payState 0 or 2. Any other combination opens nothing.
                    GetUserInfoBeans jb = JSON.parseObject(backinfo, GetUserInfoBeans.class);
                    if (jb != null) {
                        if (jb.getResponse() != null) {
                            Intent intent = new Intent();
                            if (jb.getResponse().getUserType() == 0) {
                                showToast("请选择区域");
                                Intent intent2 = new Intent(getActivity(), SelectCitySSXActivity.class);
                                // Request code 2 routes the picker's result to the second branch
                                // of onActivityResult, which uploads the area with code 18.
                                startActivityForResult(intent2, 2);
                                return;
                            } else {
                                if (jb.getResponse().getAuthenState() == 0) {
                                    intent.setClass(getActivity(), QyRzShZActivity2.class);
                                    startActivity(intent);
                                    return;
                                } else if (jb.getResponse().getAuthenState() == 1) {
                                    if (jb.getResponse().getPayState() == 0) {
                                        intent.setClass(getActivity(), QyRzDzfActivity3.class);
                                        startActivity(intent);
                                        return;
                                    } else if (jb.getResponse().getPayState() == 1) {
                                        intent.setClass(getActivity(), QYGJHomeActivity.class);
                                        startActivity(intent);
                                        return;
                                    } else if (jb.getResponse().getPayState() == 2) {
                                        intent.setClass(getActivity(), QyRzDzfActivity3.class);
                                        startActivity(intent);
                                        return;
                                    }
                                } else if (jb.getResponse().getAuthenState() == 2) {
                                    intent.setClass(getActivity(), QyRzShSbActivity5.class);
                                    startActivity(intent);
                                    return;
                                }
                            }
                        } else {
                            // A null response body shows the server's message instead of
                            // navigating.
                            showToast("" + jb.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 18) {
                // Reply to setUploadUserArea2: status 200 opens QyRzShActivity1; any other status
                // or a null parse asks the user to choose again.
                try {
                    SSXXiuGiaBeans jb = JSON.parseObject(backinfo, SSXXiuGiaBeans.class);
                    if (jb != null && jb.getStatus() == 200) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), QyRzShActivity1.class);
                        startActivity(intent);
                    } else {
                        showToast("数据异常，请重新选择");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter with a fresh one over the given list; each item shows its title, date
     * text and image, and opens XinwenDetailsActivity with the item id.
     */
    private void initXinwenRecycler(List<NewListBeans.ResponseBean> list) {
        xinwen_recycler.setAdapter(new QuickAdapter<NewListBeans.ResponseBean>(list) {
            @Override
            public void convert(VH holder, NewListBeans.ResponseBean data, int position) {
                TextView title = holder.getView(R.id.title);
                TextView time = holder.getView(R.id.time);
                RoundImageView item_image = holder.getView(R.id.item_image);
                RelativeLayout item_layout = holder.getView(R.id.item_layout);
                title.setText(data.getTitle() + "");
                try {
                    // Keeps only the text before the first space, e.g. "A B" shows "A"; if
                    // createTime is null the exception is caught and the value is shown through
                    // string concatenation instead.
                    time.setText(data.getCreateTime().split(" ")[0] + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    time.setText(data.getCreateTime() + "");
                }
                // The image path is appended directly to the fixed host with no slash added,
                // unlike the banner, and the joined URL goes through NetStaticString.local before
                // Glide loads it.
                String s = NetStaticString.local("http://203.0.113.10:5051" + data.getImgUrl());
                Glide.with(getActivity()).load(s).into(item_image);
                // convert sets a new listener on every bind, so a reused holder always opens the
                // id of the item currently bound to it.
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), XinwenDetailsActivity.class);
                        intent.putExtra("id", data.getId() + "");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.fragment_new_xinwen_list_item_layout;
            }
        });
    }

    /**
     * Rebuilds the image and title lists from the reply, configures the banner with auto-play and
     * starts it; taps open the tapped entry's URL.
     */
    private void setBannnerList(List<TrHomeBannerBeans.ResponseBean> list) {
        list_path = new ArrayList<>();
        list_title = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = NetStaticString.local("http://203.0.113.10:5051/" + list.get(i).getImageUrl());
            list_path.add(s);
            // One empty title per image keeps the title list the same length as the image list.
            list_title.add("");
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerTitles(list_title);
        // Each image stays 3000 ms before auto-play moves on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeHtmlActivity.class);
                // position indexes the list passed in, which matches list_path one for one, so the
                // tapped image opens its own URL in HomeHtmlActivity under the "load" extra.
                intent.putExtra("load", "" + list.get(position).getUrl());
                startActivity(intent);
            }
        }).start();
    }

    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Paths are the Strings put into list_path, so the cast holds.
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Every tap, including the title bar, first checks the stored login flag; without it the
        // login screen opens instead of any tile action.
        boolean isLogin = SharedPreferencesUtil.getInstall(getActivity()).getBoolean("userInfoFile", "isLogin", false);
        if (isLogin) {
            switch (view.getId()) {
                case R.id.zhineng_layout:
                    intent.setClass(getActivity(), HomeThreeNVPlayerActivity.class);
                    startActivity(intent);
                    break;
                case R.id.message_layout:
                    break;
                case R.id.shouye_order_rukou:
                    // Empty values mean no order lookup has matched; the lookup is re-run with a
                    // loading dialog and the user is asked to tap again.
                    if (OrderCodeString.equals("")||OrderTypeString.equals("")){
                        showLoading();
                        initOrder();
                        showToast("数据异常，请重新点击");
                    }else {
                        Intent intent2 = new Intent(getActivity(), OrderMapDetailsActivity3.class);
                        intent2.putExtra("OrderCodeString", "" + OrderCodeString);
                        intent2.putExtra("OrderTypeString", "" + OrderTypeString);
                        startActivity(intent2);
                    }
                    break;
                case R.id.layout_1:
                    Intent intent1 = new Intent(getActivity(), TrFwSanjiFenleiActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.layout_2:
                    String string_city = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "CityId", "");
                    // Without a stored city the picker opens with request code 1 and the radar
                    // screen is skipped; after a pick the user must tap again.
                    if (string_city.equals("")) {
                        Intent intent2 = new Intent(getActivity(), SelectCitySSXActivity.class);
                        startActivityForResult(intent2, 1);
                        return;
                    }
                    intent.setClass(getActivity(), JigongLeidaActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_3:
                    // getString comes from the base fragment; the reply is handled in showSuccess
                    // under userInfo.
                    String string_1 = getString("phone", "");
                    String s1 = NetUtil.GetUserInfo() + "?account=" + string_1;
                    HttpGet(s1, userInfo);
                    break;
                case R.id.layout_4:
                    intent.setClass(getActivity(), ShopActivity.class);
                    startActivity(intent);
                    break;
            }
        } else {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }


        // Checked outside the login branch, so the city picker opens whether or not the login flag
        // is set.
        if (view.getId() == R.id.home_top_title_layout) {
            Intent intent2 = new Intent(getActivity(), SelectCitySSXActivity.class);
            startActivityForResult(intent2, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the picker opened from the title bar or layout_2. The chosen area is uploaded
        // with code 1234122, for which showSuccess has no branch, the five city values are stored,
        // the title updates, and the carousel reloads for the new CityId.
        if (requestCode == 1) {
            // If data or its extras is null, the exception is caught, nothing is stored, and
            // initData still runs with the previous CityId.
            try {
                String city = data.getExtras().getString("city");
                String codeid = data.getExtras().getString("cityid");
                String cityCode = data.getExtras().getString("cityCode");
                setUploadUserArea(codeid);     //修改用户地区；
                String s3 = data.getExtras().getString("cityShen");
                String s4 = data.getExtras().getString("cityShi");
                Log.i("info", "city=" + city);
                Log.i("info", "codeid=" + codeid);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "City", city);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityId", codeid);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityCode", cityCode);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityShen", s3);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityShi", s4);
                if (city != null) {
                    home_top_title.setText(city);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            initData();
        } else if (requestCode == 2) {
            try {
                String city = data.getExtras().getString("city");
                String codeid = data.getExtras().getString("cityid");
                String cityCode = data.getExtras().getString("cityCode");
                setUploadUserArea2(codeid);     //修改用户地区；
                String s3 = data.getExtras().getString("cityShen");
                String s4 = data.getExtras().getString("cityShi");
                Log.i("info", "city=" + city);
                Log.i("info", "code=" + codeid);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "City", city);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityId", codeid);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityCode", cityCode);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityShen", s3);
                SharedPreferencesUtil.getInstall(getActivity()).putString("userInfoFile", "CityShi", s4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setUploadUserArea(String cityid) {
        String string_uid = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
        String s = NetUtil.UploadUserArea() + "?uid=" + string_uid + "&aid=" + cityid;
        HttpGet(s, 1234122);
    }

    /**
     * Same request as setUploadUserArea but with code 18, which showSuccess turns into the next
     * step.
     */
    private void setUploadUserArea2(String cityid) {
        String string_uid = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "userid", "");
        String s = NetUtil.UploadUserArea() + "?uid=" + string_uid + "&aid=" + cityid;
        HttpGet(s, 18);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
    跳转qq聊天界面
    */
    public void toQQ() {
        // Opens the chat intent only when isQQClientAvailable finds a matching installed package
        // and isValidIntent finds an activity for it; each failure shows its own toast.
        if (isQQClientAvailable(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="));
            if (isValidIntent(getActivity(), intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "客服QQ异常", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断qq是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package and returns true at the first whose name equals either of
        // the two names, ignoring case; a null list gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断Intent是否有效
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // True when at least one activity can handle the intent, so startActivity has a target.
        List activities = packageManager.queryIntentActivities(intent, 0);
        boolean valid = !activities.isEmpty();
        return valid;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventLocationBeans bean) {
        if (home_top_title != null) {
            home_top_title.setText("" + bean.getName());
        }
        String s1 = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "City", "");
        String s2 = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "CityId", "");
        String s3 = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "CityCode", "");
        String s4 = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "CityShen", "");
        String s5 = SharedPreferencesUtil.getInstall(getActivity()).getString("userInfoFile", "CityShi", "");
        Log.i("info", "s1 =" + s1);
        Log.i("info", "s2 =" + s2);
        Log.i("info", "s3 =" + s3);
        Log.i("info", "s4 =" + s4);
        Log.i("info", "s5 =" + s5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBusMyJPReceiverBeans bean) {
        // Re-runs the two-step order lookup each time this event arrives.
        initOrder();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only here, matching the guarded registration in onCreateView, so events keep
        // arriving while only the view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
