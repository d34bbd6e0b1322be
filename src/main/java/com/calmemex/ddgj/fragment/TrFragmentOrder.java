/*
 * Builds an order screen with three segments selected by text1 to text3, each showing one of
 * layout1 to layout3. layout1 holds two tabbed pagers, one of personal order statuses and one of
 * merchant-dispatched statuses, and the type chooser switches which one is visible. setOrderType
 * fills a status list, creates one child fragment per status with the status id in its arguments,
 * and binds the pager to its tab bar. Selecting a page calls initData on that page's fragment so
 * it loads its list. The fragment registers with EventBus when its view is created and unregisters
 * in onDestroy.
 */
package com.calmemex.ddgj.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.order.beans.EventOrderBeans;
import com.calmemex.ddgj.activity.order.fragment.OrderZiFragment;
import com.calmemex.ddgj.activity.order.fragment.QyOrderZiFragment;
import com.calmemex.ddgj.base.BaseFragment;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrFragmentOrder extends BaseFragment implements View.OnClickListener {

    /**
     * The first tab/pager pair holds personal orders, the second holds merchant orders; both are
     * filled by setOrderType.
     */
    TabLayout tabLayout, tabLayout2;
    ViewPager viewPager, viewPager2;
    private View view;
    /**
     * Tab definitions for the two pagers; an index here matches the index of the fragment in
     * fragments1 or fragments2.
     */
    List<Beans> personalStatuses = new ArrayList<>();
    List<Beans> companyStatuses = new ArrayList<>();
    RelativeLayout layout1;
    RelativeLayout layout2, layout3;
    TextView text1, text2, text3;
    RelativeLayout layout1_1, layout1_2;
    RelativeLayout order_type_layout;
    TextView order_type_text;//个人-企业订单切换
    TextView geren_select, qiye_select;

    /**
     * A tab definition: name is the label shown on the tab, id is the status code passed to the
     * page fragment.
     */
    class Beans {
        String name;
        String id;

        public Beans(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    String orderType="1";
    private SharedPreferencesUtil sharedPreferencesUtil;
    RelativeLayout fuwu_gq_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused when present, so the layout state survives onCreateView being called
        // again.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.tr_fragment_order, null);
        }
        sharedPreferencesUtil = SharedPreferencesUtil.getInstall(getActivity());
        // The check stops a second register call when onCreateView runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        initView();
        return view;
    }

    List<Fragment> fragments1 = new ArrayList<>();
    List<Fragment> fragments2 = new ArrayList<>();


    private void initView() {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout2 = view.findViewById(R.id.tabLayout2);
        viewPager2 = view.findViewById(R.id.viewPager2);


        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
        layout3 = view.findViewById(R.id.layout3);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        layout1_1 = view.findViewById(R.id.layout1_1);
        layout1_2 = view.findViewById(R.id.layout1_2);
        //个人-企业订单切换
        order_type_layout = view.findViewById(R.id.order_type_layout);
        order_type_text = view.findViewById(R.id.order_type_text);
        order_type_text.setOnClickListener(this);
        geren_select = view.findViewById(R.id.geren_select);
        qiye_select = view.findViewById(R.id.qiye_select);
        geren_select.setOnClickListener(this);
        qiye_select.setOnClickListener(this);
        fuwu_gq_layout = view.findViewById(R.id.fuwu_gq_layout);



        // The three segment handlers each give the tapped text the order_bg1 background and white
        // text, give the other two order_bg2 and the accent colour, and show only the matching
        // layout.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setBackgroundResource(R.drawable.order_bg1);
                text2.setBackgroundResource(R.drawable.order_bg2);
                text3.setBackgroundResource(R.drawable.order_bg2);
                text1.setTextColor(getResources().getColor(R.color._ffffff));
                text2.setTextColor(getResources().getColor(R.color._19CEBB));
                text3.setTextColor(getResources().getColor(R.color._19CEBB));
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                // fuwu_gq_layout is visible only while the first segment is selected.
                fuwu_gq_layout.setVisibility(View.VISIBLE);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setBackgroundResource(R.drawable.order_bg2);
                text2.setBackgroundResource(R.drawable.order_bg1);
                text3.setBackgroundResource(R.drawable.order_bg2);
                text1.setTextColor(getResources().getColor(R.color._19CEBB));
                text2.setTextColor(getResources().getColor(R.color._ffffff));
                text3.setTextColor(getResources().getColor(R.color._19CEBB));
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                fuwu_gq_layout.setVisibility(View.GONE);
            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setBackgroundResource(R.drawable.order_bg2);
                text2.setBackgroundResource(R.drawable.order_bg2);
                text3.setBackgroundResource(R.drawable.order_bg1);
                text1.setTextColor(getResources().getColor(R.color._19CEBB));
                text2.setTextColor(getResources().getColor(R.color._19CEBB));
                text3.setTextColor(getResources().getColor(R.color._ffffff));
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                fuwu_gq_layout.setVisibility(View.GONE);
            }
        });
        // Both pagers are built on every initView, so switching order type only swaps the visible
        // container and never rebuilds fragments.
        setOrderType("1");
        setOrderType("0");

    }

    @Override
    public void onClick(View view) {
        // order_type_text opens the type chooser; either choice closes it, updates the label and
        // orderType, and shows layout1_1 for personal or layout1_2 for merchant orders.
        switch (view.getId()) {
            case R.id.order_type_text:
                order_type_layout.setVisibility(View.VISIBLE);
                break;
                case R.id.geren_select:
                    order_type_text.setText("个人订单");
                    orderType="1";
                    order_type_layout.setVisibility(View.GONE);
                    layout1_1.setVisibility(View.VISIBLE);
                    layout1_2.setVisibility(View.GONE);
                    break;
                    case R.id.qiye_select:
                        order_type_text.setText("商家派单");
                        orderType="0";
                        order_type_layout.setVisibility(View.GONE);
                        layout1_1.setVisibility(View.GONE);
                        layout1_2.setVisibility(View.VISIBLE);
                        break;
        }
    }

    /**
     * Pages come straight from the fragment list, and titles come from the matching Beans name by
     * the same position, so the two lists must have the same length and order.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<Beans> list;

        public MyViewPagerAdapter(List<Beans> list,List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }

        /**
         * Returning null makes the adapter hand no saved fragment state back to the pager.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Used for the merchant pager; it behaves the same as MyViewPagerAdapter.
     */
    class MyViewPagerAdapter2 extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<Beans> list;

        public MyViewPagerAdapter2(List<Beans> list,List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.list = list;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    MyViewPagerAdapter adapter;
    MyViewPagerAdapter2  adapter2;
    /**
     * 设置订单类型。
     * type   订单类型
     */
    private void setOrderType(String type) {
        // Any type other than "1" or "0" changes nothing. Each branch clears its lists first, so
        // calling it again rebuilds the tabs and pages and does not duplicate them.
        if (type.equals("1")) {//个人订单
            personalStatuses.clear();
            personalStatuses.add(new Beans("未支付","0"));
            personalStatuses.add(new Beans("已支付","1"));
            personalStatuses.add(new Beans("服务中","2"));
            personalStatuses.add(new Beans("补全余额","3"));
            personalStatuses.add(new Beans("待完成","4"));
            personalStatuses.add(new Beans("完成","5"));




            tabLayout.removeAllTabs();
            fragments1.clear();
            for (int i = 0; i < personalStatuses.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                // These tabs get the status id as text, but setupWithViewPager below rebuilds the
                // tabs from the adapter's page titles, so the labels shown are the Beans names.
                tab.setText(personalStatuses.get(i).getId());
                tabLayout.addTab(tab);
                OrderZiFragment orderZiFragment = new OrderZiFragment();

                Bundle bundle = new Bundle();
                // The page fragment gets its status code under the "name" key; for example, tab
                // index 3 here gets "3", labelled 补全余额.
                bundle.putString("name",personalStatuses.get(i).getId());
                orderZiFragment.setArguments(bundle);
                fragments1.add(orderZiFragment);
            }
            adapter = new MyViewPagerAdapter(personalStatuses, fragments1, getChildFragmentManager());
            viewPager.setAdapter(adapter);
            // The limit equals the page count (6 here), so the pager keeps every page fragment
            // alive and does not recreate pages while swiping.
            viewPager.setOffscreenPageLimit(personalStatuses.size());
            // Old listeners are removed before setupWithViewPager adds the tab bar's listener, so
            // a rebuild does not stack extra listeners, and this class's own listener is added
            // after that.
            viewPager.clearOnPageChangeListeners();
            tabLayout.setupWithViewPager(viewPager);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // getItem returns the same instance stored in fragments1, so initData reloads
                    // the fragment the pager shows. It runs only when the selection changes, not
                    // for the page shown first.
                    OrderZiFragment  orderZiFragment = (OrderZiFragment) adapter.getItem(position);
                    orderZiFragment.initData();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } else if (type.equals("0")) {//0代表企业订单
            // The merchant list has 5 statuses, ids "0" to "4"; unlike the personal list it has
            // 确认完成 at id "3" and no 补全余额 step.
            companyStatuses.clear();
            companyStatuses.add(new Beans("未支付","0"));
            companyStatuses.add(new Beans("已支付","1"));
            companyStatuses.add(new Beans("服务中","2"));
            companyStatuses.add(new Beans("确认完成","3"));
            companyStatuses.add(new Beans("完成","4"));

            tabLayout2.removeAllTabs();
            fragments2.clear();
            for (int i = 0; i < companyStatuses.size(); i++) {
                TabLayout.Tab tab = tabLayout2.newTab();
                tab.setText(companyStatuses.get(i).getId());
                tabLayout2.addTab(tab);
                QyOrderZiFragment qyOrderZiFragment = new QyOrderZiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name",companyStatuses.get(i).getId());
                qyOrderZiFragment.setArguments(bundle);
                fragments2.add(qyOrderZiFragment);
            }
            adapter2 = new MyViewPagerAdapter2(companyStatuses, fragments2, getChildFragmentManager());
            viewPager2.setAdapter(adapter2);
            viewPager2.setOffscreenPageLimit(companyStatuses.size());
            viewPager2.clearOnPageChangeListeners();
            tabLayout2.setupWithViewPager(viewPager2);

            viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The cast holds because fragments2 contains only QyOrderZiFragment instances.
                    QyOrderZiFragment orderZiFragment = (QyOrderZiFragment) adapter2.getItem(position);
                    orderZiFragment.initData();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the guarded register in onCreateView, so the bus keeps no
        // reference to this fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventOrderBeans beans) {
    }


}
