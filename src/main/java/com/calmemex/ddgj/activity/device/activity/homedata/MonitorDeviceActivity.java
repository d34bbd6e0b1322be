/*
 * Shows a device's monitoring records from the past week in a list. On creation, StringData
 * computes a current timestamp and one seven days earlier, using the GMT+8 clock. initData posts
 * both timestamps with the device fields inherited from DeviceBaseActivity. showSuccess parses the
 * reply tagged 2 into FindLSDataBeans and binds its data list to jbao_list in reversed order. The
 * back button closes the screen.
 */
package com.calmemex.ddgj.activity.device.activity.homedata;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.adapter.MonitorDeviceAdapter;
import com.calmemex.ddgj.activity.device.beans.FindLSDataBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 监控设备
 */
public class MonitorDeviceActivity extends DeviceBaseActivity {

    /**
     * StringData sets these from the GMT+8 clock. mMonth is 1-based; the others hold the raw
     * Calendar values.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;
    /**
     * Weekday character for the label StringData returns. Calendar's 1 (Sunday) becomes 天, and 2
     * to 7 become 一 to 六.
     */
    private String mWay;
    ListView jbao_list;
    /**
     * Both stay empty until StringData runs. After that they use the yyyy-MM-dd HH:mm:ss shape,
     * with zero-padded parts.
     */
    String startTime = "";
    String endTime = "";
    String resultDemo = "{\"flag\":\"00\",\"msg\":\"成功\",\"deviceid\":\"CCCCCCCCCCCC\",\"op\":\"02\",\"dataList\":[{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"homeinfo\":\"1;1;1c;1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"},{\"value\":\"电电压异常::1&总线超载::2&分线超载1::1&分线超载2::1&分线超载3::1&分线超载4::1&分线超载5::1&分线超载6::1&线路故障1::0&线路故障2::1&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::1\",\"time\":\"2019/6/23 21:27:29\"}\n\n]}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_device);
        // initView has to run first, because its StringData call fills startTime and endTime
        // before initData puts them into the request.
        initView();
        initData();
    }

    private void initView() {
        // The returned label is discarded here; the call only matters for setting the time fields.
        StringData();
        jbao_list =  findViewById(R.id.jbao_list);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Map<String, String> tmpParams = new HashMap<>();
        tmpParams.put("op", "03");
        tmpParams.put("deviceid", deviceNumber);
        // The request's startTime gets the earlier timestamp from the endTime field, and its
        // endTime gets the current one. The query window therefore runs from seven days ago up to
        // now.
        tmpParams.put("startTime", endTime);
        tmpParams.put("endTime", startTime);
        tmpParams.put("flag", "01");
        tmpParams.put("dataType", "FF");
        tmpParams.put("deviceflag", "1");
        tmpParams.put("devname", deviceName);
        // Tag 2 is how showSuccess recognises the reply to this request.
        HttpPost(NetUtil.device_getDataPoint(), tmpParams, 2);
    }

    @Override
    public void showSuccess(final String resultS, int type) {
        super.showSuccess(resultS, type);
        if (type == 2) {
            try {
                FindLSDataBeans tmpBean = JSON.parseObject(resultS, FindLSDataBeans.class);
                if (tmpBean != null) {
                    // A null flag throws NullPointerException, and the catch below absorbs it, so
                    // nothing is shown.
                    if (tmpBean.getFlag().equals("00")) {
                        if (tmpBean.getDataList() != null && tmpBean.getDataList().size() > 0) {
                            // The list is reversed in place before it is shown. For example,
                            // server order A, B, C is displayed as C, B, A.
                            Collections.reverse(tmpBean.getDataList());
                            jbao_list.setAdapter(new MonitorDeviceAdapter(this, tmpBean.getDataList()));
                        } else {
                            // A missing or empty list still gets a new adapter, so the ListView
                            // shows no rows instead of keeping older ones.
                            jbao_list.setAdapter(new MonitorDeviceAdapter(this, new ArrayList<>()));
                        }
                    } else {
                        // Any flag other than 00 shows the server's msg and leaves the list
                        // untouched.
                        showToast(tmpBean.getMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public String StringData() {
        Calendar c = Calendar.getInstance();
        // Fixing the zone to GMT+8 makes every field independent of the phone's own time zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        String tmpHour = "";
        String tmpMin = "";
        String tmpSecond = "";
        String tmpDay = "";
        String tmpMonth = "";
        // Every part below 10 gets a leading zero; for example, month 6 becomes 06 and minute 5
        // becomes 05.
        if (mMonth < 10) {
            tmpMonth = "0" + mMonth;
        } else {
            tmpMonth = "" + mMonth;
        }
        if (mDay < 10) {
            tmpDay = "0" + mDay;
        } else {
            tmpDay = "" + mDay;
        }
        if (mHour < 10) {
            tmpHour = "0" + mHour;
        } else {
            tmpHour = "" + mHour;
        }
        if (mMinute < 10) {
            tmpMin = "0" + mMinute;
        } else {
            tmpMin = "" + mMinute;
        }
        if (mSecond < 10) {
            tmpSecond = "0" + mSecond;
        } else {
            tmpSecond = "" + mSecond;
        }
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }

        // startTime is now, endTime is seven days earlier
        if(mDay>7){
            // With the day above 7, subtracting 7 stays inside the current month, so year, month
            // and time are reused. Day 15 gives 08, and day 8 gives 01.
            startTime = mYear + "-" + tmpMonth + "-" + tmpDay + " " + tmpHour + ":" + tmpMin + ":" + tmpSecond;
            if((mDay-7)<10){
                tmpDay = "0" + (mDay-7);
                endTime = mYear + "-" + tmpMonth + "-" + tmpDay  + " " + tmpHour + ":" + tmpMin + ":" + tmpSecond;;
            }else{
                tmpDay = "" + (mDay-7);
                endTime = mYear + "-" + tmpMonth + "-" + tmpDay  + " " + tmpHour + ":" + tmpMin + ":" + tmpSecond;;
            }
        }else{
            startTime = mYear + "-" + tmpMonth + "-" + tmpDay + " " + tmpHour + ":" + tmpMin + ":" + tmpSecond;
            // 七天前落在上个月（或上一年），由 Calendar 推算日期
            Calendar weekAgo = (Calendar) c.clone();
            // Day 7 or less lands here. Adding -7 to a clone lets Calendar roll back the month and
            // the year, so day 3 of January becomes day 27 of the previous December.
            weekAgo.add(Calendar.DAY_OF_MONTH, -7);
            int day7 = weekAgo.get(Calendar.DAY_OF_MONTH);
            int month7 = weekAgo.get(Calendar.MONTH) + 1;
            tmpDay = day7 < 10 ? "0" + day7 : "" + day7;
            tmpMonth = month7 < 10 ? "0" + month7 : "" + month7;
            // The year comes from the shifted calendar, because it drops by one when the seven
            // days cross into the previous year.
            int tmpYear = weekAgo.get(Calendar.YEAR);
            endTime = tmpYear + "-" + tmpMonth + "-" + tmpDay  + " " + tmpHour + ":" + tmpMin + ":" + tmpSecond;;
        }

        // The label uses unpadded month and day. For example, month 6, day 3 on a Monday gives the
        // year followed by 年6月3日/星期一.
        return mYear + "年" + mMonth + "月" + mDay + "日/星期" + mWay ;
    }

}
