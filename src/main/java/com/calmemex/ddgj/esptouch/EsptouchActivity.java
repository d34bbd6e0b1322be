/*
 * Asks for the device number, appends it to the register path from the extra "path" and sends one
 * GET with tag 1. The reply's msg is shown as a toast either way, but the screen closes only when
 * flag is "00". The loading view goes up before the request and comes down when the reply arrives.
 */
package com.calmemex.ddgj.esptouch;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connects a new device: the user gives the number printed on the device, and it is registered on the server
 * through the register path DeviceInfoActivity built (extra "path", ending "&devid=").
 */
public class EsptouchActivity extends BaseActivity {
    private EditText device_id_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esptouch);
        ((TextView) findViewById(R.id.title_text)).setText(titleText());
        device_id_edit = findViewById(R.id.device_id_edit);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
    }

    /**
     * Protected, so a subclass can override it to put another title on this same screen.
     */
    protected String titleText() {
        return "连接设备";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_layout) {
            finish();
        } else if (v.getId() == R.id.ok_btn) {
            // Trimmed, so a field holding only spaces counts as empty: that case stops here with a
            // toast, before any loading or request.
            String devid = device_id_edit.getText().toString().trim();
            if (devid.equals("")) {
                showToast("请输入设备编号");
                return;
            }
            showLoading();
            // The path is described as ending in "&devid=", so number 1234 makes the query end
            // "&devid=1234". Tag 1 comes back as flag in showSuccess.
            HttpGet(getIntent().getStringExtra("path") + devid, 1);
        }
    }

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        hideLoading();
        try {
            JSONObject json = new JSONObject(result);
            showToast(json.optString("msg"));
            // Any other flag leaves the screen open with the number still in the field, after the
            // server's msg has been shown.
            if (json.optString("flag").equals("00")) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("服务器返回数据异常，请稍后重试");
        }
    }
}
