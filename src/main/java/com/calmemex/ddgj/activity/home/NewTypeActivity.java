/*
 * Shows news grouped by type, one tab per type. Creation requests the type list, and its response
 * rebuilds the tabs, each tagged with its type id as a string. Selecting a tab shows a cached list
 * for that tag, or requests the first 100 items of that type. Every response comes back through
 * showSuccess with a request code: NewsType for the type list, or NewsList plus a 1-based index
 * into newsRequestTags, which maps a list response back to the tag it was requested for.
 * Pull-to-refresh clears the cache and reloads the types.
 */
package com.calmemex.ddgj.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.HomeNewsAllBeans;
import com.calmemex.ddgj.activity.home.beans.NewListBeans;
import com.calmemex.ddgj.activity30.home.beans.TrNewsListBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.RoundImageView;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.cn.ixtero.base.NetStaticString;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewTypeActivity extends BaseActivity {

    /**
     * Cache of loaded lists, each paired with the tag it was requested for; lookups compare the
     * selected tab's tag with getPosition().
     */
    List<HomeNewsAllBeans> newssList;

    /**
     * Starts as "-1", so no list response matches it before a tab has been selected.
     */
    String newssPosition = "-1";

    // Tags of the requested news types; a list request's code is NewsList plus its 1-based index here.
    List<String> newsRequestTags = new ArrayList<>();

    /**
     * Request codes; list requests use NewsList+1 upward (4, 5, …), so they never collide with
     * NewsType.
     */
    int NewsType = 2;
    int NewsList = 3;


    TabLayout tabLayout;
    RecyclerView rv_service;
    SwipeRefreshLayout swipelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_type);
        initView();
        initData();
    }

    private void initView() {
        newssList = new ArrayList<>();

        StatusBarUtil.setStatusBarLightMode(getWindow(), NewTypeActivity.this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipelayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout);
        swipelayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the cache is replaced; newsRequestTags keeps growing, so later request
                // codes stay unique.
                newssList = new ArrayList<>();
                initData();
            }
        });

        rv_service = (RecyclerView) findViewById(R.id.rv_service);
        rv_service.setLayoutManager(new LinearLayoutManager(this));



        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // newssPosition is the tag of the currently selected tab; each list response is
                // cached under the tag it was requested for.
                newssPosition = (String) tab.getTag();
                // reuse the cached list for this type if it was already loaded
                boolean isNew =true;
                // Scans the whole cache without stopping at the first match.
                for(int i=0;i<newssList.size();i++){
                    if(((String)tab.getTag()).equals(newssList.get(i).getPosition())){
                        isNew =false;
                        initXinwenRecycler(newssList.get(i).getList());
                    }
                }
                if(isNew){
                    // Only the first page of 100 items is requested; there is no paging beyond it.
                    String url = NetUtil.GetNews()+"?typeId="+tab.getTag()+"&page="+1+"&size="+100;
                    // The tag is added before the code is computed, so the code equals NewsList
                    // plus the new size: the first request gets 3+1=4, and showSuccess reads index
                    // 4-3-1=0.
                    newsRequestTags.add((String) tab.getTag());
                    HttpGet(url,NewsList+newsRequestTags.size());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData(){
        String url = NetUtil.GetNewTypes();
        HttpGet(url,NewsType);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();

        // The refresh spinner is stopped on failure as well as on success.
        swipelayout.setRefreshing(false);
    }


    @Override
    public void showSuccess(String result, int code) {
        super.showSuccess(result, code);
        hideLoading();

        swipelayout.setRefreshing(false);

        try {
            if(code == NewsType){
                TrNewsListBeans mResult = JSON.parseObject(result,TrNewsListBeans.class);
                if(mResult!=null&&mResult.getResponse().size()>0){
                    // Clearing first keeps a refresh from duplicating tabs; adding the first tab
                    // to an empty TabLayout selects it, which fires onTabSelected and loads that
                    // type's list.
                    tabLayout.removeAllTabs();
                    for(int i=0;i<mResult.getResponse().size();i++){
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText(mResult.getResponse().get(i).getName()+"");
                        tab.setTag(mResult.getResponse().get(i).getId()+"");
                        tabLayout.addTab(tab);
                    }
                }

            }

            // Accepts only codes issued by onTabSelected; with three requests so far, codes 4 to 6
            // pass.
            if(code > NewsList && code <= NewsList+newsRequestTags.size()){
                String requestTag = newsRequestTags.get(code-NewsList-1);
                NewListBeans mResult = JSON.parseObject(result,NewListBeans.class);
                // The list is cached even when its tab is no longer selected, so returning to that
                // tab needs no new request.
                newssList.add(new HomeNewsAllBeans(requestTag,mResult.getResponse()));
                // Only the currently selected tag is rendered, so a slow response for a tab the
                // user has left does not replace the visible list.
                if(mResult!=null&&mResult.getResponse()!=null&&requestTag.equals(newssPosition)){
                    initXinwenRecycler(mResult.getResponse());
                }
            }
        } catch (Exception s) {
            // Parse failures are only logged; the tabs and list keep their previous contents.
            s.printStackTrace();
        }
    }

    /**
     * A new adapter is built on every call, replacing whatever list was shown.
     */
    private void initXinwenRecycler(List<NewListBeans.ResponseBean> Response) {
        rv_service.setFocusable(false);

        rv_service.setAdapter(new QuickAdapter<NewListBeans.ResponseBean>(Response) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.fragment_new_xinwen_list_item_layout;
            }

            @Override
            public void convert(VH holder, NewListBeans.ResponseBean data, int position) {
                final TextView  title = (TextView)holder.getView(R.id.title);
                final TextView  time = (TextView)holder.getView(R.id.time);
                final RoundImageView  item_image = (RoundImageView) holder.getView(R.id.item_image);
                final RelativeLayout  item_layout = (RelativeLayout)holder.getView(R.id.item_layout);

                title.setText(data.getTitle()+"");
                try{
                    // Keeps the text before the first space, so "a b" shows as "a".
                    time.setText(data.getCreateTime().split(" ")[0]+"");
                }catch (Exception s){
                    s.printStackTrace();
                    // Reached when createTime is null, in which case the text shown is "null".
                    time.setText(data.getCreateTime()+"");
                }
                // The image path is appended to a fixed host and passed through
                // NetStaticString.local before Glide loads it.
                Glide.with(NewTypeActivity.this).load(NetStaticString.local("http://203.0.113.10:5051/"+data.getImgUrl())).into(item_image);

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(NewTypeActivity.this, XinwenDetailsActivity.class);
                        // The item id is passed as a string under the key "id".
                        intent.putExtra("id",data.getId()+"");
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
