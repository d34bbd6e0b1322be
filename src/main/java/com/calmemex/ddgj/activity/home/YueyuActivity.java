/*
 * Lets the user book a home service by entering an address, a name, a service date and contact
 * details, then posting them to the appointment endpoint. A date panel opens when the date field
 * is tapped and closes once a date is picked, and the picked date is written into that field. The
 * submit button checks the four fields and sends them with request id 1. Only a response tagged
 * with id 1 is handled, and the screen closes when the reply's code is "200".
 */
package com.calmemex.ddgj.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YueyuActivity extends BaseActivity {

    EditText t1, t2,t4;
    TextView t3;
    Button tijiao_btn;

    DatePicker dpPicker;
    /**
     * Holds the date picker. It stays hidden until t3 is tapped and is hidden again when the date
     * changes.
     */
    RelativeLayout data_packer_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yueyu);
        initView();
    }

    private void initView() {
        data_packer_layout= (RelativeLayout) findViewById(R.id.data_packer_layout);
        dpPicker = (DatePicker)findViewById(R.id.dpPicker);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        t1 = (EditText) findViewById(R.id.t1);
        t2 = (EditText) findViewById(R.id.t2);
        t4 = (EditText) findViewById(R.id.t4);
        t3= (TextView) findViewById(R.id.t3);
        tijiao_btn= (Button) findViewById(R.id.tijiao_btn);

        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data_packer_layout.setVisibility(View.VISIBLE);
            }
        });
        // DatePicker months run from 0, so month 1 here means February and the picker opens on
        // 2020-02-01. The listener only writes into t3 when the date changes, so t3 stays empty
        // until the user picks a new date.
        int year = 2020;
        int monthOfYear = 1;
        int dayOfMonth = 1;
        dpPicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                data_packer_layout.setVisibility(View.GONE);
                // The month is shifted by one for display. For example, choosing 5 March 2021
                // gives i1 = 2, and the text becomes "2021-3-5" with no zero padding.
                Log.i("info", i + "-" + (i1 + 1) + "-" + i2);
                t3.setText( i + "-" + (i1 + 1) + "-" + i2);
            }
        });


        tijiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String t1str=t1.getText().toString();
                String t2str=t2.getText().toString();
                String t3str=t3.getText().toString();
                String t4str=t4.getText().toString();

                // The fields are checked in order: address, name, service date, then contact. The
                // first empty one shows its prompt and stops the submit. Only a truly empty string
                // fails, so whitespace passes.
                if (t1str.equals("")){
                    showToast("请输入地址");
                    return;
                }
                if (t2str.equals("")){
                    showToast("请输入姓名");
                    return;
                }
                if (t3str.equals("")){
                    showToast("请选择服务时间");
                    return;
                }
                if (t4str.equals("")){
                    showToast("请输入联系方式");
                    return;
                }

                // These keys are the request parameters, and the date is sent exactly as shown in
                // t3.
                Map<String, String> mapData = new HashMap<String, String>();
                mapData.put("address", t1str);
                mapData.put("name", t2str);
                mapData.put("date", t3str);
                mapData.put("phone", t4str);
                HttpPost(NetUtil.HomeAppointment(), mapData, 1);

            }
        });

    }


    @Override
    public void showSuccess(String data, int Id) {
        super.showSuccess(data, Id);
        if (Id == 1) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String code = jsonObject.optString("code");
                // optString returns "" when "code" is missing, so the screen stays open in that
                // case. The reply's "msg" is toasted whether or not the screen finishes.
                if (code.equals("200")){
                  finish();
                }
                String msg = jsonObject.optString("msg");
                showToast(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
