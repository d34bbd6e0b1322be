/*
 * Shows one device's environment readings as text fields and as two seven-point line charts.
 * onCreate first computes a seven-day window into startTime and endTime and then posts two
 * data-point requests through HttpPost, tagged 1 and 2. showSuccess splits on that tag: tag 1
 * fills the text views from the first returned record, and tag 2 gathers PM2.5 and 湿度 values
 * across records and hands each series to setchartData. The time-window fields are shared state,
 * so they must be filled before the requests are built.
 */
package com.calmemex.ddgj.activity.device.activity.homedata;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.beans.FindCGItemBeans;
import com.calmemex.ddgj.activity.device.beans.FindCgBeans;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AmbientMonitorActivity extends DeviceBaseActivity {

    /**
     * chart1 receives the PM2.5 series and chart2 the 湿度 series, both from the tag 2 response.
     */
    LineChart chart1;
    LineChart chart2;
    TextView wd_text, eyht_text, jq_text, kqzl_text, shuiya_text;
    TextView hzd_text, zjs_text, szdj_text;
    /**
     * Calendar parts of the current time in GMT+8, written by StringData; mMonth is 1-based, not
     * Calendar's 0-based month.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;
    /**
     * Holds the DAY_OF_WEEK number as a string until StringData replaces it with the weekday
     * character used in the returned label.
     */
    private String mWay;
    /**
     * Both use the form yyyy-MM-dd HH:mm:ss; startTime is now and endTime is seven days earlier at
     * the same clock time. They stay empty until StringData runs.
     */
    String startTime = "";
    String endTime = "";
    /**
     * A response in the shape showSuccess parses: a flag, and a dataList whose records carry an
     * &-separated value of name:unit:number items plus a time.
     */
    String resultDemo = "{\"flag\":\"00\",\"msg\":\"成功\",\"deviceid\":\"CCCCCCCCCCCC\",\"op\":\"02\",\"dataList\":[{\n\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:4123&温度:℃:268&湿度:℃:26&空气质量:级:0&PM2.5:%:25&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:2152&温度:℃:368&湿度:℃:36&空气质量:级:0&PM2.5:%:45&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:3432&温度:℃:468&湿度:℃:46&空气质量:级:0&PM2.5:%:75&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:6345&温度:℃:568&湿度:℃:56&空气质量:级:0&PM2.5:%:15&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:3441&温度:℃:668&湿度:℃:66&空气质量:级:0&PM2.5:%:35&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:8764&温度:℃:268&湿度:℃:26&空气质量:级:0&PM2.5:%:65&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:5299&温度:℃:468&湿度:℃:46&空气质量:级:0&PM2.5:%:45&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"}\n\n]}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambient_monitor);
        // Tapping the back area closes the activity.
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before initData, because initData copies startTime and endTime into both
        // requests.
        StringData();
        chart1 = findViewById(R.id.chart1);
        chart2 = findViewById(R.id.chart2);
        wd_text = findViewById(R.id.wd_text);
        eyht_text = findViewById(R.id.eyht_text);
        jq_text = findViewById(R.id.jq_text);
        kqzl_text = findViewById(R.id.kqzl_text);
        shuiya_text = findViewById(R.id.shuiya_text);
        hzd_text = findViewById(R.id.hzd_text);
        zjs_text = findViewById(R.id.zjs_text);
        szdj_text = findViewById(R.id.szdj_text);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The request's startTime key gets endTime (seven days back) and its endTime key gets
        // startTime (now), so the query spans the last week. The two requests differ only in flag,
        // 02 here and 01 below, and their tags 1 and 2 pick the branch in showSuccess.
        Map<String, String> requestdata = new HashMap<>();
        requestdata.put("op", "02");
        requestdata.put("deviceid", deviceNumber);
        requestdata.put("startTime", endTime);
        requestdata.put("endTime", startTime);
        requestdata.put("flag", "02");
        requestdata.put("dataType", "FF");
        requestdata.put("deviceflag", "1");
        requestdata.put("devname", deviceName);
        HttpPost(NetUtil.device_getDataPoint(), requestdata, 1);

        Map<String, String> requestdata2 = new HashMap<>();
        requestdata2.put("op", "02");
        requestdata2.put("deviceid", deviceNumber);
        requestdata2.put("startTime", endTime);
        requestdata2.put("endTime", startTime);
        requestdata2.put("flag", "01");
        requestdata2.put("dataType", "FF");
        requestdata2.put("deviceflag", "1");
        requestdata2.put("devname", deviceName);
        HttpPost(NetUtil.device_getDataPoint(), requestdata2, 2);
    }

    @Override
    public void showSuccess(String response, int tag) {
        // tag selects the parser. Any exception in a branch, such as a null flag, a missing field
        // or a non-numeric value, is printed and leaves the views as they were.
        super.showSuccess(response, tag);
        if (tag == 1) {
            try {
                FindCgBeans findCgBeans = JSON.parseObject(response, FindCgBeans.class);
                if (findCgBeans != null) {
                    // Only flag "00" is parsed; any other flag, or a null parse result, shows the
                    // no-data toast instead.
                    if (findCgBeans.getFlag().equals("00")) {
                        if (findCgBeans.getDataList() != null && findCgBeans.getDataList().size() > 0) {
                            // Only the first record feeds the text views, even when the list holds
                            // several.
                            String resultData = findCgBeans.getDataList().get(0).getValue();
                            String[] items = resultData.split("&");
                            List<FindCGItemBeans> list = new ArrayList<>();
                            for (int i = 0; i < items.length; i++) {
                                // Items whose names are in this keyword group use a double-colon
                                // separator, so tems[1] is the whole value. Only PH, 重金属 and 水质等级
                                // set a view; PH goes to hzd_text.
                                if (items[i].contains("浑浊度") || items[i].contains("PH") || items[i].contains("重金属") || items[i].contains("水质等级")) {
                                    String[] tems = items[i].split("::");
                                    if (tems[0].equals("PH")) {
                                        hzd_text.setText(tems[1]);
                                    } else if (tems[0].equals("重金属")) {
                                        zjs_text.setText(tems[1]);
                                    } else if (tems[0].equals("水质等级")) {
                                        szdj_text.setText(tems[1]);
                                    }
                                } else {
                                    // Other items are name:unit:number. For example, 温度:℃:268
                                    // splits into three parts and wd_text shows "268℃", the number
                                    // followed by the unit. An item with fewer than three parts
                                    // throws, and the outer catch ends the loop.
                                    String[] itemDetail = items[i].split(":");
                                    list.add(new FindCGItemBeans(itemDetail[0], itemDetail[1], itemDetail[2]));
                                    if (itemDetail[0].equals("温度")) {
                                        wd_text.setText(itemDetail[2] + itemDetail[1]);
                                    } else if (itemDetail[0].equals("二氧化碳")) {
                                        eyht_text.setText(itemDetail[2] + itemDetail[1]);
                                    } else if (itemDetail[0].equals("甲醛")) {
                                        jq_text.setText(itemDetail[2] + itemDetail[1]);
                                    } else if (itemDetail[0].equals("空气质量")) {
                                        kqzl_text.setText(itemDetail[2] + itemDetail[1]);
                                    } else if (itemDetail[0].equals("水压")) {
                                        shuiya_text.setText(itemDetail[2] + itemDetail[1]);
                                    }
                                }
                            }
                        }
                    } else {
                        showToast("暂无数据");
                    }
                } else {
                    showToast("暂无数据");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag == 2) {
            try {
                FindCgBeans findCgBeans = JSON.parseObject(response, FindCgBeans.class);
                if (findCgBeans != null) {
                    if (findCgBeans.getFlag().equals("00")) {
                        if (findCgBeans.getDataList() != null && findCgBeans.getDataList().size() > 0) {
                            // mrList collects PM2.5 and mrList2 collects 湿度, each capped at 7
                            // values. This matches the seven labels in setchartData's axis
                            // formatter.
                            List<Integer> mrList = new ArrayList<>();
                            List<Integer> mrList2 = new ArrayList<>();
                            for (int i = 0; i < findCgBeans.getDataList().size(); i++) {
                                String resultData = findCgBeans.getDataList().get(i).getValue();
                                String[] items = resultData.split("&");
                                for (int j = 0; j < items.length; j++) {
                                    String[] itemDetail = items[j].split(":");
                                    if (itemDetail[0].equals("PM2.5")) {
                                        if (mrList.size() < 7) {
                                            // Integer.valueOf needs a whole number. A value such
                                            // as "25.5" throws, and the outer catch skips both
                                            // charts.
                                            mrList.add(Integer.valueOf(itemDetail[2]));
                                        }
                                    } else if (itemDetail[0].equals("湿度")) {
                                        if (mrList2.size() < 7) {
                                            mrList2.add(Integer.valueOf(itemDetail[2]));
                                        }
                                    }
                                }
                            }
                            // The series is reversed before plotting, so the first value collected
                            // becomes the rightmost point. For example, PM2.5 values 25,45,75 plot
                            // as 75,45,25.
                            List<Integer> mrList_2 = new ArrayList<>();
                            for (int j = mrList.size() - 1; j >= 0; j--) {
                                mrList_2.add(mrList.get(j));
                            }
                            // Each chart is drawn inside its own try block, so a failure on chart1
                            // still lets chart2 be drawn.
                            try {
                                setchartData(chart1, mrList_2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<Integer> mrList2_2 = new ArrayList<>();
                            for (int j = mrList2.size() - 1; j >= 0; j--) {
                                mrList2_2.add(mrList2.get(j));
                            }
                            try {
                                setchartData(chart2, mrList2_2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        showToast("暂无数据");
                    }
                } else {
                    showToast("暂无数据");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取日期，并计算查询的起止时间
    public String StringData() {

        // The zone is fixed at GMT+8, so the fields below follow that offset whatever the device's
        // own zone is.
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        String mMonth_s = "";
        String mDay_s = "";
        String mHour_s = "";
        String mMinute_s = "";
        String mSecond_s = "";

        // Pads each component to two digits. For example, month 6 becomes "06" and minute 5
        // becomes "05".
        if (mMonth < 10) {
            mMonth_s = "0" + mMonth;
        } else
            mMonth_s = "" + mMonth;
        if (mDay < 10) {
            mDay_s = "0" + mDay;
        } else
            mDay_s = "" + mDay;
        if (mHour < 10) {
            mHour_s = "0" + mHour;
        } else
            mHour_s = "" + mHour;
        if (mMinute < 10) {
            mMinute_s = "0" + mMinute;
        } else
            mMinute_s = "" + mMinute;
        if (mSecond < 10) {
            mSecond_s = "0" + mSecond;
        } else
            mSecond_s = "" + mSecond;
        // Calendar numbers weekdays from 1 (Sunday) to 7 (Saturday); each number is swapped for
        // the character that follows 星期 in the label.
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
        // Past day 7 of the month, subtracting seven stays inside the same month. For example, day
        // 15 gives day 08, padded because 8 < 10.
        if (mDay > 7) {
            startTime = mYear + "-" + mMonth_s + "-" + mDay_s + " " + mHour_s + ":" + mMinute_s + ":" + mSecond_s;
            if (mDay - 7 < 10) {
                String day7_s = "0" + (mDay - 7);
                endTime = mYear + "-" + mMonth_s + "-" + day7_s + " " + mHour_s + ":" + mMinute_s + ":" + mSecond_s;
            } else {
                String day7_s = "" + (mDay - 7);
                endTime = mYear + "-" + mMonth_s + "-" + day7_s + " " + mHour_s + ":" + mMinute_s + ":" + mSecond_s;
            }
        } else {
            startTime = mYear + "-" + mMonth_s + "-" + mDay_s + " " + mHour_s + ":" + mMinute_s + ":" + mSecond_s;
            // 七天前落在上个月（或上一年），由 Calendar 推算日期
            Calendar weekAgo = (Calendar) c.clone();
            weekAgo.add(Calendar.DAY_OF_MONTH, -7);
            int day7 = weekAgo.get(Calendar.DAY_OF_MONTH);
            int month7 = weekAgo.get(Calendar.MONTH) + 1;
            String mDay_7;
            if (day7 < 10) {
                mDay_7 = "0" + day7;
            } else {
                mDay_7 = "" + day7;
            }
            String mMonth_1_s;
            if (month7 < 10) {
                mMonth_1_s = "0" + month7;
            } else {
                mMonth_1_s = "" + month7;
            }
            // The year comes from weekAgo rather than mYear, so a window starting in early January
            // gets the previous year.
            endTime = weekAgo.get(Calendar.YEAR) + "-" + mMonth_1_s + "-" + mDay_7 + " " + mHour_s + ":" + mMinute_s + ":" + mSecond_s;
        }
        // Returns a display label with unpadded numbers, year年month月day日/星期 plus the weekday
        // character. It is built from the same moment as the window.
        String ttt = mYear + "年" + mMonth + "月" + mDay + "日/星期" + mWay;

        return ttt;
    }

    /**
     * Plots mrList as one line, using each list index as the x value, so the first value sits at
     * x=0 and there are as many points as list items.
     */
    private void setchartData(LineChart chart, List<Integer> mrList) {

        List<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < mrList.size(); i++) {
            values.add(new Entry(i, mrList.get(i)));
        }

        // A single styled data set: a grey line and small filled dots, with no value text drawn on
        // the points.
        LineDataSet set1 = new LineDataSet(values, "Label");
        set1.setColor(Color.parseColor("#AABCC6"));
        set1.setDrawValues(false);
        set1.setDrawCircleHole(false);
        set1.setCircleColor(Color.parseColor("#AABCC6"));
        set1.setCircleSize(1f);
        set1.setHighLightColor(Color.parseColor("#AABCC6"));
        set1.setLineWidth(2.0f);

        // Only the left Y axis is shown, and it scales to the data.
        chart.getAxisRight().setEnabled(false);

        YAxis lefta = chart.getAxisLeft();
        lefta.setEnabled(true);
        lefta.setTextColor(Color.parseColor("#333333"));

        XAxis bottomAxis = chart.getXAxis();
        bottomAxis.setTextColor(Color.parseColor("#333333"));
        bottomAxis.setTextSize(11f);
        // The minimum of 0 and granularity of 1 keep the x labels on whole indices, which the
        // formatter below needs for its array lookup.
        bottomAxis.setAxisMinimum(0);
        bottomAxis.setDrawAxisLine(false);
        bottomAxis.setDrawGridLines(false);
        bottomAxis.setDrawLabels(true);
        bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        bottomAxis.setGranularity(1f);
        final SimpleDateFormat mFormat = new SimpleDateFormat("MM/dd ");
        final String[] xAxisName = new String[]{"一", "二", "三", "四", "五", "六", "七"};
        try {
            bottomAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Casts the axis value to an index into seven labels. Index 0 is "一", so the
                    // seven points are labelled 一 to 七. The callers' cap of 7 values keeps the
                    // index within the array.
                    return xAxisName[(int) value];
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        Legend rank = chart.getLegend();
        // With the legend form set to NONE and white text, the "Label" legend draws no marker and
        // is coloured white.
        rank.setForm(Legend.LegendForm.NONE);
        rank.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        LineData data = new LineData(set1);

        // setData replaces any earlier data on the chart, and invalidate redraws it with the new
        // series.
        chart.setData(data);
        chart.invalidate();
    }

}
