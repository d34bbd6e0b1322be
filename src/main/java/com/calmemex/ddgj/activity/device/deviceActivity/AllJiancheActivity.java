/*
 * Shows one detection-type device with a single on/off switch. On creation it reads titleName and
 * titleType from the intent, shows the name, picks the device icon from the type, and queries the
 * state with request code 4. A switch tap flips isKai and both backgrounds, stores "04" or "08" in
 * type, and posts that code with request code 2 through system(). Deletion is confirmed in a
 * dialog and sent as a GET with request code 3. showSuccess branches on the request code to handle
 * these three replies.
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

//检测类设备详情
public class AllJiancheActivity extends DeviceBaseActivity {
    RelativeLayout back_layout;TextView state_text;
    private TextView center_title,device_name;
    private View xq_kg_btn;
    private View cen_imageview,delete_view;
    /**
     * Besides switch taps, it is set by the query reply: "08" sets true and "04" sets false.
     */
    private boolean isKai = false ; // 判断打开关闭,默认关闭
    /**
     * The cmd sent by system(). The switch branch writes it just before the call.
     */
    private String type = "";
    /**
     * Both come from intent extras and may be null. titleName is shown as the device name and also
     * appears in the delete prompt.
     */
    private String titleName,titleType;//默认名字  + 类型
    /**
     * Its background toggles between zn_th_xq_bg1 (on) and zn_th_xq_bg2 (off), in step with the
     * switch drawable.
     */
    private RelativeLayout  curtain_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_jianche);
        initView();
        // Sent after initView so that curtain_view and xq_kg_btn exist when the reply updates
        // them.
        querySystem();
    }

    private void initView() {
        back_layout = (RelativeLayout)findViewById(R.id.back_layout);
        state_text = (TextView)findViewById(R.id.state_text);
        center_title = (TextView)findViewById(R.id.center_title);
        back_layout.setOnClickListener(this);
        center_title.setText(DeviceFlagUtils.getTabLyaoutName(sceneString));
        device_name = (TextView)findViewById(R.id.device_name);
        titleName = getIntent().getStringExtra("titleName");
        device_name.setText(titleName);
        titleType = getIntent().getStringExtra("titleType");
        cen_imageview = findViewById(R.id.cen_imageview);
        curtain_view =(RelativeLayout) findViewById(R.id.curtain_view);
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);
        xq_kg_btn = findViewById(R.id.xq_kg_btn);
        xq_kg_btn.setOnClickListener(this);
        // The guard is needed because setImagesChange2 calls equals on the type. With no type,
        // cen_imageview keeps its layout background.
        if(titleType != null && !titleType.equals("")){
            setImagesChange2(cen_imageview,titleType);
        }
        device_name =(TextView) findViewById(R.id.device_name);
        // setDevNameUpdata returns the room string, which is kept final so the rename listener
        // below can capture it.
        final String roomString =    new UpdataNameUtils().setDevNameUpdata(AllJiancheActivity.this, device_name, center_title,
                getString("userid", ""), DeviceFlagUtils.getDeviceLyaoutName(typeString) , homeString, sceneString, typeString);
        RelativeLayout bianji_layout =    (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renaming is handed to UpdataNameUtils with the captured roomString and the
                // device's name and number.
                new UpdataNameUtils().setOnClickUpdata(AllJiancheActivity.this, roomString, device_name, getString("userid", ""), homeString,
                        sceneString, typeString, deviceName, deviceNumber);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.xq_kg_btn://开关
                // A tap sends the opposite of isKai ("04" for off, "08" for on), as the lamp screen does.
                if (isKai){
                    isKai = !isKai;
                    type = "04";
                    state_text.setText("状态：关闭");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                }else{
                    isKai = !isKai;
                    type = "08";
                    state_text.setText("状态：打开");
                    curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                    xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                }
                system();
                break;
            case R.id.delete_view:
                // The prompt embeds titleName. systemDelete runs from doCancel, while doConfirm
                // only dismisses the dialog.
                final ConfirmDialogUtils  confirmDialog = new ConfirmDialogUtils(AllJiancheActivity.this, "确定删除"+titleName+"么","取消", "删除");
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
    private void system(){
        // Control request op 51 with cmd taken from type, tagged as request code 2.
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
        // State query op 52 with no cmd, tagged as request code 4.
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
    private void systemDelete() {
        // Uri.encode percent-escapes characters such as spaces and '&' in deviceName, so the name
        // cannot split the query string. The other values are appended as they are.
        String uri = NetUtil.device_deletechild() +
                "?userid=" + getString("userid", "") +
                "&devflag=" + deviceType +
                "&devname=" + Uri.encode(deviceName) +
                "&devid=" + deviceNumber;
        Log.i("info",uri);
        HttpGet(uri,3);
    }
    @Override
    public void showSuccess(String jsonStr, int RequestCode) {
        super.showSuccess(jsonStr, RequestCode);
        // On a failed control reply, msg "超时" is dropped silently and any other msg is shown. No
        // state is reloaded afterwards.
        if(RequestCode == 2){
            try {
                JSONObject Object = new JSONObject(jsonStr);
                if(Object.optString("flag").equals("00")){
                }else{
                    if(Object.optString("msg").equals("超时")){

                    }else{
                        showToast(Object.optString("msg"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(RequestCode == 3){
            try {
                JSONObject Object = new JSONObject(jsonStr);
                // On success the screen closes without calling setResult.
                if(Object.optString("flag").equals("00")){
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
                    // The msg is passed through setReturnString first. "08" selects the on
                    // drawables and "04" the off ones, and any other value changes nothing.
                    if(setReturnString(Object.optString("msg")).equals("08")){  // 打开
                        isKai = true;
                        state_text.setText("状态：打开");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_kai);
                    }else if(setReturnString(Object.optString("msg")).equals("04")){//关闭
                        isKai = false;
                        state_text.setText("状态：关闭");
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                        xq_kg_btn.setBackgroundResource(R.drawable.zn_th_xq_guan);
                    }
                }else{
                    showToast(Object.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据类型设置相应背景图片
     * @param view
     * @param typeString
     */
    private void setImagesChange2(View view, String typeString) {
        // Checks the ten TYPE constants in order, and the first match picks the icon. Anything
        // else falls through to zn_th_sfl_chuanglian. For example, TYPE_08 gives zn_th_sfl_hongwai
        // and TYPE_0f gives zn_th_sfl_kongqijianceqi.
        view.setBackgroundResource(  typeString.equals(DeviceFlagUtils.TYPE_13)?R.drawable.zn_th_sfl_mencijianceqi:
                typeString.equals(DeviceFlagUtils.TYPE_07)?R.drawable.zn_th_sfl_guangjiao:
                        typeString.equals(DeviceFlagUtils.TYPE_08)?R.drawable.zn_th_sfl_hongwai:
                                typeString.equals(DeviceFlagUtils.TYPE_09)?R.drawable.zn_th_sfl_quanfangwei:
                                        typeString.equals(DeviceFlagUtils.TYPE_10)?R.drawable.zn_th_sfl_yanganjiance:
                                                typeString.equals(DeviceFlagUtils.TYPE_0a)?R.drawable.zn_th_sfl_meiqijianceqi:
                                                        typeString.equals(DeviceFlagUtils.TYPE_0c)?R.drawable.zn_th_sfl_loushuijiance:
                                                                typeString.equals(DeviceFlagUtils.TYPE_0d)?R.drawable.zn_th_sfl_loudianjiance:
                                                                        typeString.equals(DeviceFlagUtils.TYPE_0e)?R.drawable.zn_th_sfl_shuizhijiance:
                                                                                typeString.equals(DeviceFlagUtils.TYPE_0f)?R.drawable.zn_th_sfl_kongqijianceqi:R.drawable.zn_th_sfl_chuanglian);
    }
}
