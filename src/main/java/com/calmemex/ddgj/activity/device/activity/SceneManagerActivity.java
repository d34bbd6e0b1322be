/*
 * Lists the user's host devices and single-product devices, and opens the matching control screen
 * when a row is used. initData picks the data source from the stored "xunicanshu" value: a server
 * query whose reply comes back through showSuccess, or a demo JSON string held by MyApplication.
 * Both paths end in setResultData, which filters the rows and sets a new SceneMangerAdapter. The
 * public methods addDeviceLayout, nextSxtDp, nextSxt and deviceDevice are entry points for row
 * actions; none of them is called inside this class. Camera rows fill deviceInfo, start a
 * DeviceLoginThread, and the handler then opens the player or shows an alert based on the login
 * code.
 */
package com.calmemex.ddgj.activity.device.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.adapter.SceneMangerAdapter;
import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;
import com.calmemex.ddgj.activity.device.beans.UserDeviceBeans;
import com.calmemex.ddgj.activity.device.deviceActivity.AirCleanerThreeActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.AirconditionerThreeActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.AllJiancheActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.ClotheshangerActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.CurtainActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.DoorlockActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.FamenActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.HotWaterActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.HumidifierActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.QueryDeviceDataActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.RangeHoodActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.TelevisionActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.WaterPurifierActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.WindowOpenActivity;
import com.calmemex.ddgj.activity.device.deviceActivity.ZhinengeLampsActivity;
import com.calmemex.ddgj.activity.device.dpactivity.DPAllLampsActivity;
import com.calmemex.ddgj.activity.device.dpactivity.DPPlugBaseActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.device.v380_device.NVPlayerPlayActivity;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.base.MyApplication;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.ConfirmDialogUtils;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单品设备类别的表
 */
public class SceneManagerActivity extends BaseActivity {
    //单品设备列表
    private List<GetAllShareDeviceBeans.ListBean> deviceList;
    private List<UserDeviceBeans> devicebeansList;
    private ListView scene_list;
    /**
     * Request code for the device list query. showSuccess compares incoming codes against it,
     * while the literal 2 marks a delete request.
     */
    private int chaxunUserDevice = 18;
    private SwipeRefreshLayout swipelayout;
    private View top_ss;

