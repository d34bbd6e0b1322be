/*
 * Shows the user's projects as a three-column grid of tiles, plus a separate button that opens
 * TrFwSanjiFenleiActivity. onCreate sets the layout, tints the status bar, builds the views, and
 * then runs initData once. initData fetches the list through UrlModel and, on the UI thread,
 * parses the reply into the PersonDataProjectBeans field. A non-empty Table goes to
 * initRecyclerView, whose tiles route taps by their icon and Url values. There is no refresh or
 * empty view, so a failed or empty reply leaves the screen as it was.
 */
package com.calmemex.ddgj.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.xunjian.XunjianHomeActivity;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.PersonDataProjectBeans;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.List;

public class MyProjectActivity2 extends BaseActivity {
    RelativeLayout back_layout;

    RecyclerView recycler;

    /**
     * This field has the same name as its class. In an expression like
     * PersonDataProjectBeans.getTable() the name means the field, while .class and .Table still
     * mean the class.
     */
    PersonDataProjectBeans PersonDataProjectBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_project3);
        StatusBarUtil.setStatusBarLightMode(this.getWindow(), this, R.color._2ac395);
        initView();
        initData();
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // A span count of 3 gives three tiles per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recycler.setLayoutManager(manager);
        //报修跳转
        findViewById(R.id.baoxiu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyProjectActivity2.this.startActivity(new Intent(MyProjectActivity2.this, TrFwSanjiFenleiActivity.class));
            }
        });
    }

    private void initData() {
        // 查询我参与的项目
        String persondata_path = "http://203.0.113.10:6005/api/user/GetUserProject?phone=" + preferencesUtil.getString("userInfoFile", "phone", "");
        Log.i("info", "persondata_path=" + persondata_path);
        UrlModel.getInstance(MyProjectActivity2.this).HttpGet(persondata_path, 1, new UrlModelImp() {
            @Override
            public void showSuccess(String result, int requestCode) {
                if (MyProjectActivity2.this != null) {
                    MyProjectActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                PersonDataProjectBeans = JSON.parseObject(result, PersonDataProjectBeans.class);
                            } catch (RuntimeException e) {
                                PersonDataProjectBeans = null;
                            }
                            Log.i("info", "result=" + result);
                            // There is no else branch. An empty reply keeps the previous adapter,
                            // or leaves the grid blank on the first load.
                            if (PersonDataProjectBeans != null && PersonDataProjectBeans.getTable() != null && PersonDataProjectBeans.getTable().size() > 0) {
                                initRecyclerView(PersonDataProjectBeans.getTable());
                            }
                        }
                    });
                }
            }

            @Override
            public void showError(String errorMsg) {
                if (MyProjectActivity2.this != null) {
                    MyProjectActivity2.this.runOnUiThread(new Runnable() {
                        // On failure the posted runnable does nothing, so nothing on screen
                        // changes.
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Each successful load replaces the adapter with a new one built from the Table list.
     */
    private void initRecyclerView(List<PersonDataProjectBeans.Table> list) {
        QuickAdapter<PersonDataProjectBeans.Table> adapter = new QuickAdapter<PersonDataProjectBeans.Table>(list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.person_project_item_layout;
            }

            @Override
            public void convert(VH holder, PersonDataProjectBeans.Table dataBean, int position) {
                RelativeLayout item_layout = (RelativeLayout) holder.getView(R.id.item_layout);
                ImageView item_img = (ImageView) holder.getView(R.id.item_img);
                TextView item_text = (TextView) holder.getView(R.id.item_text);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.image_print_loading);
                options.error(R.drawable.image_print_fail);
                Glide.with(MyProjectActivity2.this)
                        .load(dataBean.getIcon())
                        .apply(options)
                        .into(item_img);
                item_text.setText(dataBean.getProjectName());

                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        // If the icon URL contains "xunjian", the tile opens XunjianHomeActivity
                        // with Url passed as "uid". Otherwise a non-empty Url opens the other
                        // MyProjectActivity with "path", and an empty or null Url shows a toast.
                        if (dataBean.getIcon() != null && dataBean.getIcon().contains("xunjian")) {
                            intent = new Intent();
                            intent.setClass(MyProjectActivity2.this, XunjianHomeActivity.class);
                            intent.putExtra("uid", dataBean.getUrl());
                            startActivity(intent);
                        } else {
                            if (dataBean.getUrl() != null && !dataBean.getUrl().equals("")) {
                                intent = new Intent();
                                // This class is fully qualified because this package has a
                                // MyProjectActivity of its own.
                                intent.setClass(MyProjectActivity2.this, com.calmemex.ddgj.activity.my.MyProjectActivity.class);
                                intent.putExtra("path", dataBean.getUrl());
                                startActivity(intent);
                            } else {
                                showToast("项目暂未开放");
                            }
                        }
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back bar is handled here and it closes the screen; any other id gets just the
        // super.onClick call.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

}
