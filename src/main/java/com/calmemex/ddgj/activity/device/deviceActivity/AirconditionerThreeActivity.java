/*
 * Drives an air-conditioner control screen. onCreate inflates the layout, wires the click targets
 * and sends a state query with request code 4, whose reply sets only the power button. Each tap
 * updates local state (isKai, wendu, fengsuNum, fengdangNuM) and its labels, writes a command code
 * into the shared field type, and then calls system(), which posts that code with request code 2.
 * Deletion goes through a confirm dialog and a GET with request code 3. showSuccess receives every
 * reply and branches on the request code.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/*  空调  */
public class AirconditionerThreeActivity extends DeviceBaseActivity {
    View delete_view;
    RelativeLayout back_layout;
    LinearLayout center_layout;
    TextView center_title,moshi_text,fensu_text1,fensu_text2;
    TextView device_name,state_text,center_title2;
    View moshi_view1;View moshi_view2;View moshi_view3;View moshi_view4;
    RelativeLayout moshilayout1;RelativeLayout moshilayout2;RelativeLayout moshilayout3;
    RelativeLayout moshilayout4;RelativeLayout wd_left;RelativeLayout wd_right;RelativeLayout fengsu_layout;
    RelativeLayout fengdang_layout;
    /**
     * Holds the command code for the next control request. Every onClick branch writes it just
     * before calling system(), which reads it, so the field always holds the last code that was
     * sent.
     */
    String type = "";
    /**
     * Also set by the state-query reply: "08" sets it to true and "04" sets it to false.
     */
    private boolean isKai = false ; // 判断打开关闭,默认关闭
    /**
     * Changed only by the wd_left and wd_right taps. The state query never sets it, so the arrows
     * always start counting from 19 when the screen opens.
     */
    private int wendu = 19; //默认开始温度是19度. 19度 -- 30度
    /**
     * Position in the four-step swing cycle. The value picks the code sent on the next tap: 0
     * sends 44, 1 sends 46, 2 sends 45 and 3 sends 47, after which it wraps back to 0.
     */
    private int fengdangNuM = 0;
    /**
     * Position in the three-step fan-speed cycle. Because it starts at 0, the first tap sends 09
     * (low), the next sends 08 (mid), the next sends 07 (high), and then the cycle returns to 0.
     */
    private int fengsuNum =  0;

