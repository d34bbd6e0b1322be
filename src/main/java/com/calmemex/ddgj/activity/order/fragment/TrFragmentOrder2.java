/*
 * Shows an orders screen with three top tabs; the chosen tab decides which of three content
 * layouts is visible and sets the title. Tapping the title opens an order-type panel, whose three
 * buttons switch between three sub-layouts and record the choice in orderType. initView binds all
 * views and listeners, then calls setOrderType once per type, so each of the three ViewPagers gets
 * two child order-list fragments and a TabLayout. Selecting a page calls initData on that page's
 * fragment. The fragment registers with the default EventBus when its view is created and
 * unregisters in onDestroy.
 */
package com.calmemex.ddgj.activity.order.fragment;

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
import com.calmemex.ddgj.base.BaseFragment;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrFragmentOrder2 extends BaseFragment implements View.OnClickListener {
    private View view;
    /**
     * Pagers and tab layouts with the same suffix form pairs: viewPager/tabLayout for type "1",
     * viewPager2/tabLayout2 for "0", and viewPager3/tabLayout3 for "2". setOrderType wires each
     * pair.
     */
    ViewPager viewPager,viewPager2,viewPager3;
    TabLayout tabLayout,tabLayout2,tabLayout3;
    private SharedPreferencesUtil sharedPreferencesUtil;
    RelativeLayout layout1,layout2,layout3,order_type_layout;
    /**
     * Adapter for the type "1" pager, kept in a field because that pager's page listener reads its
     * pages back through it.
     */
    MyViewPagerAdapter adapter;

    /**
     * adapter2 serves viewPager2 and adapter3 serves viewPager3. Both use the same class, so their
     * page listeners differ only in the fragment type they cast to.
     */
    MyViewPagerAdapter2 adapter2,adapter3;

    
    TextView title_text,text1,text2,text3,text_geren,text_qiye,text_qiye_baoxiu;

    /**
     * Tab data per type, filled in setOrderType. Each Beans gives a tab title (name) and the value
     * passed to the child fragment (id).
     */
    List<Beans> beans1=new ArrayList<>();
    List<Beans> beans2=new ArrayList<>();
    List<Beans> beans3=new ArrayList<>();

    RelativeLayout layout1_1,layout1_2,layout1_3;
    /**
     * Holds the type chosen in the panel: "1" after text_geren, "0" after text_qiye, "2" after
     * text_qiye_baoxiu. It starts at "1".
     */
    String orderType="1";



    /**
     * Child fragments per pager, index-aligned with beans1..3. The adapters hold these same list
     * objects, so clearing one also empties its adapter's pages until a new adapter is set.
     */
    List<Fragment> fragments1=new ArrayList<>();
    List<Fragment> fragments2=new ArrayList<>();
    List<Fragment> fragments3=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so if onCreateView runs again it returns the same view
        // tree. initView still runs each time and rebuilds the listeners, tabs and child fragments
        // on it.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.tr_fragment_order2, null);
        }
        sharedPreferencesUtil = SharedPreferencesUtil.getInstall(getActivity());

        // onCreateView may run more than once for one instance, and EventBus throws when an
        // already registered subscriber registers again, so this check is needed. The registration
        // lasts until onDestroy, not onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }

        // Must run after view is set, since every lookup in initView goes through view.
        initView();



        return view;
    }

    /**
     * Looks up all widgets, attaches click handlers for the panel buttons and the top tabs, then
     * builds the pagers. The handlers only change visibility, backgrounds, colors, title text and
     * orderType; none of them rebuilds a pager.
     */
    private void initView() {
        tabLayout=(TabLayout)view.findViewById(R.id.tabLayout);
        viewPager=(ViewPager)view.findViewById(R.id.viewPager);

        tabLayout2=(TabLayout)view.findViewById(R.id.tabLayout2);
        viewPager2=(ViewPager)view.findViewById(R.id.viewPager2);

        tabLayout3=(TabLayout)view.findViewById(R.id.tabLayout3);
        viewPager3=(ViewPager)view.findViewById(R.id.viewPager3);

        layout1=(RelativeLayout) view.findViewById(R.id.layout1);
        layout2=(RelativeLayout) view.findViewById(R.id.layout2);
        layout3=(RelativeLayout) view.findViewById(R.id.layout3);


        title_text=(TextView) view.findViewById(R.id.title_text);

        title_text.setOnClickListener(this);



        text1=(TextView) view.findViewById(R.id.text1);
        text2=(TextView) view.findViewById(R.id.text2);
        text3=(TextView) view.findViewById(R.id.text3);

        text_geren=(TextView) view.findViewById(R.id.text_geren);
        text_qiye=(TextView) view.findViewById(R.id.text_qiye);
        text_qiye_baoxiu=(TextView) view.findViewById(R.id.text_qiye_baoxiu);

        layout1_1=(RelativeLayout) view.findViewById(R.id.layout1_1);
        layout1_2=(RelativeLayout) view.findViewById(R.id.layout1_2);
        layout1_3=(RelativeLayout) view.findViewById(R.id.layout1_3);

        order_type_layout=(RelativeLayout) view.findViewById(R.id.order_type_layout);

        // Each of the three panel buttons follows one pattern. Its own background becomes
        // order_bg1 with white text, the other two get order_bg2 with _19CEBB text, and only its
        // matching layout1_x sub-layout stays visible. These handlers leave order_type_layout
        // open.
        text_geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_geren.setBackgroundResource(R.drawable.order_bg1);
                text_qiye.setBackgroundResource(R.drawable.order_bg2);
                text_qiye_baoxiu.setBackgroundResource(R.drawable.order_bg2);

                text_geren.setTextColor(getResources().getColor(R.color._ffffff));
                text_qiye.setTextColor(getResources().getColor(R.color._19CEBB));
                text_qiye_baoxiu.setTextColor(getResources().getColor(R.color._19CEBB));





                // For example, text_geren sets "1" and shows layout1_1, text_qiye gives "0" with
                // layout1_2, and text_qiye_baoxiu gives "2" with layout1_3.
                orderType="1";

                layout1_1.setVisibility(View.VISIBLE);
                layout1_2.setVisibility(View.GONE);
                layout1_3.setVisibility(View.GONE);
            }
        });

        text_qiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_geren.setBackgroundResource(R.drawable.order_bg2);
                text_qiye.setBackgroundResource(R.drawable.order_bg1);
                text_qiye_baoxiu.setBackgroundResource(R.drawable.order_bg2);

                text_geren.setTextColor(getResources().getColor(R.color._19CEBB));
                text_qiye.setTextColor(getResources().getColor(R.color._ffffff));
                text_qiye_baoxiu.setTextColor(getResources().getColor(R.color._19CEBB));



                orderType="0";

                layout1_1.setVisibility(View.GONE);
                layout1_2.setVisibility(View.VISIBLE);
                layout1_3.setVisibility(View.GONE);
            }
        });

        text_qiye_baoxiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_geren.setBackgroundResource(R.drawable.order_bg2);
                text_qiye.setBackgroundResource(R.drawable.order_bg2);
                text_qiye_baoxiu.setBackgroundResource(R.drawable.order_bg1);

                text_geren.setTextColor(getResources().getColor(R.color._19CEBB));
                text_qiye.setTextColor(getResources().getColor(R.color._19CEBB));
                text_qiye_baoxiu.setTextColor(getResources().getColor(R.color._ffffff));

                orderType="2";
                layout1_1.setVisibility(View.GONE);
                layout1_2.setVisibility(View.GONE);
                layout1_3.setVisibility(View.VISIBLE);
            }
        });





        // The top tabs follow the same pattern, using tr_fragment_order_topv1/topv2 backgrounds
        // and _19CEBB versus color_333333 text. Each one shows one of layout1..3, sets a matching
        // title and closes the order-type panel.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setBackgroundResource(R.drawable.tr_fragment_order_topv1);
                text2.setBackgroundResource(R.drawable.tr_fragment_order_topv2);
                text3.setBackgroundResource(R.drawable.tr_fragment_order_topv2);

                text1.setTextColor(getResources().getColor(R.color._19CEBB));
                text2.setTextColor(getResources().getColor(R.color.color_333333));
                text3.setTextColor(getResources().getColor(R.color.color_333333));

                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);

                title_text.setText("服务订单");

                // Hiding the panel here means that switching top tabs closes it even if it was
                // opened from the title.
                order_type_layout.setVisibility(View.GONE);
            }
        });

        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setBackgroundResource(R.drawable.tr_fragment_order_topv2);
                text2.setBackgroundResource(R.drawable.tr_fragment_order_topv1);
                text3.setBackgroundResource(R.drawable.tr_fragment_order_topv2);

                text1.setTextColor(getResources().getColor(R.color.color_333333));
                text2.setTextColor(getResources().getColor(R.color._19CEBB));
                text3.setTextColor(getResources().getColor(R.color.color_333333));

                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);

                title_text.setText("商城订单");

                order_type_layout.setVisibility(View.GONE);
            }
        });

        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text1.setBackgroundResource(R.drawable.tr_fragment_order_topv2);
                text2.setBackgroundResource(R.drawable.tr_fragment_order_topv2);
                text3.setBackgroundResource(R.drawable.tr_fragment_order_topv1);

                text1.setTextColor(getResources().getColor(R.color.color_333333));
                text2.setTextColor(getResources().getColor(R.color.color_333333));
                text3.setTextColor(getResources().getColor(R.color._19CEBB));

                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);

                title_text.setText("巡检订单");

                order_type_layout.setVisibility(View.GONE);
            }
        });

        // Tapping the order_type_layout_black view dismisses the panel without changing orderType.
        view.findViewById(R.id.order_type_layout_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                order_type_layout.setVisibility(View.GONE);
            }
        });


        // All three sets are built up front, so each pager is ready before its layout is shown.
        // Each call touches only its own pager, so the order of these calls does not change the
        // result.
        setOrderType("2");
        setOrderType("1");
        setOrderType("0");
    }



    @Override
    public void onClick(View view) {
        // Only title_text is registered with this listener, so any other id falls through with no
        // effect.
        if(view.getId()==R.id.title_text){
            order_type_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the tabs and pager for one set. "1" uses viewPager, "0" uses viewPager2 and "2" uses
     * viewPager3. Any other value does nothing. Each call also replaces the page change listeners
     * of that pager.
     */
    private void setOrderType(String type){

       // Type "1" pages carry ids "6" and "5". Each branch first clears its beans and fragments
       // lists and its old tabs, so running it twice leaves two pages, not four.
       if(type.equals("1")){

           beans1.clear();
           beans1.add(new Beans("全部", "6"));
           beans1.add(new Beans("已完成", "5"));

           tabLayout.removeAllTabs();
           fragments1.clear();

           for (int i = 0; i < beans1.size(); i++) {

               TabLayout.Tab tab = tabLayout.newTab();
               // This id label does not last: setupWithViewPager below removes these tabs and
               // recreates them from the adapter's getPageTitle, so the labels shown are the Beans
               // names.
               tab.setText(beans1.get(i).getId());
               tabLayout.addTab(tab);

               OrderZiFragment cangkuBianHaoFragment = new OrderZiFragment();
               Bundle bundle = new Bundle();
               // The child gets its list value under the "name" key; for type "1" the first page
               // gets "6" and the second gets "5".
               bundle.putString("name", beans1.get(i).getId());
               cangkuBianHaoFragment.setArguments(bundle);
               fragments1.add(cangkuBianHaoFragment);
           }
           adapter = new MyViewPagerAdapter(beans1, fragments1, getChildFragmentManager());
           viewPager.setAdapter(adapter);
           // With two pages, any limit of 1 or more keeps both pages alive. The same holds for the
           // limits 5 and 2 used in the other branches.
           viewPager.setOffscreenPageLimit(6);
           // Listeners are cleared before setupWithViewPager because that call adds its own
           // listener, which moves the tab indicator, and clearing afterwards would remove it.
           // Clearing also drops the listener left by any earlier run of this branch.
           viewPager.clearOnPageChangeListeners();
           tabLayout.setupWithViewPager(viewPager);// 关联viewpager

           // This listener is added after setAdapter, so it hears only later page changes; the
           // first page's initData is not called from here.
           viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
               @Override
               public void onPageScrolled(int i, float v, int i1) {

               }

               @Override
               public void onPageSelected(int i) {
                   // getItem returns the fragment held in fragments1 at that index, not a new one,
                   // and the cast matches because this branch filled the list only with
                   // OrderZiFragment.
                   OrderZiFragment cangkuBianHaoFragment = (OrderZiFragment) adapter.getItem(i);
                   cangkuBianHaoFragment.initData();

               }

               @Override
               public void onPageScrollStateChanged(int i) {

               }
           });

       }else if(type.equals("0")){
           // Type "0" uses QyOrderZiFragment with ids "5" and "4" and MyViewPagerAdapter2;
           // otherwise the steps match the type "1" branch.
           beans2.clear();
           beans2.add(new Beans("全部", "5"));
           beans2.add(new Beans("已完成", "4"));

           tabLayout2.removeAllTabs();
           fragments2.clear();

           for (int i = 0; i < beans2.size(); i++) {

               TabLayout.Tab tab = tabLayout2.newTab();
               tab.setText(beans2.get(i).getId());
               tabLayout2.addTab(tab);

               QyOrderZiFragment cangkuBianHaoFragment = new QyOrderZiFragment();
               Bundle bundle = new Bundle();
               bundle.putString("name", beans2.get(i).getId());
               cangkuBianHaoFragment.setArguments(bundle);
               fragments2.add(cangkuBianHaoFragment);
           }
           adapter2 = new MyViewPagerAdapter2(beans2, fragments2, getChildFragmentManager());
           viewPager2.setAdapter(adapter2);
           viewPager2.setOffscreenPageLimit(5);
           viewPager2.clearOnPageChangeListeners();
           tabLayout2.setupWithViewPager(viewPager2);// 关联viewpager

           viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
               @Override
               public void onPageScrolled(int i, float v, int i1) {

               }

               @Override
               public void onPageSelected(int i) {
                   QyOrderZiFragment cangkuBianHaoFragment = (QyOrderZiFragment) adapter2.getItem(i);
                   cangkuBianHaoFragment.initData();

               }

               @Override
               public void onPageScrollStateChanged(int i) {

               }
           });
       }else if(type.equals("2")){
           // Type "2" uses QyBnOrderZiFragment with ids "1" and "2" and is otherwise built the
           // same way.
           beans3.clear();
           beans3.add(new Beans("全部", "1"));
           beans3.add(new Beans("已完成", "2"));

           tabLayout3.removeAllTabs();
           fragments3.clear();

           for (int i = 0; i < beans3.size(); i++) {

               TabLayout.Tab tab = tabLayout3.newTab();
               tab.setText(beans3.get(i).getId());
               tabLayout3.addTab(tab);

               QyBnOrderZiFragment cangkuBianHaoFragment = new QyBnOrderZiFragment();
               Bundle bundle = new Bundle();
               bundle.putString("name", beans3.get(i).getId());
               cangkuBianHaoFragment.setArguments(bundle);
               fragments3.add(cangkuBianHaoFragment);
           }
           adapter3 = new MyViewPagerAdapter2(beans3, fragments3, getChildFragmentManager());
           viewPager3.setAdapter(adapter3);
           viewPager3.setOffscreenPageLimit(2);
           viewPager3.clearOnPageChangeListeners();
           tabLayout3.setupWithViewPager(viewPager3);// 关联viewpager

           viewPager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
               @Override
               public void onPageScrolled(int i, float v, int i1) {

               }

               @Override
               public void onPageSelected(int i) {
                   QyBnOrderZiFragment cangkuBianHaoFragment = (QyBnOrderZiFragment) adapter3.getItem(i);
                   cangkuBianHaoFragment.initData();

               }

               @Override
               public void onPageScrollStateChanged(int i) {

               }
           });
       }
    }

    /**
     * Serves pages straight from the given fragments list and titles from the Beans list. Both
     * lists need the same length, because getCount uses fragments while getPageTitle indexes list.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;// 每个Fragment对应一个Page
        private List<Beans> list;// 每个Fragment对应一个Page

        public MyViewPagerAdapter(List<Beans> list,List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);// 显示第position页
        }

        @Override
        public int getCount() {
            return fragments.size();// 页数
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }


        // 不需要恢复状态
        @Override
        public Parcelable saveState() {
            // Returning null means no fragment states are saved for this pager, so nothing of them
            // comes back in restoreState.
            return null;
        }

    }

    /**
     * Behaves the same as MyViewPagerAdapter and is used for viewPager2 and viewPager3.
     */
    class MyViewPagerAdapter2 extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;// 每个Fragment对应一个Page
        private List<Beans> list;// 每个Fragment对应一个Page

        public MyViewPagerAdapter2(List<Beans> list,List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);// 显示第position页
        }

        @Override
        public int getCount() {
            return fragments.size();// 页数
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }


        // 不需要恢复状态
        @Override
        public Parcelable saveState() {
            return null;
        }

    }


    /**
     * Holds a tab label (name) and the value passed to child fragments (id).
     */
    class Beans {
        String name,id;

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



    @Override
    public void onDestroy() {

        // super.onDestroy runs first, then the EventBus subscription made in onCreateView is
        // removed; the check skips unregister when no registration happened.
        super.onDestroy();
        // 注销注册
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    //在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventOrderBeans beans) {

    }



}
