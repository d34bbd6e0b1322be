/*
 * Drives the switch screen for one lamp on a device server. onCreate fills the views from intent
 * extras and the inherited device fields, then calls querySystem, whose reply (request code 4)
 * sets isKai and the on/off visuals. Each tap on the switch flips isKai, redraws at once, stores
 * the matching command in type and posts it through system (code 2). A control reply other than
 * "00" queries the state again, so the screen ends up showing what the device reports. Deleting
 * goes through a confirm dialog and a GET request (code 3); a success reply returns OX_3311 to the
 * caller and closes the screen.
 */
package com.calmemex.ddgj.activity.device.dpactivity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

//全屋开关单灯
public class DPAllLampsActivity extends DeviceBaseActivity {

    /**
     * Last known switch state; false until the first query reply sets it, so a tap before that
     * reply always sends the on command.
     */
    private boolean isKai = false;
    /**
     * Command read by system(); onClick assigns it just before each call, so it holds the command
     * for the latest tap.
     */
    private String type = "";
    RelativeLayout back_layout;
    TextView state_text;
    private TextView center_title,device_name;
    private String titleName,titleType;
    private RelativeLayout curtain_view;
    private View delete_view,cen_imageview;
    private View xq_kg_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_p_all_lamps);
        initView();
        querySystem();
    }

    private void initView() {
        back_layout = findViewById(R.id.back_layout);
        state_text = findViewById(R.id.state_text);
        center_title = findViewById(R.id.center_title);
        back_layout.setOnClickListener(this);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        device_name = findViewById(R.id.device_name);
        // titleName also feeds the delete prompt, where a missing extra is concatenated as the
        // text "null".
        titleName = getIntent().getStringExtra("titleName");
        device_name.setText(titleName);
        titleType = getIntent().getStringExtra("titleType");
        cen_imageview = findViewById(R.id.cen_imageview);
        curtain_view = findViewById(R.id.curtain_view);
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);
        // An icon is chosen only for a non-empty titleType, so setImagesChange2 never receives
        // null; otherwise the layout's own background stays.
        if(titleType!=null&&!titleType.equals("")){
            setImagesChange2(cen_imageview,titleType);
        }

        device_name=findViewById(R.id.device_name);
        //改名方法公共传入参数
        final String roomString = new UpdataNameUtils().setDevNameUpdata(this, device_name, center_title,
                getString("userid",""), DeviceFlagUtils.getDeviceLyaoutName(typeString), homeString, sceneString, typeString);
        //编辑,修改名字
        RelativeLayout bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        // roomString is computed once when the view is built and captured here, so every rename
        // tap reuses it together with the current device fields.
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UpdataNameUtils().setOnClickUpdata(DPAllLampsActivity.this, roomString, device_name,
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
                // The screen is redrawn before the server answers; if the control reply is not
                // "00", showSuccess queries again and the code 4 branch resets the visuals to the
                // reported state.
                if (isKai == true){
                    isKai = !isKai;
                    // type must be set before system(), which copies it into the cmd field.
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
                        "确定删除"+titleName+"么","取消","删除");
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
        // Request code 2 makes showSuccess treat the reply as a switch result; deviceNumber,
        // homeString and the other values come from the base activity.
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
        // Same fields as the control post but with op 52 and no cmd; code 4 routes the reply to
        // the state branch.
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
        // Each value goes through Uri.encode, so a device name with spaces, Chinese characters or
        // "&" stays one parameter; a name "A&B" is sent as A%26B.
        String data= NetUtil.device_deletechild()+"?userid="+Uri.encode(getString("userid",""))
                +"&devflag="+Uri.encode(deviceType)
                +"&devname="+Uri.encode(deviceName)
                +"&devid="+Uri.encode(deviceNumber);
        Log.i("info",data);
        HttpGet(data,3);
    }

    @Override
    public void showError() {
        super.showError();
    }

    @Override
    public void showSuccess(String successInfo, int requestCode) {
        // The base class sees every reply first; only codes 2, 3 and 4 are handled below, and any
        // other code is ignored here.
        super.showSuccess(successInfo, requestCode);
        if (requestCode==2){
            try {
                // A reply that is not valid JSON throws, is printed and dropped, so the screen
                // keeps what the last tap drew.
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
                    // finish follows setResult so the caller receives OX_3311 and can remove this
                    // device from its page.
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
                // Only a "00" flag is read as a state; the converted msg must equal "08" or "04"
                // exactly, and any other value leaves isKai and the visuals unchanged.
                if(jsonObject.optString("flag").equals("00")){
                    //开关状态   08/04
                    if( setReturnString(jsonObject.optString("msg")).equals("08")){
                        isKai = true;
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    }else if (setReturnString(jsonObject.optString("msg")).equals("04")) {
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

    //标题设置图片处理
    private void setImagesChange2(View view, String flag) {
        // The nested conditionals compare flag with ten DeviceFlagUtils constants in turn and take
        // the first match; a flag equal to TYPE_20 yields zn_th_sfl_xiaodeng, and one matching
        // none falls through to zn_th_sfl_chuanglian.
        view.setBackgroundResource(flag.equals(DeviceFlagUtils.TYPE_01)?R.drawable.zn_th_sfl_fenweideng:
                flag.equals(DeviceFlagUtils.TYPE_1c)?R.drawable.zn_th_sfl_dadeng:
                        flag.equals(DeviceFlagUtils.TYPE_20)?R.drawable.zn_th_sfl_xiaodeng:
                                flag.equals(DeviceFlagUtils.TYPE_24)?R.drawable.zn_th_sfl_bideng:
                                        flag.equals(DeviceFlagUtils.TYPE_28)?R.drawable.zn_th_sfl_tongdeng:
                                                flag.equals(DeviceFlagUtils.TYPE_2c)?R.drawable.zn_th_sfl_yingbingdeng:
                                                        flag.equals(DeviceFlagUtils.TYPE_30)?R.drawable.zn_th_sfl_zoulangdeng:
                                                                flag.equals(DeviceFlagUtils.TYPE_34)?R.drawable.zn_th_sfl_huayuandeng:
                                                                        flag.equals(DeviceFlagUtils.TYPE_38)?R.drawable.zn_th_sfl_qianyuandeng:
                                                                                flag.equals(DeviceFlagUtils.TYPE_3c)?R.drawable.zn_th_sfl_houyuandeng:
                                                                                        R.drawable.zn_th_sfl_chuanglian);
    }
}
