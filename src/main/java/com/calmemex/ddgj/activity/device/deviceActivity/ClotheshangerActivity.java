/*
 * Shows a clothes hanger device with one on/off switch, plus rename and delete actions. onCreate
 * binds the views and then queries the device state. A tap flips isKai, redraws the switch and
 * posts command 08 or 04, and delete asks for confirmation before sending a GET request. Replies
 * come back through showSuccess, which branches on request code: 2 for control, 3 for delete and 4
 * for the state query.
 */
package com.calmemex.ddgj.activity.device.deviceActivity;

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

/**
 * 晾衣架
 */

public class ClotheshangerActivity extends DeviceBaseActivity{
    TextView center_title,state_text;
    RelativeLayout curtain_view,back_layout;
    View xq_kg_btn;
    TextView device_name;
    /**
     * Last known state, true meaning on. showSuccess sets it from state replies, and onClick flips
     * it and reads it to pick the next command.
     */
    private boolean isKai = false;
    /**
     * Command that system() sends as cmd; onClick sets it to 08 or 04 just before the call.
     */
    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clotheshanger);
        initView();
        // Runs after initView so the views that the state reply redraws are already bound.
        querySystem();
    }
    private void initView() {
        center_title = findViewById(R.id.center_title);
        // The title is derived from the inherited sceneString through DeviceFlagUtils.
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        state_text = findViewById(R.id.state_text);
        curtain_view = (RelativeLayout) findViewById(R.id.curtain_view);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);
        // The delete view is not kept in a field, but its clicks still reach onClick through its
        // id.
        findViewById(R.id.delete_view).setOnClickListener(this);
        back_layout =findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        device_name = (TextView) findViewById(R.id.device_name);
        //修改设备
        final String roomString = new UpdataNameUtils().setDevNameUpdata(this,
                device_name, center_title, getString("userid",""),
                DeviceFlagUtils.getDeviceLyaoutName(typeString), homeString, sceneString, typeString);
        // The room string from setDevNameUpdata is captured as a final local so the edit listener
        // can pass it to setOnClickUpdata.
        RelativeLayout bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdataNameUtils().setOnClickUpdata(ClotheshangerActivity.this,
                        roomString,device_name,
                        getString("userid",""), homeString, sceneString, typeString, deviceName, deviceNumber);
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
            case R.id.xq_kg_btn://开关
                // The screen switches before the reply; a failed reply makes showSuccess query
                // again to restore it. Example: with isKai true, a tap sets isKai false and type
                // 04, shows 状态：关闭 with the off images, then posts the command.
                if (isKai){
                    isKai = !isKai;
                    type = "04";
                    state_text.setText("状态：关闭");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    system();
                }else{
                    isKai = !isKai;
                    type = "08";
                    state_text.setText("状态：打开");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    system();
                }
                break;
            case R.id.delete_view://删除设备
                // The prompt text is fixed rather than built from the device name. Deletion runs
                // from doCancel, while doConfirm only closes the dialog.
                final ConfirmDialogUtils confirmDialog =
                        new ConfirmDialogUtils(this,"确定删除晾衣架么","取消","删除");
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
        }
    }
    /**
     * Each query value passes through Uri.encode, so spaces, & or = inside userid, deviceType,
     * deviceName or deviceNumber cannot break the query string. Request code 3 selects the delete
     * branch of showSuccess.
     */
    private void systemDelete() {
        String url = NetUtil.device_deletechild()
                +"?userid="+Uri.encode(getString("userid",""))
                +"&devflag="+Uri.encode(deviceType)
                +"&devname="+Uri.encode(deviceName)
                +"&devid="+Uri.encode(deviceNumber);
        Log.i("info",url);
        HttpGet(url,3);
    }
    /**
     * Posts the control request with op 51 and the current type as cmd; request code 2 routes the
     * reply to the control branch.
     */
    private void system() {
        Map<String,String> map = new HashMap<>();
        map.put("op","51");//操作
        map.put("deviceid",deviceNumber);//设备编号
        map.put("cmd",type);//打开：08，关闭：04
        map.put("home",homeString);//家编号
        map.put("scene",sceneString);//场景
        map.put("type", typeString);//类型
        map.put("flag", flagString);//唯一标识
        map.put("deviceflag",deviceType);//设备类型
        HttpPost(NetUtil.device_controlDevice(),map,2);
    }
    /**
     * Asks for the current state with op 52 and no cmd; request code 4 routes the reply to the
     * branch that redraws the switch.
     */
    private void querySystem() {
        Map<String,String> map = new HashMap<>();
        map.put("op","52");//操作
        map.put("deviceid",deviceNumber);//设备编号
        map.put("home",homeString);//家编号
        map.put("scene",sceneString);//场景
        map.put("type", typeString);//类型
        map.put("flag", flagString);//唯一标识
        map.put("deviceflag",deviceType);//设备类型
        HttpPost(NetUtil.device_getDataPoint(),map,4);
    }
    @Override
    public void showSuccess(String data, int i) {
        super.showSuccess(data, i);
        // The request code picks the branch: 2 control, 3 delete, 4 state query.
        if (i == 2) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String flag = jsonObject.optString("flag");
                // A failed control reply is shown as a toast unless msg is "超时", and queries the
                // device state again to undo the change of onClick.
                if (!flag.equals("00") && !jsonObject.optString("msg").equals("超时")) {
                    showToast(jsonObject.optString("msg"));
                }
                if (!flag.equals("00")) {
                    querySystem();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }else if (i == 3) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String flag = jsonObject.optString("flag");
                // A successful delete returns result code OX_3311 to the caller and closes the
                // activity; otherwise msg is shown and the activity stays open.
                if (flag.equals("00")){
                    setResult(OX_3311);
                    finish();
                }else{
                    showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (i == 4) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String flag = jsonObject.optString("flag");
                if (flag.equals("00")){
                    // msg passes through setReturnString and is compared with 08 and then 04. Any
                    // other value leaves isKai and the screen untouched.
                    if (setReturnString(jsonObject.optString("msg")).equals("08")){
                        isKai =true;
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    }else if (setReturnString(jsonObject.optString("msg")).equals("04")){
                        isKai =false;
                        state_text.setText("状态：关闭");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }

                }else{
                    showToast(jsonObject.optString("msg"));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
    @Override
    public void showError() {
        super.showError();
    }
}
