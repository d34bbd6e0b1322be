/*
 * Loads the user's shared devices, sorts the host entries into scene hosts and cameras, and lets
 * the user send mode commands or open a camera stream. The device list comes from an HTTP request
 * or from canned JSON held by the application. setResultData splits it into two parallel lists
 * (sceneList and deviceList) plus the camera list sxtList, and builds a picker whose selection
 * sets devnameIndex. The mode buttons post control requests for the host at that index. Opening a
 * camera logs in on a DeviceLoginThread, which reports back through the Handler on the UI thread;
 * that Handler then opens NVPlayerPlayActivity or shows an alert.
 */
package com.calmemex.ddgj.activity.device.v380_device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.ChooseModelActivity;
import com.calmemex.ddgj.activity.device.activity.SceneManagerActivity;
import com.calmemex.ddgj.activity.device.adapter.HomeSxtListAdapter;
import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;
import com.calmemex.ddgj.activity.device.shareactivity.ShareHomeActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.home.TrFwSanjiFenleiActivity;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.base.MyApplication;
import com.calmemex.ddgj.callback.PickviewCallBackNVP;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.calmemex.ddgj.utils.PickViewUtils;
import com.calmemex.ddgj.utils.RoundImageView;
import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeThreeNVPlayerActivity extends BaseActivity {
    RelativeLayout back_layout;
    RoundImageView sp_temp_bg;
    ListView sxt_listView;
    RelativeLayout liji_layout;
    TextView wd_text1;
    RelativeLayout home_ms_1_layout,home_ms_2_layout ,home_ms_3_layout, home_ms_4_layout,home_ms_5_layout, home_ms_6_layout, home_ms_7_layout, home_ms_8_layout;
    View home_ms_1, home_ms_2, home_ms_3, home_ms_4,sx_view;
    private TextView home_ms_text1, home_ms_text2, home_ms_text3, home_ms_text4;
    TextView share_layout;
    /**
     * Index of the selected host, shared by sceneList and deviceList. It starts at 0, the host
     * whose name setResultData shows first, and changes only in the picker callback.
     */
    private int devnameIndex = 0;
    ProgressBar center_progress2;
    /**
     * Background images chosen by picker index; the picker callback loads only indexes 0 to 8 from
     * this array.
     */
    final Integer[] centerImageDraw = { R.drawable.zn_th_bg10, R.drawable.home_temp2,
            R.drawable.home_temp3, R.drawable.home_temp4, R.drawable.home_temp5, R.drawable.home_temp6, R.drawable.home_temp7,
            R.drawable.home_temp8, R.drawable.home_temp9, R.drawable.home_temp10 };
    /**
     * True while the camera list replaces the background image; home_ms_7_layout flips it on each
     * tap that finds cameras.
     */
    boolean isList = false;
    /**
     * Hosts whose flag has TYPE_3d as its third field, kept in the same order as sceneList.
     */
    private List<GetAllShareDeviceBeans.ListBean> deviceList;
    /**
     * Hosts whose flag has TYPE_3e as its third field; a non-empty list enables the camera list
     * view.
     */
    private List<GetAllShareDeviceBeans.ListBean> sxtList;
    private GetAllShareDeviceBeans getAllShareDeviceBeans;
    /**
     * Display names for the picker, one per entry of deviceList.
     */
    private List<String> sceneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initData runs last because
        // setResultData writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_three_n_v_player);
        setTopLiuhailayout();
        initView();
        initData();
    }

    private void initView() {
        back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        share_layout = findViewById(R.id.share_layout);
        share_layout.setOnClickListener(this);
        wd_text1 = findViewById(R.id.wd_text1);
        wd_text1.setOnClickListener(this);
        liji_layout = findViewById(R.id.liji_layout);
        liji_layout.setOnClickListener(this);
        home_ms_1_layout = findViewById(R.id.home_ms_1_layout);
        home_ms_2_layout = findViewById(R.id.home_ms_2_layout);
        home_ms_3_layout = findViewById(R.id.home_ms_3_layout);
        home_ms_4_layout = findViewById(R.id.home_ms_4_layout);
        home_ms_5_layout = findViewById(R.id.home_ms_5_layout);
        home_ms_6_layout = findViewById(R.id.home_ms_6_layout);
        home_ms_7_layout = findViewById(R.id.home_ms_7_layout);
        home_ms_8_layout = findViewById(R.id.home_ms_8_layout);
        home_ms_1_layout.setOnClickListener(this);
        home_ms_2_layout.setOnClickListener(this);
        home_ms_3_layout.setOnClickListener(this);
        home_ms_4_layout.setOnClickListener(this);
        home_ms_5_layout.setOnClickListener(this);
        home_ms_6_layout.setOnClickListener(this);
        home_ms_7_layout.setOnClickListener(this);
        home_ms_8_layout.setOnClickListener(this);

        home_ms_1 = findViewById(R.id.home_ms_1);
        home_ms_2 = findViewById(R.id.home_ms_2);
        home_ms_3 = findViewById(R.id.home_ms_3);
        home_ms_4 = findViewById(R.id.home_ms_4);

        home_ms_text1 = findViewById(R.id.home_ms_text1);
        home_ms_text2 = findViewById(R.id.home_ms_text2);
        home_ms_text3 = findViewById(R.id.home_ms_text3);
        home_ms_text4 = findViewById(R.id.home_ms_text4);
        sp_temp_bg = findViewById(R.id.sp_temp_bg);
        sx_view = findViewById(R.id.sx_view);
        center_progress2 = findViewById(R.id.center_progress2);
        sxt_listView = findViewById(R.id.sxt_listView);

        sp_temp_bg.setOnClickListener(this);
        // This sets the share listener a second time; the second call replaces the first with the
        // same listener.
        share_layout.setOnClickListener(this);
        sx_view.setOnClickListener(this);
    }

    private void initData() {
        // The stored value picks the data source: "true" (also the default when nothing is stored)
        // fetches from the server, while "false" and "demo4" parse JSON held by the application.
        // Any other value loads nothing, so the lists stay null and the mode buttons only show a
        // toast.
        String xunicanshu = getString("xunicanshu", "true");
        if (xunicanshu.equals("true")) {
            showLoading();
            // The reply comes back through showSuccess with request code 2, which passes it to
            // setResultData.
            HttpGet(NetUtil.device_getAllShareDevices() + "?userid=" + getString("userid", ""), 2);
        } else if (xunicanshu.equals("false")) {
            setResultData(MyApplication.getInstance().getResultDemo5());
        } else if (xunicanshu.equals("demo4")) {
            setResultData(MyApplication.getInstance().getResultDemo4());
        }
    }

    /**
     * Builds a device-control request and posts it with request code 3, so the reply lands in the
     * code-3 branch of showSuccess. The op, deviceflag and devname entries are fixed; only
     * deviceid, cmd and type come from the arguments.
     */
    private void system(String x, String y, String DeviceNumber, String deviceFlag) {
        Map<String, String> map = new HashMap<>();
        map.put("op", "22");
        map.put("deviceid", DeviceNumber);
        map.put("cmd", x);
        map.put("type", y);
        map.put("deviceflag", "1");
        map.put("devname", "1;1;1c;1");
        HttpPost(NetUtil.device_controlDevice(), map, 3);
    }

    @Override
    public void showSuccess(String response, int requestCode) {
        // Request codes select the handling: 1 shows the raw response, 2 is the device list, and 3
        // is a control reply.
        super.showSuccess(response, requestCode);
        if (requestCode == 1) {
            showToast(response + "");
        } else if (requestCode == 2) {
            setResultData(response);
        }else if (requestCode == 3) {
            try {
                JSONObject subObject = new JSONObject(response);
                // A flag of "00" is accepted silently, and a message containing the timeout text
                // is also ignored. Any other message is shown as a toast, and a reply that is not
                // JSON is only printed.
                if(subObject.optString("flag").equals("00")) {

                }else if(subObject.optString("msg").contains("超时")){

                }else {
                    showToast(subObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setResultData(String response) {
        try {

            // The lists are created fresh on every call, so a second load replaces the earlier
            // entries instead of appending to them. Any exception is caught below and printed; in
            // that case the entries read so far stay in the lists, but the adapter and the picker
            // are not rebuilt.
            hideLoading();
            sxtList = new ArrayList<>();
            sceneList = new ArrayList<>();
            deviceList = new ArrayList<>();
            getAllShareDeviceBeans = JSON.parseObject(response, GetAllShareDeviceBeans.class);
            if (getAllShareDeviceBeans != null) {
                if (getAllShareDeviceBeans.getList() != null && getAllShareDeviceBeans.getList().size() > 0) {
                    for (int d = 0; d < getAllShareDeviceBeans.getList().size(); d++) {
                        GetAllShareDeviceBeans.ListBean ListBean = getAllShareDeviceBeans.getList().get(d);
                        // Only host-type entries are considered. equals is called on the returned
                        // type, so an entry with a null type throws and ends the loop through the
                        // catch.
                        if (ListBean.getDeviceType().equals("主机设备")) {
                            String deviceFlag = ListBean.getDeviceFlag();
                            // A host entry with a null flag is skipped. Later entries are still
                            // read, and the camera adapter and the picker are still built.
                            if (deviceFlag == null) {
                                continue;
                            }
                            // The flag is split on ';' and its third field decides the role. For
                            // example, flag "7;x;T" where T equals TYPE_3d and the name is "" adds
                            // the scene name "我的家7" and adds the entry to deviceList. A flag with
                            // fewer than three fields, or without ';', is ignored.
                            if (deviceFlag.length() > 0 && deviceFlag.contains(";")) {
                                String[] split = deviceFlag.split(";");
                                if (split.length > 2 && split[2].equals(DeviceFlagUtils.TYPE_3d)) {
                                    if(ListBean.getDeviceName().equals("NULL") || ListBean.getDeviceName().equals("")){
                                        sceneList.add("我的家" + split[0]);
                                    }else {
                                        sceneList.add("" + ListBean.getDeviceName());
                                    }
                                    // The name and the entry are added together, so position i in
                                    // sceneList and position i in deviceList always refer to the
                                    // same host.
                                    deviceList.add(ListBean);
                                }
                                if (split.length > 2 && split[2].equals(DeviceFlagUtils.TYPE_3e)) {
                                    sxtList.add(ListBean);
                                }
                            }
                        }
                    }
                    // The adapter is set only when cameras exist; otherwise the list view keeps
                    // whatever adapter it already had.
                    if (sxtList != null && sxtList.size() > 0) {
                        //适配器设置
                        HomeSxtListAdapter sxtListAdapter = new HomeSxtListAdapter(this, sxtList);
                        sxt_listView.setAdapter(sxtListAdapter);
                    }
                    // Shows the first host's name, which matches the starting devnameIndex of 0.
                    if (sceneList.size() > 0) {
                        wd_text1.setText(sceneList.get(0));
                    }
                    // The picker is built only when the server list is non-empty; otherwise
                    // pvNoLinkOptions stays null. A pick updates devnameIndex and the label, and
                    // swaps the background. It also turns all mode labels white, because no mode
                    // is highlighted for the newly chosen host.
                    pvNoLinkOptions = PickViewUtils.show2(sceneList, this, new PickviewCallBackNVP() {
                        @Override
                        public void itemClick(String devname, int index) {
                            devnameIndex = index;
                            wd_text1.setText(devname);
                            // Indexes 0 to 8 load the matching image; 9 or more keep the current
                            // background.
                            if(index<9){
                                Glide.with(HomeThreeNVPlayerActivity.this).load(centerImageDraw[index]).into(sp_temp_bg);
                            }
                            setChangeMoshi();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks are routed by view id. Both the seventh and the eighth mode layouts run the
        // list/background toggle, while sx_view runs home_ms_8_layout, which only shows the list.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.liji_layout:
                Intent intent = new Intent(HomeThreeNVPlayerActivity.this, TrFwSanjiFenleiActivity.class);
                startActivity(intent);
                break;
            case R.id.wd_text1:
                home_ms_layout9();
                break;
            case R.id.home_ms_1_layout:
                home_ms_1_layout();
                break;
            case R.id.home_ms_2_layout:
                home_ms_2_layout();
                break;
            case R.id.home_ms_3_layout:
                home_ms_3_layout();
                break;
            case R.id.home_ms_4_layout:
                home_ms_4_layout();
                break;
            case R.id.home_ms_5_layout:
                home_ms_5_layout();
                break;
            case R.id.home_ms_6_layout:
                home_ms_6_layout();
                break;
            case R.id.home_ms_7_layout:
                home_ms_7_layout();
                break;
            case R.id.home_ms_8_layout:
                home_ms_7_layout();
                break;
            case R.id.sx_view:
                home_ms_8_layout();
                break;
            case R.id.share_layout:
                share_layout();
                break;
        }
    }

    private void share_layout() {
        Intent intent = new Intent();
        intent.setClass(this, ShareHomeActivity.class);
        startActivity(intent);
    }
    /**
     * Resets the four mode labels to white. Each mode handler calls this before highlighting its
     * own label, so at most one label is highlighted.
     */
    private void setChangeMoshi(){
        home_ms_text1.setTextColor(ContextCompat.getColor(this, R.color.white));
        home_ms_text2.setTextColor(ContextCompat.getColor(this, R.color.white));
        home_ms_text3.setTextColor(ContextCompat.getColor(this, R.color.white));
        home_ms_text4.setTextColor(ContextCompat.getColor(this, R.color.white));
    }
    private void home_ms_1_layout() {
        // devnameIndex is within range only if the picked host exists; with no hosts the list is
        // empty and the toast is shown. This button sends cmd "02" with type "01"; the next three
        // buttons send "03", "04" and "05" with the same type.
        if (deviceList != null && deviceList.size() > devnameIndex) {
            setChangeMoshi();
            home_ms_text1.setTextColor(ContextCompat.getColor(this, R.color._01ba9a));
            system("02", "01", deviceList.get(devnameIndex).getDeviceNumber(), deviceList.get(devnameIndex).getDeviceFlag());
        } else {
            showToast("请添加主机");
        }
    }

    /**
     * Same flow as home_ms_1_layout, with cmd "03".
     */
    private void home_ms_2_layout() {
        if (deviceList != null && deviceList.size() > devnameIndex) {
            setChangeMoshi();
            home_ms_text2.setTextColor(ContextCompat.getColor(this, R.color._01ba9a));
            system("03", "01", deviceList.get(devnameIndex).getDeviceNumber(), deviceList.get(devnameIndex).getDeviceFlag());
        } else {
            showToast("请添加主机");
        }
    }

    /**
     * Same flow as home_ms_1_layout, with cmd "04".
     */
    private void home_ms_3_layout() {
        if (deviceList != null && deviceList.size() > devnameIndex) {
            setChangeMoshi();
            home_ms_text3.setTextColor(ContextCompat.getColor(this, R.color._01ba9a));
            system("04", "01", deviceList.get(devnameIndex).getDeviceNumber(), deviceList.get(devnameIndex).getDeviceFlag());
        } else {
            showToast("请添加主机");
        }
    }

    /**
     * Same flow as home_ms_1_layout, with cmd "05".
     */
    private void home_ms_4_layout() {
        if (deviceList != null && deviceList.size() > devnameIndex) {
            setChangeMoshi();
            home_ms_text4.setTextColor(ContextCompat.getColor(this, R.color._01ba9a));
            system("05", "01", deviceList.get(devnameIndex).getDeviceNumber(), deviceList.get(devnameIndex).getDeviceFlag());
        } else {
            showToast("请添加主机");
        }
    }

    private void home_ms_5_layout() {
        Intent intent = new Intent();
        intent.setClass(this,SceneManagerActivity.class);
        startActivity(intent);
    }
    private void home_ms_6_layout() {
        Intent intent = new Intent();
        intent.setClass(this, ChooseModelActivity.class);
        startActivity(intent);
    }

    /**
     * Toggles between the background image and the camera list. Starting from isList false, the
     * first tap shows the list and sets isList to true, and the second tap restores the
     * background. With no cameras, a toast is shown and the state does not change.
     */
    private void home_ms_7_layout() {
        if (sxtList != null && sxtList.size() > 0) {
            if (isList) {
                sp_temp_bg.setVisibility(View.VISIBLE);
                sx_view.setVisibility(View.VISIBLE);
                sxt_listView.setVisibility(View.GONE);
            } else {
                sp_temp_bg.setVisibility(View.GONE);
                sx_view.setVisibility(View.GONE);
                sxt_listView.setVisibility(View.VISIBLE);
            }
            isList = !isList;
        } else {
            showToast("请添加智能摄像头");
        }
    }
    /**
     * Shows the list only, without changing isList. If isList is still false, the next toggle
     * leaves the list visible and sets isList to true.
     */
    private void home_ms_8_layout() {
        if (sxtList != null && sxtList.size() > 0) {
            sp_temp_bg.setVisibility(View.GONE);
            sx_view.setVisibility(View.GONE);
            sxt_listView.setVisibility(View.VISIBLE);
        } else {
            showToast("请添加智能摄像头");
        }
    }

    /**
     * Built by setResultData after a non-empty list load; it stays null before that.
     */
    public OptionsPickerView pvNoLinkOptions;

    /**
     * Shows the home picker, if it has been built.
     */
    private void home_ms_layout9() {
        if (pvNoLinkOptions != null) {
            pvNoLinkOptions.show();
        }
    }

    /**
     * Upper-cases the device number before nextSxt strips the "A" characters, so a lower-case "a"
     * is removed as well. A null device number throws here.
     */
    public void openVeido(GetAllShareDeviceBeans.ListBean owndevice) {
        String replaceAll = owndevice.getDeviceNumber().toUpperCase();
        nextSxt(replaceAll);
    }
    public void nextSxt(String deviceID) {
        showLoading();
        // Every "A" is removed and the rest must parse as an int. For example, "A12345" gives
        // 12345, and the host becomes "12345.nvdvr.net". Anything non-numeric or above
        // Integer.MAX_VALUE hides the loading indicator and shows a login failure alert.
        String replaceAll = deviceID.replaceAll("A", "");
        int deviceNumber;
        try {
            deviceNumber = Integer.valueOf(replaceAll);
        } catch (NumberFormatException e) {
            hideLoading();
            ShowAlert(getString(R.string.alert_title_login_failed), "");
            return;
        }
        // SERVER_SAVE_TYPE_ADD makes the login thread call the two-argument getDeviceParamEX. Only
        // the numeric ID and the "<digits>.nvdvr.net" host depend on the input.
        deviceInfo= new DeviceInfo(1, deviceNumber, replaceAll, "192.168.1.1", 8800, "admin", "", "ABC", ""+replaceAll+".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
        loginDevice();
    }

    /**
     * Counter of login requests. loginDevice increments it and hands the new value to its thread,
     * which works only if the value is still current when it starts. A thread that passed that
     * check still posts its result even if a newer login begins later.
     */
    private int m_loginID = 0;
    private DeviceInfo deviceInfo = null;
    private LoginHandle _deviceParam = null;
    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage, the alerts and startActivity run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose arg1 is HANDLE_MSG_CODE_LOGIN_RESULT are handled; any other arg1
            // is ignored.
            switch (msg.arg1) {
                case HANDLE_MSG_CODE_LOGIN_RESULT:
                    hideLoading();
                    switch (msg.arg2) {
                        // 256 is the only result the thread sends with a bundle, so only this
                        // branch reads the "device_param" bundle. Camera types 1 and 2 end here
                        // with the loading indicator hidden and no screen opened.
                        case 256:
                            Bundle myBundle = msg.getData();
                            LoginHandle loginHandle = myBundle.getParcelable("device_param");
                            int camType = loginHandle.getCamType();
                            if (camType != 1 && camType != 2) {
                                System.out.println("loginHandle  = " + loginHandle.getnDeviceID());
                                Intent intent = new Intent(HomeThreeNVPlayerActivity.this, NVPlayerPlayActivity.class);
                                intent.putExtras(myBundle);
                                startActivity(intent);
                            }
                            break;
                        // The thread also sends this code when getDeviceParamEX returns null.
                        case -257:
                            ShowAlert(getString(R.string.alert_title_login_failed) + "  (" + getString(R.string.notice_Result_BadResult) + ")",
                                    getString(R.string.alert_connect_tips));
                            break;
                        case -259:
                            ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_VerifyFailed));
                            break;
                        case -261:
                            ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_PWDError));
                            break;
                        case -262:
                            ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_Old_Version));
                            break;
                        case -260:
                            hideLoading();
                            ShowAlert(getString(R.string.alert_title_login_failed), getString(R.string.notice_Result_UserNoExist));
                            break;
                        // Every result code not listed above, as forwarded by the thread, ends
                        // here with the connect-server failure alert.
                        default:
                            ShowAlert(getString(R.string.alert_title_login_failed) + "  ("
                                    + getString(R.string.notice_Result_ConnectServerFailed) + ")", "");
                            break;
                    }
                    break;
            }
        }
    };

    private void loginDevice() {
        // The counter is incremented before the thread starts, so the new thread carries the
        // newest ID and any thread still waiting to start skips its work.
        m_loginID++;
        new DeviceLoginThread(deviceInfo, m_loginID).start();
    }

    static final int HANDLE_MSG_CODE_LOGIN_RESULT2 = 17;
    static final int HANDLE_MSG_CODE_LOGIN_RESULT = 16;

    class DeviceLoginThread extends Thread {
        DeviceInfo info = null;
        int nLoginID1 = 0;

        public DeviceLoginThread(DeviceInfo info, int nLoginID) {
            this.info = info;
            this.nLoginID1 = nLoginID;
        }

        @Override
        public void run() {
            // Only the most recent login request is carried out
            if (nLoginID1 == m_loginID) {
                LoginHandle deviceParam = null;
                if (info.getnSaveType() == Defines.SERVER_SAVE_TYPE_DEMO) {
                    _deviceParam = LoginHelperEX.getDeviceParamEX(info, info.getStrMRServer(), info.getnMRPort(), 0);
                } else {
                    deviceParam = LoginHelperEX.getDeviceParamEX(info, 0);
                }
                // There are three outcomes. A result of 256 is sent with the LoginHandle in a
                // bundle; a null handle is reported as -257; any other result code is sent without
                // a bundle.
                if ((deviceParam != null) && (deviceParam.getnResult() == 256)) {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
                    msg.arg2 = deviceParam.getnResult();
                    Bundle myBundle = new Bundle();
                    myBundle.putParcelable("device_param", deviceParam);
                    msg.setData(myBundle);
                    handler.sendMessage(msg);
                } else if (deviceParam == null) {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
                    msg.arg2 = -257;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = HANDLE_MSG_CODE_LOGIN_RESULT;
                    msg.arg2 = deviceParam.getnResult();
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Any exception while building or showing the dialog is swallowed, so a failed alert never
     * escapes into the handler. Confirm sets the result RESULT_OK.
     */
    private void ShowAlert(String title, String strTips) {
        try {
            new AlertDialog.Builder(HomeThreeNVPlayerActivity.this).setTitle(title).setMessage(strTips)
                    .setIcon(R.drawable.icon_001).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    HomeThreeNVPlayerActivity.this.setResult(RESULT_OK);
                }
            }).show();
        } catch (Exception e) {
            return;
        }
    }
}