    /**
     * Both layouts send their clicks to onClick, but only back_layout has a case there.
     */
    RelativeLayout right_layout, back_layout;
    //摄像头的处理
    static final int HANDLE_MSG_CODE_LOGIN_RESULT = 16;
    static final int HANDLE_MSG_CODE_LOGIN_RESULT2 = 17;
    /**
     * Set by nextSxt or by the camera branch of addDeviceLayout just before loginDevice, which
     * hands it to the login thread.
     */
    private DeviceInfo deviceInfo = null;
    /**
     * Written only by the login thread, and only in its demo save-type branch.
     */
    private LoginHandle _deviceParam = null;
    /**
     * Counts login attempts. It is volatile because the worker thread reads it to detect a newer
     * attempt, while loginDevice increments it on the main thread.
     */
    private volatile int m_loginID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is set before super.onCreate and setContentView.
        // initView shows top_ss under the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//半透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_manager2);
        // initView must run first, because initData and setResultData use swipelayout, scene_list
        // and deviceList, which initView assigns.
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, for example when a device screen
        // opened with request code 13073 closes. On first start this runs right after the load in
        // onCreate.
        initData();
    }

    private void initView() {
        // Created once and reused: setResultData clears it and refills it on every load.
        deviceList = new ArrayList<>();
        scene_list = findViewById(R.id.scene_list);

        right_layout = findViewById(R.id.right_layout);
        back_layout = findViewById(R.id.back_layout);
        // onClick has no case for right_layout, so its clicks reach only super.onClick.
        right_layout.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        top_ss = findViewById(R.id.top_ss);
        swipelayout = findViewById(R.id.swipelayout);
        // 设置下拉刷新的按钮的颜色
        swipelayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // 设置下拉刷新的监听
        swipelayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reuses initData. In the demo modes it re-parses the same string
                // and stops the spinner.
                initData();
            }
        });
        //去做沉落的处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            top_ss.setVisibility(View.VISIBLE);
        } else {
            top_ss.setVisibility(View.GONE);
        }
    }
    //查询数据
    private void initData() {
        //我的场景数据，开始获取的时候参数xuncanshu为true
        String xuncanshu = getString("xunicanshu","true");
        // The stored value picks one of three sources. "true" shows loading and queries the server
        // with the saved userid. "false" and "demo4" parse fixed strings from MyApplication at
        // once and stop the refresh spinner. Any other value sends no request and leaves the list
        // as it is.
        if (xuncanshu.equals("true")){
            showLoading();
            // The reply is expected back in showSuccess under request code 18, which is
            // chaxunUserDevice.
            HttpGet(NetUtil.device_getAllShareDevices()+"?userid="+getString("userid",""), chaxunUserDevice);
        }else if (xuncanshu.equals("false")){//其他人的场景数据
            swipelayout.setRefreshing(false);
            setResultData(MyApplication.getInstance().getResultDemo5());
        }else if (xuncanshu.equals("demo4")){
            swipelayout.setRefreshing(false);
            setResultData(MyApplication.getInstance().getResultDemo4());
        }
    }

    //请求成功方法
    @Override
    public void showSuccess(String resultStr, int requestCode) {
        // The requestCode matches the second argument of this class's HttpGet calls: 18 for the
        // device list, 2 for a delete.
        super.showSuccess(resultStr, requestCode);
        // Loading and the refresh spinner are stopped for every request code, before the reply is
        // examined.
        hideLoading();
        swipelayout.setRefreshing(false);
        if (requestCode == chaxunUserDevice) {//查询用户的所有设备
            try {
                // A parse failure is caught and only printed, so no new adapter is set for that
                // reply.
                setResultData(resultStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (requestCode==2){
            // This branch handles the reply to deviceDevice's request. The server's "msg" is shown
            // in both cases, but only flag "00" calls initData to reload the list.
            try {
                JSONObject json = new JSONObject(resultStr);
                if (json.optString("flag").equals("00")) {
                    showToast(json.optString("msg"));
                    initData();
                } else {
                    showToast(json.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    //填充数据
    private void setResultData(String resultStr) {
        // Clearing first makes each load replace the rows instead of appending to them.
        deviceList.clear();
        GetAllShareDeviceBeans userdeviceobjectBeans;
        // fastjson maps the reply onto GetAllShareDeviceBeans. A reply whose list is null or empty
        // leaves deviceList empty.
        userdeviceobjectBeans = JSON.parseObject(resultStr, GetAllShareDeviceBeans.class);
        if (userdeviceobjectBeans.getList()!=null&&userdeviceobjectBeans.getList().size() > 0) {
            for (int i=0;i<userdeviceobjectBeans.getList().size();i++){
                GetAllShareDeviceBeans.ListBean listBean = userdeviceobjectBeans.getList().get(i);
                // Only rows typed "主机设备" or "单品设备" are kept, in the order the server sent them;
                // rows of any other type are skipped.
                if (!listBean.getDeviceType().equals("主机设备")&&!listBean.getDeviceType().equals("单品设备"))
                    continue;
                //集合中添加
                deviceList.add(listBean);
            }
        }
        // A new adapter is set after every load, so an empty response also clears the shown rows.
        scene_list.setAdapter(new SceneMangerAdapter(SceneManagerActivity.this,deviceList));
    }

    //删除主机设备
    public void deviceDevice(final String devicename, final String deviceid, final String deviceType) {
        //确认框
        final ConfirmDialogUtils dialog = new ConfirmDialogUtils(SceneManagerActivity.this, "您确定删除主机设备么", "确定", "取消");
        // The dialog is shown before its listener is attached. Both buttons end by dismissing it.
        dialog.show();
        dialog.setClicklistener(new ConfirmDialogUtils.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // devicename is split on ";" and its third part decides the outcome. Only TYPE_3d
                // or TYPE_3e sends the delete, with devflag DevicetypeZj. A name with fewer than
                // three parts, or any other flag, just closes the dialog.
                if (devicename.length()>0&&devicename.contains(";")){
                    String[] ss = devicename.split(";");
                    if (ss.length >2){
                        if (ss[2].equals(DeviceFlagUtils.TYPE_3d)||ss[2].equals(DeviceFlagUtils.TYPE_3e)){
                            // The whole devicename, semicolons included, is sent as devname next
                            // to the deviceid and the stored userid.
                            String path =NetUtil.device_delete()+"?userid="+getString("userid","")+"&devid="+deviceid+"&devflag="+DeviceFlagUtils.DevicetypeZj+"&devname="+devicename;
                            Log.i("info","path="+path);
                            // Request code 2 routes the reply to the delete branch of showSuccess.
                            HttpGet(path,2);
                        }
                    }
                }
                dialog.dismiss();

            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view. The only case handled here is back_layout,
        // which closes the screen.
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
        }
    }
//设置摄像头
    public void nextSxt(String deviceNumber) {
        // Loading is shown at once. It is hidden either in the catch below or when the handler
        // receives the login result.
        showLoading();
        // Same rule as the camera branch in addDeviceLayout: "A12345" gives ID 12345. Non-digits
        // left after removing "A", or an out-of-range value, hide the loading indicator and show
        // a login failure alert.
        String replaceStr = deviceNumber.replaceAll("A", "");
        int nDevID;
        try {
            nDevID = Integer.valueOf(replaceStr);
        } catch (NumberFormatException e) {
            hideLoading();
            ShowAlert(getString(R.string.alert_title_login_failed), "");
            return;
        }
        // Builds the same DeviceInfo as the camera branch of addDeviceLayout. The number serves as
        // device ID, as name and as the domain prefix; the fixed address, port 8800 and user
        // "admin" are passed as given.
        deviceInfo = new DeviceInfo(
                1, nDevID,
                replaceStr, "192.168.1.1", 8800, "admin", "", "ABC", replaceStr+".nvdvr.net",
                Defines.SERVER_SAVE_TYPE_ADD);
        loginDevice();
    }
    //dp的点击事件
    public void nextSxtDp(GetAllShareDeviceBeans.ListBean bean) {
        // The row's device flag is passed as addDeviceLayout's deviceName parameter, because that
        // method reads the type code from the flag's third ";" part.
        String deviceNumber = bean.getDeviceNumber();
        String deviceFlag = bean.getDeviceFlag();
        String deviceType = bean.getDeviceType();
        addDeviceLayout(deviceFlag,deviceNumber,deviceType);
    }

    //设置点击事件
    public void addDeviceLayout(String deviceName,String deviceNumber, String deviceType) {
        // The string must contain ";" and split into at least four parts, with index 2 as the type
        // code; for example "a;b;c;d" gives "c". Shorter strings or strings without ";" open
        // nothing.
        if (deviceName.length() > 0 && deviceName.contains(";")) {
            Intent intent = new Intent();
            String[] ss = deviceName.split(";");
            if (ss.length > 3) {
                // Each type has two constants, TYPE_xx and TYPEB_xx, and both open the same
                // screen. The branches only choose the class and extras; the launch happens after
                // the chain.
                String devdpflag = ss[2];
                //窗帘的处理
                if (devdpflag.equals(DeviceFlagUtils.TYPE_02) || devdpflag.equals(DeviceFlagUtils.TYPEB_02))
                {
                    intent.setClass(this, CurtainActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_03) || devdpflag.equals(DeviceFlagUtils.TYPEB_03)){//门窗处理
                    intent.setClass(this, WindowOpenActivity.class);

                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_04) || devdpflag.equals(DeviceFlagUtils.TYPEB_04)){//单开的风暖
                    intent.setClass(this, FamenActivity.class);
                    // FamenActivity serves three types, which it tells apart by typeStrings "1",
                    // "2" or "3".
                    intent.putExtra("typeStrings", "1");

                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_05) || devdpflag.equals(DeviceFlagUtils.TYPEB_05)){//双开的风暖
                    intent.setClass(this, FamenActivity.class);
                    intent.putExtra("typeStrings", "2");

                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_06) || devdpflag.equals(DeviceFlagUtils.TYPEB_06)){//三开的风暖
                    intent.setClass(this, FamenActivity.class);
                    intent.putExtra("typeStrings", "3");
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_11) || devdpflag.equals(DeviceFlagUtils.TYPEB_11)){//空气净化器
                    intent.setClass(this, AirCleanerThreeActivity.class);

                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_12) || devdpflag.equals(DeviceFlagUtils.TYPEB_12)){//净水器
                    intent.setClass(this, WaterPurifierActivity.class);

                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_14) || devdpflag.equals(DeviceFlagUtils.TYPEB_14)){//加湿器
                    intent.setClass(this, HumidifierActivity.class);

                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_15) || devdpflag.equals(DeviceFlagUtils.TYPEB_15)){//油烟机
                    intent.setClass(this, RangeHoodActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_16) || devdpflag.equals(DeviceFlagUtils.TYPEB_16)){//晾衣架
                    intent.setClass(this, ClotheshangerActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_17) || devdpflag.equals(DeviceFlagUtils.TYPEB_17)){//插座
                    intent.setClass(this, DPPlugBaseActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_18) || devdpflag.equals(DeviceFlagUtils.TYPEB_18)){//门锁
                    intent.setClass(this, DoorlockActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_19) || devdpflag.equals(DeviceFlagUtils.TYPEB_19)){//热水器
                    intent.setClass(this, HotWaterActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_1a) || devdpflag.equals(DeviceFlagUtils.TYPEB_1a)){//空调
                    intent.setClass(this, AirconditionerThreeActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_1b) || devdpflag.equals(DeviceFlagUtils.TYPEB_1b)){//电视
                    intent.setClass(this, TelevisionActivity.class);
                } else if ( devdpflag.equals(DeviceFlagUtils.TYPE_01) || devdpflag.equals(DeviceFlagUtils.TYPEB_01)){//1rgb氛围灯
                    // DPAllLampsActivity is shared by several lamp types. titleName sets the
                    // label, and titleType always carries the TYPE_ constant, even when the TYPEB_
                    // flag matched.
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "RGB氛围灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_01);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_1c) || devdpflag.equals(DeviceFlagUtils.TYPEB_1c)){//2大灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "大灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_1c);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_1f) || devdpflag.equals(DeviceFlagUtils.TYPEB_1f)){//5智能灯
                    intent.setClass(this, ZhinengeLampsActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_20) || devdpflag.equals(DeviceFlagUtils.TYPEB_20)){//6小灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "小灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_20);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_24) || devdpflag.equals(DeviceFlagUtils.TYPEB_24)){//7壁灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "壁灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_24);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_28) || devdpflag.equals(DeviceFlagUtils.TYPEB_28)){//8筒灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "筒灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_28);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_2c) || devdpflag.equals(DeviceFlagUtils.TYPEB_2c)){//9迎宾灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "迎宾灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_2c);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_30) || devdpflag.equals(DeviceFlagUtils.TYPEB_30)){//a走廊灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "走廊灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_30);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_34) || devdpflag.equals(DeviceFlagUtils.TYPEB_34)){//b花园灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "花园灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_34);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_38) || devdpflag.equals(DeviceFlagUtils.TYPEB_38)){//c前院灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "前院灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_38);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_3c) || devdpflag.equals(DeviceFlagUtils.TYPEB_3c)){//d后院灯
                    intent.setClass(this, DPAllLampsActivity.class);
                    intent.putExtra("titleName", "后院灯");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_3c);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_3d) || devdpflag.equals(DeviceFlagUtils.TYPEB_3d)){//f摄像头，摄像头需要登录后跳转页面
                    // Camera rows do not use the intent. Their screen opens later from the
                    // handler, and only if login succeeds with a camera type other than 1 or 2.
                    showLoading();
                    // Every "A" is removed, not just a leading one: "A12345" becomes "12345". It
                    // is the device ID and the host "12345.nvdvr.net". If other letters remain or
                    // the number exceeds int range, a login failure alert is shown instead.
                    String replaceStr = deviceNumber.replaceAll("A", "");
                    int nDevID;
                    try {
                        nDevID = Integer.valueOf(replaceStr);
                    } catch (NumberFormatException e) {
                        hideLoading();
                        ShowAlert(getString(R.string.alert_title_login_failed), "");
                        return;
                    }
                    deviceInfo = new DeviceInfo(
                            1, nDevID,
                            replaceStr, "192.168.1.1", 8800, "admin", "", "ABC", replaceStr+".nvdvr.net",
                            Defines.SERVER_SAVE_TYPE_ADD);
                    loginDevice();
                    //后面传递去掉A之后的编号
                    deviceNumber = replaceStr;
                } else if ( devdpflag.equals(DeviceFlagUtils.TYPE_3e) || devdpflag.equals(DeviceFlagUtils.TYPEB_3e)){// 10查询设备没有详情,查询设备接口
                    // TYPE_3e sets a class here but is excluded from the launch block below, so a
                    // TYPE_3e row opens nothing from this method.
                    intent.setClass(this, QueryDeviceDataActivity.class);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_13) || devdpflag.equals(DeviceFlagUtils.TYPEB_13)){//11门磁监测器
                    // AllJiancheActivity is shared by all detector types. As with the lamps,
                    // titleType is always the TYPE_ constant.
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName", "门磁监测器");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_13);

                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_07) || devdpflag.equals(DeviceFlagUtils.TYPEB_07)){//12广角探测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName", "广角探头");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_07);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_08) || devdpflag.equals(DeviceFlagUtils.TYPEB_08)){//13幕帘探测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName", "幕帘探头");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_08);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_09) || devdpflag.equals(DeviceFlagUtils.TYPEB_09)){//14全方位探测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName","全方位探头");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_09);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_10) || devdpflag.equals(DeviceFlagUtils.TYPEB_10)){//15烟感监测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName","烟感监测器");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_10);
                }else if (devdpflag.equals(DeviceFlagUtils.TYPE_0a) || devdpflag.equals(DeviceFlagUtils.TYPEB_0a)){//16煤气监测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName","煤气监测器");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_0a);
                }else if (devdpflag.equals(DeviceFlagUtils.TYPE_0c) || devdpflag.equals(DeviceFlagUtils.TYPEB_0c)){//17漏水监测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName","漏水监测器");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_0c);
                }else if (devdpflag.equals(DeviceFlagUtils.TYPE_0d) || devdpflag.equals(DeviceFlagUtils.TYPEB_0d)){//18漏电监测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName","漏电监测器");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_0d);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_0e) || devdpflag.equals(DeviceFlagUtils.TYPEB_0e)){//19水质监测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName", "水质监测器");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_0e);
                }else if ( devdpflag.equals(DeviceFlagUtils.TYPE_0f) || devdpflag.equals(DeviceFlagUtils.TYPEB_0f)){//20空气检测器
                    intent.setClass(this, AllJiancheActivity.class);
                    intent.putExtra("titleName", "空气检测器");
                    intent.putExtra("titleType", DeviceFlagUtils.TYPE_0f);
                }
                // TYPE_3e and the camera flags are kept out here. Every other flag falls through to launch,
                // including flags that matched no branch above and so set no class.
                if (!devdpflag.equals(DeviceFlagUtils.TYPE_3e) && !devdpflag.equals(DeviceFlagUtils.TYPE_3d) && !devdpflag.equals(DeviceFlagUtils.TYPEB_3d)) {
                    //除了查询设备以外其它设备点击过去页面所需条件
                    try {
                        // The number is upper-cased. deviceType and deviceName go through string
                        // concatenation, so a null value is sent as "null".
                        intent.putExtra("deviceNumber", deviceNumber.toUpperCase());
                        intent.putExtra("deviceType", "" + deviceType);
                        intent.putExtra("deviceName", "" + deviceName);
                        startActivityForResult(intent,13073);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The fallback reuses the same intent, so the branch's extras stay,
                        // titleName is replaced, and deviceName now holds only the type code. An
                        // intent with no class set resolves to no activity, so a flag that matched
                        // no branch ends up here.
                        intent.setClass(this,DeviceEmptyActivity.class);
                        intent.putExtra("titleName", "未知数据");
                        intent.putExtra("deviceNumber", deviceNumber.toUpperCase());
                        intent.putExtra("deviceType", "" + deviceType);
                        intent.putExtra("deviceName", "" + devdpflag);
                        startActivity(intent);
                    }
                }

            }
        }
    }
    //登录设备
    private void loginDevice() {
        // Incremented on the main thread before the thread starts. A login still running for an
        // earlier tap then sees a different ID and drops its result.
        m_loginID++;
        // The thread gets the deviceInfo object current at this moment; a later tap replaces the
        // field, not this object.
        DeviceLoginThread loginThread = new DeviceLoginThread(deviceInfo, m_loginID);
        loginThread.start();
    }
