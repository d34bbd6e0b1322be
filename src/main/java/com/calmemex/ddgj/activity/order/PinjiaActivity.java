/*
 * Collects a customer rating for an order and posts it to the server. initView reads the engineer
 * id, type and order code from the Intent, then wires up the five grade views, the
 * satisfied/unsatisfied toggle and the tag flow. Each toggle replaces the tag labels and clears
 * any chosen tags. The tag selection callbacks keep pingjiaList matched to the highlighted tags,
 * and the grade views set typeNum. The submit button turns all of this into a form map. The reply
 * comes back to showSuccess with id 2, which closes the screen only on status 200.
 */
package com.calmemex.ddgj.activity.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.fragment.beans.PingjiaBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinjiaActivity extends BaseActivity {
    /**
     * These three are read from the Intent in initView and sent back unchanged as form fields on
     * submit.
     */
    String EId = "";
    String Type = "";
    String OrderCode = "";
    /**
     * Grade sent with the form. It starts at 5, so submitting without tapping a grade view sends
     * 5.
     */
    int typeNum = 5;

    /**
     * Labels of the currently selected tags, in the order they were picked; they are joined into
     * EngineerAssessTag on submit.
     */
    List<String> pingjiaList = new ArrayList<>();
    /**
     * Labels that back the tag adapter; they are replaced each time the satisfied toggle is
     * tapped.
     */
    List<String> pjFllist = new ArrayList<>();

    TagFlowLayout pl_suggest;
    EditText content_edittext;

    View view1, view2, view3, view4, view5;

    RelativeLayout is_manyi, is_bumanyi;

    // 0: satisfied, 1: not satisfied
    int isManyi = 0;

    TextView manyi_text, bumanyi_text;
    View manyi_view, bumanyi_view;

    Button tijiao_btn;

    EditText enginner_edittext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinjia);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._f7f7f7);
        initView();
    }

    private void initView() {
        EId = getIntent().getStringExtra("EId");
        Type = getIntent().getStringExtra("Type");
        OrderCode = getIntent().getStringExtra("OrderCode");
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pl_suggest = (TagFlowLayout) findViewById(R.id.pl_suggest);
        content_edittext = (EditText) findViewById(R.id.content_edittext);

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

        tijiao_btn = (Button) findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(this);

        is_manyi = (RelativeLayout) findViewById(R.id.is_manyi);
        is_bumanyi = (RelativeLayout) findViewById(R.id.is_bumanyi);

        manyi_view = findViewById(R.id.manyi_view);
        bumanyi_view = findViewById(R.id.bumanyi_view);

        manyi_text = (TextView) findViewById(R.id.manyi_text);
        bumanyi_text = (TextView) findViewById(R.id.bumanyi_text);

        enginner_edittext = (EditText) findViewById(R.id.enginner_edittext);

        // Starts in the satisfied state with the same tag set the is_manyi handler builds, so the
        // first screen matches a later tap on that option.
        isManyi = 0;
        pjFllist.clear();
        pingjiaList.clear();
        {
            pjFllist.add("修的很好");
            pjFllist.add("态度好");
            pjFllist.add("仪表整洁");
            pjFllist.add("礼貌热情");
            pjFllist.add("技术到位");
            pjFllist.add("其他");
        }
        setBiaoqianAdapter();

        is_manyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights satisfied and greys unsatisfied. Chosen tags are dropped because the
                // labels under them are about to change.
                is_manyi.setBackgroundResource(R.drawable.gx825v12);
                is_bumanyi.setBackgroundResource(R.drawable.gx825v8);
                manyi_view.setBackgroundResource(R.drawable.gx825v3);
                bumanyi_view.setBackgroundResource(R.drawable.gx825v6);

                manyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
                bumanyi_text.setTextColor(getResources().getColor(R.color._676767));
                isManyi = 0;
                pjFllist.clear();
                pingjiaList.clear();
                {
                    pjFllist.add("修的很好");
                    pjFllist.add("态度好");
                    pjFllist.add("仪表整洁");
                    pjFllist.add("礼貌热情");
                    pjFllist.add("技术到位");
                    pjFllist.add("其他");
                }
                setBiaoqianAdapter();
            }
        });
        is_bumanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the satisfied handler: swaps the highlights, sets isManyi to 1, and
                // loads the complaint tag set.
                is_manyi.setBackgroundResource(R.drawable.gx825v8);
                is_bumanyi.setBackgroundResource(R.drawable.gx825v12);
                manyi_view.setBackgroundResource(R.drawable.gx825v7);
                bumanyi_view.setBackgroundResource(R.drawable.gx825v2);

                manyi_text.setTextColor(getResources().getColor(R.color._676767));
                bumanyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
                isManyi = 1;
                pjFllist.clear();
                pingjiaList.clear();
                {
                    pjFllist.add("技术不到位");
                    pjFllist.add("态度不好");
                    pjFllist.add("胡乱推销");
                    pjFllist.add("衣冠不整");
                    pjFllist.add("没有修好");
                    pjFllist.add("其他");
                }
                setBiaoqianAdapter();
            }
        });
    }

    private void setBiaoqianAdapter() {
        // A fresh adapter is built from the current pjFllist each time, so the flow layout redraws
        // with the new labels.
        pl_suggest.setAdapter(new TagAdapter<String>(pjFllist) {
            @Override
            public View getView(FlowLayout parent, int position, String searchHotModel) {
                // Every tag starts with the unselected background and grey text; onSelected and
                // unSelected switch the styling.
                Button tv4 = (Button) LayoutInflater.from(PinjiaActivity.this).inflate(R.layout.tag_choose_goods_dialog_item_btn4,
                        pl_suggest, false);
                tv4.setBackgroundResource(R.drawable.pinjia_select_v2);
                tv4.setTextColor(ContextCompat.getColor(PinjiaActivity.this, R.color.color_666666));
                tv4.setText(searchHotModel);
                return tv4;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                Log.i("info", "pos=" + position);
                Button btn = (Button) view;
                btn.setBackgroundResource(R.drawable.pinjia_select_v1);
                btn.setTextColor(ContextCompat.getColor(PinjiaActivity.this, R.color.wancehngqk_color2));
                // Adds the label when a tag is highlighted, so pingjiaList follows what is shown
                // as selected.
                pingjiaList.add("" + pjFllist.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                Button btn = (Button) view;
                btn.setBackgroundResource(R.drawable.pinjia_select_v2);
                btn.setTextColor(ContextCompat.getColor(PinjiaActivity.this, R.color.color_666666));
                // remove(Object) drops the first equal string. Labels within one set are distinct,
                // so this removes exactly the label added on selection.
                pingjiaList.remove("" + pjFllist.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view1:
                // Tapping view N highlights views 1 to N, plain-styles the rest, and sets typeNum
                // to N; for example, view3 gives grade 3 with three highlighted views.
                typeNum = 1;
                view1.setBackgroundResource(R.drawable.gx806v2);
                view2.setBackgroundResource(R.drawable.gx806v3);
                view3.setBackgroundResource(R.drawable.gx806v3);
                view4.setBackgroundResource(R.drawable.gx806v3);
                view5.setBackgroundResource(R.drawable.gx806v3);
                break;
            case R.id.view2:
                typeNum = 2;
                view1.setBackgroundResource(R.drawable.gx806v2);
                view2.setBackgroundResource(R.drawable.gx806v2);
                view3.setBackgroundResource(R.drawable.gx806v3);
                view4.setBackgroundResource(R.drawable.gx806v3);
                view5.setBackgroundResource(R.drawable.gx806v3);
                break;
            case R.id.view3:
                typeNum = 3;
                view1.setBackgroundResource(R.drawable.gx806v2);
                view2.setBackgroundResource(R.drawable.gx806v2);
                view3.setBackgroundResource(R.drawable.gx806v2);
                view4.setBackgroundResource(R.drawable.gx806v3);
                view5.setBackgroundResource(R.drawable.gx806v3);
                break;
            case R.id.view4:
                typeNum = 4;
                view1.setBackgroundResource(R.drawable.gx806v2);
                view2.setBackgroundResource(R.drawable.gx806v2);
                view3.setBackgroundResource(R.drawable.gx806v2);
                view4.setBackgroundResource(R.drawable.gx806v2);
                view5.setBackgroundResource(R.drawable.gx806v3);
                break;
            case R.id.view5:
                typeNum = 5;
                view1.setBackgroundResource(R.drawable.gx806v2);
                view2.setBackgroundResource(R.drawable.gx806v2);
                view3.setBackgroundResource(R.drawable.gx806v2);
                view4.setBackgroundResource(R.drawable.gx806v2);
                view5.setBackgroundResource(R.drawable.gx806v2);
                break;
            case R.id.tijiao_btn:
                // An empty text box falls back to a fixed default phrase, so Content and
                // EngineerContent are never sent empty.
                String contentString = content_edittext.getText().toString();
                String enginnerString = enginner_edittext.getText().toString();
                if (contentString.equals("")) {
                    contentString = "服务很好";
                }
                if (enginnerString.equals("")) {
                    enginnerString = "技工师傅很棒";
                }

                Map<String, String> pingjiaMap = new HashMap<>();
                pingjiaMap.put("EId", "" + EId);
                pingjiaMap.put("Type", "" + Type);
                pingjiaMap.put("OrderCode", "" + OrderCode);
                pingjiaMap.put("Grade", "" + typeNum);
                // ImgUrl is always sent empty from this screen.
                pingjiaMap.put("ImgUrl", "");
                pingjiaMap.put("Content", "" + contentString);
                // Sends 0 for satisfied or 1 for unsatisfied, as last set by the toggle.
                pingjiaMap.put("EngineerAssess", "" + isManyi);
                pingjiaMap.put("EngineerContent", "" + enginnerString);

                // Joins the selected tags with commas and no trailing separator; for example, 态度好
                // then 技术到位 gives 态度好,技术到位. No selection sends an empty string.
                String biaoqianString = "";
                for (int i = 0; i < pingjiaList.size(); i++) {
                    if (biaoqianString.equals("")) {
                        biaoqianString += pingjiaList.get(i);
                    } else {
                        biaoqianString += "," + pingjiaList.get(i);
                    }
                }
                pingjiaMap.put("EngineerAssessTag", "" + biaoqianString);
                Log.i("info", "-------------");
                // The loading indicator shown here is hidden again in both showError and
                // showSuccess.
                showLoading();
                // Request id 2 sends the reply to the matching branch in showSuccess.
                HttpPost(NetUtil.SubmitOrderAssess(), pingjiaMap, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String error) {
        // Closes the loading indicator started on submit when the request fails.
        super.showError(error);
        hideLoading();
    }

    @Override
    public void showSuccess(String request, int id) {
        super.showSuccess(request, id);
        // Hidden before the id is checked, so the indicator closes for any successful reply.
        hideLoading();
        if (id == 2) {
            try {
                PingjiaBeans bean = JSON.parseObject(request, PingjiaBeans.class);
                // Only status 200 closes the screen, but the server message is toasted either way.
                // A parse failure or null bean is caught and toasts a failure.
                if (bean.getStatus() == 200) {
                    finish();
                }
                showToast("" + bean.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
                showToast("提交失败");
            }
        }
    }
}
