/*
 * Shows a three-level service category picker. A single GET request fetches the category tree. The
 * left list shows the first level, and the right list shows the second level of the selected
 * first-level entry, each with a grid of its third-level entries. Selection is kept in each
 * first-level bean's isXuanzhong flag: "1" draws the highlighted style, and the click handler sets
 * every entry to "2" before marking the tapped one. The tab bar only sets orderType, which is read
 * when a third-level image is tapped and passed, with that entry's name and id, to
 * TrFwSanjiFabuActivity.
 */
package com.calmemex.ddgj.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.TrFwSanjiFenLeiBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.cn.ixtero.base.NetStaticString;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TrFwSanjiFenleiActivity extends BaseActivity {
    RecyclerView rv_service, rv_fenlei_two;
    TabLayout tabLayout;
    /**
     * Starts at 1 to match the first tab, which is selected when it is added. The listener is
     * attached only after both tabs exist, so no callback sets this value for that initial
     * selection.
     */
    int orderType = 1;//订单类型，1为个人订单，0为商家派单
    /**
     * Cleared by the first successful category response, so only that response fills the right
     * list from the first category. Any later response redraws the left list but leaves the right
     * list alone.
     */
    boolean isFirst = true;
    String imagePath = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1595672630364&di=3057dbd923d65e4e343bf14fc8e46dd3&imgtype=0&src=http%3A%2F%2Fa.hiphotos.baidu.com%2Fzhidao%2Fpic%2Fitem%2Fcc11728b4710b912d81c7b33c3fdfc0393452219.jpg";
    /**
     * Latest parsed category tree. The left-list click handler walks this object's response list
     * to clear every flag, so it has to be the same list the left adapter was built on;
     * showSuccess keeps the two in step by rebuilding the adapter each time it replaces this
     * field.
     */
    TrFwSanjiFenLeiBeans beans;
    /**
     * Request code handed to HttpGet and compared in showSuccess to recognise the category
     * response.
     */
    private int GetServiceTypes = 1;//服务分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tr_fw_sanji_fenlei);
        // Views are looked up before the request is sent, so rv_service and rv_fenlei_two are
        // already assigned when showSuccess fills them.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        // Drops any tabs the layout may declare, so the two added below sit at positions 0 and 1,
        // which is what onTabSelected maps to orderType.
        tabLayout.removeAllTabs();
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText("个人订单");
        tabLayout.addTab(tab);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("商家派单");
        tabLayout.addTab(tab2);
        // Only records the order type; nothing is reloaded. Position 0 gives 1 and any other
        // position gives 0. The value takes effect on the next grid image tap, which reads the
        // field at that moment.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, selecting the second tab (position 1) sets orderType to 0, and a
                // later tap on a grid image sends "0" as the orderType extra.
                if (tab.getPosition() == 0) {
                    orderType = 1;
                } else {
                    orderType = 0;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        rv_service = (RecyclerView) findViewById(R.id.rv_service);
        rv_fenlei_two = (RecyclerView) findViewById(R.id.rv_fenlei_two);
        // Both lists scroll vertically. The right list gets a new adapter each time a first-level
        // entry is chosen, while the left list keeps its adapter until a new response arrives.
        rv_service.setLayoutManager(new LinearLayoutManager(this));
        rv_fenlei_two.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // One request loads the whole tree. The answer is picked out in showSuccess by the
        // GetServiceTypes request code, and any other code is ignored there.
        HttpGet(NetUtil.GetServiceTypes(), GetServiceTypes);
    }

    @Override
    public void showSuccess(String result, int requestCode) {
        super.showSuccess(result, requestCode);
        // Other request codes pass through with only the base class call.
        if (requestCode == GetServiceTypes) {
            try {
                // Any parse failure or unexpected shape, including a missing response list, ends
                // in the catch below and leaves both lists as they were.
                beans = JSON.parseObject(result, TrFwSanjiFenLeiBeans.class);
                // With zero first-level entries nothing is drawn. Otherwise the first entry's flag
                // is set to "1", so it is highlighted and its children fill the right list.
                if (beans != null && beans.getResponse().size() > 0) {
                    beans.getResponse().get(0).setIsXuanzhong("1");
                    if (isFirst) {
                        isFirst = false;
                        // The right list is filled from the first entry only once. The user's
                        // later choices replace it through the click handler instead.
                        setZiAdapter(beans.getResponse().get(0).getChildService());
                    }
                    // The adapter wraps the same list that beans holds, so flags changed in the
                    // click handler show up when the rows are rebound.
                    rv_service.setAdapter(new QuickAdapter<TrFwSanjiFenLeiBeans.ResponseBean>(beans.getResponse()) {
                        @Override
                        public int getLayoutId(int position) {
                            return R.layout.tr_fw_sanji_left_recycler_item_layout;
                        }

                        @Override
                        public void convert(VH holder, final TrFwSanjiFenLeiBeans.ResponseBean data, int position) {
                            // item_layout is the whole row and takes the click. item_left is a
                            // marker shown only for the selected entry.
                            RelativeLayout item_layout = holder.getView(R.id.item_layout);
                            View item_left = holder.getView(R.id.item_left);
                            TextView item_text = holder.getView(R.id.item_text);
                            item_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only an entry whose flag is "2" reacts, so tapping the entry
                                    // that is already selected does nothing. Example with three
                                    // entries and the first one selected: tapping the third sets
                                    // all three to "2", loads the third entry's children into the
                                    // right list, sets the third to "1", and rebinds every row so
                                    // the first loses its highlight.
                                    if (data.getIsXuanzhong().equals("2")) {
                                        for (int i = 0; i < beans.getResponse().size(); i++) {
                                            beans.getResponse().get(i).setIsXuanzhong("2");
                                        }
                                        setZiAdapter(data.getChildService());
                                        data.setIsXuanzhong("1");
                                        // Rebinds every row rather than just the two that changed,
                                        // because the selected or plain styling is applied only in
                                        // convert.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            // Concatenating with "" turns a null name into the text "null" instead
                            // of passing null to setText.
                            item_text.setText("" + data.getName());
                            // The selected row shows the marker, the _ffffff background and the
                            // _19CEBB text colour. Every other row hides the marker and uses
                            // _efeff7 and color_333333, so both branches must set all three
                            // properties or recycled rows would keep stale styling.
                            if (data.getIsXuanzhong().equals("1")) {
                                item_left.setVisibility(View.VISIBLE);
                                item_layout.setBackgroundColor(getResources().getColor(R.color._ffffff));
                                item_text.setTextColor(getResources().getColor(R.color._19CEBB));
                            } else {
                                item_left.setVisibility(View.GONE);
                                item_layout.setBackgroundColor(getResources().getColor(R.color._efeff7));
                                item_text.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    String resssss = "{\n" +
            "  \"status\": 200,\n" +
            "  \"success\": true,\n" +
            "  \"msg\": \"获取成功\",\n" +
            "  \"Count\": 3,\n" +
            "  \"response\": [\n" +
            "    {\n" +
            "      \"Id\": 1,\n" +
            "      \"Name\": \"维修维保\",\n" +
            "      \"ImgUrl\": null,\n" +
            "      \"Level\": 1,\n" +
            "      \"ChildService\": [\n" +
            "        {\n" +
            "          \"Id\": 2,\n" +
            "          \"Name\": \"维修服务\",\n" +
            "          \"ImgUrl\": null,\n" +
            "          \"Level\": 2,\n" +
            "          \"ChildService\": [\n" +
            "            {\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            }\n" +
            "          ]\n" +
            "        },\n" +
            "        {\n" +
            "          \"Id\": 3,\n" +
            "          \"Name\": \"保洁服务\",\n" +
            "          \"ImgUrl\": null,\n" +
            "          \"Level\": 2,\n" +
            "          \"ChildService\": [ {\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            }]\n" +
            "        },\n" +
            "        {\n" +
            "          \"Id\": 4,\n" +
            "          \"Name\": \"地面清洗\",\n" +
            "          \"ImgUrl\": null,\n" +
            "          \"Level\": 2,\n" +
            "          \"ChildService\": []\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"Id\": 9,\n" +
            "      \"Name\": \"综合维修\",\n" +
            "      \"ImgUrl\": null,\n" +
            "      \"Level\": 1,\n" +
            "      \"ChildService\": [\n" +
            "        {\n" +
            "          \"Id\": 13,\n" +
            "          \"Name\": \"家电维修\",\n" +
            "          \"ImgUrl\": null,\n" +
            "          \"Level\": 2,\n" +
            "          \"ChildService\": [\n" +
            "            {\n" +
            "              \"Id\": 14,\n" +
            "              \"Name\": \"厨房家电维修\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": [ {\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },{\n" +
            "              \"Id\": 8,\n" +
            "              \"Name\": \"家庭保洁服务\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            }]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"Id\": 10,\n" +
            "      \"Name\": \"网络维修\",\n" +
            "      \"ImgUrl\": null,\n" +
            "      \"Level\": 1,\n" +
            "      \"ChildService\": [\n" +
            "        {\n" +
            "          \"Id\": 15,\n" +
            "          \"Name\": \"断网故障维修\",\n" +
            "          \"ImgUrl\": null,\n" +
            "          \"Level\": 2,\n" +
            "          \"ChildService\": [\n" +
            "            {\n" +
            "              \"Id\": 16,\n" +
            "              \"Name\": \"路由器维修\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"Id\": 17,\n" +
            "              \"Name\": \"网线检修\",\n" +
            "              \"ImgUrl\": null,\n" +
            "              \"Level\": 3,\n" +
            "              \"ChildService\": []\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}";

    /**
     * 右侧列表适配
     *
     * @param childService
     */
    private void setZiAdapter(List<TrFwSanjiFenLeiBeans.ResponseBean.ChildServiceBeanX> childService) {
        // Each call builds a fresh adapter over the given second-level entries and swaps it in. It
        // is called only by the first category response and by the left-list click handler.
        rv_fenlei_two.setAdapter(new QuickAdapter<TrFwSanjiFenLeiBeans.ResponseBean.ChildServiceBeanX>(childService) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.tr_fw_sanji_right_recycler_item_layout;
            }

            @Override
            public void convert(VH holder, TrFwSanjiFenLeiBeans.ResponseBean.ChildServiceBeanX data, int position) {
                TextView item_topname = holder.getView(R.id.item_topname);
                // Each second-level row holds its own GridView of third-level entries under a
                // heading with the row's name.
                GridView gridview = holder.getView(R.id.gridview);
                item_topname.setText("" + data.getName());
                // Every bind creates a new grid adapter for this row's own third-level list, so a
                // recycled row never keeps the grid of the entry it showed before.
                FenleiZiListAdapter fenleiZiListAdapter = new FenleiZiListAdapter(TrFwSanjiFenleiActivity.this, data.getChildService());
                gridview.setAdapter(fenleiZiListAdapter);
            }
        });
    }

    /**
     * Grid adapter for one second-level entry's third-level children. It is an inner class so it
     * can load images with the activity's Glide scope, read the current orderType and start the
     * next activity.
     */
    public class FenleiZiListAdapter extends BaseAdapter {
        /**
         * The list is stored as passed, not copied. getCount calls size() on it, so it must not be
         * null.
         */
        private List<TrFwSanjiFenLeiBeans.ResponseBean.ChildServiceBeanX.ChildServiceBean> list;
        private Context mContext;

        public FenleiZiListAdapter(Context context, List<TrFwSanjiFenLeiBeans.ResponseBean.ChildServiceBeanX.ChildServiceBean> list) {
            this.list = list;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the third-level bean itself; the grid's item id is simply the position.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates only when the grid offers no recycled view. A recycled view carries its
            // ViewHolder in the tag, so the two child lookups happen once per cell.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.tr_fw_sanji_right_recycler_item_layout_zi, null);
                holder = new ViewHolder();
                holder.item_image = convertView.findViewById(R.id.item_image);
                holder.item_text = convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item_text.setText("" + list.get(position).getName());
            // The image address is a fixed server prefix joined with the entry's ImgUrl and passed
            // through NetStaticString.local before Glide loads it. Calling into() again on a
            // recycled ImageView replaces that view's earlier load.
            Glide.with(TrFwSanjiFenleiActivity.this).load(NetStaticString.local("http://203.0.113.10:5051/" + list.get(position).getImgUrl())).into(holder.item_image);
            // A new listener is set on every getView call, so a recycled cell opens the entry it
            // now shows rather than the one it was created for.
            holder.item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(TrFwSanjiFenleiActivity.this, TrFwSanjiFabuActivity.class);
                    // All three extras go out as strings: orderType as "1" or "0" from the current
                    // tab, the entry's name, and its id converted to text.
                    i.putExtra("orderType", "" + orderType);
                    i.putExtra("typeName", "" + list.get(position).getName());
                    i.putExtra("typeId", "" + list.get(position).getId());
                    startActivity(i);
                }
            });
            return convertView;
        }

        /**
         * Holds the image and text views of one grid cell and is stored as that cell's tag.
         */
        class ViewHolder {
            ImageView item_image;
            TextView item_text;
        }
    }
}
