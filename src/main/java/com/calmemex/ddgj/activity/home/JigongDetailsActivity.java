/*
 * Shows one engineer's details, fetched using the id intent extra, and lets the user book that
 * engineer for one of the engineer's service types. initData sends a single request with flag 1.
 * showSuccess fills in the name and working age, stores mid and EngineerId, marks the engineer as
 * bookable when the status is 200, and builds the service-type tags. Selecting a tag stores its
 * id, name and charge. The booking button opens FuwuYuyueActivity with these values and orderType
 * "1" only when the engineer is bookable and a service is selected.
 */
package com.calmemex.ddgj.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.beans.JigongLeidaDetailsBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 技工详情
 */
public class JigongDetailsActivity extends BaseActivity {

    TextView city_text;
    TextView gongling_text;
    TextView name_text;
    TextView phone_text;

    TagFlowLayout pl_suggest;

    /**
     * Engineer id from the intent; if the extra is absent it is null and appears as "null" in the
     * request URL.
     */
    String id = "";

    public OptionsPickerView pvNoLinkOptions;

    /**
     * EngineerId and mid are filled from the reply, and the three service fields from the selected
     * tag; an empty serviceid means no tag is chosen.
     */
    String EngineerId = "";
    String mid = "";
    String serviceid = "";
    String serviceName = "";
    String serviceCharge = "";

    /**
     * Stays false until a reply with status 200 arrives, so the booking button refuses both before
     * the details load and when the server reports another status.
     */
    boolean isYOnghu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigong_details);

        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color.white);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id = getIntent().getStringExtra("id");

        pl_suggest = findViewById(R.id.pl_suggest);

        name_text = findViewById(R.id.name_text);
        phone_text = findViewById(R.id.phone_text);
        city_text = findViewById(R.id.city_text);

        gongling_text = findViewById(R.id.gongling_text);

        findViewById(R.id.yuyue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!isYOnghu){
                    showToast("该工程师已停止接单");
                    return;
                }


                // serviceid is cleared in unSelected, so deselecting the chosen tag brings this
                // prompt back.
                if (!serviceid.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(JigongDetailsActivity.this, FuwuYuyueActivity.class);
                    intent.putExtra("typeName", "" + serviceName);
                    intent.putExtra("typeId", "" + serviceid);
                    intent.putExtra("charge", "" + serviceCharge);
                    intent.putExtra("mid", "" + mid);
                    intent.putExtra("EngineerId", "" + EngineerId);
                    intent.putExtra("orderType", "1");
                    startActivity(intent);
                } else {
                    showToast("预约技工需选择技工服务类型");
                }
            }
        });

        String cityShen = SharedPreferencesUtil.getInstall(JigongDetailsActivity.this).getString("userInfoFile", "CityShen", "");
        String cityShi = SharedPreferencesUtil.getInstall(JigongDetailsActivity.this).getString("userInfoFile", "CityShi", "");
        String city = SharedPreferencesUtil.getInstall(JigongDetailsActivity.this).getString("userInfoFile", "City", "");
        // These values come from the city saved by FuwufenleiActivity; with none stored, this line
        // shows just two commas.
        city_text.setText(cityShen + "," + cityShi + "," + city);

    }

    private void initData() {
        // The reply is handled in showSuccess under flag 1.
        HttpGet(NetUtil.GetEngineerInfoById() + "?id=" + id, 1);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
    }

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        if (flag == 1) {
            try {
                JigongLeidaDetailsBeans tuI = JSON.parseObject(result, JigongLeidaDetailsBeans.class);
                // Any other status turns booking off. An exception from parsing or reading the
                // response is caught below and leaves isYOnghu unchanged.
                if (tuI.getStatus() == 200) {
                    isYOnghu=true;
                    // A null name becomes empty; otherwise only its first character is shown,
                    // followed by 师傅. For example, a three-character name shows as one character
                    // plus 师傅.
                    String userName = tuI.getResponse().getName() == null ? "" : "" + tuI.getResponse().getName();
                    if (userName.length() > 0) {
                        name_text.setText(userName.substring(0, 1) + "师傅");
                    } else {
                        name_text.setText(userName);
                    }

                    gongling_text.setText(tuI.getResponse().getWorkingAge() + "年");

                    setBottomAdapter(tuI.getResponse().getServiceTypes());

                    // Stored as strings for the booking intent; "" + value turns a null into
                    // "null".
                    mid = "" + tuI.getResponse().getMId();
                    EngineerId = "" + tuI.getResponse().getId();
                } else {
                    isYOnghu=false;
                    showToast("该工程师已停止接单");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The same list is read by index in the selection callbacks, so a tag's position maps directly
     * to its list entry.
     */
    private void setBottomAdapter(List<JigongLeidaDetailsBeans.ResponseBean.ServiceTypesBean> list) {
        pl_suggest.setAdapter(new TagAdapter<JigongLeidaDetailsBeans.ResponseBean.ServiceTypesBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, JigongLeidaDetailsBeans.ResponseBean.ServiceTypesBean data) {
                // Each tag starts with grey text, the same look that unSelected restores.
                Button tv = (Button) LayoutInflater.from(JigongDetailsActivity.this).inflate(R.layout.tag_choose_goods_dialog_item_btn3, pl_suggest, false);
                tv.setBackgroundResource(R.drawable._white_10dp);
                tv.setTextColor(ContextCompat.getColor(JigongDetailsActivity.this, R.color._999999));
                tv.setText(data.getTypeName());

                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                Log.i("info", "pos=" + position);
                Button tv = (Button) view;

                tv.setBackgroundResource(R.drawable._white_10dp);
                tv.setTextColor(ContextCompat.getColor(JigongDetailsActivity.this, R.color._3171DD));

                // Selection state lives in these three fields, so only the most recently selected
                // tag is used for booking.
                serviceid = "" + list.get(position).getId();
                serviceName = list.get(position).getTypeName();
                serviceCharge = "" + list.get(position).getServiceCharge();
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // The fields are cleared only when the deselected tag is the one stored, so a
                // deselect event for a different tag cannot wipe a newer choice.
                if (serviceid.equals("" + list.get(position).getId())) {
                    serviceid = "";
                    serviceName = "";
                    serviceCharge = "";
                }
                Button tv = (Button) view;
                tv.setBackgroundResource(R.drawable._white_10dp);
                tv.setTextColor(ContextCompat.getColor(JigongDetailsActivity.this, R.color._999999));
            }

        });
    }

}
