/*
 * Shows one order's details. onCreate lays out the screen, initView binds the views and reads the
 * order code from the launching Intent, and initData requests the order with page code 1.
 * showSuccess parses the reply with fastjson into OrderMapBnDetailsBeans and fills the labels. It
 * switches between two header layouts by order state and shows engineer details only when the
 * state is nonzero. Tapping the phone view opens the dialer with the number saved during that
 * fill.
 */
package com.calmemex.ddgj.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.order.beans.OrderMapBnDetailsBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;

public class OrderBnDetailsActivity extends BaseActivity {

    TextView state_text;//订单状态
    TextView yuji_daoda_text;//预计到达
    TextView enginner_name;//技工名字
    TextView enginner_dengji;//技工等级
    View enginner_dengji_view;//技工图标
    TextView enginner_gl;//技工工龄
    View call_enginner_phone;//技工电话
    RelativeLayout back_layout;
    TextView guzhang_text;
    TextView dizhi_text;
    TextView fuwu_leixing;
    TextView time_text;
    TextView fiyong_text1;
    TextView fiyong_text2;
    RelativeLayout ss_1;
    RelativeLayout ss_2;
    /**
     * Starts empty and is replaced in initView by the "OrderCodeString" extra, which is null if
     * the Intent has none.
     */
    String OrderCodeString="";
    /**
     * Stays empty until showSuccess handles a reply with a nonzero state.
     */
    String enginnerPhoneString="";
    LinearLayout chajia_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_bn_details);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        // initView must run first because it sets OrderCodeString, which initData appends to the
        // URL.
        initView();
        initData();
    }

    private void initView() {
        OrderCodeString=getIntent().getStringExtra("OrderCodeString");
        state_text=(TextView)findViewById(R.id.state_text);
        yuji_daoda_text=(TextView)findViewById(R.id.yuji_daoda_text);
        enginner_name=(TextView)findViewById(R.id.enginner_name);
        enginner_dengji=(TextView)findViewById(R.id.enginner_dengji);
        enginner_dengji_view=findViewById(R.id.enginner_dengji_view);
        enginner_gl=(TextView)findViewById(R.id.enginner_gl);
        call_enginner_phone=findViewById(R.id.call_enginner_phone);
        // Registers the activity itself as the listener, so taps reach onClick below.
        call_enginner_phone.setOnClickListener(this);
        guzhang_text=(TextView)findViewById(R.id.guzhang_text);
        dizhi_text=(TextView)findViewById(R.id.dizhi_text);
        fuwu_leixing=(TextView)findViewById(R.id.fuwu_leixing);
        time_text=(TextView)findViewById(R.id.time_text);
        fiyong_text1=(TextView)findViewById(R.id.fiyong_text1);
        fiyong_text2=(TextView)findViewById(R.id.fiyong_text2);
        back_layout=(RelativeLayout)findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        chajia_layout=(LinearLayout)findViewById(R.id.chajia_layout);
        ss_1=(RelativeLayout)findViewById(R.id.ss_1);
        ss_2=(RelativeLayout)findViewById(R.id.ss_2);
    }

    private void initData() {
        // Page code 1 tags this request, and showSuccess acts only on replies carrying that code.
        HttpGet(NetUtil.GetEnterpriseServiceOrderInfo()+"?orderCode="+OrderCodeString, 1);
    }

    @Override
    public void showSuccess(String result, int pageCode) {
        super.showSuccess(result, pageCode);
        if (pageCode == 1) {
            // fastjson maps the JSON onto the bean. The null checks that follow skip every view
            // update when the parse or its response part yields null.
            OrderMapBnDetailsBeans orderMapBnDetailsBeans = JSON.parseObject(result, OrderMapBnDetailsBeans.class);
            if (orderMapBnDetailsBeans != null) {
                if(orderMapBnDetailsBeans.getResponse()!=null){
                    OrderMapBnDetailsBeans.ResponseBean responseBean=orderMapBnDetailsBeans.getResponse();
                    guzhang_text.setText(""+responseBean.getTypeName());
                    // OrderType 0 and 1 pick the two labels, and any other value leaves the view's
                    // previous text.
                    if(responseBean.getOrderType()==0){
                        dizhi_text.setText("急修");
                    }else if(responseBean.getOrderType()==1){
                        dizhi_text.setText("普修");
                    }
                    fuwu_leixing.setText(""+responseBean.getSendAddress());
                    time_text.setText(""+responseBean.getCreateTime());
                    // Hidden on every successful reply, whatever the state.
                    chajia_layout.setVisibility(View.GONE);
                    boolean bianhu=false;
                    // State 0 shows ss_2 and hides ss_1. Any other state reverses this and sets
                    // bianhu, so the engineer block below runs.
                    if(responseBean.getState()==0){//待派单
                        ss_1.setVisibility(View.GONE);
                        ss_2.setVisibility(View.VISIBLE);
                        bianhu=false;
                    }else{
                        ss_1.setVisibility(View.VISIBLE);
                        ss_2.setVisibility(View.GONE);
                        bianhu=true;
                    }

                    //订单状态 0、待派单 1、已派单 2、已出发 3、已到达 4、未支付、5、支付成功 6、支付失败 7、完成 8、确认完成  9、已评价

                    if(bianhu){
                        // Concatenating with "" keeps this field a string even when the phone is
                        // null, in which case it becomes the text null.
                        enginnerPhoneString=""+responseBean.getPhone();
                        // ""+null yields "null", so a missing engineer name shows the 待派单 text in
                        // both views.
                        if((""+responseBean.getEngineerName()).equals("null")){
                            fiyong_text1.setText("待派单");
                            enginner_name.setText("待派单");
                        }else{
                            if((""+responseBean.getEngineerName()).length()>0){
                                // A non-empty name shows only its first character plus 师傅. For a
                                // three-character name, substring(0,1) keeps one character, and
                                // the label reads that character followed by 师傅.
                                fiyong_text1.setText(""+responseBean.getEngineerName().substring(0,1)+"师傅");
                                enginner_name.setText(""+responseBean.getEngineerName().substring(0,1)+"师傅");
                            }else{
                                // Reached only with an empty name, so both views get empty text.
                                fiyong_text1.setText(""+responseBean.getEngineerName());
                                enginner_name.setText(""+responseBean.getEngineerName());
                            }

                        }
                        // Levels 0 to 3 each set a label and a background drawable. Any other
                        // level leaves both as they were.
                        if(responseBean.getLevel()==0){
                            enginner_dengji.setText("实习技工");
                            enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div6);
                        }else if(responseBean.getLevel()==1){
                            enginner_dengji.setText("全能技工");
                            enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div5);
                        }else if(responseBean.getLevel()==2){
                            enginner_dengji.setText("银牌技工");
                            enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div9);
                        }else if(responseBean.getLevel()==3){
                            enginner_dengji.setText("金牌技工");
                            enginner_dengji_view.setBackgroundResource(R.drawable.gx803_div3);
                        }
                        // WorkingAge is concatenated as is, so a value of 5 reads 5年.
                        enginner_gl.setText(""+responseBean.getWorkingAge()+"年");
                    }
                    // Maps states 0 to 9 to the labels listed above. Any other value leaves state
                    // empty, so state_text is cleared.
                    String state="";
                    if(responseBean.getState()==0){
                       state="待派单";
                    }else if(responseBean.getState()==1){
                        state="已派单";
                    }else if(responseBean.getState()==2){
                        state="已出发";
                    }else if(responseBean.getState()==3){
                        state="已到达";
                    }else if(responseBean.getState()==4){
                        state="未支付";
                    }else if(responseBean.getState()==5){
                        state="支付成功";
                    }else if(responseBean.getState()==6){
                        state="支付失败";
                    }else if(responseBean.getState()==7){
                        state="完成";
                    }else if(responseBean.getState()==8){
                        state="确认完成";
                    }else if(responseBean.getState()==9){
                        state="已评价";
                    }
                    state_text.setText(""+state);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets each tap before the dial check.
        super.onClick(v);
        if(v.getId()==R.id.call_enginner_phone){
            // ACTION_DIAL only opens the dialer with the number filled in. The user must still
            // place the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" +enginnerPhoneString);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
