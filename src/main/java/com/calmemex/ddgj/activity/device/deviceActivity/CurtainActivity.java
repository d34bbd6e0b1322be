/*
 * Shows a curtain device with three buttons that open, stop and close it, plus rename and delete
 * actions. Each button sends a fixed command through system (08 open, ff stop, 04 close), and the
 * screen changes right after the post without waiting for the reply. onCreate binds all views and
 * queries the current state. showSuccess handles the replies by request code: 2 for control, 3 for
 * delete and 4 for the state query.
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

public class CurtainActivity extends DeviceBaseActivity {
    private TextView center_title;
    private RelativeLayout back_layout;
    private View guan_layout;
    private View kai_layout;
    private View center_layout;
    private TextView device_name;
    private String roomString = "";
    private String sceneName = "";
    private boolean isAdd = false;
    RelativeLayout bianji_layout;
    /**
     * Its background shows the open image (bg1) or the closed image (bg2); a stop leaves it at the
     * last one.
     */
    RelativeLayout curtain_view;
    TextView state_text;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain);
        back_layout =findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        state_text =findViewById(R.id.state_text);
        center_title = (TextView) findViewById(R.id.center_title);
        device_name = (TextView) findViewById(R.id.device_name);
        kai_layout = findViewById(R.id.kai_layout);
        center_layout = findViewById(R.id.center_layout);
        guan_layout = findViewById(R.id.guan_layout);
        curtain_view = (RelativeLayout) findViewById(R.id.curtain_view);
        kai_layout.setOnClickListener(this);
        center_layout.setOnClickListener(this);
        guan_layout.setOnClickListener(this);
        // delete_view is a field declared further down, next to systemDelete.
        delete_view = findViewById(R.id.delete_view);
        delete_view.setOnClickListener(this);
        // The query is sent after state_text and curtain_view are bound, since the i == 4 branch
        // of showSuccess writes to both.
        querySystem();
        //修改设备
        final String roomString = new UpdataNameUtils().setDevNameUpdata(this,
                device_name, center_title, getString("userid",""),
                DeviceFlagUtils.getDeviceLyaoutName(typeString), homeString, sceneString, typeString);
        // The room string from setDevNameUpdata is captured as a final local so the edit listener
        // can pass it to setOnClickUpdata.
        bianji_layout = (RelativeLayout) findViewById(R.id.bianji_layout);
        bianji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UpdataNameUtils().setOnClickUpdata(CurtainActivity.this,
                        roomString,device_name,
                        getString("userid",""), homeString, sceneString, typeString, deviceName, deviceNumber);
            }
        });

    }
    /**
     * 关闭btn
     * 打开btn
     * 暂停btn
     *
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            // The command is posted and the screen redrawn before any reply arrives. If the reply
            // flag is not 00, showSuccess queries the state again so the screen follows the
            // device.
            case R.id.kai_layout: //打开
                system("08");
                curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                state_text.setText("状态：打开");
                break;
            // Stop only changes the text, so the background keeps the last open or closed image.
            case R.id.center_layout: //暂停
                system("ff");
                state_text.setText("状态：停止");
                break;
            case R.id.guan_layout: //关闭
                system("04");
                curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                state_text.setText("状态：关闭");
                break;
            case R.id.delete_view://删除设备
                final ConfirmDialogUtils confirmDialog =
                        new ConfirmDialogUtils(this,"确定删除窗帘么","取消","删除");
                confirmDialog.show();
                // Deletion runs from doCancel, while doConfirm only closes the dialog.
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

            default:
                break;
        }
    }
    /**
     * cm is sent as given; the callers in onClick pass only 08, ff and 04. Request code 2 routes
     * the reply to the control branch.
     */
    private void system(String cm) {
        Map<String,String> map = new HashMap<>();
        map.put("op","51");//操作
        map.put("deviceid",deviceNumber);//设备编号
        map.put("cmd",cm);//打开：08，关闭：04，停止：ff
        map.put("home",homeString);//家编号
        map.put("scene",sceneString);//场景
        map.put("type", typeString);//类型
        map.put("flag", flagString);
        map.put("deviceflag",deviceType);//设备类型
        HttpPost(NetUtil.device_controlDevice(),map,2);
    }
    /**
     * Asks for the current state with op 52 and no cmd; request code 4 routes the reply to the
     * branch that redraws the screen.
     */
    private void querySystem() {
        Map<String,String> map = new HashMap<>();
        map.put("op","52");//操作
        map.put("deviceid",deviceNumber);//设备编号
        map.put("home",homeString);//家编号
        map.put("scene",sceneString);//场景
        map.put("type", typeString);//类型
        map.put("flag", flagString);
        map.put("deviceflag",deviceType);//设备类型
        HttpPost(NetUtil.device_getDataPoint(),map,4);
    }
    View delete_view;
    /**
     * Builds a GET query string in which only devname passes through Uri.encode, while userid,
     * devflag and devid are appended as they are. Request code 3 selects the delete branch.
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
    public void showSuccess(String data, int i) {
        super.showSuccess(data, i);
        if (i == 2) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String flag = jsonObject.optString("flag");
                // A failed control reply is shown as a toast unless msg is "超时", and queries the
                // device state again to undo the screen set in onClick.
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
                // activity; any other flag shows msg.
                if (flag.equals("00")){
                    setResult(OX_3311);
                    CurtainActivity.this.finish();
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
                    // msg passes through setReturnString and is compared with 08, 04 and ff in
                    // that order. ff changes only the text, and any other value leaves the screen
                    // as it was.
                    if (setReturnString(jsonObject.optString("msg")).equals("08")){
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg1);
                        state_text.setText("状态：打开");
                    }else if (setReturnString(jsonObject.optString("msg")).equals("04")){
                        curtain_view.setBackgroundResource(R.drawable.zn_th_xq_bg2);
                        state_text.setText("状态：关闭");
                    }else if (setReturnString(jsonObject.optString("msg")).equals("ff")){
                        state_text.setText("状态：停止");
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
