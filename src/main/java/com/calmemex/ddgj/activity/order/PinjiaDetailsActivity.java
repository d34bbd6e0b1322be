/*
 * Shows the rating details fetched for one order. initView reads the order code and type from the
 * intent and binds the views, then initData sends one GET request tagged with flag 1. showSuccess
 * parses that reply into OrderMapDetailsBeans and fills the screen: two text fields, a row of five
 * level views, a two-option engineer verdict and a flow layout of tags. The tag list pingjiaList
 * is shared between showSuccess, which refills it, and setBiaoqianAdapter, which wraps it in a new
 * adapter, so the list has to be filled before the adapter is set.
 */
package com.calmemex.ddgj.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.map.beans.OrderMapDetailsBeans;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PinjiaDetailsActivity extends BaseActivity {


    Button  tijiao_btn;
    /**
     * Five level indicators; showSuccess gives the first levelN of them one background and the
     * rest another.
     */
    View    view1,view2,view3,view4,view5;
    int     typeNum =5;
    TagFlowLayout pl_suggest;
    /**
     * Tags shown in pl_suggest; cleared and refilled on each handled reply before a new adapter is
     * built over it.
     */
    List<String> pingjiaList = new ArrayList<String>();
    EditText content_edittext;
    RelativeLayout   is_manyi,is_bumanyi;
    View  manyi_view,bumanyi_view;
    TextView  bumanyi_text,manyi_text;
    EditText  enginner_edittext;
    /**
     * Filled from intent extras and sent as the OrderCode and Type query parameters;
     * getStringExtra returns null when an extra is missing, replacing the empty default.
     */
    String    OrderCodeString="";
    String    OrderTypeString="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinjia_details);
        StatusBarUtil.setStatusBarLightMode(getWindow(), PinjiaDetailsActivity.this, R.color._f7f7f7);
        // initView must run before initData: it reads the extras that build the request URL and
        // binds the views that showSuccess later writes to.
        initView();
        initData();
    }

    private void initView() {
        OrderCodeString  = getIntent().getStringExtra("OrderCodeString");
        OrderTypeString = getIntent().getStringExtra("OrderTypeString");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pl_suggest  = findViewById(R.id.pl_suggest);
        content_edittext = findViewById(R.id.content_edittext);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        tijiao_btn  = (Button)findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(this);

        is_manyi  = findViewById(R.id.is_manyi);
        is_bumanyi = findViewById(R.id.is_bumanyi);
        manyi_view =findViewById(R.id.manyi_view);
        bumanyi_view = findViewById(R.id.bumanyi_view);
        manyi_text = findViewById(R.id.manyi_text);
        bumanyi_text  =findViewById(R.id.bumanyi_text);
        enginner_edittext = findViewById(R.id.enginner_edittext);
    }
    private void initData() {
        // Values are appended as they are, so with code A1 and type 2 the URL ends in
        // ?OrderCode=A1&Type=2; flag 1 is the value showSuccess checks before parsing.
        HttpGet(NetUtil.OrderInfoByCode()+"?OrderCode="+OrderCodeString+"&Type="+OrderTypeString,1);
    }
    /**
     * Builds a fresh adapter over pingjiaList on each call, so the layout shows the list as it is
     * at that moment; each tag becomes an inflated Button with a fixed background and text colour.
     */
    private void setBiaoqianAdapter() {
        pl_suggest.setAdapter(new TagAdapter<String>(pingjiaList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // attachToRoot is false, so the inflated button itself is returned for styling and
                // the flow layout adds it.
                Button tv = (Button)LayoutInflater.from(PinjiaDetailsActivity.this).
                        inflate(R.layout.tag_choose_goods_dialog_item_btn4,
                                pl_suggest, false);
                tv.setBackgroundResource(R.drawable.pinjia_select_v1);
                tv.setTextColor(ContextCompat.getColor(PinjiaDetailsActivity.this, R.color.wancehngqk_color2));
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
    }

    int isManyi = 0;
    @Override
    public void showSuccess(String result, int Flag) {
        super.showSuccess(result, Flag);
        // Only replies tagged 1 are parsed here; any other flag only reaches the superclass.
        if (Flag == 1) {
            // Any exception while parsing or updating views is caught and printed, which can leave
            // the screen partly filled.
            try {
                OrderMapDetailsBeans orderMapDetailsBeans = JSON.parseObject(result, OrderMapDetailsBeans.class);
                if (orderMapDetailsBeans != null) {
                    if (orderMapDetailsBeans.getResponse() != null) {
                        OrderMapDetailsBeans.ResponseBean Response = orderMapDetailsBeans.getResponse();
                        int   levelN  = Response.getLevel();
                        content_edittext.setText(""+Response.getContent());
                        enginner_edittext.setText(""+Response.getEngineerContent());
                        // Level n gives views 1 to n gx806v2 and the rest gx806v3; for levelN 3,
                        // view1 to view3 get gx806v2 and view4, view5 get gx806v3. Values outside
                        // 1 to 5 leave all five as they were.
                        if(levelN==1)
                        {
                            view1.setBackgroundResource(R.drawable.gx806v2);
                            view2.setBackgroundResource(R.drawable.gx806v3);
                            view3.setBackgroundResource(R.drawable.gx806v3);
                            view4.setBackgroundResource(R.drawable.gx806v3);
                            view5.setBackgroundResource(R.drawable.gx806v3);
                        }else if(levelN==2)
                        {
                            view1.setBackgroundResource(R.drawable.gx806v2);
                            view2.setBackgroundResource(R.drawable.gx806v2);
                            view3.setBackgroundResource(R.drawable.gx806v3);
                            view4.setBackgroundResource(R.drawable.gx806v3);
                            view5.setBackgroundResource(R.drawable.gx806v3);
                        }else if(levelN==3)
                        {
                            view1.setBackgroundResource(R.drawable.gx806v2);
                            view2.setBackgroundResource(R.drawable.gx806v2);
                            view3.setBackgroundResource(R.drawable.gx806v2);
                            view4.setBackgroundResource(R.drawable.gx806v3);
                            view5.setBackgroundResource(R.drawable.gx806v3);
                        }else if(levelN==4)
                        {
                            view1.setBackgroundResource(R.drawable.gx806v2);
                            view2.setBackgroundResource(R.drawable.gx806v2);
                            view3.setBackgroundResource(R.drawable.gx806v2);
                            view4.setBackgroundResource(R.drawable.gx806v2);
                            view5.setBackgroundResource(R.drawable.gx806v3);
                        }else if(levelN==5)
                        {
                            view1.setBackgroundResource(R.drawable.gx806v2);
                            view2.setBackgroundResource(R.drawable.gx806v2);
                            view3.setBackgroundResource(R.drawable.gx806v2);
                            view4.setBackgroundResource(R.drawable.gx806v2);
                            view5.setBackgroundResource(R.drawable.gx806v2);
                        }

                        // Values 0 and 1 swap the drawable and text colour pairs between the
                        // is_manyi and is_bumanyi groups; any other value leaves both groups as
                        // laid out.
                        if(Response.getEngineerAssess()==0)
                        {
                            is_manyi.setBackgroundResource(R.drawable.gx825v12);
                            is_bumanyi.setBackgroundResource(R.drawable.gx825v8);
                            manyi_view.setBackgroundResource(R.drawable.gx825v3);
                            bumanyi_view.setBackgroundResource(R.drawable.gx825v6);
                            manyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
                            bumanyi_text.setTextColor(getResources().getColor(R.color._676767));
                        }else if(Response.getEngineerAssess()==1)
                        {
                            is_manyi.setBackgroundResource(R.drawable.gx825v8);
                            is_bumanyi.setBackgroundResource(R.drawable.gx825v12);
                            manyi_view.setBackgroundResource(R.drawable.gx825v7);
                            bumanyi_view.setBackgroundResource(R.drawable.gx825v2);
                            manyi_text.setTextColor(getResources().getColor(R.color._676767));
                            bumanyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
                        }

                        // A tag string containing a comma becomes one tag per piece; split drops
                        // trailing empty pieces, so "fast,polite," gives two tags.
                        if(Response.getEngineerAssessTag().length() >  0 && Response.getEngineerAssessTag().contains(","))
                        {
                            String[] arrr = Response.getEngineerAssessTag().split(",");
                            // Clearing first keeps a repeated reply from appending to the old
                            // tags.
                            pingjiaList.clear();
                            for(int j=0;j<arrr.length;j++)
                            {
                                pingjiaList.add(arrr[j]);
                            }
                            setBiaoqianAdapter();
                        }else
                        {
                            // Without a comma the whole string is a single tag, except the literal
                            // text null, which leaves the list empty.
                            pingjiaList.clear();
                            if(!Response.getEngineerAssessTag().equals("null"))
                            {
                                pingjiaList.add(Response.getEngineerAssessTag());
                            }
                            setBiaoqianAdapter();
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
