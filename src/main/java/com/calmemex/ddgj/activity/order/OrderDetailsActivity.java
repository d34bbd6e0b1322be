/*
 * Loads one order, chosen by the code and type passed in the launching Intent, and fills a detail
 * screen from the server's JSON reply. onCreate binds the views and reads the extras in initView,
 * then initData sends a GET request whose reply comes back to showSuccess with request id 1. That
 * callback parses the reply with fastjson and sets the texts, panel visibility and image strip.
 * Type "1" orders use a thirteen-entry state label table, the price-difference block and two
 * charge fields, while other types use a ten-entry table and a single charge. The engineer phone
 * stored during parsing is read later by the dial click handler.
 */
package com.calmemex.ddgj.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cn.ixtero.base.NetStaticString;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.map.beans.OrderMapDetailsBeans;
import com.calmemex.ddgj.activity.service.ImagePagerActivity2;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.ArrayList;

public class OrderDetailsActivity extends BaseActivity {

    RelativeLayout back_layout;
    RecyclerView image_recycler;

    TextView state_text;
    TextView recycler_empty;
    TextView guzhang_text, dizhi_text, fuwu_leixing, time_text, fiyong_text1, fiyong_text2;
    TextView enginner_name, enginner_dengji, enginner_gl;
    TextView yuji_daoda_text;
    View enginner_dengji_view;
    View call_enginner_phone;

    LinearLayout chajia_layout;

    RelativeLayout ss_1, ss_2;

