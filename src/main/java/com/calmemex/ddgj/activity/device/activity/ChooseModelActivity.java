/*
 * Shows a mode picker whose two fixed entries open AllDeviceListActivity with a category constant,
 * and whose third entry swaps the picker for a list of host devices. That list is filled from the
 * shared-device JSON, either fetched over HTTP with request flag 1 or read from MyApplication's
 * demo strings, depending on the "xunicanshu" preference. It keeps only entries typed 主机设备 whose
 * third ';' field equals DeviceFlagUtils.TYPE_3d. Tapping a row starts AllDeviceListActivity in
 * the DevicetypeZb category with that row's number and full flag. A separate button opens a dialog
 * that can launch DeviceCanshuDemoActivity.
 */
package com.calmemex.ddgj.activity.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;
import com.calmemex.ddgj.activity.device.beans.UserDeviceBeans;
import com.calmemex.ddgj.activity.device.deviceActivity.DeviceCanshuDemoActivity;
import com.calmemex.ddgj.activity.device.utils.ConfirmDialogUtilsTwo;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.adapter.QuickAdapter;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.base.MyApplication;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择模式
 */
public class ChooseModelActivity extends BaseActivity {
    /**
     * Shown by a zhoubian_layout tap, in place of model_layout, which is hidden at the same time.
     */
    private RelativeLayout device_layout;
    private LinearLayout zhoubian_layout, model_layout, danpin_layout, dp_layout;
    private RecyclerView recyclerview;
    /**
     * Rows for the RecyclerView; created once in initView and only appended to by setResultData,
     * never cleared here.
     */
    private ArrayList<GetAllShareDeviceBeans.ListBean> recycList;
    private List<UserDeviceBeans> deviceList;//所有信息
    private View top_ss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag must be added before super.onCreate and setContentView;
        // initView shows top_ss under the same version test to fill the space under the status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_model);
        // initView must run first, because initData may call setResultData at once in the demo
        // modes, and that needs recycList and recyclerview to exist.
        initView();
        initData();
        findViewById(R.id.right_ceshi_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConfirmDialogUtilsTwo dialog = new ConfirmDialogUtilsTwo(ChooseModelActivity.this, "输入密码进入网络设置界面", "取消", "确定");
                dialog.show();
                dialog.setClicklistener(new ConfirmDialogUtilsTwo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doCancel(String msg) {
                        if (msg.equals("0123")){
                            startActivity(new Intent(ChooseModelActivity.this,DeviceCanshuDemoActivity.class));
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void initView() {
        recycList = new ArrayList<>();
        danpin_layout = (LinearLayout) findViewById(R.id.danpin_layout);
        zhoubian_layout = (LinearLayout) findViewById(R.id.zhoubian_layout);
        model_layout = (LinearLayout) findViewById(R.id.model_layout);
        device_layout = (RelativeLayout) findViewById(R.id.device_layout);
        dp_layout = (LinearLayout) findViewById(R.id.dp_layout);
        top_ss = findViewById(R.id.top_ss);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // These three views are handled by this activity's onClick below; the back button has its
        // own listener.
        danpin_layout.setOnClickListener(this);
        zhoubian_layout.setOnClickListener(this);
        dp_layout.setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            top_ss.setVisibility(View.VISIBLE);
        } else {
            top_ss.setVisibility(View.GONE);
        }
    }


    private void initData() {
        // The preference picks the source: "true", which is also the default, queries the server
        // with flag 1 so rows arrive later through showSuccess; "false" and "demo4" parse stored
        // demo strings at once; any other value leaves the list empty.
        String isxuni = getString("xunicanshu", "true");
        if (isxuni.equals("true")) {
            HttpGet(NetUtil.device_getAllShareDevices() + "?userid=" + getString("userid", ""), 1);
        } else if (isxuni.equals("false")) {
            setResultData(MyApplication.getInstance().getResultDemo5());
        } else if (isxuni.equals("demo4")) {
            setResultData(MyApplication.getInstance().getResultDemo4());
        }
    }

    @Override
    public void showSuccess(String result, int flag) {
        super.showSuccess(result, flag);
        // Only flag 1, the shared-device query sent by initData, is handled here.
        if (flag == 1) {
            setResultData(result);
        }
    }

    private void setResultData(String result) {
        try {
            GetAllShareDeviceBeans getAllShareDeviceBeans=null;
            getAllShareDeviceBeans = JSON.parseObject(result, GetAllShareDeviceBeans.class);

            // getDeviceType must be non-null, or equals throws and control drops to the catch
            // before any adapter is set.
            if (getAllShareDeviceBeans.getList() != null && getAllShareDeviceBeans.getList().size() > 0) {
                for (int i = 0; i < getAllShareDeviceBeans.getList().size(); i++) {
                    GetAllShareDeviceBeans.ListBean dataBean = getAllShareDeviceBeans.getList().get(i);
                    String cateGory = dataBean.getDeviceType();
                    if (cateGory.equals("主机设备")) {
                        // Example: a flag of the form a;b;X;n splits into [a, b, X, n], and the
                        // row is kept only when X equals TYPE_3d.
                        String[] parts = String.valueOf(dataBean.getDeviceFlag()).split(";");
                        // A null flag, or one with fewer than three ';' parts, is skipped.
                        if (parts.length > 2 && parts[2].equals(DeviceFlagUtils.TYPE_3d)){
                            recycList.add(dataBean);
                        }
                    }
                }
            }
            // When nothing matched, no adapter is set and the RecyclerView stays empty.
            if (recycList.size()>0){
                recyclerview.setAdapter(new QuickAdapter<GetAllShareDeviceBeans.ListBean>(recycList) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.choose_recycler_item_view;
                    }

                    @Override
                    public void convert(VH holder, final GetAllShareDeviceBeans.ListBean dataBean, int position) {
                        RelativeLayout item_layout = (RelativeLayout) holder.getView(R.id.item_layout);
                        TextView item_text = (TextView) holder.getView(R.id.item_text);
                        TextView jy_text = (TextView) holder.getView(R.id.jy_text);

                        String deviceFlag = dataBean.getDeviceFlag();
                        // Every row in recycList passed the three-part split filter, so its flag
                        // contains ';' and the name label is set.
                        if (deviceFlag.length()>0&&deviceFlag.contains(";")){
                            jy_text.setText(""+dataBean.getDeviceName());
                        }
                        item_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(ChooseModelActivity.this, AllDeviceListActivity.class);
                                intent.putExtra("categorytype", DeviceFlagUtils.DevicetypeZb);
                                // getDeviceNumber must be non-null; deviceName carries the whole
                                // ';' flag, and DeviceInfoActivity takes the scene from its first
                                // field for this category.
                                intent.putExtra("deviceNumber", dataBean.getDeviceNumber().toUpperCase());
                                intent.putExtra("deviceName", dataBean.getDeviceFlag());
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the Intent is built on every click but is started only in
        // the two navigation cases.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.zhoubian_layout:
                // This entry does not navigate; it swaps the mode panel for the host-device list
                // filled by setResultData.
                model_layout.setVisibility(View.GONE);
                device_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.danpin_layout:
                // Unlike the list rows, these two entries pass only a category extra, DevicetypeZj
                // here and DevicetypeDp below.
                intent.setClass(this, AllDeviceListActivity.class);
                intent.putExtra("categorytype", DeviceFlagUtils.DevicetypeZj);
                startActivity(intent);
                break;
            case R.id.dp_layout:
                intent.setClass(this, AllDeviceListActivity.class);
                intent.putExtra("categorytype", DeviceFlagUtils.DevicetypeDp);
                startActivity(intent);
                break;
        }
    }
}
