/*
 * Shows a device's readings from the last 30 days as a plain list. onCreate, after the base class
 * has read the device extras, builds the time window in UTC+8 and posts a getDataPoint op 02
 * request. showSuccess turns each returned reading into one multi-line row.
 */
package com.calmemex.ddgj.activity.device.activity.homedata;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.beans.FindCgBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 历史数据: every reading the host device reported in the last 30 days, newest first.
 */
public class HistroyDataActivity extends DeviceBaseActivity {

    private ListView histroy_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histroy_data);
        findViewById(R.id.back_layout).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.center_title)).setText("历史数据");
        histroy_list = findViewById(R.id.histroy_list);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Both ends are formatted in GMT+8 whatever the phone's zone, so an instant of 02:00 UTC
        // is sent as 10:00.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Calendar c = Calendar.getInstance();
        String endTime = format.format(c.getTime());
        // Goes back 30 calendar days from the same instant, so start and end share the same time
        // of day.
        c.add(Calendar.DAY_OF_MONTH, -30);
        Map<String, String> map = new HashMap<>();
        map.put("op", "02");
        // deviceNumber and deviceName are set by DeviceBaseActivity.onCreate, which must run first
        // through the super call.
        map.put("deviceid", deviceNumber);
        map.put("startTime", format.format(c.getTime()));
        map.put("endTime", endTime);
        map.put("flag", "01");
        map.put("dataType", "FF");
        map.put("deviceflag", "1");
        map.put("devname", deviceName);
        HttpPost(NetUtil.device_getDataPoint(), map, 1);
    }

    /** Each row: the time, then "name value unit" for every item of the reading. */
    @Override
    public void showSuccess(String result, int code) {
        super.showSuccess(result, code);
        FindCgBeans beans = JSON.parseObject(result, FindCgBeans.class);
        // A null parse result, a flag other than 00 or a missing list shows 暂无数据 and leaves the
        // list as it was.
        if (beans == null || !"00".equals(beans.getFlag()) || beans.getDataList() == null) {
            showToast("暂无数据");
            return;
        }
        List<String> rows = new ArrayList<>();
        for (FindCgBeans.DataListBean bean : beans.getDataList()) {
            StringBuilder row = new StringBuilder(bean.getTime());
            for (String item : bean.getValue().split("&")) {
                String[] part = item.split(":");
                // The value is always the last field, and a unit is appended only when there are
                // three or more fields: Temp:℃:25 gives "Temp 25℃", PH::7 gives "PH 7" since the
                // empty unit adds nothing, and Temp:25 gives "Temp 25".
                row.append('\n').append(part[0]).append(' ').append(part[part.length - 1]).append(part.length > 2 ? part[1] : "");
            }
            rows.add(row.toString());
        }
        histroy_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
