/*
 * Collects a home-decoration request form and posts it as JSON to the smart-decoration endpoint.
 * The user picks a location in ShengShiXianActivity, whose result fills the city fields through
 * onActivityResult. Picker dialogs fill the room, hall and bathroom labels, and two tabs set
 * newOldType; budget, area, contact and phone are typed in. The submit button validates these
 * values and builds a JSON body, and postJson sends it asynchronously with OkHttp. When the
 * response code is "200", the Handler shows a toast on the main thread and the activity finishes.
 */
package com.calmemex.ddgj.activity.ui30;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.ShengShiXianActivity;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.callback.PickviewCallBack;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.PickViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZnJzActivity extends BaseActivity {
//    提交申请
    TextView ssx_select_layout;
    EditText lianxiren_text;
    EditText yusuan_text;
    EditText mianji_text;
    RelativeLayout t3_left_layout;
    RelativeLayout t3_right_layout;
    View t3_left_layout_view;
    View t3_right_layout_view;
    TextView t3_left_layout_text;
    TextView t3_right_layout_text;
    RelativeLayout one_layout;
    RelativeLayout two_layout;
    RelativeLayout three_layout;
    TextView one_text;
    TextView two_text;
    TextView three_text;
    EditText phone_text;
    Button tijiao_btn;
    OptionsPickerView pvNoLinkOptions;
    List<String> itemList;
    /**
     * Empty until onActivityResult stores a picked location; submit refuses to continue while this
     * or finalCityCode is still empty.
     */
    String finalCityName = "";
    /**
     * Display text of the form "city-without-市 + space + district", shown in ssx_select_layout
     * only and never sent.
     */
    String finalCityNamePj = "";
    /**
     * Region code returned by the location picker, sent as "areaCode".
     */
    String finalCityCode = "";
    /**
     * Decoration type sent to the server: "1" for the left tab, "2" for the right one; it defaults
     * to "1" until a tab is tapped.
     */
    String newOldType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_znjz);
        setTopLiuhailayout();
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    /**
     * Binds the layout's widgets and registers this activity as their click listener, so it must
     * run after setContentView; every tap is routed to onClick below.
     */
    private void initView() {
        ssx_select_layout = (TextView) findViewById(R.id.ssx_select_layout);
        ssx_select_layout.setOnClickListener(this);

        lianxiren_text = (EditText) findViewById(R.id.lianxiren_text);
        yusuan_text = (EditText) findViewById(R.id.yusuan_text);
        mianji_text = (EditText) findViewById(R.id.mianji_text);

        t3_left_layout = (RelativeLayout) findViewById(R.id.t3_left_layout);
        t3_right_layout = (RelativeLayout) findViewById(R.id.t3_right_layout);
        t3_left_layout.setOnClickListener(this);
        t3_right_layout.setOnClickListener(this);
        t3_left_layout_view = findViewById(R.id.t3_left_layout_view);
        t3_right_layout_view = findViewById(R.id.t3_right_layout_view);
        t3_left_layout_text = (TextView) findViewById(R.id.t3_left_layout_text);
        t3_right_layout_text = (TextView) findViewById(R.id.t3_right_layout_text);

        one_layout = (RelativeLayout) findViewById(R.id.one_layout);
        two_layout = (RelativeLayout) findViewById(R.id.two_layout);
        three_layout = (RelativeLayout) findViewById(R.id.three_layout);
        one_layout.setOnClickListener(this);
        two_layout.setOnClickListener(this);
        three_layout.setOnClickListener(this);
        one_text = (TextView) findViewById(R.id.one_text);
        two_text = (TextView) findViewById(R.id.two_text);
        three_text = (TextView) findViewById(R.id.three_text);

        phone_text = (EditText) findViewById(R.id.phone_text);

        tijiao_btn = (Button) findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on the tapped view's id; each picker case writes its choice into a label
        // whose text later becomes part of the "type" field.
        switch (v.getId()) {
            case R.id.ssx_select_layout:
                Intent intent = new Intent(ZnJzActivity.this, ShengShiXianActivity.class);
                // Request code 1 must match the case in onActivityResult, or the picked location
                // is never stored.
                startActivityForResult(intent, 1);
                break;
            case R.id.one_layout:
                // The option list is rebuilt on every tap and shared by the three pickers, so each
                // tap replaces the previous list and dialog.
                itemList = new ArrayList<>();
                itemList.clear();
                itemList.add("1室");
                itemList.add("2室");
                itemList.add("3室");
                itemList.add("4室");
                itemList.add("5室");
                itemList.add("6室");
                itemList.add("7室");
                itemList.add("8室");
                itemList.add("9室");
                itemList.add("10室");
                pvNoLinkOptions = PickViewUtils.show(itemList, "请选择", ZnJzActivity.this, new PickviewCallBack() {
                    @Override
                    public void itemClick(String content) {
                        one_text.setText(content);
                    }
                });
                // PickViewUtils.show may hand back null, and the dialog is only shown when it
                // returned a view.
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.two_layout:
                itemList = new ArrayList<>();
                itemList.clear();
                itemList.add("1厅");
                itemList.add("2厅");
                itemList.add("3厅");
                itemList.add("4厅");
                itemList.add("5厅");
                itemList.add("6厅");
                itemList.add("7厅");
                itemList.add("8厅");
                itemList.add("9厅");
                itemList.add("10厅");
                pvNoLinkOptions = PickViewUtils.show(itemList, "请选择", ZnJzActivity.this, new PickviewCallBack() {
                    @Override
                    public void itemClick(String content) {
                        two_text.setText(content);
                    }
                });
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.three_layout:
                itemList = new ArrayList<>();
                itemList.clear();
                itemList.add("1卫生间");
                itemList.add("2卫生间");
                itemList.add("3卫生间");
                itemList.add("4卫生间");
                itemList.add("5卫生间");
                itemList.add("6卫生间");
                itemList.add("7卫生间");
                itemList.add("8卫生间");
                itemList.add("9卫生间");
                itemList.add("10卫生间");
                pvNoLinkOptions = PickViewUtils.show(itemList, "请选择", ZnJzActivity.this, new PickviewCallBack() {
                    @Override
                    public void itemClick(String content) {
                        three_text.setText(content);
                    }
                });
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.t3_left_layout:
                // Selects the left tab: stores "1" and swaps the indicator backgrounds and text
                // colours so the left tab appears highlighted.
                newOldType = "1";
                t3_left_layout_view.setBackgroundResource(R.drawable.tr_gx_429v51);
                t3_right_layout_view.setBackgroundResource(R.drawable.tr_gx_429v8);
                t3_left_layout_text.setTextColor(getResources().getColor(R.color._1BCCBA));
                t3_right_layout_text.setTextColor(getResources().getColor(R.color._999999));
                break;
            case R.id.t3_right_layout:
                // Mirror of the left tab: stores "2" and highlights the right tab instead.
                newOldType = "2";
                t3_left_layout_view.setBackgroundResource(R.drawable.tr_gx_429v8);
                t3_right_layout_view.setBackgroundResource(R.drawable.tr_gx_429v51);
                t3_left_layout_text.setTextColor(getResources().getColor(R.color._999999));
                t3_right_layout_text.setTextColor(getResources().getColor(R.color._1BCCBA));
                break;
            case R.id.tijiao_btn:
                // Reads every input at the moment of submit, so earlier edits need no listeners.
                String lianxiren_text2 = lianxiren_text.getText().toString();
                String yusuan_text2 = yusuan_text.getText().toString();
                String mianji_text2 = mianji_text.getText().toString();
                // The three picker labels are joined without separators, e.g. "3室" + "2厅" + "1卫生间"
                // gives "3室2厅1卫生间". An untouched label contributes whatever text the layout gave
                // it.
                String leix_Type = one_text.getText().toString() + two_text.getText().toString() + three_text.getText().toString();
                String phone_text2 = phone_text.getText().toString();
                // Checks run in order and stop at the first failure with a toast: location,
                // budget, contact, then phone.
                if (finalCityName.equals("") || finalCityCode.equals("")) {
                    showToast("请选择房屋所在地");
                    return;
                }
                if (yusuan_text2.equals("")) {
                    showToast("请输入预算");
                    return;
                }
                if (mianji_text2.equals("")) {
                    // A blank area is not an error; it is replaced by 100 before being sent.
                    mianji_text2 = "100";
                }
                if (lianxiren_text2.equals("")) {
                    showToast("请输入联系人");
                    return;
                }
                // Accepts only a phone string of exactly 11 characters; 10 or 12 characters are
                // rejected, and the characters themselves are not checked.
                if (phone_text2.length() > 11 || phone_text2.length() < 11) {
                    showToast("手机号异常");
                    return;
                }

                Map<String, String> parameters = new HashMap<>();
                parameters.put("NickName", lianxiren_text2);
                parameters.put("MobilePhone", phone_text2);
                parameters.put("DecorationType", newOldType);
                parameters.put("Areas", mianji_text2);
                parameters.put("Type", leix_Type);
                parameters.put("AreaCode", finalCityCode);
                parameters.put("Dudget", yusuan_text2);
                parameters.put("UserId", getString("userid", ""));
                // user-typed text is quoted so it cannot break out of the JSON string
                String json = "{\n" +
                        "  \"id\": 0,\n" +
                        "  \"nickName\": " + JSONObject.quote(lianxiren_text2) + ",\n" +
                        "  \"mobilePhone\": " + JSONObject.quote(phone_text2) + ",\n" +
                        "  \"decorationType\": " + Integer.valueOf(newOldType) + ",\n" +
                        "  \"areas\": " + Integer.valueOf(mianji_text2) + ",\n" +
                        "  \"type\": \"" + leix_Type + "\",\n" +
                        "  \"areaCode\": \"" + finalCityCode + "\",\n" +
                        "  \"dudget\": " + Integer.valueOf(yusuan_text2) + ",\n" +
                        "  \"userId\": " + Integer.valueOf(getString("userid", "")) + "\n" +
                        "}";
                // The second argument only prefixes the log lines inside postJson; it does not
                // select the request.
                postJson(json, "1");
                break;
        }
    }

    /**
     * Handles responses delivered by the base class under request code 1. The server's "msg" is
     * always toasted, and the screen closes only when "code" is "200".
     */
    @Override
    public void showSuccess(String data, int requestCode) {
        super.showSuccess(data, requestCode);
        if (requestCode == 1) {
            try {
                hideLoading();
                JSONObject jsonObject = new JSONObject(data);
                String msg = jsonObject.optString("msg");
                showToast(msg);
                if (jsonObject.optString("code").equals("200")) {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a successful result for request code 1, the location picker, is handled. The extras
     * must contain "city", "code", "province" and "cityname".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String city = data.getExtras().getString("city");
                    String code = data.getExtras().getString("code");
                    String province = data.getExtras().getString("province");
                    String cityname = data.getExtras().getString("cityname");
                    Log.i("info", "city=" + city + "-code=" + code + "-province=" + province + "-cityname=" + cityname);
                    // Strips every "市" from the city name and appends the district, e.g. cityname
                    // "杭州市" and city "西湖区" give "杭州 西湖区"; province is only logged.
                    finalCityNamePj = cityname.replace("市", "") + " " + city;
                    finalCityCode = code;
                    // Storing both name and code here is what lets the submit check pass.
                    finalCityName = city;
                    ssx_select_layout.setText(finalCityNamePj);
                    break;
            }
        }
    }

    /**
     * Created on the main thread as a field, so handleMessage runs there. It lets the OkHttp
     * callback, which runs on a background thread, show the success toast; the message id is not
     * inspected.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showToast("提交成功");
        }
    };

    /**
     * Builds a new OkHttpClient on each call and sends str unchanged as an application/json POST.
     * The request is queued and the method returns at once; results arrive only through the
     * callbacks.
     */
    public void postJson(String str, final String smsCode) {
        final OkHttpClient client = new OkHttpClient();
        final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json; charset=utf-8");
        // FormBody.create here is the RequestBody.create(MediaType, String) factory, so the body
        // is the raw JSON text, not form-encoded fields.
        RequestBody requestBody = FormBody.create(MEDIA_TYPE_MARKDOWN, str);
        Request request = new Request.Builder()
                .url(NetUtil.HomeSmartDecoration())
                .post(requestBody)
                .build();
        // enqueue runs the request off the main thread, so the UI is not blocked while waiting.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged; the user gets no toast and the screen stays
                // open.
                Log.i("info", smsCode + "--------shibai");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept in a local string for
                // both logging and parsing.
                String str = response.body().string();
                Log.i("info", smsCode + "--------成功" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Only a "200" code counts as success: the toast is handed to the main thread
                    // through the handler and the activity is finished. Any other code leaves the
                    // form open with nothing shown.
                    if (jsonObject.optString("code").equals("200")) {
                        handler.sendEmptyMessage(17);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
