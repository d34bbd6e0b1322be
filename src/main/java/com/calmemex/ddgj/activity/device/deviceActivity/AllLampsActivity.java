/*
 * Shows one lamp device and lets the user switch it on or off, rename it and delete it. onCreate
 * binds the views and then asks the server for the current state. A tap on the switch updates the
 * screen at once and posts a control command. Delete goes through a confirmation dialog and then a
 * GET request. All three server calls come back through showSuccess, which tells them apart by
 * request code: 2 for control, 3 for delete and 4 for the state query. The isKai flag holds the
 * last known on/off state and decides which command the next tap sends.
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
 * 全部灯光
 */

public class AllLampsActivity extends DeviceBaseActivity{
    /**
     * Icon area whose background setImagesChange2 picks from titleType.
     */
    private View cen_imageview;
    private TextView center_title;
    private TextView device_name;
    private View xq_kg_btn;
    private RelativeLayout curtain_view;
    /**
     * Read from the intent extra "titleType"; when it is null or empty the icon keeps whatever the
     * layout gives it.
     */
    private String titleType;
    /**
     * Last known switch state, true meaning on. Taps in onClick and state replies in showSuccess
     * both set it, and onClick reads it to choose between commands 04 and 08.
     */
    private boolean isKai = false;
    /**
     * Command that system() sends as cmd; onClick sets it to 08 or 04 just before each call.
     */
    private String type = "";
    /**
     * Device label from the intent extra "titleName", shown in device_name and in the delete
     * prompt.
     */
    private String titleName;
    private View delete_view;
    RelativeLayout back_layout;
    TextView state_text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alllamps_layout);
        initView();
        // The state query runs only after initView, because its reply in showSuccess writes to
        // state_text, curtain_view and xq_kg_btn, which initView binds.
        querySystem();
    }

    private void initView() {
        back_layout =findViewById(R.id.back_layout);
        state_text =findViewById(R.id.state_text);
        center_title =findViewById(R.id.center_title);
        back_layout.setOnClickListener(this);
        // The title comes from the inherited sceneString through DeviceFlagUtils rather than from
        // the intent.
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        device_name = findViewById(R.id.device_name);
        titleName =getIntent().getStringExtra("titleName");
        device_name.setText(titleName);
        titleType = getIntent().getStringExtra("titleType");
        cen_imageview = findViewById(R.id.cen_imageview);
        curtain_view = (RelativeLayout) findViewById(R.id.curtain_view);
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);
        // The null and empty check matters because setImagesChange2 calls type.equals, which would
        // throw on a null titleType.
        if (titleType!=null && !titleType.equals("")){
            setImagesChange2(cen_imageview,titleType);
        }
        device_name = (TextView) findViewById(R.id.device_name);
        //修改设备
        final String roomString = new UpdataNameUtils().setDevNameUpdata(this,
                device_name, center_title, getString("userid",""),
                DeviceFlagUtils.getDeviceLyaoutName(typeString), homeString, sceneString, typeString);
        // setDevNameUpdata returns a room string. It is held in a final local so the edit button's
        // listener can pass it, with the inherited home, scene, type, name and number values, to
        // setOnClickUpdata.
        RelativeLayout bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdataNameUtils().setOnClickUpdata(AllLampsActivity.this,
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
            case R.id.xq_kg_btn://开关灯
                // The screen switches before any reply arrives; a non-00 reply makes showSuccess
                // query the state again to redraw it. Example: with isKai false, a tap sets isKai
                // true and type 08, shows 状态：打开 with the on images, then posts the command.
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
                // The prompt names the device through titleName. Deletion runs from doCancel,
                // while doConfirm only closes the dialog.
                final ConfirmDialogUtils confirmDialog =
                        new ConfirmDialogUtils(this,"确定删除"+titleName+"么","取消","删除");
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
     * Posts the control request with op 51 and the current type as cmd; request code 2 selects the
     * control branch of showSuccess.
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
     * Asks for the current state with op 52 and no cmd; request code 4 selects the branch of
     * showSuccess that redraws the switch.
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
    /**
     * Builds the delete request as a GET query string. Only devname passes through Uri.encode, so
     * spaces or Chinese characters in the name are percent-escaped, while userid, devflag and
     * devid are appended as they are. Request code 3 selects the delete branch of showSuccess.
     */
    private void systemDelete() {
        String url = NetUtil.device_deletechild()
                +"?userid="+getString("userid","")
                +"&devflag="+deviceType
                +"&devname="+Uri.encode(deviceName)
                +"&devid="+deviceNumber;
        Log.i("info",url);
        HttpGet(url,3);
    }
    @Override
    public void showError() {
        super.showError();
    }
    @Override
    public void showSuccess(String data, int i) {
        super.showSuccess(data, i);
        // The branch is chosen by the request code given to HttpPost or HttpGet: 2 control, 3
        // delete, 4 state query.
        if (i == 2) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String flag = jsonObject.optString("flag");
                // A flag of "00" means success. A failed control reply is shown as a toast unless
                // msg is "超时", and queries the device state again to undo the switch of onClick.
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
                // After a successful delete the activity hands result code OX_3311 back to its
                // caller and closes; any other flag leaves it open and shows msg.
                if (flag.equals("00")){
                    setResult(OX_3311);
                    AllLampsActivity.this.finish();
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
                    // The state reply's msg passes through setReturnString and is compared with 08
                    // and then 04. Any other value leaves isKai and the screen unchanged, so the
                    // next tap still acts on the old state.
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
    /**
     * Compares type with the DeviceFlagUtils type constants in order, and the first match picks
     * the icon. A type that matches none gets zn_th_sfl_chuanglian.
     */
    private void setImagesChange2(View imageview, String type) {
        int id;
        if (type.equals(DeviceFlagUtils.TYPE_01)) {
            //氛围灯
            id = R.drawable.zn_th_sfl_fenweideng;
        } else if (type.equals(DeviceFlagUtils.TYPE_1c)) {
            //大灯
            id = R.drawable.zn_th_sfl_dadeng;
        } else if (type.equals(DeviceFlagUtils.TYPE_20)) {
            //小灯
            id = R.drawable.zn_th_sfl_xiaodeng;
        } else if (type.equals(DeviceFlagUtils.TYPE_24)) {
            //壁灯
            id = R.drawable.zn_th_sfl_bideng;
        } else if (type.equals(DeviceFlagUtils.TYPE_28)) {
            //筒灯
            id = R.drawable.zn_th_sfl_tongdeng;
        } else if (type.equals(DeviceFlagUtils.TYPE_2c)) {
            //迎宾灯
            id = R.drawable.zn_th_sfl_yingbingdeng;
        } else if (type.equals(DeviceFlagUtils.TYPE_30)) {
            //走廊灯
            id = R.drawable.zn_th_sfl_zoulangdeng;
        } else if (type.equals(DeviceFlagUtils.TYPE_34)) {
            //花园灯
            id = R.drawable.zn_th_sfl_huayuandeng;
        } else if (type.equals(DeviceFlagUtils.TYPE_38)) {
            //前院灯
            id = R.drawable.zn_th_sfl_qianyuandeng;
        } else if (type.equals(DeviceFlagUtils.TYPE_3c)) {
            //后院灯
            id = R.drawable.zn_th_sfl_houyuandeng;
        } else {
            id = R.drawable.zn_th_sfl_chuanglian;
        }
        imageview.setBackgroundResource(id);
    }
}
