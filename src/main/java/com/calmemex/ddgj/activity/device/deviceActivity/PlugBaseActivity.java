/*
 * Shows one smart plug's on/off state and lets the user switch it, rename it or delete it. On
 * creation it sends a state query, and every server reply lands in showSuccess, which tells the
 * requests apart by tag: 2 for the switch command, 3 for delete and 4 for the state query. The
 * isKai flag and the type field are shared by the click handler, system() and the tag 4 reply, and
 * each of them changes isKai together with the views. Two date and time picker helpers chain into
 * each other and save a chosen open or close time as a preference string.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.device.utils.UpdataNameUtils;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;
import com.calmemex.ddgj.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlugBaseActivity extends DeviceBaseActivity {

    RelativeLayout curtain_view;
    RelativeLayout back_layout;
    private TextView center_title,device_name;
    TextView state_text;
    public OptionsPickerView pvNoLinkOptions;
    private View xq_kg_btn;

    /**
     * Starts false, so a tap before the first tag 4 reply is treated as switching the plug on and
     * sends 08.
     */
    private boolean isKai = false;
    /**
     * Command code that system() sends as cmd: 04 to switch off, 08 to switch on. The toggle click
     * sets it just before calling system().
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugbase);
        initView();

        // Asks for the current state at once, so the switch drawing and isKai follow the device
        // rather than the false default.
        querySystem();
    }


    private void initView() {
        center_title= (TextView) findViewById(R.id.center_title);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        curtain_view = (RelativeLayout) findViewById(R.id.curtain_view);
        back_layout= (RelativeLayout) findViewById(R.id.back_layout);
        state_text= (TextView) findViewById(R.id.state_text);

        back_layout.setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);

        device_name = (TextView) findViewById(R.id.device_name);

        UpdataNameUtils updataNameUtils = new UpdataNameUtils();
        // roomString is returned by the rename helper, which also fills device_name and
        // center_title. It is final so the edit listener below can pass the same value when
        // renaming.
        final String roomString = updataNameUtils.setDevNameUpdata(this,device_name,center_title,getString("userid",""),DeviceFlagUtils.getDeviceLyaoutName(typeString),homeString,sceneString,typeString);

        RelativeLayout bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdataNameUtils().setOnClickUpdata(PlugBaseActivity.this,roomString,device_name,getString("userid",""),homeString,sceneString,typeString,deviceName,deviceNumber);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.delete_view:
                // Only doCancel sends the delete request; doConfirm just closes the dialog. Which
                // button fires which callback is decided inside ConfirmDialogUtils.
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(this,"确定删除智能插座么","取消","删除");
                confirmDialog.show();
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        systemDelete();
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.xq_kg_btn:
                // The UI and isKai flip at once, before the server answers. A failed tag 2 reply
                // queries the device again, and the tag 4 reply sets them back.
                if (isKai) {
                    isKai = !isKai;

                    type = "04";
                    state_text.setText("状态：关闭");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);

                    system();
                } else {
                    isKai = !isKai;

                    type = "08";
                    state_text.setText("状态：打开");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);

                    system();
                }
                break;
        }
    }


    /**
     * Posts the switch command as op 51, with the current type as cmd, plus the device and
     * location fields inherited from DeviceBaseActivity. Its reply is handled under tag 2 in
     * showSuccess.
     */
    private void system(){
        Map<String, String> map = new HashMap<>();
        map.put("op", "51");
        map.put("deviceid", deviceNumber);
        map.put("cmd", type);
        map.put("home", homeString);
        map.put("scene", sceneString);
        map.put("type", typeString);
        map.put("flag", flagString);
        map.put("deviceflag", deviceType);

        String path = NetUtil.device_controlDevice();
        HttpPost(path, map, 2);
    }


    /**
     * Posts op 52 with no cmd to read the device's data point. The reply comes back as tag 4, the
     * only place where the switch state is set from the server.
     */
    private void querySystem(){
        Map<String, String> map = new HashMap<>();
        map.put("op", "52");
        map.put("deviceid", deviceNumber);
        map.put("home", homeString);
        map.put("scene", sceneString);
        map.put("type", typeString);
        map.put("flag", flagString);
        map.put("deviceflag", deviceType);

        String path = NetUtil.device_getDataPoint();
        HttpPost(path, map, 4);
    }

    /**
     * Parameters are URL-encoded into the query string. The response arrives with tag 3.
     */
    private void systemDelete(){
        String path = NetUtil.device_deletechild()+"?userid="+Uri.encode(getString("userid",""))+"&devflag="+Uri.encode(deviceType)+"&devname="+Uri.encode(deviceName)+"&devid="+Uri.encode(deviceNumber);
        Log.i("info",path);

        HttpGet(path, 3);
    }

    @Override
    public void showSuccess(String response, int flag) {
        super.showSuccess(response, flag);
        if(flag==2){
            try {
                JSONObject object = new JSONObject(response);
                // A JSON flag of "00", or a msg of "超时", shows nothing. Anything else shows msg.
                // Any flag other than "00" queries the device state again.
                if(object.optString("flag").equals("00")){

                } else if(object.optString("msg").equals("超时")){
                    querySystem();
                } else {
                    showToast(object.optString("msg"));
                    querySystem();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only logged, so the screen keeps whatever
                // state it last showed.
                e.printStackTrace();
            }
        } else if(flag==3) {
            try {
                JSONObject object = new JSONObject(response);
                // A flag of 00 means the plug was removed. Result code OX_3311 is set before
                // finish so the calling screen receives it; any other flag keeps the screen open
                // and shows msg.
                if(object.optString("flag").equals("00")){
                    setResult(OX_3311);
                    finish();
                } else {
                    showToast(object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(flag==4) {
            try {
                JSONObject object = new JSONObject(response);
                // msg may be of any length; a short msg matches neither state prefix below.
                Log.i("info", ""+object.optString("msg"));
                if(object.optString("flag").equals("00")){
                    // The state is read from the first two characters of msg, the same codes
                    // system() sends. A msg starting 08 marks the plug on, one starting 04 marks
                    // it off, and anything else leaves isKai and the views unchanged.
                    if (object.optString("msg").startsWith("08")) {
                        isKai = true;
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    } else if (object.optString("msg").startsWith("04")) {
                        isKai = false;
                        state_text.setText("状态：关闭");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                } else {
                    showToast(object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError() {
        super.showError();
    }


    /**
     * Parses time in the yyyy-MM-dd HH:mm form, then reuses the same formatter with a new pattern
     * to write it out with Chinese year, month, day and minute markers. If parsing fails, the
     * exception is logged and the empty string is returned.
     */
    private String getTime(String time) {
        SimpleDateFormat formatter;
        Date date;
        String d = "";
        try {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = formatter.parse(time);
            formatter.applyPattern("yyyy 年 MM 月 dd 日 HH:mm 分");

            d = formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * 日历
     *
     * @param activity
     * @param tv
     * @param calendar
     */
    public void showDatePickerDialog(final Activity activity, final TextView tv, final Calendar calendar, final String type) {
        // The dialog opens at the year, month and day held in calendar. Choosing a date chains
        // into the time picker, passing on the same activity, view, calendar and type.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //Calendar month 从0 开始 所有要+1
                LogUtil.i("info","您选择了："+year + "-" + monthOfYear + "-" + dayOfMonth);
                String mtm="";
                // DatePicker months run from 0 to 11, so one is added and single digits get a
                // leading zero: monthOfYear 2 becomes 3 and then 03. The day is passed without
                // padding, so day 5 stays 5.
                int mm=monthOfYear+1;
                if(mm<10){
                    mtm ="0"+mm;
                }else {
                    mtm =""+mm;
                }

                showTimePickerDialog(""+year, mtm, ""+dayOfMonth,activity, tv, calendar, type);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * 时间
     * @param activity
     * @param tv
     * @param calendar
     */
    public void showTimePickerDialog(final String year, final String month, final String day, Activity activity, final TextView tv, Calendar calendar, final String type) {
        // Opens at calendar's hour and minute in 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Hour and minute are written without padding, so 9 hours and 5 minutes show and
                // are stored as 9:5.
                tv.setText(year+" 年 " + month + " 月 " + day + " 日 " + hourOfDay + ":" + minute + " 分");
                // Only a type of exactly close saves to PlugCloseTime; every other value saves to
                // PlugOpenTime. The stored text uses hyphens and a space, for example year-03-5
                // 9:5.
                if (type.equals("close")){//close
                    putString("PlugCloseTime",year+"-" + month + "-" + day + " " + hourOfDay + ":" + minute);
                }else{
                    putString("PlugOpenTime",year+"-" + month + "-" + day + " " + hourOfDay + ":" + minute);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }



}
