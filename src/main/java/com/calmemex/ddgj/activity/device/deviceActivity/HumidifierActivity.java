/*
 * Runs the control screen for one humidifier device. On create it binds the views and posts a
 * state query. Each button tap changes a local counter or flag, updates its label and stores a
 * code in the shared cmd field, which system() then posts as a control request. Replies come back
 * through showSuccess: flag 2 for control, 3 for delete and 4 for the state query. Only the power
 * state is read back from the query; the mist, timer and humidity counters keep their field
 * defaults until tapped.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.DeviceBaseActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.device.utils.UpdataNameUtils;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the device identity fields (deviceNumber, deviceName, deviceType, homeString, sceneString,
 * typeString, flagString) and the HttpPost, HttpGet and getString helpers from DeviceBaseActivity.
 * Button taps reach onClick because the views register this activity as their listener.
 */
public class HumidifierActivity extends DeviceBaseActivity {

    /**
     * Holds the title, which initView first sets from sceneString through DeviceFlagUtils and then
     * passes to UpdataNameUtils with device_name.
     */
    private TextView                         center_title;

    private TextView                         device_name ;

    /**
     * Shows the power status. Both the power button handler and the flag-4 query reply write to
     * it.
     */
    private TextView                         state_text  ;

    private View                             delete_view ;

    /**
     * The two mode labels act as a pair: the chosen one is tinted _2CBFC4 and the other is set to
     * white.
     */
    private TextView                         moshi_right_text ;

    private TextView                         moshi_left_text ;

    private RelativeLayout                   moshi_left_layout;

    private RelativeLayout                   moshi_right_layout;

    /**
     * The mist-level buttons step wl_num through 0 to 3. The left one lowers it and the right one
     * raises it.
     */
    private RelativeLayout                   wl_left_layout;

    private RelativeLayout                   wl_right_layout;

    private TextView                         wl_text ;

    /**
     * ds_left_add_layout lowers the timer by one hour and ds_right_jian_layout raises it, as
     * onClick shows.
     */
    private RelativeLayout                   ds_left_add_layout;

    private RelativeLayout                   ds_right_jian_layout;

    private TextView                         ds_text  ;

    /**
     * The humidity buttons step hw_num through 1 to 10, shown in hw_text as a label of 40 plus 5
     * times hw_num.
     */
    private RelativeLayout                   hw_left_layout;

    private RelativeLayout                   hw_right_layout;

    private TextView                          hw_text  ;

    /**
     * The power toggle. Its background drawable mirrors isKai.
     */
    private View  xq_kg_btn ;

    /**
     * The command for the next system() call. Each handler sets it right before calling system(),
     * which reads it at that moment. If a path skips the assignment, the previous command is sent
     * again.
     */
    private String  cmd = "";


    /**
     * Power flag. It stays false until the flag-4 reply reports "08" or the user taps the power
     * button.
     */
    private boolean  isKai = false ;
    /**
     * Mist level, kept between 0 and 3 by the button handlers.
     */
    private int      wl_num = 0;
    /**
     * Timer hours. It starts at 0, the right button can raise it to 8, and the left button cannot
     * take it below 1.
     */
    private int      ds_num = 0;
    /**
     * Humidity step. It starts at 1, which the left button treats as the floor.
     */
    private int      hw_num = 1 ;