//开启线程
    class DeviceLoginThread extends Thread {
        DeviceInfo info = null;
        int loginId = 0;

        public DeviceLoginThread(DeviceInfo info, int m_loginID) {
            this.info = info;
            loginId = m_loginID;
        }

        public void run() {

            LoginHandle loginResult = null;
            // Every loginDevice call bumps m_loginID, so a thread started before the latest call
            // returns here without logging in. The check runs again after the login, so an
            // outdated result is not posted.
            if (loginId != m_loginID) {
                return;
            } else if (info.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO) {
                // The demo save type stores its result in _deviceParam and leaves loginResult
                // null, so this path posts -257 below.
                _deviceParam = LoginHelperEX.getDeviceParamEX(info, info.getStrMRServer(), info.getnMRPort(), 0);
            } else {
                loginResult = LoginHelperEX.getDeviceParamEX(info, 0);
            }
            // A newer attempt started during the login, so this result is dropped.
            if (loginId != m_loginID) {
                return;
            }

            // 256 means success, and the LoginHandle travels to the handler as the parcelable
            // "device_param". A null result posts -257; any other code is posted as is, so -261,
            // for example, ends in the password error alert.
            if (loginResult != null && loginResult.getnResult() == 256) {
                Message message = handler.obtainMessage();
                message.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
                message.arg2 = 256;
                Bundle data = new Bundle();
                data.putParcelable("device_param", loginResult);
                message.setData(data);
                handler.sendMessage(message);
            } else if (loginResult == null) {
                Message message = handler.obtainMessage();
                message.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
                message.arg2 = -257;
                handler.sendMessage(message);
            } else {
                Message message = handler.obtainMessage();
                message.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
                message.arg2 = loginResult.getnResult();
                handler.sendMessage(message);
            }
        }
    }
