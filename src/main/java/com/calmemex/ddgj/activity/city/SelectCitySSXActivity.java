/*
 * A three-column picker chooses a province, then a city, then a district, and returns the chosen
 * names and district codes to its caller. Provinces load on create under request code 1, and
 * showSuccess routes each response to its column by request code. Filling a column automatically
 * fetches the next column for its first entry, so one province response leads to a city request
 * and then a district request. Tapping a district sets result code 1 with the names and codes and
 * finishes. Tapping the dimmed background closes the screen through finishHandler's two delayed
 * messages.
 */
package com.calmemex.ddgj.activity.city;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCitySSXActivity extends BaseActivity {

    RelativeLayout bottom_layout;
    ProgressBar progress;
    TextView text_t1;
    TextView text_t2;
    TextView text_t3;
    RecyclerView recycler;
    RecyclerView recycler2;
    RecyclerView recycler3;
    /**
     * Each list holds the current entries of one column, and the item click handlers read them;
     * showSuccess assigns a list before handing it to its adapter, so each field and that column's
     * adapter share one list.
     */
    List<CityBeans.ResponseBean> list1;
    List<CityBeans.ResponseBean> list2;
    List<CityBeans.ResponseBean> list3;
    View black_view;

    /**
     * Slide distance in pixels, read from a dimension resource in LayoutAnimator and read again on
     * every animation frame.
     */
    int bottomHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_s_s_x);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color.transparent);

        // The panel's empty listener keeps a tap on the panel as the panel's own click, so it is
        // not handled as a tap on anything beneath it.
        bottom_layout = findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //吞噬点击事件
            }
        });
        progress = findViewById(R.id.progress);
        text_t1 = findViewById(R.id.text_t1);
        text_t2 = findViewById(R.id.text_t2);
        text_t3 = findViewById(R.id.text_t3);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler2 = findViewById(R.id.recycler2);
        recycler2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler3 = findViewById(R.id.recycler3);
        recycler3.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        black_view = findViewById(R.id.black_view);
        black_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutAnimator2();
                // Message 17 hides the overlay, and the handler then sends 18 after 50 ms, which
                // finishes; the screen closes about 350 ms after the tap.
                finishHandler.sendEmptyMessageDelayed(17, 300);
            }
        });

        //底部布局平移动画
        LayoutAnimator();

        // The lists are created before the first request, so a click handler that runs before any
        // response iterates an empty list rather than null.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        initData();
    }

    private void initData() {
        // Hidden again in showSuccess once the province response arrives.
        progress.setVisibility(View.VISIBLE);
        HttpGet(NetUtil.GetProvince(), 1);
    }

    @Override
    public void showSuccess(String result, int requestCode) {
        super.showSuccess(result, requestCode);

        // The request code picks the column. An empty province or city response leaves that
        // column's list and adapter as they were; an empty district response clears the district
        // column. A null response list or a parse error throws inside the try, so
        // the column keeps its old data. The spinner is hidden in every case.
        if (requestCode == 1) {
            progress.setVisibility(View.GONE);
            try {
                CityBeans beans = JSON.parseObject(result, CityBeans.class);
                if (beans != null) {
                    if (beans.getResponse().size() > 0) {
                        list1 = beans.getResponse();
                        setRecycler(list1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            progress.setVisibility(View.GONE);
            try {
                CityBeans beans = JSON.parseObject(result, CityBeans.class);
                if (beans != null) {
                    if (beans.getResponse().size() > 0) {
                        list2 = beans.getResponse();
                        setRecycler2(list2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            progress.setVisibility(View.GONE);
            try {
                CityBeans beans = JSON.parseObject(result, CityBeans.class);
                if (beans != null) {
                    if (beans.getResponse().size() > 0) {
                        list3 = beans.getResponse();
                        setRecycler3(list3);
                    } else {
                        list3 = new ArrayList<>();
                        setRecycler3(list3);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the first province in the header and requests its cities with code 2, which cascades
     * to districts through setRecycler2. The first entry's select flag is left as it is, so the
     * red highlight appears only after a tap. An empty list fetches nothing and leaves the header
     * unchanged.
     */
    private void setRecycler(List<CityBeans.ResponseBean> list) {
        if (list.size() > 0) {
            HttpGet(NetUtil.GetCity() + "?id=" + list.get(0).getId(), 2);
            text_t1.setText((list.get(0).getAreaName()) + "");
        }

        recycler.setAdapter(new QuickAdapter<CityBeans.ResponseBean>(list) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.select_city_list_item_layout;
            }

            @Override
            public void convert(VH holder, final CityBeans.ResponseBean data, int position) {
                TextView item_name = holder.getView(R.id.item_name);
                item_name.setText((data.getAreaName()) + "");
                // A select value of "1" marks the chosen entry and draws it red; any other value
                // uses the plain color.
                if (data.getSelect().equals("1")) {
                    item_name.setTextColor(getResources().getColor(R.color.font_color_red));
                } else {
                    item_name.setTextColor(getResources().getColor(R.color._111));
                }
                item_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every entry is reset to "2" before the tapped one is set to "1", so at
                        // most one province is marked as selected. For example, tapping the third
                        // entry after the first leaves only the third one red.
                        for (int i = 0; i < list1.size(); i++) {
                            list1.get(i).setSelect("2");
                        }
                        data.setSelect("1");
                        text_t1.setText((data.getAreaName()) + "");
                        recycler.getAdapter().notifyDataSetChanged();
                        progress.setVisibility(View.VISIBLE);
                        // A new city response replaces list2 and, through setRecycler2, also
                        // requests the districts of its first city. If that city response is
                        // empty, the city and district columns keep their previous entries.
                        String getUrl = NetUtil.GetCity() + "?id=" + data.getId();
                        HttpGet(getUrl, 2);
                    }
                });
            }
        });
    }

    /**
     * Mirrors setRecycler one level down: the first city is shown in the second header, and its
     * districts are requested with code 3.
     */
    private void setRecycler2(List<CityBeans.ResponseBean> list) {
        if (list.size() > 0) {
            HttpGet(NetUtil.GetDistrict() + "?id=" + list.get(0).getId(), 3);
            text_t2.setText((list.get(0).getAreaName()) + "");
        }

        recycler2.setAdapter(new QuickAdapter<CityBeans.ResponseBean>(list) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.select_city_list_item_layout;
            }

            @Override
            public void convert(VH holder, final CityBeans.ResponseBean data, int position) {
                TextView item_name = holder.getView(R.id.item_name);
                item_name.setText((data.getAreaName()) + "");
                if (data.getSelect().equals("1")) {
                    item_name.setTextColor(getResources().getColor(R.color.font_color_red));
                } else {
                    item_name.setTextColor(getResources().getColor(R.color._111));
                }

                item_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < list2.size(); i++) {
                            list2.get(i).setSelect("2");
                        }
                        data.setSelect("1");
                        text_t2.setText((data.getAreaName()) + "");
                        recycler2.getAdapter().notifyDataSetChanged();
                        progress.setVisibility(View.VISIBLE);
                        // District responses use code 3, and an empty one clears the third column,
                        // so a city without districts shows an empty list.
                        String getUrl = NetUtil.GetDistrict() + "?id=" + data.getId();
                        HttpGet(getUrl, 3);
                    }
                });
            }
        });
    }

    /**
     * The last column starts no further request; choosing one of its entries ends the screen.
     */
    private void setRecycler3(List<CityBeans.ResponseBean> list) {

        recycler3.setAdapter(new QuickAdapter<CityBeans.ResponseBean>(list) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.select_city_list_item_layout;
            }

            @Override
            public void convert(VH holder, final CityBeans.ResponseBean data, int position) {
                TextView item_name = holder.getView(R.id.item_name);
                item_name.setText((data.getAreaName()) + "");
                if (data.getSelect().equals("1")) {
                    item_name.setTextColor(getResources().getColor(R.color.font_color_red));
                } else {
                    item_name.setTextColor(getResources().getColor(R.color._111));
                }

                item_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Province and city names are read from the header TextViews, so they
                        // reflect the last tap or the auto-selected first entry. The district
                        // name, id and cityCode come from the tapped item itself.
                        text_t3.setText((data.getAreaName()) + "");
                        text_t3.setTextColor(getResources().getColor(R.color._111));
                        Intent intent = new Intent();
                        // Each extra is joined to an empty string, so a null id or code reaches
                        // the caller as the text "null".
                        intent.putExtra("cityShen", "" + text_t1.getText().toString());
                        intent.putExtra("cityShi", "" + text_t2.getText().toString());
                        intent.putExtra("city", "" + data.getAreaName());
                        intent.putExtra("cityid", "" + data.getId());
                        intent.putExtra("cityCode", "" + data.getCityCode());
                        // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, so callers
                        // must check for 1.
                        setResult(1, intent);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }


    //底部布局平移动画
    private void LayoutAnimator() {
        bottomHeight = getResources().getDimensionPixelOffset(R.dimen.header_offset_350);

        // The factor falls from 1.0 to 0.01 over 300 ms, and translationY is that factor times
        // bottomHeight. If bottomHeight were 1000 px, the panel would move from 1000 px below its
        // place to 10 px below it, ending slightly short of its layout position.
        ValueAnimator a = ValueAnimator.ofFloat(1.0f, 0.01f);
        a.setDuration(300);
        a.start();
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                Log.i("info", (bottomHeight * f) + "");
                bottom_layout.setTranslationY(f * bottomHeight);
            }
        });

    }

    private void LayoutAnimator2() {
    }

    /**
     * Messages 17 and 18 split closing into two steps: first the overlay is hidden, then the
     * activity finishes 50 ms later.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                black_view.setVisibility(View.GONE);
                finishHandler.sendEmptyMessageDelayed(18, 50);
            } else if (msg.what == 18) {
                finish();
            }
        }
    };


}
