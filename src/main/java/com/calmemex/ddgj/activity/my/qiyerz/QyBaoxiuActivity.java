/*
 * Lets a company submit a repair order. initData sends GET tag 1 for the company's authentication
 * info, which prefills name, address and phone, and GET tag 2 for service categories, which fill a
 * horizontal chip list. Tapping a chip stores its id in selectFlTypeid. puxiu_btn and jixiu_btn
 * set type to "1" or "0". renzheng_btn opens an overlay whose image depends on type. ok_btn in the
 * overlay checks the phone and the category, then POSTs tag 3; when the server reports success,
 * the screen closes. type, selectFlTypeid and responseList are shared state: clicks write them,
 * and the submit step reads them.
 */
package com.calmemex.ddgj.activity.my.qiyerz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.my.qiyerz.beans.QyBaoxiuFenleiBeans;
import com.calmemex.ddgj.activity.my.qiyerz.beans.QyBaoxiuResultBeans;
import com.calmemex.ddgj.activity.my.qiyerz.beans.QyRzYrzBeans;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QyBaoxiuActivity extends BaseActivity {
    Button puxiu_btn;
    Button jixiu_btn;
    Button renzheng_btn;
    EditText qiye_phone;
    TextView qiye_mincheng;
    TextView qiye_address;
    RecyclerView bxfl_recycler;
    RelativeLayout tanchu_layout;
    RelativeLayout tanchua_zhongimage_layout;
    /**
     * Starts as "1", the same value puxiu_btn sets; it is sent as OrderType and picks the overlay
     * image.
     */
    String type = "1";
    /**
     * Tapping it hides the overlay without submitting.
     */
    View huodong_v2;
    /**
     * The submit control inside the overlay.
     */
    View ok_btn;

    /**
     * The same list the chip adapter displays; chip clicks change its IsSelect flags in place and
     * then redraw.
     */
    List<QyBaoxiuFenleiBeans.ResponseBean> responseList;
    //选中的分类
    String selectFlTypeid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_baoxiu);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), QyBaoxiuActivity.this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        puxiu_btn = findViewById(R.id.puxiu_btn);
        puxiu_btn.setOnClickListener(this);

        jixiu_btn = findViewById(R.id.jixiu_btn);
        jixiu_btn.setOnClickListener(this);
        renzheng_btn = findViewById(R.id.renzheng_btn);
        renzheng_btn.setOnClickListener(this);

        tanchu_layout = findViewById(R.id.tanchu_layout);
        tanchua_zhongimage_layout = findViewById(R.id.tanchua_zhongimage_layout);

        huodong_v2 = findViewById(R.id.huodong_v2);
        huodong_v2.setOnClickListener(this);
        ok_btn = findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);

        qiye_phone = findViewById(R.id.qiye_phone);

        qiye_mincheng = findViewById(R.id.qiye_mincheng);
        qiye_address = findViewById(R.id.qiye_address);


        bxfl_recycler = findViewById(R.id.bxfl_recycler);
        // 设置横向或竖向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bxfl_recycler.setLayoutManager(linearLayoutManager);//这里用线性显示 类似于listview
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.renzheng_btn:
                // The overlay is not opened until a category is chosen.
                if (selectFlTypeid.equals("")) {
                    showToast("请选择分类");
                    return;
                }
                tanchu_layout.setVisibility(View.VISIBLE);
                // type "1" shows one overlay image; any other value ("0") shows the other.
                if (type.equals("1")) {
                    tanchua_zhongimage_layout.setBackgroundResource(R.drawable.gx820v12);
                } else {
                    tanchua_zhongimage_layout.setBackgroundResource(R.drawable.gx820v9);
                }
                break;
            case R.id.puxiu_btn:
                // The two type buttons act as a pair: the pressed one gets the highlight
                // background and white text, the other the grey style, and type follows the
                // pressed one.
                puxiu_btn.setBackgroundResource(R.drawable._ff7e39_5dp);
                jixiu_btn.setBackgroundResource(R.drawable._f4f4f4_5dp);
                puxiu_btn.setTextColor(getResources().getColor(R.color._ffffff));
                jixiu_btn.setTextColor(getResources().getColor(R.color.color_333333));
                type = "1";
                break;
            case R.id.jixiu_btn:
                puxiu_btn.setBackgroundResource(R.drawable._f4f4f4_5dp);
                jixiu_btn.setBackgroundResource(R.drawable._ff7e39_5dp);
                puxiu_btn.setTextColor(getResources().getColor(R.color.color_333333));
                jixiu_btn.setTextColor(getResources().getColor(R.color._ffffff));
                type = "0";
                break;
            case R.id.huodong_v2:
                tanchu_layout.setVisibility(View.GONE);
                break;
            case R.id.ok_btn:
                //提交数据
                String phone = qiye_phone.getText().toString();
                // Only the length is checked: exactly 11 characters pass, whatever they are.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号码");
                    return;
                }

                // Checked again because this handler is separate from renzheng_btn's check.
                if (selectFlTypeid.equals("")) {
                    showToast("请选择分类");
                    return;
                }

                // The spinner is hidden at the top of showSuccess, whatever the tag.
                showLoading();
                // Submits the stored user id, the typed phone, the chosen category id and the type
                // under tag 3.
                Map<String, String> map = new HashMap();
                map.put("UId", getString("userid", ""));
                map.put("SendPhone", phone);
                map.put("ServiceTypeId", "" + selectFlTypeid);
                map.put("OrderType", type);
                HttpPost(NetUtil.PostEnterpriseOrder(), map, 3);
                break;
        }
    }

    /**
     * Independent requests; the tag-1 reply overwrites the phone field whenever it arrives,
     * including after the user has typed into it.
     */
    private void initData() {
        //企业信息
        HttpGet(NetUtil.GetAuthenInfo() + "?uid=" + getString("userid", ""), 1);
        //分类
        HttpGet(NetUtil.GetEnterpriseServiceType(), 2);
    }

    @Override
    public void showSuccess(String result, int number) {
        super.showSuccess(result, number);
        hideLoading();
        if (number == 1) {
            try {
                QyRzYrzBeans beans = JSON.parseObject(result, QyRzYrzBeans.class);
                if (beans != null) {
                    if (beans.getStatus() == 200) {
                        qiye_mincheng.setText("" + beans.getResponse().getOrganizationName());
                        qiye_address.setText("" + beans.getResponse().getBusinessLicenseAddress());
                        qiye_phone.setText("" + beans.getResponse().getPhone());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (number == 2) {
            try {
                QyBaoxiuFenleiBeans beans = JSON.parseObject(result, QyBaoxiuFenleiBeans.class);
                if (beans != null) {
                    if (beans.getStatus() == 200) {
                        // An empty category list sets no adapter, so the row stays blank and no
                        // category can be chosen.
                        if (beans.getResponse().size() > 0) {
                            responseList = beans.getResponse();
                            bxfl_recycler.setAdapter(new QuickAdapter<QyBaoxiuFenleiBeans.ResponseBean>(responseList) {
                                @Override
                                public void convert(VH holder, QyBaoxiuFenleiBeans.ResponseBean data, int position) {
                                    TextView t_view = (TextView) holder.getView(R.id.item_text);
                                    t_view.setText("" + data.getName());
                                    // IsSelect "1" gets the unselected style; any other value gets
                                    // the selected style. The first values come from the server.
                                    if (data.getIsSelect().equals("1")) {
                                        //未选中
                                        t_view.setBackgroundResource(R.drawable._f4f4f4_5dp);
                                        t_view.setTextColor(ContextCompat.getColor(QyBaoxiuActivity.this, R.color.color_333333));
                                    } else {
                                        //选中
                                        t_view.setBackgroundResource(R.drawable._19cebb_r5);
                                        t_view.setTextColor(ContextCompat.getColor(QyBaoxiuActivity.this, R.color._ffffff));
                                    }
                                    t_view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A tap stores the id, resets every item to "1", marks
                                            // the tapped position "2" and redraws all chips. With
                                            // three chips, tapping index 1 leaves flags 1, 2, 1,
                                            // so only one chip shows as selected.
                                            selectFlTypeid = "" + data.getId();
                                            //先全部设为未选中
                                            for (int i = 0; i < responseList.size(); i++) {
                                                responseList.get(i).setIsSelect("1");
                                            }
                                            responseList.get(position).setIsSelect("2");
                                            notifyDataSetChanged();

                                        }
                                    });
                                }

                                @Override
                                public int getLayoutId(int viewType) {
                                    return R.layout.qy_baoxiu_fenlei_list_item;
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (number == 3) {
            // Logs the raw order reply before parsing it.
            Log.i("info", "PostEnterpriseOrder=" + result);
            try {
                QyBaoxiuResultBeans resultBeans = JSON.parseObject(result, QyBaoxiuResultBeans.class);
                if (resultBeans != null) {
                    // On status 200 the server message is shown and the screen closes; on any
                    // other status the message is shown and the overlay stays open so the user can
                    // retry.
                    if (resultBeans.getStatus() == 200) {
                        //提交成功
                        showToast("" + resultBeans.getMsg());
                        tanchu_layout.setVisibility(View.GONE);
                        finish();
                    } else {
                        //提交失败
                        showToast("" + resultBeans.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
