/*
 * Shows a device's latest electrical readings, a line chart of recent energy values, and six relay
 * buttons that toggle between two states. onCreate runs initView, which also computes the
 * week-long time window, and then initData, which sends three POSTs tagged 1, 2 and 3. The base
 * class hands each response back to showSuccess with its tag, and the branch for that tag parses
 * it. A button click records which relay and which target state it asked for in typeNumber and
 * typeNumberLb, then sends a control request tagged 4, whose reply updates that button and its msg
 * field.
 */
package com.calmemex.ddgj.activity.device.activity.homedata;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

import org.json.JSONObject;

/**
 *智能数据
 */

public class ZhinengShujuActivity extends DeviceBaseActivity {
    /**
     * Six relay buttons, numbered 1 to 6, matching channel codes "01" to "06" in onClick and msg1
     * to msg6.
     */
    Button jdq_btn1,jdq_btn2,jdq_btn3,jdq_btn4,jdq_btn5,jdq_btn6;

    /**
     * Text views showing the latest values whose unit is A, V, W and KWH, in that order.
     */
    TextView top_text1,top_text2,top_text3,top_text4;


    LineChart chart;
    /**
     * Filled by StringData: startTime holds the current time and endTime the time seven days
     * earlier, both as "yyyy-MM-dd HH:mm:ss" strings.
     */
    String startTime="",endTime="";

    /**
     * Last known state of each relay, either "01" (open) or "10" (power-off protection). They
     * start at "01", so a click before the status reply arrives always sends "10".
     */
    String msg1="01",msg2="01",msg3="01",msg4="01",msg5="01",msg6="01";

    /**
     * Relay number (1 to 6) of the latest click; -1 until the first click. The tag-4 reply reads
     * this to know which button to update.
     */
    private int typeNumber = -1;
    /**
     * Target state ("01" or "10") sent by the latest click. The tag-4 branch copies it into the
     * matching msg field on success.
     */
    private String typeNumberLb = "";

   /**
    * Current date and time parts captured by StringData in GMT+8, with the month already shifted
    * to 1 to 12.
    */
   private int mYear;

    private int mMonth;

    private int mDay;

    private int mHour;

    private int mMinute;

    private int mSecond;

