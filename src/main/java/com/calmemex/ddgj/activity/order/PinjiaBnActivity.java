/*
 * Collects a customer's rating of a finished service order and posts it to the server. The intent
 * supplies the order keys. Five rating views set `typeNum` from 1 to 5. Two toggles set `isManyi`
 * to 0 or 1 and swap the six tag labels in `pjFllist`, and tag taps keep `pingjiaList` in step
 * with the selection. On submit, `onClick` builds a string map, shows the loading state and calls
 * `HttpPost` with request type 2. The overridden `showSuccess` and `showError` hide loading, and
 * `showSuccess` parses the reply and closes the screen when the status is 200.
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

public class PinjiaBnActivity extends BaseActivity {

    /**
     * Filled from the intent in `initView` and sent back unchanged; a missing extra is null, which
     * `"" + null` turns into the text "null" in the request map.
     */
    String EId = "";
    String Type = "";
    String OrderCode = "";
    TagFlowLayout pl_suggest;
    EditText content_edittext;
    Button tijiao_btn;
    View view1;
    View view2;
    View view3;
    View view4;
    View view5;
    /**
     * Star grade from 1 to 5; it starts at 5, so a submit with no star tapped sends Grade 5.
     */
    int typeNum = 5;

    //是否满意
    RelativeLayout is_manyi;
    RelativeLayout is_bumanyi;
    View manyi_view;
    View bumanyi_view;
    TextView manyi_text;
    TextView bumanyi_text;

    /**
     * `pingjiaList` holds the labels currently selected, in tap order, and is what gets submitted;
     * `pjFllist` holds the six labels on screen, and adapter positions index into it.
     */
    List<String> pingjiaList = new ArrayList<>();
    List<String> pjFllist = new ArrayList<>();

    /**
     * 0 means the satisfied side is chosen and 1 the dissatisfied side; sent as EngineerAssess.
     */
    int isManyi = 0;
    EditText enginner_edittext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initView`, because every `findViewById` there depends on
        // it.
        setContentView(R.layout.activity_pinjia_bn);
        StatusBarUtil.setStatusBarLightMode(getWindow(),PinjiaBnActivity.this, R.color._f7f7f7);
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
        pl_suggest = findViewById(R.id.pl_suggest);
        content_edittext = findViewById(R.id.content_edittext);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        // The activity itself is the listener, so these taps and the submit button all reach the
        // `onClick` override below.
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

        // Starts in the same state the satisfied toggle produces: flag 0, no selection, and the
        // satisfied label set.
        isManyi = 0;
        pjFllist.clear();
        pingjiaList.clear();
        pjFllist.add("修的很好");
        pjFllist.add("态度好");
        pjFllist.add("仪表整洁");
        pjFllist.add("礼貌热情");
        pjFllist.add("技术到位");
        pjFllist.add("其他");

        // Must follow filling `pjFllist`, since the adapter is built over that list.
        setBiaoqianAdapter();
        is_manyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_manyi.setBackgroundResource(R.drawable.gx825v12);
                is_bumanyi.setBackgroundResource(R.drawable.gx825v8);
                manyi_view.setBackgroundResource(R.drawable.gx825v3);
                bumanyi_view.setBackgroundResource(R.drawable.gx825v6);
                manyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
                bumanyi_text.setTextColor(getResources().getColor(R.color._676767));
                isManyi = 0;
                // Clearing `pingjiaList` together with the label list means labels picked from the
                // other side are never submitted after a switch.
                pjFllist.clear();
                pingjiaList.clear();
                pjFllist.add("修的很好");
                pjFllist.add("态度好");
                pjFllist.add("仪表整洁");
                pjFllist.add("礼貌热情");
                pjFllist.add("技术到位");
                pjFllist.add("其他");

                setBiaoqianAdapter();
            }
        });

        is_bumanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_manyi.setBackgroundResource(R.drawable.gx825v8);
                is_bumanyi.setBackgroundResource(R.drawable.gx825v12);
                manyi_view.setBackgroundResource(R.drawable.gx825v7);
                bumanyi_view.setBackgroundResource(R.drawable.gx825v2);
                manyi_text.setTextColor(getResources().getColor(R.color._676767));
                bumanyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));

                // Both label sets end with the same last label, so that one label appears under
                // either choice.
                isManyi = 1;
                pjFllist.clear();
                pingjiaList.clear();
                pjFllist.add("技术不到位");
                pjFllist.add("态度不好");
                pjFllist.add("胡乱推销");
                pjFllist.add("衣冠不整");
                pjFllist.add("没有修好");
                pjFllist.add("其他");
                setBiaoqianAdapter();
            }
        });
    }

    private void setBiaoqianAdapter() {
        // A new adapter is built on every call, so each switch redraws all tags from the current
        // `pjFllist`.
        pl_suggest.setAdapter(new TagAdapter<String>(pjFllist) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated without attaching (false) and starts in the unselected
                // style; `onSelected` and `unSelected` switch it between the two styles.
                Button temp = (Button) LayoutInflater.from(PinjiaBnActivity.this).inflate(R.layout.tag_choose_goods_dialog_item_btn4, pl_suggest, false);
                temp.setBackgroundResource(R.drawable.pinjia_select_v2);
                temp.setTextColor(ContextCompat.getColor(PinjiaBnActivity.this, R.color.color_666666));
                temp.setText(s);
                return temp;
            }


            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                Log.i("info", "pos=" + position);
                Button temp2 = (Button) view;
                temp2.setBackgroundResource(R.drawable.pinjia_select_v1);
                temp2.setTextColor(ContextCompat.getColor(PinjiaBnActivity.this, R.color.wancehngqk_color2));

                // Stored by label rather than position; within one set the labels are distinct, so
                // `remove` in `unSelected` finds exactly this entry.
                pingjiaList.add("" + pjFllist.get(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                Button temp2 = (Button) view;
                temp2.setBackgroundResource(R.drawable.pinjia_select_v2);
                temp2.setTextColor(ContextCompat.getColor(PinjiaBnActivity.this, R.color.color_666666));
                // `List.remove(Object)` drops the first equal string; if the label is not present,
                // the list is left unchanged.
                pingjiaList.remove("" + pjFllist.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping rating view N sets `typeNum` to N, gives views 1..N the filled background and
        // the rest the empty one. For example, view3 gives grade 3 with three filled views.
        switch (v.getId()) {
            case R.id.view1:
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
                String content_edit = content_edittext.getText().toString();
                String nginner_edit = enginner_edittext.getText().toString();
                // An empty field is replaced by a default text, so Content and EngineerContent are
                // never sent empty; only an exactly empty string is replaced, and whitespace is
                // kept.
                if (content_edit.equals("")) {
                    content_edit = "服务很好";
                }
                if (nginner_edit.equals("")) {
                    nginner_edit = "技工师傅很棒";
                }
                Map<String, String> map = new HashMap<>();
                map.put("EId", "" + EId);
                map.put("Type", "" + Type);
                map.put("OrderCode", "" + OrderCode);
                // Each value is concatenated onto "" so it becomes a `String`, as the
                // `String`-to-`String` map requires; for example, int 4 is sent as "4".
                map.put("Grade", "" + typeNum);//1,2,3,4,5
                // No image is uploaded from this screen, so ImgUrl is always an empty string.
                map.put("ImgUrl", "" );
                map.put("Content", "" + content_edit);
                map.put("EngineerAssess", "" + isManyi);
                map.put("EngineerContent", "" + nginner_edit);
                // selected tags joined with commas
                String eStrTag = "";
                // Joins in selection order: a first, then b gives "a,b"; with nothing selected,
                // EngineerAssessTag is "".
                for (int i = 0; i < pingjiaList.size(); i++) {
                    if (eStrTag.equals("")) {
                        eStrTag = eStrTag + pingjiaList.get(i);
                    } else {
                        eStrTag = eStrTag + "," + pingjiaList.get(i);
                    }
                }
                map.put("EngineerAssessTag", "" + eStrTag);
                Log.i("info","-------------");
                // Loading is shown before the request, and both `showSuccess` and `showError` hide
                // it again.
                showLoading();
                // The 2 tags this request, so `showSuccess` can recognise its reply.
                HttpPost(NetUtil.PostEnterpriseServiceAssess(), map, 2);
                break;
        }
    }

    @Override
    public void showError(String content) {
        super.showError(content);
        hideLoading();

    }


    @Override
    public void showSuccess(String result, int type) {
        super.showSuccess(result, type);
        hideLoading();
        // Only replies to request type 2 are handled; other types just hide loading.
        if (type == 2) {
            try {
                PingjiaBeans ordersBean = JSON.parseObject(result, PingjiaBeans.class);
                // `finish()` does not stop this method, so the server message is toasted whether
                // or not the status is 200.
                if (ordersBean.getStatus() == 200) {
                    finish();
                }
                showToast("" + ordersBean.getMsg());
            } catch (Exception e) {
                e.printStackTrace();
                showToast("提交失败");
            }
        }
    }
}