    /**
     * The views must be bound before querySystem(), because the flag-4 reply writes to state_text
     * and xq_kg_btn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_humidifier);
        initView();
        querySystem();
    }

    private void initView() {
        center_title= findViewById(R.id.center_title);
        // Sets the title from the scene before UpdataNameUtils gets a chance to change
        // center_title.
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        state_text = findViewById(R.id.state_text);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        // Registers this activity as the listener, so taps are routed through the onClick switch
        // below.
        xq_kg_btn.setOnClickListener(this);
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);

        moshi_right_layout = findViewById(R.id.moshi_right_layout);
        moshi_left_layout = findViewById(R.id.moshi_left_layout);

        moshi_right_layout.setOnClickListener(this);

        moshi_left_layout.setOnClickListener(this);

        moshi_right_text = findViewById(R.id.moshi_right_text);
        moshi_left_text = findViewById(R.id.moshi_left_text);

        wl_left_layout = findViewById(R.id.wl_left_layout);
        wl_right_layout = findViewById(R.id.wl_right_layout);
        wl_text = findViewById(R.id.wl_text);

        wl_left_layout.setOnClickListener(this);
        wl_right_layout.setOnClickListener(this);



        ds_left_add_layout = findViewById(R.id.ds_left_add_layout);
        ds_right_jian_layout = findViewById(R.id.ds_right_jian_layout);
        ds_text = findViewById(R.id.ds_text);

        ds_left_add_layout.setOnClickListener(this);
        ds_right_jian_layout.setOnClickListener(this);


        hw_left_layout = findViewById(R.id.hw_left_layout);
        hw_right_layout = findViewById(R.id.hw_right_layout);
        hw_text = findViewById(R.id.hw_text);

        hw_left_layout.setOnClickListener(this);
        hw_right_layout.setOnClickListener(this);


        findViewById(R.id.back_layout).setOnClickListener(this);

        device_name = findViewById(R.id.device_name);
        // The user id is read from stored strings under "userid", with an empty string if it is
        // absent.
        String userId = getString("userid","");

        UpdataNameUtils updataNameUtils = new UpdataNameUtils();
        // roomString is final so the anonymous rename listener below can capture it.
        final String roomString = updataNameUtils.setDevNameUpdata(this,device_name,center_title,userId, DeviceFlagUtils.getDeviceLyaoutName(typeString),homeString,sceneString,typeString);
        RelativeLayout bianji_layout = findViewById(R.id.bianji_layout);

        // The rename listener reads "userid" again at tap time instead of reusing userId.
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdataNameUtils utils = new UpdataNameUtils();
                utils.setOnClickUpdata(HumidifierActivity.this,roomString,device_name,getString("userid",""),homeString,sceneString,typeString,deviceName,deviceNumber);
            }
        });




    }

    @Override
    public void onClick(View view) {
        // The super call runs first, so the base activity sees every tap before this switch
        // handles it.
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;

            case R.id.delete_view:
                // In this dialog only doCancel calls systemDelete(); doConfirm just closes the
                // dialog.
                final ConfirmDialogUtils confirmDialog = new ConfirmDialogUtils(HumidifierActivity.this, "确定删除雾化加湿器么", "取消", "删除");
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


            // Right mode sends "03" and left mode sends "07". Neither one changes any counter, and
            // every tap sends a request even if that mode is already highlighted.
            case R.id.moshi_right_layout:
                cmd = "03";
                moshi_right_text.setTextColor(ContextCompat.getColor(HumidifierActivity.this,R.color._2CBFC4));
                moshi_left_text.setTextColor(ContextCompat.getColor(HumidifierActivity.this,R.color.white));
                system();
                break;


            case R.id.moshi_left_layout:
                cmd = "07";
                moshi_right_text.setTextColor(ContextCompat.getColor(HumidifierActivity.this,R.color.white));
                moshi_left_text.setTextColor(ContextCompat.getColor(HumidifierActivity.this,R.color._2CBFC4));
                system();
                break;


            // Lowers the mist level one step. 3→2 sends "0C", 2→1 sends "0B" and 1→0 sends "0E".
            // At 0 nothing is sent.
            case R.id.wl_left_layout:

                if(wl_num == 0){
                    showToast("已达到最小档位");
                }else if (wl_num == 3){
                    wl_num = 2;
                    wl_text.setText(wl_num + " 档");
                    cmd = "0C";
                    system();

                }else if(wl_num == 2){
                    wl_num = 1;
                    wl_text.setText(wl_num + " 档");
                    cmd = "0B";
                    system();
                }else if(wl_num == 1){
                    wl_num = 0;
                    wl_text.setText(wl_num + " 档");
                    cmd = "0E";
                    system();
                }else{
                    showToast("已达到最小档位");
                }
                break;



            // Raises the mist level one step. 0→1 sends "0B", 1→2 sends "0C" and 2→3 sends "0D".
            // At 3 only a toast is shown. Levels 1 to 3 use hex 0x0A+level, for example level 2 is
            // "0C", while level 0 uses "0E".
            case R.id.wl_right_layout:

                if(wl_num == 0){
                    wl_num = 1;
                    wl_text.setText(wl_num + " 档");
                    cmd = "0B";
                    system();
                }else if (wl_num == 1){
                    wl_num = 2;
                    wl_text.setText(wl_num + " 档");
                    cmd = "0C";
                    system();

                }else if(wl_num == 2){
                    wl_num = 3;
                    wl_text.setText(wl_num + " 档");
                    cmd = "0D";
                    system();
                }else{
                    showToast("已达到最大档位");
                }
                break;



            case R.id.ds_left_add_layout:

                // Lowers the timer one hour. At 1 it shows a toast and sends nothing. At 0, or any
                // value outside 1 to 9, it falls to the last branch, which shows the same toast and
                // sends nothing.
                if(ds_num == 1){
                    showToast("已达到最小定时");
                }else if (ds_num == 2){
                    // Each timer step n is sent as hex 0x0E+n. Here 2→1 sends "0F", the same code
                    // the right button sends for 0→1.
                    ds_num = 1;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "0F";
                    system();

                }else if(ds_num == 3){
                    ds_num = 2;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "10";
                    system();
                }else if(ds_num == 4){
                    ds_num = 3;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "11";
                    system();
                }else if(ds_num == 5){
                    ds_num = 4;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "12";
                    system();
                }else if(ds_num == 6){
                    ds_num = 5;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "13";
                    system();
                }else if(ds_num == 7){
                    ds_num = 6;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "14";
                    system();
                }else if(ds_num == 8){
                    ds_num = 7;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "15";
                    system();
                }else if(ds_num == 9){
                    ds_num = 8;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "16";
                    system();
                }else{
                    showToast("已达到最小定时");
                }
                break;






            // Raises the timer one hour, up to 8. For example, ds_num 3 becomes 4, the label reads
            // "4 小时" and cmd is "12" (0x0E+4). At 8 or above only a toast is shown.
            case R.id.ds_right_jian_layout:

                if(ds_num == 0){
                    ds_num = 1;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "0F";
                    system();

                }else if (ds_num == 1){
                    ds_num = 2;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "10";
                    system();

                }else if(ds_num == 2){
                    ds_num = 3;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "11";
                    system();
                }else if(ds_num == 3){
                    ds_num = 4;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "12";
                    system();
                }else if(ds_num == 4){
                    ds_num = 5;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "13";
                    system();
                }else if(ds_num == 5){
                    ds_num = 6;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "14";
                    system();
                }else if(ds_num == 6){
                    ds_num = 7;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "15";
                    system();
                }else if(ds_num == 7){
                    ds_num = 8;
                    ds_text.setText(ds_num + " 小时");
                    cmd = "16";
                    system();
                }else{
                    showToast("已达到最大定时");
                }
                break;










                // Lowers humidity one step, down to 1. Each step n is sent as hex 0x16+n and
                // labelled 40+5n. For example, 4→3 shows "55℃" and sends "19".
                case R.id.hw_left_layout:

                if(hw_num == 1){
                    showToast("已达到最小湿度");
                }else if (hw_num == 2){
                    hw_num = 1;
                    hw_text.setText("45℃");
                    cmd = "17";
                    system();

                }else if(hw_num == 3){
                    hw_num = 2;
                    hw_text.setText("50℃");
                    cmd = "18";
                    system();
                }else if(hw_num == 4){
                    hw_num = 3;
                    hw_text.setText("55℃");
                    cmd = "19";
                    system();
                }else if(hw_num == 5){
                    hw_num = 4;
                    hw_text.setText("60℃");
                    cmd = "1A";
                    system();
                }else if(hw_num == 6){
                    hw_num = 5;
                    hw_text.setText("65℃");
                    cmd = "1B";
                    system();
                }else if(hw_num == 7){
                    hw_num = 6;
                    hw_text.setText("70℃");
                    cmd = "1C";
                    system();
                }else if(hw_num == 8){
                    hw_num = 7;
                    hw_text.setText("75℃");
                    cmd = "1D";
                    system();
                }else if(hw_num == 9){
                    hw_num = 8;
                    hw_text.setText("80℃");
                    cmd = "1E";
                    system();
                }else if(hw_num == 10){
                    hw_num = 9;
                    hw_text.setText("85℃");
                    cmd = "1F";
                    system();
                }else{
                    system();
                }
                break;






            // Raises humidity one step, up to 10. For example, 9→10 shows "90℃" and sends "20"
            // (0x16+10). At 10 only a toast is shown.
            case R.id.hw_right_layout:

                if(hw_num == 0){
                    hw_num = 1;
                    hw_text.setText("45℃");
                    cmd = "17";
                    system();

                }else if (hw_num == 1){
                    hw_num = 2;
                    hw_text.setText("50℃");
                    cmd = "18";
                    system();

                }else if(hw_num == 2){
                    hw_num = 3;
                    hw_text.setText("55℃");
                    cmd = "19";
                    system();
                }else if(hw_num == 3){
                    hw_num = 4;
                    hw_text.setText("60℃");
                    cmd = "1A";
                    system();
                }else if(hw_num == 4){
                    hw_num = 5;
                    hw_text.setText("65℃");
                    cmd = "1B";
                    system();
                }else if(hw_num == 5){
                    hw_num = 6;
                    hw_text.setText("70℃");
                    cmd = "1C";
                    system();
                }else if(hw_num == 6){
                    hw_num = 7;
                    hw_text.setText("75℃");
                    cmd = "1D";
                    system();
                }else if(hw_num == 7){
                    hw_num = 8;
                    hw_text.setText("80℃");
                    cmd = "1E";
                    system();
                }else if(hw_num == 8){
                    hw_num = 9;
                    hw_text.setText("85℃");
                    cmd = "1F";
                    system();
                }else if(hw_num == 9){
                    hw_num = 10;
                    hw_text.setText("90℃");
                    cmd = "20";
                    system();
                }else{
                    showToast("已达到最大湿度");
                }
                break;


                case R.id.xq_kg_btn:
                // The flag, label and icon flip before the request is sent. A failed reply in
                // showSuccess flag 2 queries the device again, which rolls the display back. "04"
                // turns the device off and "08" turns it on, the same codes the flag-4 query reply
                // is checked against.
                if(isKai){
                    isKai = !isKai;
                    cmd = "04";
                    state_text.setText("状态：关闭");
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    system();

                }else{
                    isKai = !isKai;
                    cmd = "08";
                    state_text.setText("状态：打开");
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system();
                }

                break;




        }
    }

    /**
     * Posts a control request with op "51" and the current cmd, plus the device and location
     * fields. The last HttpPost argument, 2, is the flag that showSuccess branches on for this
     * reply.
     */
    private void system() {
        //这里来控制指令发送
        Map<String,String> map = new HashMap<>();
        map.put("op", "51");
        map.put("deviceid", deviceNumber);
        map.put("cmd", cmd);
        map.put("home", homeString);
        map.put("scene", sceneString);
        map.put("type", typeString);
        map.put("flag", flagString);
        map.put("deviceflag", deviceType);
        HttpPost(NetUtil.device_controlDevice(),map,2);
    }


