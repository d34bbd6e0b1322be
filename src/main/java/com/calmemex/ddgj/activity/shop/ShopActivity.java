/*
 * Shows shop categories in two panes: a vertical list of top categories on the left and a
 * three-column grid of the selected category's items on the right. onCreate asks for the category
 * list as request 2. Its reply fills the left list and requests the first category's details as
 * request 3, and that reply fills the grid. The location field holds the selected left row;
 * tapping another row moves it, redraws the left list and requests that row's details.
 */
package com.calmemex.ddgj.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.adapter.SpaceItemDecoration;
import com.calmemex.ddgj.activity.shop.beans.BsclassificationBeans;
import com.calmemex.ddgj.activity.shop.beans.BsclassissBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.cn.ixtero.base.NetStaticString;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShopActivity extends BaseActivity {
    /**
     * Left pane, listing the top-level categories.
     */
    RecyclerView rvClassifyLift;
    /**
     * Right pane, showing three items per row.
     */
    RecyclerView rvClassifyRight;
    /**
     * Index of the highlighted left row; it starts at 0 to match the detail request made for the
     * first category.
     */
    private int location=0;
    /**
     * Header above the grid that shows the selected category's name.
     */
    TextView right_toptext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        initView();
        initData();
    }

    private void initView() {
        rvClassifyLift = findViewById(R.id.rv_classify_lift);
        rvClassifyRight = findViewById(R.id.rv_classify_right);
        findViewById(R.id.dianpu_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvClassifyLift.setLayoutManager(new LinearLayoutManager(this));
        rvClassifyRight.setLayoutManager(new GridLayoutManager(this, 3));
        rvClassifyRight.addItemDecoration(new SpaceItemDecoration(0, 15));
        right_toptext = findViewById(R.id.right_toptext);
    }

    private void initData() {
        // Loading is hidden when the request 2 reply arrives; request 3 replies do not touch it.
        showLoading();
        HttpGet(NetUtil.bsclassification(), 2);
    }

    @Override
    public void showSuccess(String resCode, int REQUESTACTION) {
        super.showSuccess(resCode, REQUESTACTION);
        try {
            if (REQUESTACTION == 2) {//商品分类
                // Hidden before parsing, so the spinner clears even when the reply cannot be
                // parsed.
                hideLoading();
                final BsclassificationBeans beans = JSON.parseObject(resCode, BsclassificationBeans.class);
                // An empty category list leaves both panes empty and sends no detail request.
                if (beans != null && beans.getData().size() > 0) {
                    rvClassifyLift.setAdapter(new CommonAdapter<BsclassificationBeans.DataBean>(ShopActivity.this, R.layout.shopping_mall_type_item_lift, beans.getData()) {
                        @Override
                        protected void convert(ViewHolder holder, BsclassificationBeans.DataBean bean, final int position) {
                            LinearLayout linearLayout = holder.getView(R.id.item_layout);
                            View view = holder.getView(R.id.view_item_lift);
                            TextView item_text = holder.getView(R.id.tv_mall_type_name_lift);
                            item_text.setText(bean.getTypeName());
                            // Only the selected row gets the white background, dark text and
                            // visible marker, and binding that row also sets the header, so the
                            // header follows location after each redraw.
                            if (location==position) {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                item_text.setTextColor(getResources().getColor(R.color.color_333333));
                                view.setVisibility(View.VISIBLE);
                                right_toptext.setText(bean.getTypeName());
                            } else {
                                linearLayout.setBackgroundColor(getResources().getColor(R.color._f7f7f7));
                                item_text.setTextColor(getResources().getColor(R.color._999999));
                                view.setVisibility(View.GONE);
                            }
                            // Only the name text responds to taps, not the whole row.
                            holder.setOnClickListener(R.id.tv_mall_type_name_lift, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (location!=position) {//这里去掉重复点击
                                        // position is captured for each binding, so it is the
                                        // index of the tapped row in beans.getData().
                                        String lifturl = NetUtil.bsclassifs() + "?TypeId=" + beans.getData().get(position).getTypeId();
                                        HttpGet(lifturl, 3);
                                        // location changes before notifyDataSetChanged, so the
                                        // redraw highlights the new row and resets the old one.
                                        location=position;
                                        notifyDataSetChanged();//更新左边列表的点击颜色
                                    }

                                }
                            });
                        }
                    });
                    // Matches the starting value 0 of location, so the grid opens on the
                    // highlighted row.
                    String lifturl = NetUtil.bsclassifs() + "?TypeId=" + beans.getData().get(0).getTypeId();
                    HttpGet(lifturl, 3);
                }
            } else if (REQUESTACTION == 3) {//商品分类详情
                BsclassissBeans beans = JSON.parseObject(resCode, BsclassissBeans.class);
                // An empty or failed detail reply clears the grid, so it does not keep the last
                // category's items.
                if (beans != null && beans.getData().size() > 0) {
                    // Each reply gets a new adapter that replaces the grid's content, rather than
                    // updating the old list.
                    rvClassifyRight.setAdapter(new CommonAdapter<BsclassissBeans.DataBean>(ShopActivity.this, R.layout.shopping_mall_type_item_right, beans.getData()) {
                        @Override
                        protected void convert(ViewHolder holder, BsclassissBeans.DataBean bean, int position) {
                            LinearLayout linearLayout = holder.getView(R.id.ll_mall_type_right);
                            ImageView imageView = holder.getView(R.id.iv_mall_type_picture);
                            TextView item_text = holder.getView(R.id.tv_mall_type_name_right);
                            // imageLoader and options are inherited; the item's relative image
                            // path is appended to a fixed host before loading.
                            imageLoader.displayImage(NetStaticString.local("http://203.0.113.10:6005" + bean.getImgUrl()), imageView, options);
                            item_text.setText(bean.getTypeName());
                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping any item only shows a "coming soon" toast, and
                                    // nothing else happens.
                                    showToast("商品即将上架");
                                }
                            });
                        }
                    });
                } else {
                    rvClassifyRight.setAdapter(null);
                }
            }
        } catch (Exception e) {
            // Any parse error or missing data list ends up here: it is printed, and the panes keep
            // what they showed before.
            e.printStackTrace();
        }
    }

}
