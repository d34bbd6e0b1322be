/*
 * Drives a smart plug screen: onCreate builds the views and calls querySystem, whose reply
 * (request code 4) sets isKai and the on/off visuals. Each tap on the switch flips isKai, redraws
 * at once and posts the matching AT+OUT command through system (code 2); a reply other than "00"
 * triggers a fresh query. Deleting asks for confirmation and sends a GET (code 3), and showSuccess
 * dispatches every reply by its code. Separate helpers chain a date dialog into a time dialog,
 * write the choice into a TextView and save it under PlugCloseTime or PlugOpenTime, and getTime
 * reformats a string in that saved form.
 */
package com.calmemex.ddgj.activity.device.dpactivity;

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

//智能插座
public class DPPlugBaseActivity extends DeviceBaseActivity {

    /**
     * Last known plug state; false until the first query reply arrives, so an early tap always
     * sends the on command.
     */
    private boolean isKai = false;
    /**
     * Command string read by system(); onClick sets it right before each call.
     */
    private String type = "";
    private TextView center_title,device_name;
    RelativeLayout back_layout,curtain_view;
    TextView state_text;
    private View xq_kg_btn;
    public OptionsPickerView pvNoLinkOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_p_plug_base);
        initView();
        querySystem();
    }

    private void initView() {
        center_title = findViewById(R.id.center_title);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        curtain_view = findViewById(R.id.curtain_view);
        back_layout = findViewById(R.id.back_layout);
        state_text = findViewById(R.id.state_text);
        back_layout.setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);

        // roomString, computed once here, is captured by the rename listener below and reused on
        // every rename tap.
        device_name=findViewById(R.id.device_name);
        //改名方法公共传入参数
        final String roomString = new UpdataNameUtils().setDevNameUpdata(this, device_name, center_title,
                getString("userid",""), DeviceFlagUtils.getDeviceLyaoutName(typeString), homeString, sceneString, typeString);
        //编辑,修改名字
        RelativeLayout bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UpdataNameUtils().setOnClickUpdata(DPPlugBaseActivity.this, roomString, device_name,
                        getString("userid",""), homeString, sceneString, typeString, deviceName, deviceNumber);
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.xq_kg_btn://开关按钮
                // The visuals change before the server answers; a failed control reply leads to a
                // query whose reply redraws them from the device's state.
                if (isKai == true){
                    isKai = !isKai;
                    // type has to be assigned before system(), which copies it into the cmd field.
                    type = "AT+OUT=10";//关
                    state_text.setText("状态：关闭");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    system();
                }else {
                    isKai = !isKai;
                    type = "AT+OUT=01";//开
                    state_text.setText("状态：打开");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system();
                }
                break;
            case R.id.delete_view://删除设备
                //定义对话框
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(this,
                        "确定删除智能插座么","取消","删除");
                confirmDialog.show();
                // doConfirm only closes the dialog; doCancel is the callback that runs
                // systemDelete and then closes it.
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
        }
    }

    //发送开关命令
    private void system() {
        // Request code 2 marks the reply as a switch result for showSuccess; the device and home
        // fields are inherited from the base activity.
        Map<String,String> map=new HashMap<>();
        map.put("op","51");
        map.put("deviceid",deviceNumber);
        map.put("cmd",type);
        map.put("home",homeString);
        map.put("scene",sceneString);
        map.put("type",typeString);
        map.put("flag",flagString);
        map.put("deviceflag",deviceType);
        HttpPost(NetUtil.device_controlDevice(),map, 2);
    }
    //查询接口
    private void querySystem() {
        // op 52 with no cmd; code 4 sends the reply to the state branch of showSuccess.
        Map<String,String> map=new HashMap<>();
        map.put("op","52");
        map.put("deviceid",deviceNumber);
        map.put("home",homeString);
        map.put("scene",sceneString);
        map.put("type",typeString);
        map.put("flag",flagString);
        map.put("deviceflag",deviceType);
        HttpPost(NetUtil.device_getDataPoint(),map, 4);
    }
    //删除设备
    private void systemDelete() {
        // Only devname passes through Uri.encode; userid, devflag and devid are appended as they
        // are, so a value holding "&" or "=" would split the query.
        String data= NetUtil.device_deletechild()+"?userid="+getString("userid","")
                +"&devflag="+deviceType
                +"&devname="+Uri.encode(deviceName)
                +"&devid="+deviceNumber;
        Log.i("info",data);
        HttpGet(data,3);
    }

    @Override
    public void showSuccess(String successInfo, int requestCode) {
        // The base class sees each reply first; only codes 2, 3 and 4 are handled here.
        super.showSuccess(successInfo, requestCode);
        if (requestCode==2){
            try {
                // Invalid JSON throws, is printed and dropped, leaving whatever the last tap drew.
                JSONObject jsonObject=new JSONObject(successInfo);
                // A "00" flag and a "超时" message show no toast; any other message is shown as
                // a toast. Any reply other than "00" queries the device state again.
                if (jsonObject.optString("flag").equals("00")){

                }else if (jsonObject.optString("msg").equals("超时")){
                    querySystem();
                } else {
                    showToast (jsonObject.optString("msg"));
                    querySystem();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (requestCode==3){
            try {
                JSONObject jsonObject = new JSONObject(successInfo);
                if(jsonObject.optString("flag").equals("00")){
                    //返回结果通知上一页面删除ui
                    setResult(OX_3311);
                    // setResult comes first so the caller receives OX_3311 when this screen
                    // closes.
                    finish();
                }else{
                    showToast (jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (requestCode==4){
            try {
                JSONObject jsonObject = new JSONObject(successInfo);
                // Math.min keeps substring in range for an empty msg: length 0 gives
                // substring(0,0), an empty string, instead of an exception.
                Log.i("info",""+jsonObject.optString("msg").substring(0,Math.min(1,jsonObject.optString("msg").length())));
                if(jsonObject.optString("flag").equals("00")){
                    //开关状态   08/04
                    if( jsonObject.optString("msg").startsWith("08"))
                    {
                        isKai = true;
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    }else if (jsonObject.optString("msg").startsWith("04")) {
                        isKai = false;
                        state_text.setText("状态：关闭");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                }else{
                    showToast (jsonObject.optString("msg"));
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

    //固定时间格式装换
    private String getTime(String user) {
        // Returns "" when the input does not parse as yyyy-MM-dd HH:mm; otherwise the same instant
        // in the "yyyy 年 MM 月 dd 日 HH:mm 分" pattern.
        String startTimeTwo = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(user);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy 年 MM 月 dd 日 HH:mm 分");
            startTimeTwo = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTimeTwo;
    }
    //自定义时间选择器
    //日期选择器返回选择时间
    public void showDatePickerDialog(final Activity activity, final TextView tv, final Calendar calendar, final String type) {
        // The dialog opens at the calendar's date; choosing one does not return a value but opens
        // the time dialog with that date.
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                LogUtil.i("info", "您选择了：" + year + "-" + month + "-" + dayOfMonth);
                //月份从0开始,需+1并补零
                int mm = month + 1;
                // Pads to two digits: month index 2 gives mm 3 and "03", while index 9 gives mm 10
                // and "10"; the day is passed unpadded.
                String monthText = mm + "";
                if(mm < 10){
                    monthText = "0" + mm;
                }
                showTimePickerDialog(year + "", monthText, dayOfMonth + "", activity, tv, calendar, type);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
    //时间选择器
    public void showTimePickerDialog(final String year, final String month, final String day, final Activity activity, final TextView tv, final Calendar calendar, final String type) {
        // The dialog opens at the calendar's hour and minute in 24-hour mode; the final true
        // selects that mode.
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Hour and minute are not padded, so 9 hours 5 minutes shows as "9:5" and is saved
                // that way below.
                tv.setText(year + " 年 " + month + " 月 " + day + " 日 " + hourOfDay + ":" + minute + " 分");
                // This type is the method's parameter, which hides the command field; "close"
                // saves to PlugCloseTime and any other value to PlugOpenTime, and a null type
                // would throw here.
                if(type.equals("close")){
                    putString("PlugCloseTime",year + "-" + month + "-" + day + " " + hourOfDay + ":" + minute);
                }else {
                    putString("PlugOpenTime",year + "-" + month + "-" + day + " " + hourOfDay + ":" + minute);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.show();
    }

}