    /**
     * Posts a state query with op "52" and no cmd, tagged flag 4. It is called from onCreate and
     * again after any failed control reply.
     */
    private void querySystem() {
        Map<String,String> map = new HashMap<>();
        map.put("op", "52");
        map.put("deviceid", deviceNumber);
        map.put("home", homeString);
        map.put("scene", sceneString);
        map.put("type", typeString);
        map.put("flag", flagString);
        map.put("deviceflag", deviceType);
        HttpPost(NetUtil.device_getDataPoint(),map,4);
    }




    /**
     * Builds a GET query string by hand. Only deviceName goes through Uri.encode; the user id,
     * deviceType and deviceNumber are appended as they are. The reply comes back as flag 3.
     */
    private void systemDelete() {
        String url=NetUtil.device_deletechild()+ "?userid=" + getString("userid","") +
                "&devflag=" + deviceType + "&devname=" + Uri.encode(deviceName) + "&devid=" + deviceNumber ;
        Log.i("info",url);
        HttpGet(url,3);
    }



    /**
     * The base handler runs first. Each branch then parses result as JSON and treats a "flag"
     * value of "00" as success. A reply that is not valid JSON only prints a stack trace.
     */
    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        if(flag == 2){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                // "00" in the reply's flag field means success. Any other value shows msg as a
                // toast, except a msg of "超时", which is dropped without a toast, and queries the
                // device state again.
                if(!jsonObject.optString("flag").equals("00")){
                    if(!jsonObject.optString("msg").equals("超时")){
                        showToast(jsonObject.optString("msg"));
                    }
                    querySystem();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(flag == 3){
            // A successful delete sets OX_3311 as this activity's result and closes the screen. On
            // failure the msg is shown and the screen stays open.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                if(jsonObject.optString("flag").equals("00")){
                    setResult(OX_3311);
                    finish();
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(flag == 4){
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
                if(jsonObject.optString("flag").equals("00")){
                    // setReturnString is called on the same msg once per comparison, so it may run
                    // twice for one reply.
                    if(setReturnString(jsonObject.optString("msg")).equals("08")){
                        isKai = true;
                        state_text.setText("状态：打开");
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    }else if(setReturnString(jsonObject.optString("msg")).equals("04")){
                        isKai = false;
                        state_text.setText("状态：关闭");
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds nothing beyond the base handler. A network error does not roll back the labels or
     * counters that were changed before the request.
     */
    @Override
    public void showError() {
        super.showError();
    }
}