    /*
    * 06 - 关闭
    * 05 - 打开
    *
    * 1d - 自动模式
    * 19 - 制冷模式
    * 1c - 除湿模式
    * 1b - 送风模式
    *
    * 44 - 上下扫风
    * 46 - 停止上下扫风
    * 45 - 左右扫风
    * 47 - 停止左右扫风
    * 09 - 低速风
    * 08 - 中速风
    * 07 - 高速风
    *
    * */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airconditioner_three);
        initView();
        // The query runs once, after initView, so the views exist when its reply arrives. The
        // mode, temperature and fan labels are never filled from the reply and keep their layout
        // text.
        querySystem();
    }

    /**
     * Looks up the views and registers this activity as the click listener for back, delete,
     * power, the four mode rows, both temperature arrows, fan speed and swing. onClick then
     * dispatches on the view id.
     */
    private void initView() {
        center_title = (TextView)findViewById(R.id.center_title);
        // The page title is derived from sceneString by DeviceFlagUtils.
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        state_text = (TextView)findViewById(R.id.state_text);
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);
        back_layout = (RelativeLayout)findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        center_layout = (LinearLayout) findViewById(R.id.center_layout);
        center_layout.setOnClickListener(this);
        center_title2 = (TextView)findViewById(R.id.center_title2);
        moshi_text = (TextView)findViewById(R.id.moshi_text);
        fensu_text1 = (TextView)findViewById(R.id.fensu_text1);
        fensu_text2 = (TextView)findViewById(R.id.fensu_text2);
        moshilayout1 =(RelativeLayout) findViewById(R.id.moshilayout1);
        moshilayout2 =(RelativeLayout) findViewById(R.id.moshilayout2);
        moshilayout3 =(RelativeLayout) findViewById(R.id.moshilayout3);
        moshilayout4 =(RelativeLayout) findViewById(R.id.moshilayout4);
        moshilayout1.setOnClickListener(this);
        moshilayout2.setOnClickListener(this);
        moshilayout3.setOnClickListener(this);
        moshilayout4.setOnClickListener(this);
        moshi_view1 = findViewById(R.id.moshi_view1);
        moshi_view2 = findViewById(R.id.moshi_view2);
        moshi_view3 = findViewById(R.id.moshi_view3);
        moshi_view4 = findViewById(R.id.moshi_view4);
        wd_left =(RelativeLayout) findViewById(R.id.wd_left);
        wd_right =(RelativeLayout) findViewById(R.id.wd_right);
        wd_right.setOnClickListener(this);
        wd_left.setOnClickListener(this);
        fengsu_layout =(RelativeLayout) findViewById(R.id.fengsu_layout);
        fengsu_layout.setOnClickListener(this);
        fengdang_layout =(RelativeLayout) findViewById(R.id.fengdang_layout);
        fengdang_layout.setOnClickListener(this);
        device_name =(TextView) findViewById(R.id.device_name);
        // setDevNameUpdata fills device_name and center_title and returns the room string. It is
        // final so the anonymous rename listener below can capture it.
        final String roomString =    new UpdataNameUtils().setDevNameUpdata(AirconditionerThreeActivity.this, device_name, center_title,
                getString("userid", ""), DeviceFlagUtils.getDeviceLyaoutName(typeString) , homeString, sceneString, typeString);
        RelativeLayout bianji_layout =    (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renaming is handed to UpdataNameUtils, along with the captured roomString and
                // the device's name and number.
                new UpdataNameUtils().setOnClickUpdata(AirconditionerThreeActivity.this, roomString, device_name, getString("userid", ""), homeString,
                        sceneString, typeString, deviceName, deviceNumber);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; the switch below handles only the ids of this
        // screen.
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.delete_view:
                // The button labels are "取消" and "删除". systemDelete is called from doCancel, while
                // doConfirm only dismisses the dialog.
                final ConfirmDialogUtils  confirmDialog = new ConfirmDialogUtils(AirconditionerThreeActivity.this, "确定删除空调么","取消", "删除");
                confirmDialog.show();
                confirmDialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        // The delete GET is sent before the dialog is dismissed, and its reply
                        // arrives under request code 3.
                        systemDelete();
                        confirmDialog.dismiss();
                    }
                });
                break;

            case R.id.center_layout://中间控制开关按钮
                //判断当前是打开状态还是关闭状态
                if(isKai){
                    // The state flips and the UI changes before the device answers. If the control
                    // reply reports failure, the request-2 branch queries again, and a reply of 04
                    // or 08 resets the button.
                    isKai = !isKai;
                    type = "06";
                    state_text.setText("状态：关闭");
                    center_layout.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    system();//控制
                }else{
                    isKai = !isKai;
                    type = "05";
                    state_text.setText("状态：打开");
                    center_layout.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system();//控制
                }
                break;
            case R.id.moshilayout1:
                // Resets all four mode icons to their unselected drawables before highlighting the
                // tapped one. Without this reset the previously chosen mode would stay
                // highlighted.
                setMoshiChange();
                moshi_view1.setBackgroundResource(R.drawable.zn_th_kt_fou6);
                moshi_text.setText("自动");
                type = "1d";
                system();//控制
                break;
            case R.id.moshilayout2:
                setMoshiChange();
                moshi_view2.setBackgroundResource(R.drawable.zn_th_kt_fou7);
                moshi_text.setText("制冷");
                type = "19";
                system();//控制
                break;
            case R.id.moshilayout3:
                setMoshiChange();
                moshi_view3.setBackgroundResource(R.drawable.zn_th_kt_fou1);
                moshi_text.setText("除湿");
                type = "1c";
                system();//控制
                break;
            case R.id.moshilayout4:
                setMoshiChange();
                moshi_view4.setBackgroundResource(R.drawable.zn_th_kt_fou3);
                moshi_text.setText("送风");
                type = "1b";
                system();//控制
                break;


            case R.id.wd_left:
                //判断当前的温度是哪个，再往下减1
                if(19 == wendu){
                    showToast("已达到最小温度");
                    return;
                }else if(20 == wendu){
                    // Each temperature code is wendu minus 6 written in hex. For example, 25 down
                    // to 24 sends "12" (24 - 6 = 18 = 0x12), and 20 down to 19 sends "0D" (13).
                    wendu = 19;
                    type = "0D";
                }else if(21 == wendu){
                    wendu = 20;
                    type = "0E";
                }else if(22 == wendu){
                    wendu = 21;
                    type = "0F";
                }else if(23 == wendu){
                    wendu = 22;
                    type = "10";
                }else if(24 == wendu){
                    wendu = 23;
                    type = "11";
                }else if(25 == wendu){
                    wendu = 24;
                    type = "12";
                }else if(26 == wendu){
                    wendu = 25;
                    type = "13";
                }else if(27 == wendu){
                    wendu = 26;
                    type = "14";
                }else if(28 == wendu){
                    wendu = 27;
                    type = "15";
                }else if(29 == wendu){
                    wendu = 28;
                    type = "16";
                }else if(30 == wendu){
                    wendu = 29;
                    type = "17";
                }
                // The label shows the new wendu only after the mapping above has run. Values
                // outside 19–30 cannot reach this point, because both arrows stop at the bounds.
                center_title2.setText((wendu)+"");
                system();//控制
                break;
            case R.id.wd_right:
                //判断当前的温度是哪个，再往上加1
                if(19 == wendu){
                    wendu = 20;
                    type = "0E";
                }else if(20 == wendu){
                    wendu = 21;
                    type = "0F";
                }else if(21 == wendu){
                    wendu = 22;
                    type = "10";
                }else if(22 == wendu){
                    wendu = 23;
                    type = "11";
                }else if(23 == wendu){
                    wendu = 24;
                    type = "12";
                }else if(24 == wendu){
                    wendu = 25;
                    type = "13";
                }else if(25 == wendu){
                    wendu = 26;
                    type = "14";
                }else if(26 == wendu){
                    wendu = 27;
                    type = "15";
                }else if(27 == wendu){
                    wendu = 28;
                    type = "16";
                }else if(28 == wendu){
                    wendu = 29;
                    type = "17";
                }else if(29 == wendu){
                    wendu = 30;
                    type = "18";
                }else if(30 == wendu){
                    // At the upper bound nothing is sent and the label is left unchanged.
                    showToast("已达到最大温度");
                    return;
                }
                center_title2.setText((wendu)+"");
                system();//控制
                break;
            case R.id.fengsu_layout:
                /*09 - 低速风
                08 - 中速风
                07 - 高速风*/
                if(0 == fengsuNum){
                    fengsuNum = 1;
                    fensu_text1.setText("低速风");
                    type = "09";
                    system();
                }else if(1 == fengsuNum){
                    fengsuNum = 2;
                    fensu_text1.setText("中速风");
                    type = "08";
                    system();
                }else if(2 == fengsuNum){
                    fengsuNum = 0;
                    fensu_text1.setText("高速风");
                    type = "07";
                    system();
                }
                break;
            case R.id.fengdang_layout:
                // 依次切换扫风方式
                if(0 == fengdangNuM){
                    fengdangNuM = 1;
                    fensu_text2.setText("上下扫风");
                    type = "44";
                    system();
                }else if(1 == fengdangNuM){
                    fengdangNuM = 2;
                    fensu_text2.setText("停止上下扫风");
                    type = "46";
                    system();
                }else if(2 == fengdangNuM){
                    fengdangNuM = 3;
                    fensu_text2.setText("左右扫风");
                    type = "45";
                    system();
                }else if(3 == fengdangNuM){
                    fengdangNuM = 0;
                    fensu_text2.setText("停止左右扫风");
                    type = "47";
                    system();
                }

                break;
        }
    }
    /**
     * Each mode view has an unselected and a selected drawable: view1 uses fou5/fou6, view2
     * fou8/fou7, view3 fou2/fou1 and view4 fou4/fou3. This method applies only the unselected
     * ones.
     */
    private void setMoshiChange() {
        moshi_view1.setBackgroundResource(R.drawable.zn_th_kt_fou5);
        moshi_view2.setBackgroundResource(R.drawable.zn_th_kt_fou8);
        moshi_view3.setBackgroundResource(R.drawable.zn_th_kt_fou2);
        moshi_view4.setBackgroundResource(R.drawable.zn_th_kt_fou4);
    }

    private void systemDelete() {
        // Builds a GET query from the stored userid (with "" as the default), deviceType,
        // deviceName and deviceNumber. The values are concatenated as they are, without escaping.
        String uri = NetUtil.device_deletechild() +
                "?userid=" + getString("userid", "") +
                "&devflag=" + deviceType +
                "&devname=" + deviceName+
                "&devid=" + deviceNumber;
        Log.i("info",uri);
        HttpGet(uri,3);
    }

    /**
     *  网络请求操作
     */
    private void system(){
        // Control request op 51 carries the current type as cmd plus the device's home, scene,
        // type and flag identifiers. It is tagged with request code 2.
        Map<String, String> params = new HashMap<>();
        params.put("op", "51");
        params.put("deviceid", deviceNumber);
        params.put("cmd", type);
        params.put("home", homeString);
        params.put("scene", sceneString);
        params.put("type", typeString);
        params.put("flag", flagString);
        params.put("deviceflag", deviceType);
        String uri = NetUtil.device_controlDevice();
        HttpPost(uri, params,2);
    }
    private void querySystem() {
        // State query op 52 sends the same identifiers as system() but no cmd. It is tagged with
        // request code 4.
        Map<String, String> params = new HashMap<>();
        params.put("op", "52");
        params.put("deviceid", deviceNumber);
        params.put("home", homeString);
        params.put("scene", sceneString);
        params.put("type", typeString);
        params.put("flag", flagString);
        params.put("deviceflag", deviceType);
        String uri = NetUtil.device_getDataPoint();
        HttpPost(uri, params, 4);
    }

    @Override
    public void showSuccess(String jsonStr, int RequestCode) {
        super.showSuccess(jsonStr, RequestCode);
        // For a control reply, flag "00" needs no action because the UI was already updated when
        // the tap was made.
        if(RequestCode == 2){
            try {
                JSONObject Object = new JSONObject(jsonStr);
                if(Object.optString("flag").equals("00")){
                }else{
                    // A control reply whose msg is "超时" is dropped silently; every other failure
                    // message is shown. Either way the device state is queried again.
                    if(Object.optString("msg").equals("超时")){

                    }else{
                        showToast(Object.optString("msg"));
                    }
                    querySystem();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(RequestCode == 3){
            try {
                JSONObject Object = new JSONObject(jsonStr);
                if(Object.optString("flag").equals("00")){
                    // The launching activity receives OX_3311 as the result code before this
                    // screen closes.
                    setResult(OX_3311);
                    finish();
                }else{
                    showToast(Object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(RequestCode == 4){
            try {
                JSONObject Object = new JSONObject(jsonStr);
                if(Object.optString("flag").equals("00")){
                    // The msg is passed through setReturnString before comparing. "08" means on
                    // and "04" means off, which differ from the 05/06 power commands this screen
                    // sends. Any other value leaves isKai and the button unchanged.
                    if(setReturnString(Object.optString("msg")).equals("08")){  // 打开
                        isKai = true;
                        state_text.setText("状态：打开");
                        center_layout.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    }else if(setReturnString(Object.optString("msg")).equals("04")){//关闭
                        isKai = false;
                        state_text.setText("状态：关闭");
                        center_layout.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                }else{
                    // A failed query shows the server's msg and leaves the power state as it was.
                    showToast(Object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
