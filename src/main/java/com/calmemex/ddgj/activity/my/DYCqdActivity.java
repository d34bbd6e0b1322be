/*
 * Shows the user's DYC sign-in page. On creation it sends two separate GET requests, both keyed by
 * the stored "userid" value: one for the current sign-in status and one for the sign-in history.
 * Each reply comes back through a UrlModelImp callback and is parsed with fastjson inside
 * runOnUiThread before any view is touched. Pressing the button sends the sign-in request. That
 * handler asks for the status again and also applies the sign-in reply itself, so both paths write
 * the same view fields. Network errors are ignored, and parse failures are only printed.
 */
package com.calmemex.ddgj.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.beans.DYCQDListBeans;
import com.calmemex.ddgj.fragment.personDataBeans.GetSignlnStatus;
import com.calmemex.ddgj.model.UrlModel;
import com.calmemex.ddgj.model.UrlModelImp;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class DYCqdActivity extends BaseActivity {
    Button dyc_qdbtn;
    TextView dyc_jinri_text;
    TextView text_price;
    RecyclerView dyc_recyc;
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dycqd);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._3171DD);
        // initView must run before the two requests, because their callbacks write to the view
        // fields it assigns; reversing the order could leave those fields null when a reply
        // arrives.
        initView();
        initVip();
        initQdList();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dyc_qdbtn = (Button) findViewById(R.id.dyc_qdbtn);
        dyc_qdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initQd();
            }
        });
        dyc_jinri_text = (TextView) findViewById(R.id.dyc_jinri_text);
        text_price = (TextView) findViewById(R.id.text_price);


        dyc_recyc = (RecyclerView) findViewById(R.id.dyc_recyc);
        dyc_recyc.setLayoutManager(new LinearLayoutManager(this));


    }

    //第一次进来判断状态
    private void initVip() {
        // The uid is read with an empty default; with no stored userid the request is still sent,
        // ending in "?uid=" with nothing after it.
        String url = NetUtil.GetSignInStatus() + "?uid=" + getString("userid","");
        Log.i("info", "GetSignInStatus=" + url);
        UrlModel.getInstance(this).HttpGet(url, 1, new UrlModelImp() {
            @Override
            public void showSuccess(String json, int type) {
                // Reply handling moves to the UI thread because the views below may only be
                // changed there, and the callback may arrive on a network thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GetSignlnStatus bw = JSON.parseObject(json, GetSignlnStatus.class);
                            if (bw != null) {
                                // Only VIP replies update the page; when isvip is anything but
                                // "1", the views keep their layout defaults. A null isvip or flag
                                // throws from equals, the catch below swallows it, and the page
                                // stays unchanged.
                                if (bw.getIsvip().equals("1")) {
                                    text_price.setText(bw.getPoint());
                                    // The flag picks the state. "00" means not signed today
                                    // (button reads 签到, today 0.00). "04" means already signed
                                    // (button reads 已签到, today 2.00). "03" hides the button and
                                    // shows a fixed total of 99.00. Any other flag leaves the
                                    // button and label as they were, although the point value
                                    // above has already been written.
                                    if (bw.getFlag().equals("00")) {
                                        dyc_qdbtn.setText("签到");
                                        dyc_jinri_text.setText("今日收益 : 0.00 DYC");
                                    } else if (bw.getFlag().equals("04")) {
                                        dyc_qdbtn.setText("已签到");
                                        dyc_jinri_text.setText("今日收益 : 2.00 DYC");
                                    }
                                    else if (bw.getFlag().equals("03")) {
                                        dyc_qdbtn.setVisibility(View.GONE);
                                        dyc_jinri_text.setText("总收益 : 99.00 DYC");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void showError(String error) {
            }
        });
    }

    //还有一种情况走签到
    private void initQd() {
        // Runs on every button press, whatever text the button shows; the button is not disabled
        // while the request is in flight.
        String url = NetUtil.SignIn() + "?uid=" + getString("userid","");
        Log.i("info", "GetSignInStatus=" + url);
        UrlModel.getInstance(this).HttpGet(url, 1, new UrlModelImp() {
            @Override
            public void showSuccess(String json, int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // initVip is started first and sends a fresh status request. Its reply
                            // arrives later and writes the same views again, so the screen ends up
                            // showing whichever of the two replies is applied last.
                            initVip();
                            GetSignlnStatus bw = JSON.parseObject(json, GetSignlnStatus.class);
                            if (bw != null) {
                                if (bw.getIsvip().equals("1")) {
                                    text_price.setText(bw.getPoint());
                                    showToast(bw.getMsg());
                                    if (bw.getFlag().equals("00")) {
                                        dyc_qdbtn.setText("签到");
                                        dyc_jinri_text.setText("今日收益 : 0.00 DYC");
                                    } else if (bw.getFlag().equals("04")) {
                                        dyc_qdbtn.setText("已签到");
                                        dyc_jinri_text.setText("今日收益 : 2.00 DYC");
                                    }
                                    else if (bw.getFlag().equals("03")) {
                                        dyc_qdbtn.setVisibility(View.GONE);
                                        dyc_jinri_text.setText("总收益 : 99.00 DYC");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void showError(String error) {

            }
        });
    }

    private void initQdList() {
        String url = NetUtil.GetSignInList() + "?uid=" + getString("userid","");
        Log.i("info", "GetSignInStatus=" + url);
        UrlModel.getInstance(this).HttpGet(url, 1, new UrlModelImp() {
            @Override
            public void showSuccess(String json, int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DYCQDListBeans bw = JSON.parseObject(json, DYCQDListBeans.class);
                            if (bw != null) {
                                // A missing or empty data list sets no adapter, so the recycler
                                // shows no rows.
                                if (bw.getData() != null && bw.getData().size() > 0) {
                                    dyc_recyc.setAdapter(new QuickAdapter<DYCQDListBeans.DataBean>(bw.getData()) {
                                        @Override
                                        public void convert(VH holder, DYCQDListBeans.DataBean data, int position) {
                                            TextView item_time = holder.getView(R.id.item_time);
                                            TextView item_point = holder.getView(R.id.item_point);
                                            try {
                                                // Keeps the text before the first "T", which drops
                                                // the time part of a value shaped like date + "T" +
                                                // time; a value without "T" is shown whole. A null
                                                // signDate throws here, and the catch then shows the
                                                // literal text "null".
                                                item_time.setText(data.getSignDate().split("T")[0]);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                item_time.setText("" + data.getSignDate());
                                            }
                                            // Prefixes the point value with "+ ", so a givePoint
                                            // of 2 is shown as "+ 2".
                                            item_point.setText("+ " + data.getGivePoint());
                                        }

                                        @Override
                                        public int getLayoutId(int viewType) {
                                            return R.layout.dycqd_recyc_item_layout;
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void showError(String error) {

            }
        });
    }
}
