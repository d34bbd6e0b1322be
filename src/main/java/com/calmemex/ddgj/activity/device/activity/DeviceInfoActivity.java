/*
 * Collects the scene, room and device type for a device being added, then registers it. intiView
 * reads the category extra and saved preferences and decides which rows are shown. initData loads
 * the user's shared-device list into getAllShareDeviceBeans, either from the server with flag
 * chaxunUserDevice or from demo strings. The ok button builds a name scene;room;deviceFlag;num,
 * where num counts existing devices with the same first three fields. DevicetypeZb registers a
 * child device here over HTTP, with a 15 s timeout on the progress panel; other categories pass
 * the register URL on to V380ConnedActivity or EsptouchActivity and then finish.
 */
package com.calmemex.ddgj.activity.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.device.v380_device.V380ConnedActivity;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.base.MyApplication;
import com.calmemex.ddgj.callback.PickviewCallBack;
import com.calmemex.ddgj.callback.PickviewCallBackT;
import com.calmemex.ddgj.esptouch.EsptouchActivity;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.PickViewUtils;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import www.linwg.org.lib.LCardView;

/**
 * 设备参数编辑
 */
public class DeviceInfoActivity extends BaseActivity {
    private TextView title_device_name, jiayuan_text, cangjing_text, device_text;// 标题
    /**
     * devflag is sent as the devflag parameter; roomFlag stays empty until a room is picked, and
     * ok is blocked until then; sceneFlag is overwritten from preferences in intiView.
     */
    private String devflag = "", roomFlag = "", sceneFlag = "1";// 设备标志 //roomflag
    /**
     * deviceFlag is the saved DeviceNum type code, used as the third field of the name;
     * deviceNameZb is the full flag passed in for DevicetypeZb.
     */
    private String deviceName = "", deviceNameZb = "", deviceFlag = "", deviceFlagNum = "";// 设备名称 //设备的标志
    private RelativeLayout deviceok_layout;// 添加设备的弹出框提示
    public OptionsPickerView pvNoLinkOptions;// 所有选择
    /**
     * Request flags passed to HttpGet and matched again in showSuccess.
     */
    private int register = 1, chaxunUserDevice = 2;//注册并上传设备信息 //查询用户设备
    /**
     * Null until the device query returns or a demo string is parsed; ok refuses to register while
     * it is null.
     */
    GetAllShareDeviceBeans getAllShareDeviceBeans;//所有信息
    private RelativeLayout scene_layout, device_layout, cenlayout;//家园布局 //设备类型布局 //弹框布局
    private String sceneAllNum = "";
    private String categorytype = "";
    private LCardView cardView;
    private String deviceNumber = "";
    private View top_ss;
    /**
     * Room codes in picker order; the room picker's position indexes this list to get roomFlag, so
     * it must match roomlist entry for entry.
     */
    List<String> itemList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        // ButterKnife wires the @OnClick handler below before intiView and initData run.
        ButterKnife.bind(this);
        intiView();
        initData();
    }


    private void intiView() {
        categorytype = getIntent().getStringExtra("categorytype");
        cangjing_text = (TextView) findViewById(R.id.cangjing_text);
        title_device_name = (TextView) findViewById(R.id.title_device_name);//标题
        device_text = (TextView) findViewById(R.id.device_text);//设备类型
        deviceok_layout = (RelativeLayout) findViewById(R.id.deviceok_layout);
        cardView = (LCardView) findViewById(R.id.cardView);
        cenlayout = (RelativeLayout) findViewById(R.id.cenlayout);
        device_layout = (RelativeLayout) findViewById(R.id.device_layout);//设备类型布局
        jiayuan_text = (TextView) findViewById(R.id.jiayuan_text);//家园
        scene_layout = (RelativeLayout) findViewById(R.id.scene_layout);//家园布局
        top_ss = findViewById(R.id.top_ss);//状态栏占位

        //按屏幕宽度设置弹框大小
        int width = this.getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080 px wide screen the panel is 810 x 486 px, that is 0.75 of the width
        // and then 0.6 of that, centred in its parent.
        int kuan = (int) (0.75 * width);
        int gao = (int) (0.6 * kuan);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(kuan, gao);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        cenlayout.setLayoutParams(params);

        // All four values are read from the userInfoFile preferences; sceneFlag falls back to "1"
        // and the others to empty.
        sceneFlag = SharedPreferencesUtil.getInstall(this).getString("userInfoFile", "SceneName", "1");//场景名称
        sceneAllNum = SharedPreferencesUtil.getInstall(this).getString("userInfoFile", "SceneAllNum", "");//场景个数
        deviceFlag = SharedPreferencesUtil.getInstall(this).getString("userInfoFile", "DeviceNum", "");//设备标志
        deviceName = SharedPreferencesUtil.getInstall(this).getString("userInfoFile", "DeviceName", "");//设备名称
        title_device_name.setText(deviceName);
        jiayuan_text.setText("我的家" + sceneFlag);

        // categorytype must be non-null, so the activity needs that extra. Every branch hides
        // device_layout, so devflag is fixed by the category. For DevicetypeZb the scene comes
        // from the first ';' field of the passed flag instead of the preference; for example, a
        // flag starting 3; gives sceneFlag 3.
        if (categorytype.equals(DeviceFlagUtils.DevicetypeZb)) {
            device_layout.setVisibility(View.GONE);
            devflag = DeviceFlagUtils.DevicetypeZb;
            deviceNumber = getIntent().getStringExtra("deviceNumber");
            deviceNameZb = getIntent().getStringExtra("deviceName");
            scene_layout.setVisibility(View.GONE);
            if (deviceNameZb.length() > 0 && deviceNameZb.contains(";")) {
                sceneFlag = deviceNameZb.split(";")[0];
            }
        } else if (categorytype.equals(DeviceFlagUtils.DevicetypeDp)) {
            device_layout.setVisibility(View.GONE);
            scene_layout.setVisibility(View.VISIBLE);
            devflag = DeviceFlagUtils.DevicetypeDp;
        } else {
            device_layout.setVisibility(View.GONE);
            scene_layout.setVisibility(View.VISIBLE);
            devflag = DeviceFlagUtils.DevicetypeZj;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            top_ss.setVisibility(View.VISIBLE);
        } else {
            top_ss.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // As in ChooseModelActivity, "true" (the default) queries the server and shows a loader
        // until showSuccess. The demo modes fill getAllShareDeviceBeans at once. Any other value
        // leaves it null, so ok shows the not-loaded toast.
        String isxuni = getString("xunicanshu", "true");
        if (isxuni.equals("true")) {
            showLoading();
            HttpGet(NetUtil.device_getAllShareDevices() + "?userid=" + getString("userid", ""), chaxunUserDevice);
        } else if (isxuni.equals("false")) {
            getAllShareDeviceBeans = JSON.parseObject(MyApplication.getInstance().getResultDemo5(), GetAllShareDeviceBeans.class);

        } else if (isxuni.equals("demo4")) {
            getAllShareDeviceBeans = JSON.parseObject(MyApplication.getInstance().getResultDemo4(), GetAllShareDeviceBeans.class);

        }
    }

    @OnClick({R.id.back_layout, R.id.ok_layout, R.id.room_layout, R.id.scene_layout, R.id.device_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.device_layout://设备
                List<String> devicelist = new ArrayList<>();
                devicelist.add("单品设备");
                devicelist.add("系统设备");
                // The picked label maps to DevicetypeDp or DevicetypeZj; any other label leaves
                // devflag unchanged.
                pvNoLinkOptions = PickViewUtils.show(devicelist, this, new PickviewCallBack() {
                    @Override
                    public void itemClick(String content) {
                        if (content.equals("单品设备")) {
                            devflag = DeviceFlagUtils.DevicetypeDp;
                            device_text.setText("单品设备");
                        } else if (content.equals("系统设备")) {
                            devflag = DeviceFlagUtils.DevicetypeZj;
                            device_text.setText("系统设备");
                        }
                    }
                });
                // The picker is shown only when PickViewUtils.show returned one.
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.room_layout:

                final List<String> roomlist = new ArrayList<>();

                // itemList is refilled on each open so its positions match roomlist: twelve codes,
                // 1 to 9 and then 0a, 0b, 0c, each turned into a display name by getTabLyaoutName.
                itemList.clear();
                itemList.add("1");
                itemList.add("2");
                itemList.add("3");
                itemList.add("4");
                itemList.add("5");
                itemList.add("6");
                itemList.add("7");
                itemList.add("8");
                itemList.add("9");
                itemList.add("0a");
                itemList.add("0b");
                itemList.add("0c");
                for (int i = 0; i < itemList.size(); i++) {
                    roomlist.add(DeviceFlagUtils.getTabLyaoutName(itemList.get(i)));
                }

                pvNoLinkOptions = PickViewUtils.show(roomlist, this, "请选择场景", new PickviewCallBackT() {
                    @Override
                    public void itemClick(String content, int posionts) {
                        cangjing_text.setText(content);
                        // Example: picking the tenth entry, position 9, stores "0a" as roomFlag.
                        roomFlag = itemList.get(posionts);
                    }
                });
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.scene_layout:
                //场景
                Integer aInt = 0;
                try {
                    // With aInt at 49 the loop runs i = 0 to 49 inclusive, giving 50 entries, 我的家1
                    // to 我的家50.
                    aInt = 49;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                List<String> objList = new ArrayList<>();
                if (aInt <= 0) {
                    objList.add("我的家" + sceneFlag);
                } else {
                    for (int i = 0; i <= aInt    ; i++) {
                        objList.add("我的家" + (i + 1));
                    }
                }

                pvNoLinkOptions = PickViewUtils.show(objList, this, "请选择家园", new PickviewCallBackT() {
                    @Override
                    public void itemClick(String content, int posionts) {
                        jiayuan_text.setText(content);
                        // Position p selects home p+1, matching the labels; for example, position
                        // 0 gives sceneFlag "1".
                        sceneFlag = "" + (posionts + 1);
                    }
                });

                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
            case R.id.ok_layout:
                try {
                    // The checks run in order: devflag, roomFlag, then loaded data; each failure
                    // shows a toast and returns without registering.
                    if (devflag.equals("")) {
                        showToast("请选择设备类型");
                        return;
                    }
                    if (roomFlag.equals("")) {
                        showToast("请选择房间");
                        return;
                    }

                    if (getAllShareDeviceBeans == null) {
                        showToast("设备数据未加载，请稍后重试");
                        return;
                    }

                    //规格判断
                    String guigeNum = sceneFlag + ";" + roomFlag + ";" + deviceFlag;
                    // num starts at 1 and rises once for each existing flag with at least four ';'
                    // fields whose first three equal guigeNum. Example: with scene 1, room 2 and
                    // two listed devices 1;2;<type>;1 and 1;2;<type>;2 of the same type, num
                    // becomes 3.
                    int num = 1;//设备规格编号
                    if (getAllShareDeviceBeans.getList() != null && getAllShareDeviceBeans.getList().size() > 0) {
                        for (int i = 0; i < getAllShareDeviceBeans.getList().size(); i++) {
                            GetAllShareDeviceBeans.ListBean dataBean = getAllShareDeviceBeans.getList().get(i);
                            // This local shadows the field, so inside the loop deviceFlag is the
                            // listed device's flag, while guigeNum already holds the field's
                            // value.
                            String deviceFlag = dataBean.getDeviceFlag();
                            if (deviceFlag != null && deviceFlag.length() > 0 && deviceFlag.contains(";")) {
                                String[] Arrs = deviceFlag.split(";");
                                if (Arrs.length > 3) {
                                    String guiges = Arrs[0] + ";" + Arrs[1] + ";" + Arrs[2];
                                    if (guigeNum.equals(guiges)) {
                                        num++;
                                    }
                                }
                            }

                        }
                    }

                    // devname is guigeNum with num appended, for example 1;2;<type>;3, and it is
                    // joined into the query string as is.
                    String devname = sceneFlag + ";" + roomFlag + ";" + deviceFlag + ";" + num;//设备的名称
                    if (categorytype.equals(DeviceFlagUtils.DevicetypeZb)) {
                        // The progress panel stays up while the child registration runs; message
                        // 17, posted 15 s later, hides it only if showSuccess has not already
                        // cleared isNet.
                        deviceok_layout.setVisibility(View.VISIBLE);
                        String path = NetUtil.device_registerchild() + "?userid=" + getString("userid", "") + "&devflag=" + devflag + "&devname="
                                + devname + "&devid=" + deviceNumber;// URL + 用户id + 设备id
                        LogUtil.i("info", path);
                        handler.sendEmptyMessageDelayed(17, 15000);//超时
                        isNet = true;
                        HttpGet(path, register);

                    } else {
                        // This URL ends with an empty devid=; the next screen receives it as the
                        // "path" extra.
                        String path = NetUtil.device_register() + "?userid=" + getString("userid", "") + "&devflag=" + devflag + "&devname="
                                + devname + "&devid=";// URL + 用户id + 设备id
                        // A deviceFlag equal to TYPE_3e goes to V380ConnedActivity and any other
                        // value to EsptouchActivity; this screen finishes in both cases.
                        if (DeviceFlagUtils.TYPE_3e.equals(deviceFlag)) {
                            Intent intent = new Intent();
                            intent.setClass(this, V380ConnedActivity.class);
                            intent.putExtra("path", path);
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(this, EsptouchActivity.class);
                            intent.putExtra("path", path);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

        }
    }
    /**
     * Set when a child registration starts and cleared by the reply, so a timeout that fires after
     * the reply leaves the panel alone.
     */
    boolean isNet = false;
    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * that thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                if (isNet) {
                    isNet = false;
                    deviceok_layout.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        // hideLoading runs for every reply, including register replies, for which showLoading was
        // never called.
        hideLoading();
        if (flag == register) {
            isNet = false;
            LogUtil.i("info", "" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A flag of "00" counts as success: the server message is shown, and one second
                // later the panel is hidden and the screen closes.
                if (jsonObject.optString("flag").equals("00")) {
                    showToast(jsonObject.optString("msg"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deviceok_layout.setVisibility(View.GONE);
                            finish();
                        }
                    }, 1000);
                } else {
                    deviceok_layout.setVisibility(View.GONE);
                    // A failure message containing both 返回数据错误 and FF is replaced by the 设备已超出
                    // toast; any other failure shows the server's own message.
                    if (jsonObject.optString("msg").contains("返回数据错误")&&jsonObject.optString("msg").contains("FF")){
                        showToast("设备已超出");
                    }else {
                        showToast(jsonObject.optString("msg"));
                    }
                }
            } catch (JSONException e) {
                // An unparsable reply still hides the dialog, and says so.
                e.printStackTrace();
                deviceok_layout.setVisibility(View.GONE);
                showToast("服务器返回数据异常，请稍后重试");
            }

        } else if (flag == chaxunUserDevice) {
            try {
                // A parse failure keeps the previous value, which is null at first, so ok keeps
                // refusing to register.
                getAllShareDeviceBeans = JSON.parseObject(result, GetAllShareDeviceBeans.class);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
