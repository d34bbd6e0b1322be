/*
 * Shows the current user's maintenance orders as a list and can start a WeChat app payment for an
 * order. Each onResume sends a GET for the user's orders with flag 1, and showSuccess parses the
 * reply and hands the list to setData, which binds it through a QuickAdapter row by row. The
 * activity passes itself to each row's image grid adapter as its callback, and setImagePath opens
 * a full-screen image overlay that a tap on the blank area closes. weixin posts order details with
 * flag 2, and the reply's payment fields are copied into a PayReq sent through the WeChat SDK.
 */
package com.calmemex.ddgj.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.NewWeihuDetailsBeans;
import com.calmemex.ddgj.activity.home.beans.NewWeihuDetailsCallBack;
import com.calmemex.ddgj.adapter.NewWeihuDetailsAdapter;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.PostOrderInfoWxPayBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 功能描述： 新的维护详情
 */


public class NewWeihuDetailsActivity extends BaseActivity implements NewWeihuDetailsCallBack {

    RecyclerView recycler;
    View iamge_blank;
    RelativeLayout image_layout;
    ImageView cen_allImageView;
    RelativeLayout cen_imageLayout;

    SwipeRefreshLayout swiprefresh;
    List<Integer> colorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_weihu_details);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._1a71fe);
        // Ten entries are added to match the nextInt(10) draw in convert, which uses the drawn
        // number as an index into this list.
        colorList = new ArrayList<>();
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        colorList.add(R.color.homecolor7);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate, so returning from another screen reloads
        // the list; the user id is read with "" as its default, and flag 1 sends the reply to the
        // list branch of showSuccess.
        HttpGet(NetUtil.HomeGetConsultOrderListByUid() + "?id=" + getString("userid", ""), 1);
    }

    private void initView() {
        cen_imageLayout = findViewById(R.id.cen_imageLayout);
        cen_allImageView = findViewById(R.id.cen_allImageView);
        image_layout = findViewById(R.id.image_layout);
        iamge_blank = findViewById(R.id.iamge_blank);
        swiprefresh = findViewById(R.id.swiprefresh);
        swiprefresh.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary, R.color.colorPrimaryDark);
        // Pull-to-refresh only stops the spinner; the list is reloaded only through onResume.
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swiprefresh.setRefreshing(false);
            }
        });
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewWeihuDetailsActivity.this.finish();
            }
        });
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The preview container becomes a square whose side is the screen width in pixels, e.g.
        // 1080 x 1080 on a display 1080 pixels wide.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        RelativeLayout.LayoutParams layPa = new RelativeLayout.LayoutParams(w_screen, w_screen);
        cen_imageLayout.setLayoutParams(layPa);
        iamge_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image_layout.setVisibility(View.GONE);
            }
        });
    }

    private void setImageBack(String str) {
        // The overlay is shown before the load starts, so it appears at once; the click listener
        // on iamge_blank hides it again.
        image_layout.setVisibility(View.VISIBLE);
        imageLoader.displayImage(str, cen_allImageView, options);
    }

    @Override
    public void showSuccess(final String result, int flag) {
        super.showSuccess(result, flag);
        // Flag 1 is the order-list reply requested in onResume and flag 2 is the payment reply
        // requested in weixin; in the list branch a parse failure is only printed and the screen
        // stays as it was.
        if (flag == 1) {
            try {
                NewWeihuDetailsBeans beans = JSON.parseObject(result, NewWeihuDetailsBeans.class);
                if (beans != null) {
                    // A null list leaves the current adapter in place, so the screen
                    // keeps whatever it showed before.
                    if (beans.getData() != null) {
                        setData(beans.getData());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (flag == 2) {
            //开始支付
            try {
                // Ends the loading indicator that weixin shows before posting.
                hideLoading();
                // The SDK call is queued to run after this callback returns, on the looper of the
                // thread that creates the Handler.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        PostOrderInfoWxPayBeans beans = JSON.parseObject(result, PostOrderInfoWxPayBeans.class);
                        if (beans.getData() != null) {
                            PostOrderInfoWxPayBeans.DataBean dataBean = beans.getData();
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(NewWeihuDetailsActivity.this, dataBean.getAppid(), false);
                            wxapi.registerApp(dataBean.getAppid());
                            PayReq req = new PayReq();
                            req.appId = dataBean.getAppid();
                            req.partnerId = dataBean.getPartnerid();
                            req.prepayId = dataBean.getPrepayid();
                            // A fixed package value; every other field is copied as the server
                            // sent it.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = dataBean.getNoncestr();
                            req.timeStamp = dataBean.getTimestamp();
                            req.sign = dataBean.getSign();
                            wxapi.sendReq(req);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(List<NewWeihuDetailsBeans.DataBean> list) {
        // A new adapter is built on every load and replaces the old one, so the list always shows
        // exactly the rows of the latest reply.
        QuickAdapter adapter = new QuickAdapter<NewWeihuDetailsBeans.DataBean>(list) {
            @Override
            public void convert(VH vh, NewWeihuDetailsBeans.DataBean detailsBean, int position) {
                View colorView = vh.getView(R.id.item_colorview);
                Random random = new Random();
                // Draws 0 to 9 and draws once more if the result equals the previous row's draw,
                // so two neighbouring rows can still get the same index; lastNumber is one field
                // shared by all rows.
                int index = random.nextInt(10);
                if (index == lastNumber) {
                    index = random.nextInt(10);
                }
                lastNumber = index;
                //为控件设置颜色
                colorView.setBackgroundColor(getResources().getColor(colorList.get(index)));
                TextView item_ordertype = (TextView) vh.getView(R.id.item_ordertype);
                TextView item_name = (TextView) vh.getView(R.id.item_name);
                TextView item_phone = (TextView) vh.getView(R.id.item_phone);
                TextView item_paytype = (TextView) vh.getView(R.id.item_paytype);
                TextView item_wx = (TextView) vh.getView(R.id.item_wx);
                TextView item_time = (TextView) vh.getView(R.id.item_time);
                TextView item_beuzhu = (TextView) vh.getView(R.id.item_beuzhu);
                Button item_btn = (Button) vh.getView(R.id.item_btn);
                GridView itemgrid = (GridView) vh.getView(R.id.itemgrid);
                // Concatenating with "" turns a null field into the text "null" instead of
                // throwing.
                item_name.setText("" + detailsBean.getName());
                item_phone.setText("" + detailsBean.getPhoneNumber());
                item_paytype.setText("已支付");
                item_wx.setText("" + detailsBean.getWeChat());
                // Every row is labelled as paid and its pay button is hidden.
                item_btn.setVisibility(View.GONE);
                // The value goes through a string so the check works for any field type; only "1"
                // gives IT服务, and anything else, including null (as "null"), gives 水暖维修.
                if (("" + detailsBean.getOrderType()).equals("1")) {
                    item_ordertype.setText("IT服务");
                } else {
                    item_ordertype.setText("水暖维修");
                }
                item_beuzhu.setText("备注：" + detailsBean.getRemark());
                try {
                    // Replaces every T with a space, so a value shaped like yyyy-MM-ddTHH:mm:ss
                    // reads yyyy-MM-dd HH:mm:ss; a null time throws here and the catch sets it
                    // unchanged.
                    item_time.setText(detailsBean.getCreateTime().replace("T", " "));
                } catch (Exception e) {
                    item_time.setText(detailsBean.getCreateTime());
                    e.printStackTrace();
                }
                // Row views are recycled, so the grid is cleared first; otherwise a row without
                // image ids would keep a previous order's images.
                itemgrid.setAdapter(null);
                if (detailsBean.getImgIds() != null) {
                    if (!detailsBean.getImgIds().trim().equals("")) {
                        // Image ids are comma-separated, as NewWeihuActivity joins them, so "a,b,c" gives three grid cells.
                        String[] images = detailsBean.getImgIds().trim().split(",");
                        itemgrid.setAdapter(new NewWeihuDetailsAdapter(NewWeihuDetailsActivity.this, images, NewWeihuDetailsActivity.this));
                    }
                }
                // The order number becomes the trade number of the payment request.
                item_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开始调用微信支付相关
                        weixin("" + detailsBean.getOrderNumber());
                    }
                });
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.new_weihu_detials_item_layout;
            }
        };
        recycler.setAdapter(adapter);

    }

    /**
     * Index drawn for the previously bound row; starts at 0 and is not reset between loads.
     */
    int lastNumber = 0;

    @Override
    public void setImagePath(String str) {
        // Implements NewWeihuDetailsCallBack; setData gives this activity to each
        // NewWeihuDetailsAdapter as its callback.
        setImageBack(str);
    }

    /**
     * 微信支付
     */
    private void weixin(String orderId) {
        Double amout;
        try {
            amout = Double.valueOf("0.0");
            if (amout <= 0) {
                showToast("支付失败");
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            showToast("支付失败");
            return;
        }
        // Payment order fields: out_trade_no carries the order number, and total_amount and body
        // both embed amout.
        Map<String, String> body = new HashMap<>();
        body.put("subject", "示例商户");
        body.put("out_trade_no", "" + orderId);
        body.put("total_amount", "" + amout);
        body.put("body", "咨询服务" + amout + "元");
        body.put("passback_params", "user");
        showLoading();
        // Flag 2 routes the reply to the payment branch of showSuccess, where hideLoading ends the
        // indicator shown above.
        HttpPost(NetUtil.PostOrderInfoWxPay(), body, 2);
    }

}
