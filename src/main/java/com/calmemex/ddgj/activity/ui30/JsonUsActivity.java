/*
 * Shows a three-field form and sends it by POST to the join endpoint from NetUtil, tagged as
 * request position 1. The submit handler checks the contact name, the phone and the area fields in
 * that order. It stops at the first field that fails and shows a toast. The server's reply comes
 * back through the overridden showSuccess, which reacts only to that same position.
 */
package com.calmemex.ddgj.activity.ui30;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUsActivity extends BaseActivity{
    View view1;
    int screenWidth;
    EditText join_edit1,join_edit2,join_edit3;
    Button tijiao_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_us);
        initView();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        view1 = findViewById(R.id.view1);
        // Sizes the banner view to the full screen width and half that height. For example, a
        // screen 1080 px wide gives 1080 x 540.
        view1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,screenWidth/2));
        join_edit1 = findViewById(R.id.join_edit1);
        join_edit2 = findViewById(R.id.join_edit2);
        join_edit3 = findViewById(R.id.join_edit3);
        tijiao_btn = findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Name = join_edit1.getText().toString();
                String MobilePhone = join_edit2.getText().toString();
                String AreaCode = join_edit3.getText().toString();
                if(Name.equals("")){
                    showToast("请输入联系人");
                    return;
                }
                // Only the length is checked. Exactly 11 characters passes, so 10 or 12 are
                // rejected, while 11 non-digit characters are accepted.
                if(MobilePhone.length()>11||MobilePhone.length()<11){
                    showToast("手机号异常");
                    return;
                }
                if(AreaCode.equals("")){
                    showToast("请输入地址");
                    return;
                }
                Map<String,String> map = new HashMap<>();
                map.put("Name",Name);
                map.put("MobilePhone",MobilePhone);
                map.put("AreaCode",AreaCode);
                // Position 1 tags this request so that showSuccess can pick out its reply.
                HttpPost( NetUtil.HomeJOINUS(),map,1);
            }
        });

    }

    @Override
    public void showSuccess(String result, int position) {
        super.showSuccess(result, position);
        if(position==1){
            Log.i("info","result="+result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A code of "00" or "200" counts as success: the fields are cleared and the
                // activity finishes. The msg toast below runs in both cases, so on failure the
                // server's message is shown and the input stays in place.
                if(jsonObject.optString("code").equals("00")||jsonObject.optString("code").equals("200")){
                    join_edit1.setText("");
                    join_edit2.setText("");
                    join_edit3.setText("");
                    finish();
                }
                showToast(jsonObject.optString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