    /**
     * Weekday as one Chinese character, mapped by StringData from Calendar's 1 (Sunday) to 7
     * (Saturday) numbering.
     */
    private String mWay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhineng_shuju);
        // initView must run first, because it calls StringData, and initData reads the startTime
        // and endTime that StringData sets.
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called only for its side effect of filling the time window; its returned label is not
        // used here.
        StringData();
        jdq_btn1 = (Button)findViewById(R.id.jdq_btn1);
        jdq_btn2 = (Button)findViewById(R.id.jdq_btn2);
        jdq_btn3 = (Button)findViewById(R.id.jdq_btn3);
        jdq_btn4 = (Button)findViewById(R.id.jdq_btn4);
        jdq_btn5 = (Button)findViewById(R.id.jdq_btn5);
        jdq_btn6 = (Button)findViewById(R.id.jdq_btn6);

        top_text1 = (TextView)findViewById(R.id.top_text1);
        top_text2 = (TextView)findViewById(R.id.top_text2);
        top_text3 = (TextView)findViewById(R.id.top_text3);
        top_text4 = (TextView)findViewById(R.id.top_text4);

        // The activity itself is the listener, so every relay click arrives at the onClick
        // override below.
        jdq_btn1.setOnClickListener(this);
        jdq_btn2.setOnClickListener(this);
        jdq_btn3.setOnClickListener(this);
        jdq_btn4.setOnClickListener(this);
        jdq_btn5.setOnClickListener(this);
        jdq_btn6.setOnClickListener(this);
        chart = findViewById(R.id.chart);

    }

    /**
     * Sends three requests to the data-point endpoint. deviceNumber and deviceName come from
     * DeviceBaseActivity. The first two differ only in their "flag" value. The last int argument
     * is the tag that showSuccess switches on.
     */
    private void initData(){
        Map<String,String> map = new HashMap<String, String>();
        map.put("op","02");
        map.put("deviceid",deviceNumber);
        // The fields are named the other way round from the request keys: the request's startTime
        // receives the date seven days ago and its endTime receives now, so the range runs forward
        // in time.
        map.put("startTime",endTime);
        map.put("endTime",startTime);
        map.put("flag","02");
        map.put("dataType","FF");
        map.put("deviceflag","1");
         map.put("devname",deviceName);

        // Tag 1: its first data entry fills the four reading texts.
        HttpPost(NetUtil.device_getDataPoint(), map, 1);

        Map<String,String> map1 = new HashMap<String, String>();
        map1.put("op","02");
        map1.put("deviceid",deviceNumber);
        map1.put("startTime",endTime);
        map1.put("endTime",startTime);
        map1.put("flag","01");
        map1.put("dataType","FF");
        map1.put("deviceflag","1");
        map1.put("devname",deviceName);
        // Tag 2: its entries supply the KWH series for the chart.
        HttpPost(NetUtil.device_getDataPoint(), map1, 2);

        Map<String,String> map2 = new HashMap<String, String>();
        map2.put("op","11");
        map2.put("deviceid",deviceNumber);
        map2.put("type","0f");
        map2.put("cmd","01");
        map2.put("devname",deviceName);
        map2.put("deviceflag","1");
        // Tag 3: its reply carries msg1 to msg6, the relay states that set the button labels.
        HttpPost(NetUtil.device_getDataPoint(), map2, 3);
    }


    /**
     * Dispatches each response by the tag given to HttpPost. Each branch catches its own
     * exceptions and only prints them. A malformed reply, such as a missing "flag" (getFlag()
     * returns null and equals throws) or a value that isn't an integer, therefore leaves the
     * screen as it was.
     */
    @Override
    public void showSuccess(String string, int flag) {
        super.showSuccess(string, flag);
        if(flag == 1){
            try{
                FindCgBeans findCgBeans = JSON.parseObject(string,FindCgBeans.class);
                if(findCgBeans != null){
                    // "00" marks success. Any other flag shows the no-data toast. A success with
                    // an empty or null dataList shows nothing at all.
                    if(findCgBeans.getFlag().equals("00")){
                        if(findCgBeans.getDataList() != null && findCgBeans.getDataList().size() >0){
                            // Only the first entry is read. Its value is a '&'-separated list of
                            // "name:unit:value" triples.
                            String data = findCgBeans.getDataList().get(0).getValue();

                            String[] dataArr = data.split("&");
                            List<FindCGItemBeans> list = new ArrayList<>();
                            for(int i = 0;i<dataArr.length;i++ ){
                                // An item with fewer than three ':' parts throws
                                // ArrayIndexOutOfBoundsException, which ends the loop. Texts
                                // already set keep their values.
                                String[] itemdata = dataArr[i].split(":");
                                list.add(new FindCGItemBeans(itemdata[0],itemdata[1],itemdata[2]));
                                // The unit picks the view, and the text is value followed by unit.
                                // For example, an item "x:A:96" sets top_text1 to "96A". Units
                                // other than these four are skipped.
                                if(itemdata[1].equals("A")){
                                    top_text1.setText(itemdata[2]+itemdata[1]);
                                }else if(itemdata[1].equals("V")){
                                    top_text2.setText(itemdata[2]+itemdata[1]);
                                }else if(itemdata[1].equals("W")){
                                    top_text3.setText(itemdata[2]+itemdata[1]);
                                }else if(itemdata[1].equals("KWH")){
                                    top_text4.setText(itemdata[2]+itemdata[1]);
                                }
                            }

                        }
                    }else{
                        showToast("暂无数据");
                    }
                }else{
                    showToast("暂无数据");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(flag == 2){
            try{
                FindCgBeans findCgBeans = JSON.parseObject(string,FindCgBeans.class);
                if(findCgBeans != null){
                    if(findCgBeans.getFlag().equals("00")){
                        if(findCgBeans.getDataList() != null && findCgBeans.getDataList().size() >0){

                            // Takes at most the first seven KWH values across all entries, in
                            // reply order. If an entry holds several KWH items, each one counts
                            // toward the seven.
                            List<Integer> kwhlist  = new ArrayList<>();
                            for(int k = 0;k<findCgBeans.getDataList().size();k++){
                                String data = findCgBeans.getDataList().get(k).getValue();
                                String[] dataArr = data.split("&");
                                for (int i = 0; i < dataArr.length; i++) {
                                    String[] itemdata = dataArr[i].split(":");
                                    if(itemdata[1].equals("KWH")){
                                        // The cap keeps the series within the seven x-axis labels
                                        // defined in setchartData.
                                        if(kwhlist.size()<7)
                                        kwhlist.add(Integer.valueOf(itemdata[2]));
                                    }

                                }

                            }
                            // Reverses the order. Reply values 4123, 2152, 3432 are plotted as
                            // 3432, 2152, 4123 at x = 0, 1, 2, so the first value in the reply is
                            // drawn rightmost.
                            List<Integer> kwhlist2 = new ArrayList<>();
                            for(int k = kwhlist.size()-1;k>=0;k--){
                                kwhlist2.add(kwhlist.get(k));
                            }

                            // This inner catch keeps a charting failure separate from parse
                            // errors, though both only print the trace.
                            try{
                                setchartData(chart,kwhlist2);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }else{
                        showToast("暂无数据");
                    }
                }else{
                    showToast("暂无数据");
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(flag == 3){
            try{
                // Uses org.json here rather than fastjson. optString returns "" for a missing key,
                // so this branch does not throw on absent fields.
                JSONObject jsonObject = new JSONObject(string);
                if(jsonObject.optString("flag").equals("00")){
                    // A missing msgN becomes "", which gets the "打开" label below and makes the
                    // next click for that relay send "01".
                    msg1 = jsonObject.optString("msg1");
                    msg2 = jsonObject.optString("msg2");
                    msg3 = jsonObject.optString("msg3");
                    msg4 = jsonObject.optString("msg4");
                    msg5 = jsonObject.optString("msg5");
                    msg6 = jsonObject.optString("msg6");

                    // Only "10" gets the protection label "断电保护". Every other value, including "",
                    // shows "打开".
                    if(msg1.equals("10")){
                        jdq_btn1.setText("断电保护");
                    }else{
                        jdq_btn1.setText("打开");
                    }

                    if(msg2.equals("10")){
                        jdq_btn2.setText("断电保护");
                    }else{
                        jdq_btn2.setText("打开");
                    }

                    if(msg3.equals("10")){
                        jdq_btn3.setText("断电保护");
                    }else{
                        jdq_btn3.setText("打开");
                    }

                    if(msg4.equals("10")){
                        jdq_btn4.setText("断电保护");
                    }else{
                        jdq_btn4.setText("打开");
                    }

                    if(msg5.equals("10")){
                        jdq_btn5.setText("断电保护");
                    }else{
                        jdq_btn5.setText("打开");
                    }

                    if(msg6.equals("10")){
                        jdq_btn6.setText("断电保护");
                    }else{
                        jdq_btn6.setText("打开");
                    }


                }else{
                    showToast(jsonObject.optString("msg"));
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(flag == 4){
            // The reply to a control request. It is applied to the relay stored in typeNumber,
            // which reflects only the latest click. If two clicks are sent before their replies
            // arrive, both replies update the button clicked last.
            try{
                JSONObject jsonObject = new JSONObject(string);
                if(jsonObject.optString("flag").equals("00")){
                    // The button label and msg field change only after the server confirms with
                    // "00", so a failed command leaves the old state in place.
                    if(typeNumber == 1){
                        if(typeNumberLb.equals("01")){
                            jdq_btn1.setText("打开");
                            msg1 = "01";
                        }else{
                            msg1 = "10";
                            jdq_btn1.setText("断电保护");
                        }
                    }else if(typeNumber == 2){
                        if(typeNumberLb.equals("01")){
                            jdq_btn2.setText("打开");
                            msg2 = "01";
                        }else{
                            jdq_btn2.setText("断电保护");
                            msg2 = "10";
                        }
                    }else if(typeNumber == 3){
                        if(typeNumberLb.equals("01")){
                            jdq_btn3.setText("打开");
                            msg3 = "01";
                        }else{
                            jdq_btn3.setText("断电保护");
                            msg3 = "10";
                        }
                    }else if(typeNumber == 4){
                        if(typeNumberLb.equals("01")){
                            jdq_btn4.setText("打开");
                            msg4 = "01";
                        }else{
                            jdq_btn4.setText("断电保护");
                            msg4 = "10";
                        }
                    }else if(typeNumber == 5){
                        if(typeNumberLb.equals("01")){
                            jdq_btn5.setText("打开");
                            msg5 = "01";
                        }else{
                            jdq_btn5.setText("断电保护");
                            msg5 = "10";
                        }
                    }else if(typeNumber == 6){
                        if(typeNumberLb.equals("01")){
                            jdq_btn6.setText("打开");
                            msg6 = "01";
                        }else{
                            jdq_btn6.setText("断电保护");
                            msg6 = "10";
                        }
                    }
                }else{
                    // Errors are shown as a toast unless the message is "超时" (timeout), which is
                    // dropped without any notice.
                    if(!jsonObject.optString("msg").equals("超时")){
                        showToast(jsonObject.optString("msg"));
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts a control command to the control endpoint with tag 4. cmd is the target state ("01" or
     * "10") and type is the relay channel "01" to "06".
     */
    private void system (String type,String type12){ //01  打开     10  断电保护
        Map<String,String> map = new HashMap<>();
        map.put("op","21");
        map.put("deviceid",deviceNumber);
        map.put("devname",deviceName);
        map.put("cmd",type);
        map.put("type",type12);
        map.put("deviceflag","1");
        HttpPost(NetUtil.device_controlDevice(), map, 4);
    }

    String resultDemo = "{\"flag\":\"00\",\"msg\":\"成功\",\"deviceid\":\"CCCCCCCCCCCC\",\"op\":\"02\",\"dataList\":[{\n" +
            "\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:4123&温度:℃:268&湿度:℃:0&空气质量:级:0&PM2.5:%:25&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n" +
            "\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:2152&温度:℃:268&湿度:℃:0&空气质量:级:0&PM2.5:%:25&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n" +
            "\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:3432&温度:℃:268&湿度:℃:0&空气质量:级:0&PM2.5:%:25&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n" +
            "\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:6345&温度:℃:268&湿度:℃:0&空气质量:级:0&PM2.5:%:25&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n" +
            "\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:3441&温度:℃:268&湿度:℃:0&空气质量:级:0&PM2.5:%:25&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n" +
            "\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:8764&温度:℃:268&湿度:℃:0&空气质量:级:0&PM2.5:%:25&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"},{\n" +
            "\"value\":\"电压:V:1&电流:A:96&电功率:W:3134765&电量:KWH:5299&温度:℃:268&湿度:℃:0&空气质量:级:0&PM2.5:%:25&甲醛:%:53&二氧化碳:%:7\",\"time\":\"2019/6/23 21:27:29\"}\n" +
            "\n" +
            "]}";


    /**
     * Each case does the same thing for its own relay. It records the relay number, then asks for
     * the opposite of its msg state: "01" sends "10", and anything else, including "10" or "",
     * sends "01".
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.jdq_btn1:
                typeNumber = 1;
                // The target state is stored before the request, because the tag-4 reply needs it
                // to decide which label to set.
                if(msg1.equals("01")){
                    typeNumberLb = "10";
                    system("10","01");   //01  打开     10  断电保护
                }else{
                    typeNumberLb = "01";
                    system("01","01");
                } break;
            case R.id.jdq_btn2: typeNumber = 2;
                if(msg2.equals("01")){
                    typeNumberLb = "10";
                    system("10","02");   //01  打开     10  断电保护
                }else{
                    typeNumberLb = "01";
                    system("01","02");
                }  break;
            case R.id.jdq_btn3: typeNumber = 3;
                if(msg3.equals("01")){
                    typeNumberLb = "10";
                    system("10","03");   //01  打开     10  断电保护
                }else{
                    typeNumberLb = "01";
                    system("01","03");
                }  break;
            case R.id.jdq_btn4: typeNumber = 4;
                if(msg4.equals("01")){
                    typeNumberLb = "10";
                    system("10","04");   //01  打开     10  断电保护
                }else{
                    typeNumberLb = "01";
                    system("01","04");
                }  break;
            case R.id.jdq_btn5: typeNumber = 5;
                if(msg5.equals("01")){
                    typeNumberLb = "10";
                    system("10","05");   //01  打开     10  断电保护
                }else{
                    typeNumberLb = "01";
                    system("01","05");
                }  break;
            case R.id.jdq_btn6: typeNumber = 6;
                if(msg6.equals("01")){
                    typeNumberLb = "10";
                    system("10","06");   //01  打开     10  断电保护
                }else{
                    typeNumberLb = "01";
                    system("01","06");
                }  break;
        }
    }

    /**
     * Computes the current time in GMT+8 and stores the parts in fields. It sets startTime to now
     * and endTime to the same clock time seven days earlier, then returns a label of the form
     * year年month月day日/星期weekday, with the month and day unpadded.
     */
    public String StringData()  {
        final Calendar c = Calendar.getInstance();
        // The zone is set before any get, so the fields are computed in GMT+8 whatever the device
        // zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
        // Zero-pads each part to two digits for the request strings; for example, month 3 becomes
        // "03" and minute 7 becomes "07".
        String mm11 = mMonth < 10 ? "0" + mMonth : mMonth+"";
        String dd11 = mDay < 10 ? "0" + mDay : mDay+"";
        String dd12 = mHour < 10 ? "0" + mHour : mHour+"";
        String dd13 = mMinute < 10 ? "0" + mMinute : mMinute+"";
        String dd14 = mSecond < 10 ? "0" + mSecond : mSecond+"";

        // Calendar numbers weekdays 1 (Sunday) to 7 (Saturday); 1 maps to "天", making "星期天".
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
        // When the day is 8 or later, seven days back stays in the same month, so only the day
        // changes. Day 12 gives "05" and day 20 gives "13", with the year and month kept.
        if(mDay > 7){
            startTime = mYear + "-"+ mm11 + "-" +dd11+" "+dd12+":"+dd13+":"+dd14;
           // Pads the earlier day by hand, since it is built from mDay-7 and not from the padded
           // dd11.
           if( mDay-7 < 10){
               String dd15 = "0"+(mDay-7);
               endTime = mYear + "-"+ mm11 + "-" +dd15+" "+dd12+":"+dd13+":"+dd14;
           }else{
               String dd15 = ""+(mDay-7);
               endTime = mYear + "-"+ mm11 + "-" +dd15+" "+dd12+":"+dd13+":"+dd14;
           }


        }else{
            startTime = mYear + "-"+ mm11 + "-" +dd11+" "+dd12+":"+dd13+":"+dd14;
            // 七天前落在上个月（或上一年），由日历计算实际日期
            Calendar weekAgo = (Calendar) c.clone();
            // For days 1 to 7 the earlier date falls in the previous month, or the previous year
            // in January. Calendar.add rolls both over. For example, March 3 gives February 24 in
            // a non-leap year, and January 2 gives December 26 of the year before.
            weekAgo.add(Calendar.DAY_OF_MONTH, -7);
            int countDay = weekAgo.get(Calendar.DAY_OF_MONTH);
            int lastMonth = weekAgo.get(Calendar.MONTH) + 1;

            String countDay2 = countDay < 10?"0"+countDay:""+countDay;
            String mm22 = lastMonth < 10?"0"+lastMonth:""+lastMonth;
            endTime = weekAgo.get(Calendar.YEAR) + "-"+ mm22 + "-" +countDay2+" "+dd12+":"+dd13+":"+dd14;
        }
        // The label uses the unpadded month and day, unlike the request strings.
        return mYear + "年" + mMonth + "月" + mDay + "日/星期" + mWay;
    }

    /**
     * Draws the values as a single line. Each value's list index is its x coordinate, so the
     * points sit at x = 0 up to size-1.
     */
    private void setchartData(LineChart mChart, List<Integer> indexData) {

        List<Entry> entries = new ArrayList<>();

        // With the seven-value cap in the tag-2 branch, x runs from 0 to at most 6, one point per
        // axis label.
        for(int i = 0;i<indexData.size();i++ ){
            entries.add(new Entry(i,indexData.get(i)));
        }
        // The legend form is set to NONE further down, so the "Label" text is not drawn as a
        // legend entry.
        LineDataSet dataSet = new LineDataSet(entries,"Label");
        dataSet.setColor(Color.parseColor("#AABCC6"));
        dataSet.setDrawValues(false);//不显示每个点的数值
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleColor(Color.parseColor("#AABCC6"));
        dataSet.setCircleSize(1f);//线上的点
        dataSet.setHighLightColor(Color.parseColor("#AABCC6"));
        dataSet.setLineWidth(2f);//线条宽度


        // The right axis is hidden and only the left axis shows the value scale.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);   //设置y轴数值为false为不显示
        leftAxis.setTextColor(Color.parseColor("#333333"));

        final XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(11);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);      //设置 x轴显示坐标字段
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);    //设置 x轴显示位置
        // A granularity of 1 keeps the axis from asking for labels between whole positions, so
        // each point gets one label.
        xAxis.setGranularity(1f);     //设置x轴刻度的最小间隔
        final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd ");
        final String[] xAxisName = {"一", "二", "三", "四", "五", "六","七"};
        try{
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Clamps the axis value to an index from 0 to 6 so the label lookup never goes
                    // out of bounds. A value of 7.5 shows "七" and a value of -1 shows "一".
                    int countIndex = 0;
                    if((int)value >= 6){
                        countIndex = 6;
                    }else{
                        countIndex = (int)value;
                    }
                    if(countIndex <= 0){
                        countIndex = 0;
                    }
                    return xAxisName[countIndex];
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


        // The legend is hidden through its form. The white text color only matters if the legend
        // were shown.
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);  //图例不显示
        l.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        mChart.setDescription(description); //不显示文本

        // Setting new data replaces any earlier series on the chart, and invalidate redraws it at
        // once.
        LineData lineData = new LineData(dataSet);
        mChart.setData(lineData);   //设置数据
        mChart.invalidate();   //生成
    }

}