//处理登录结果
    private Handler handler = new Handler() {
        // The Handler is created together with the activity on the main thread, so this runs there
        // and may show dialogs and start screens. arg1 must equal HANDLE_MSG_CODE_LOGIN_RESULT,
        // and arg2 carries the result code.
        public void handleMessage(Message msg) {
            if (msg.arg1 == HANDLE_MSG_CODE_LOGIN_RESULT) {
                // Loading is hidden for every result code before the code is examined.
                SceneManagerActivity.this.hideLoading();
                switch (msg.arg2) {
                    case 256://登录成功
                        Bundle data = msg.getData();
                        LoginHandle loginResult = data.getParcelable("device_param");
                        // Camera types 1 and 2 log in successfully but open nothing and show no
                        // alert.
                        int camType = loginResult.getCamType();
                        //类型1、2的摄像头不进入播放页面
                        if (camType != 1 && camType != 2) {
                            System.out.println("loginHandle  = " + loginResult.getnDeviceID());
                            Intent intent = new Intent(SceneManagerActivity.this, NVPlayerPlayActivity.class);
                            // The whole bundle, including the LoginHandle under "device_param", is
                            // handed to the player screen.
                            intent.putExtras(data);
                            startActivity(intent);
                        }

                        break;
                    case -257://没有登录结果
                        ShowAlert(
                                getString(R.string.alert_title_login_failed) + "  (" + getString(R.string.notice_Result_BadResult) + ")",
                                getString(R.string.alert_connect_tips));
                        break;
                    case -262:
                        ShowAlert(
                                getString(R.string.alert_title_login_failed),
                                getString(R.string.notice_Result_Old_Version));
                        break;
                    case -260:
                        hideLoading();
                        ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_UserNoExist));
                        break;
                    case -259:
                        ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_VerifyFailed));
                        break;
                    case -261:
                        ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_PWDError));
                        break;
                    default:
                        // Any code not listed above, for example -258, gets the generic server
                        // connection failure title with no message.
                        ShowAlert(getString(R.string.alert_title_login_failed) + "  (" + getString(R.string.notice_Result_ConnectServerFailed) + ")", "");
                        break;
                }
            }
        }
    };

    private void ShowAlert(String title, String msg) {
        try {
            // Every alert uses the same icon and a single "Confirm" button. Any exception while
            // building or showing the dialog is ignored, so no alert appears.
            new AlertDialog.Builder(SceneManagerActivity.this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setIcon(R.drawable.icon_001)
                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm sets RESULT_OK for the screen that started this one, without
                            // finishing this activity.
                            SceneManagerActivity.this.setResult(Activity.RESULT_OK);
                        }
                    }).show();
        } catch (Exception e) {
        }
    }
}
