/*
 * Shows an already submitted rating without sending anything. Grade, the two texts, the
 * satisfaction flag and a comma-separated tag string come in as intent extras. `initView` binds
 * the same widgets the rating screen uses and then calls `initSetValue`, which paints stars,
 * toggles and texts from those values. `setBiaoqianAdapter` then lists only the stored tags, all
 * drawn in the selected style. Taps on the rating views and the button go to the inherited
 * `onClick` and do not change any displayed value.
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

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PinjiaBnDetailsActivity extends BaseActivity {

    /**
     * `EngineerAssess` is compared with "0" and "1", the values the rating screen sends for
     * EngineerAssess.
     */
    String EngineerAssess;//服务师傅评价
    String EngineerAssessTag;//服务师傅标签
    String EngineerContent;//服务师傅详情

    /**
     * `Grade` must parse as an integer, because `initSetValue` passes it to `Integer.valueOf`.
     */
    String Grade;//客户评星
    String Content;//客户服务内容

    TagFlowLayout pl_suggest;
    EditText content_edittext;
    Button tijiao_btn;
    View view1;
    View view2;
    View view3;
    View view4;
    View view5;
    int typeNum = 5;

    //是否满意
    RelativeLayout is_manyi;
    RelativeLayout is_bumanyi;
    View manyi_view;
    View bumanyi_view;
    TextView manyi_text;
    TextView bumanyi_text;


    /**
     * Tags to display, rebuilt from `EngineerAssessTag` in `initSetValue`.
     */
    List<String> pingjiaList = new ArrayList<>();


    int isManyi = 0;
    EditText enginner_edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinjia_details);
        StatusBarUtil.setStatusBarLightMode(getWindow(), PinjiaBnDetailsActivity.this, R.color._f7f7f7);
        initView();
    }

    private void initView() {

        // Extras are read before `initSetValue`, which dereferences `Grade`, `EngineerAssess` and
        // `EngineerAssessTag`, so those three need to be present.
        EngineerAssess = getIntent().getStringExtra("EngineerAssess");
        EngineerAssessTag = getIntent().getStringExtra("EngineerAssessTag");
        EngineerContent = getIntent().getStringExtra("EngineerContent");

        Grade = getIntent().getStringExtra("Grade");
        Content = getIntent().getStringExtra("Content");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pl_suggest = findViewById(R.id.pl_suggest);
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

        tijiao_btn = findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(this);


        is_manyi = findViewById(R.id.is_manyi);
        is_bumanyi = findViewById(R.id.is_bumanyi);
        manyi_view = findViewById(R.id.manyi_view);
        bumanyi_view = findViewById(R.id.bumanyi_view);
        manyi_text = findViewById(R.id.manyi_text);
        bumanyi_text = findViewById(R.id.bumanyi_text);
        enginner_edittext = findViewById(R.id.enginner_edittext);


        // Runs last, because it writes into the views bound above.
        initSetValue();
    }

    private void initSetValue() {
        // A grade outside 1..5 matches no branch below, so the stars keep their layout backgrounds
        // while the texts are still filled.
        int Stars = Integer.valueOf(Grade);
        content_edittext.setText("" + Content);
        enginner_edittext.setText("" + EngineerContent);
        // Same pattern as the rating screen: grade N fills views 1..N. For example, 4 fills four
        // and leaves view5 empty.
        if (Stars == 1) {
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v3);
            view3.setBackgroundResource(R.drawable.gx806v3);
            view4.setBackgroundResource(R.drawable.gx806v3);
            view5.setBackgroundResource(R.drawable.gx806v3);
        } else if (Stars == 2) {
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v2);
            view3.setBackgroundResource(R.drawable.gx806v3);
            view4.setBackgroundResource(R.drawable.gx806v3);
            view5.setBackgroundResource(R.drawable.gx806v3);
        } else if (Stars == 3) {
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v2);
            view3.setBackgroundResource(R.drawable.gx806v2);
            view4.setBackgroundResource(R.drawable.gx806v3);
            view5.setBackgroundResource(R.drawable.gx806v3);
        } else if (Stars == 4) {
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v2);
            view3.setBackgroundResource(R.drawable.gx806v2);
            view4.setBackgroundResource(R.drawable.gx806v2);
            view5.setBackgroundResource(R.drawable.gx806v3);
        } else if (Stars == 5) {
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v2);
            view3.setBackgroundResource(R.drawable.gx806v2);
            view4.setBackgroundResource(R.drawable.gx806v2);
            view5.setBackgroundResource(R.drawable.gx806v2);
        }

        // Any value other than "0" or "1" leaves both toggles as the layout draws them.
        if (EngineerAssess.equals("0")) {
            is_manyi.setBackgroundResource(R.drawable.gx825v12);
            is_bumanyi.setBackgroundResource(R.drawable.gx825v8);
            manyi_view.setBackgroundResource(R.drawable.gx825v3);
            bumanyi_view.setBackgroundResource(R.drawable.gx825v6);
            manyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
            bumanyi_text.setTextColor(getResources().getColor(R.color._676767));
        } else if (EngineerAssess.equals("1")) {
            is_manyi.setBackgroundResource(R.drawable.gx825v8);
            is_bumanyi.setBackgroundResource(R.drawable.gx825v12);
            manyi_view.setBackgroundResource(R.drawable.gx825v7);
            bumanyi_view.setBackgroundResource(R.drawable.gx825v2);
            manyi_text.setTextColor(getResources().getColor(R.color._676767));
            bumanyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
        }

        // tags arrive as a comma-separated string
        if (EngineerAssessTag.length() > 0 && EngineerAssessTag.contains(",")) {
            String[] tags = EngineerAssessTag.split(",");
            pingjiaList.clear();
            for (int i = 0; i < tags.length; i++) {
                pingjiaList.add(tags[i]);
            }
            setBiaoqianAdapter();
        } else {
            pingjiaList.clear();
            if (!EngineerAssessTag.equals("null")) {
                pingjiaList.add(EngineerAssessTag);
            }
            setBiaoqianAdapter();
        }
    }

    private void setBiaoqianAdapter() {
        // Every shown tag was chosen at submit time, so all are drawn in the selected style from
        // the start.
        pl_suggest.setAdapter(new TagAdapter<String>(pingjiaList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                Button temp = (Button) LayoutInflater.from(PinjiaBnDetailsActivity.this).inflate(R.layout.tag_choose_goods_dialog_item_btn4, pl_suggest, false);
                temp.setBackgroundResource(R.drawable.pinjia_select_v1);
                temp.setTextColor(ContextCompat.getColor(PinjiaBnDetailsActivity.this, R.color.wancehngqk_color2));
                temp.setText(s);
                return temp;
            }

            // These overrides only call `super`, so a tap does not restyle a tag or change
            // `pingjiaList`.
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

}