    /**
     * Both are filled from Intent extras in initView; the request URL and the type branches in
     * showSuccess read them.
     */
    String OrderCodeString = "";
    String OrderTypeString = "";
    /**
     * Set only when the engineer panel is shown; before that, the dial button opens the dialer
     * with a bare "tel:" number.
     */
    String enginnerPhoneString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView must run before
        // initData because the request URL is built from the extras that initView reads.
        setContentView(R.layout.activity_order_details);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);

        initView();
        initData();
    }

    private void initView() {
        OrderCodeString = getIntent().getStringExtra("OrderCodeString");
        OrderTypeString = getIntent().getStringExtra("OrderTypeString");
        state_text = (TextView) findViewById(R.id.state_text);
        recycler_empty = (TextView) findViewById(R.id.recycler_empty);
        yuji_daoda_text = (TextView) findViewById(R.id.yuji_daoda_text);
        enginner_name = (TextView) findViewById(R.id.enginner_name);
        enginner_dengji = (TextView) findViewById(R.id.enginner_dengji);
        enginner_dengji_view = findViewById(R.id.enginner_dengji_view);
        enginner_gl = (TextView) findViewById(R.id.enginner_gl);
        call_enginner_phone = findViewById(R.id.call_enginner_phone);
        // Taps go to this activity's onClick override, which dials enginnerPhoneString.
        call_enginner_phone.setOnClickListener(this);

        guzhang_text = (TextView) findViewById(R.id.guzhang_text);
        dizhi_text = (TextView) findViewById(R.id.dizhi_text);
        fuwu_leixing = (TextView) findViewById(R.id.fuwu_leixing);
        time_text = (TextView) findViewById(R.id.time_text);
        fiyong_text1 = (TextView) findViewById(R.id.fiyong_text1);
        fiyong_text2 = (TextView) findViewById(R.id.fiyong_text2);

        image_recycler = (RecyclerView) findViewById(R.id.image_recycler);
        // A horizontal strip for order photos; it has no adapter until setRecycler runs on a
        // non-empty list.
        image_recycler.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chajia_layout = (LinearLayout) findViewById(R.id.chajia_layout);

        ss_1 = (RelativeLayout) findViewById(R.id.ss_1);
        ss_2 = (RelativeLayout) findViewById(R.id.ss_2);
    }

    private void initData() {
        // Request id 1 tags this call so that showSuccess can pick out its reply; for example,
        // code A1 with type 1 appends ?OrderCode=A1&Type=1 to the base URL.
        HttpGet(NetUtil.OrderInfoByCode() + "?OrderCode=" + OrderCodeString + "&Type=" + OrderTypeString, 1);
    }

    @Override
    public void showSuccess(String request, int id) {
        // The base class sees the reply first. Only id 1 is handled here, and a null parse result
        // or a null response leaves every view as the layout set it.
        super.showSuccess(request, id);
        if (id == 1) {
            OrderMapDetailsBeans beans = JSON.parseObject(request, OrderMapDetailsBeans.class);
            if (beans != null && beans.getResponse() != null) {
                OrderMapDetailsBeans.ResponseBean bean = beans.getResponse();
                // Concatenating with "" keeps setText from getting null; a null field shows as the
                // text "null".
                guzhang_text.setText("" + bean.getRemarks());
                dizhi_text.setText("" + bean.getOrderAddess());
                fuwu_leixing.setText("" + bean.getServiceType());
                time_text.setText("" + bean.getCreateTime());
                // 0: no engineer assigned yet, 1: engineer info is shown
                int state = 0;
                // Type "1" orders: states 7 through 11 show the price-difference block, and both
                // the advance and the patch charge are written.
                if (OrderTypeString.equals("1")) {
                    if (bean.getOrderState() == 7 || bean.getOrderState() == 8 || bean.getOrderState() == 9
                            || bean.getOrderState() == 10 || bean.getOrderState() == 11) {
                        chajia_layout.setVisibility(View.VISIBLE);
                    } else {
                        chajia_layout.setVisibility(View.GONE);
                    }

                    fiyong_text1.setText("" + bean.getAdvanceCharge());
                    fiyong_text2.setText("" + bean.getPatchCharge());

                    // States 0 to 3 are the steps before dispatch in the label table below, so the
                    // no-engineer panel ss_2 shows. Any state of 4 or more, including 12, shows
                    // the engineer panel ss_1; for example, state 5 gives ss_1 and state = 1.
                    if (bean.getOrderState() == 0 || bean.getOrderState() == 1 || bean.getOrderState() == 2 || bean.getOrderState() == 3) {
                        ss_1.setVisibility(View.GONE);
                        ss_2.setVisibility(View.VISIBLE);
                        state = 0;
                    } else {
                        ss_1.setVisibility(View.VISIBLE);
                        ss_2.setVisibility(View.GONE);
                        state = 1;
                    }
                } else {
                    chajia_layout.setVisibility(View.GONE);

                    // Other types write one charge to the first field and always hide the
                    // price-difference block; fiyong_text2 keeps whatever the layout gave it.
                    fiyong_text1.setText("" + bean.getCharge());
                    if (bean.getOrderState() == 0 || bean.getOrderState() == 1 || bean.getOrderState() == 2 || bean.getOrderState() == 3) {
                        ss_1.setVisibility(View.GONE);
                        ss_2.setVisibility(View.VISIBLE);
                        state = 0;
                    } else {
                        ss_1.setVisibility(View.VISIBLE);
                        ss_2.setVisibility(View.GONE);
                        state = 1;
                    }
                }
                // Engineer details are written only when ss_1 was made visible above.
                if (state != 0) {
                    enginnerPhoneString = "" + bean.getPhone();
                    if (bean.getEngineerName() != null && bean.getEngineerName().length() >= 1) {
                        // Only the first character of the name is kept, followed by 师傅; a
                        // three-character name shows its first character plus 师傅.
                        enginner_name.setText(bean.getEngineerName().substring(0, 1) + "师傅");
                    } else {
                        // Reached for an empty or absent name, which shows "师傅" alone.
                        enginner_name.setText("师傅");
                    }
                    // Grades 0 to 3 each pick a title and a badge background; any other grade
                    // leaves the layout defaults in place.
                    if (bean.getGrade() == 0) {
                        enginner_dengji.setText("实习技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div6);
                    } else if (bean.getGrade() == 1) {
                        enginner_dengji.setText("全能技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div5);
                    } else if (bean.getGrade() == 2) {
                        enginner_dengji.setText("银牌技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div9);
                    } else if (bean.getGrade() == 3) {
                        enginner_dengji.setText("金牌技工");
                        enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div3);
                    }
                    // Working years are shown as a number followed by 年.
                    enginner_gl.setText(bean.getWorkingAge() + "年");
                }


                ArrayList<String> imageList = new ArrayList<>();
                // The image field holds comma-separated relative paths. For example, a.jpg,b.jpg
                // gives two items and a.jpg gives one. String.split drops trailing empty pieces,
                // so a.jpg, also gives one item. A null or empty field leaves the strip with no
                // adapter.
                if (bean.getImgUrl() != null && bean.getImgUrl().length() > 0) {
                    if (bean.getImgUrl().contains(",")) {
                        String[] arrStr = bean.getImgUrl().split(",");
                        for (int i = 0; i < arrStr.length; i++) {
                            imageList.add("" + arrStr[i]);
                        }
                    } else {
                        imageList.clear();
                        imageList.add("" + bean.getImgUrl());
                    }

                    // Guards against a value that splits to nothing, such as a lone comma.
                    if (imageList.size() > 0) {
                        setRecycler(imageList);
                    }
                }


                // Picks a label by walking a chained conditional on the numeric state; any value
                // outside 0–12 shows an empty label.
                if (OrderTypeString.equals("1")) {
                    String states = bean.getOrderState() == 0 ? "未支付" :
                            bean.getOrderState() == 1 ? "已支付" : bean.getOrderState() == 2 ? "支付失败" :
                                    bean.getOrderState() == 3 ? "待派单" : bean.getOrderState() == 4 ? "已派单" :
                                            bean.getOrderState() == 5 ? "已出发" : bean.getOrderState() == 6 ? "已到达" :
                                                    bean.getOrderState() == 7 ? "补全付款" : bean.getOrderState() == 8 ? "待完成" :
                                                            bean.getOrderState() == 9 ? "付款失败" : bean.getOrderState() == 10 ? "已完成" :
                                                                    bean.getOrderState() == 11 ? "确认完成" :
                                                                            bean.getOrderState() == 12 ? "退单" : "";
                    state_text.setText("" + states);
                } else {
                    // Other types have no supplementary-payment steps, so here 7 means completed,
                    // and 10 or more gives an empty label.
                    String states = bean.getOrderState() == 0 ? "未支付" :
                            bean.getOrderState() == 1 ? "已支付" : bean.getOrderState() == 2 ? "支付失败" :
                                    bean.getOrderState() == 3 ? "待派单" : bean.getOrderState() == 4 ? "已派单" :
                                            bean.getOrderState() == 5 ? "已出发" : bean.getOrderState() == 6 ? "已到达" :
                                                    bean.getOrderState() == 7 ? "已完成" : bean.getOrderState() == 8 ? "确认完成" :
                                                            bean.getOrderState() == 9 ? "退单" : "";
                    state_text.setText("" + states);
                }

            }
        }
    }

    private void setRecycler(ArrayList<String> imageList) {
        // The only caller passes a non-empty list, so in practice this hides the empty-state
        // label.
        if (imageList.size() > 0) {
            recycler_empty.setVisibility(View.GONE);
        } else {
            recycler_empty.setVisibility(View.VISIBLE);
        }

        image_recycler.setAdapter(new QuickAdapter<String>(imageList) {
            @Override
            public void convert(VH holder, String item, int position) {
                ImageView item_image = (ImageView) holder.getView(R.id.item_image);
                // Each item is a relative path joined to a fixed server base and passed through
                // NetStaticString.local before Glide loads it into the cell.
                Glide.with(OrderDetailsActivity.this).load(NetStaticString.local("http://203.0.113.10:5051/" + item)).into(item_image);
                item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on any image opens the pager with the whole list, not just the
                        // tapped position, under request code 18.
                        if (imageList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(OrderDetailsActivity.this, ImagePagerActivity2.class);
                            intent.putStringArrayListExtra("list", imageList);
                            startActivityForResult(intent, 18);
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.ordermap_details_item_layout;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the dial button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.call_enginner_phone:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + enginnerPhoneString);
                intent.setData(data);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
