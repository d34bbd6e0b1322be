/*
 * Shows a two-pane device-type picker: a list of category labels on the left and a grid of
 * device-type tiles on the right. initView reads the categorytype extra, fills both lists for that
 * mode and attaches their adapters. setItemAdapter rebuilds the grid contents in place for a
 * chosen label and asks the grid adapter to redraw, so it relies on that adapter reading the same
 * gridBeans list. nextActivity saves a number and name to shared preferences and opens
 * DeviceInfoActivity, forwarding the mode and the device extras captured in initView.
 */
package com.calmemex.ddgj.activity.device.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.adapter.AllDeviceGridViewAdapter;
import com.calmemex.ddgj.activity.device.adapter.AllDeviceListAdapter;
import com.calmemex.ddgj.activity.device.beans.AllDeviceGridNewBeans;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the back button and overrides onClick, so
 * BaseActivity must implement View.OnClickListener for that call to compile.
 */
public class AllDeviceListActivity extends BaseActivity{

    private ListView left_listview;
    private GridView gridview;
    private View top_ss;

    RelativeLayout back_layout;
    AllDeviceGridViewAdapter allDeviceGridViewAdapter;

    /**
     * Category labels shown in the left list; setItemAdapter matches on their exact text, so they
     * double as keys.
     */
    private List<String> listBeans;
    /**
     * Tiles for the currently selected category, built once in initView and then cleared and
     * refilled by setItemAdapter, never replaced with a new list.
     */
    private List<AllDeviceGridNewBeans> gridBeans;
    /**
     * Overwritten in initView from the intent; the empty default is only seen if initView has not
     * run yet.
     */
    private String categorytype = "";
    /**
     * Filled from the intent only in DevicetypeZb mode; in any other mode it stays empty and
     * nextActivity forwards it as is.
     */
    private String deviceNumber = "";
    private String deviceName = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A translucent status bar lets content draw beneath it; initView shows the top_ss view
        // under the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_device_list);
        initView();
    }

    private void initView(){
        // Callers must supply this extra: getStringExtra returns null when it is missing, and the
        // equals call that follows would then throw NullPointerException.
        categorytype = getIntent().getStringExtra("categorytype");
        if(categorytype.equals(DeviceFlagUtils.DevicetypeZb)){
            // These extras are only read in DevicetypeZb mode; if the sender leaves them out they
            // become null and are passed on to DeviceInfoActivity that way.
            deviceNumber = getIntent().getStringExtra("deviceNumber");
            deviceName = getIntent().getStringExtra("deviceName");
        }
        top_ss = findViewById(R.id.top_ss);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        // The listener is this activity; its onClick finishes the screen when the back layout is
        // tapped.
        back_layout.setOnClickListener(this);

        left_listview = (ListView) findViewById(R.id.left_listview);
        gridview = (GridView) findViewById(R.id.gridview);
        listBeans = new ArrayList<>();

        gridBeans = new ArrayList<>();
        // Uses the same check as the translucent-status flag in onCreate, so top_ss is visible
        // only when content can sit under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            top_ss.setVisibility(View.VISIBLE);
        } else {
            top_ss.setVisibility(View.GONE);
        }
        // DevicetypeZj mode gets one label and its two tiles. Every other mode gets four labels
        // with the first label's tiles preloaded. These preloaded tiles must match what
        // setItemAdapter builds for that label, or the grid would change when the first label is
        // tapped again.
        if(categorytype.equals(DeviceFlagUtils.DevicetypeZj)){
            listBeans.add("主机类");

            //主机类
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_3d), DeviceFlagUtils.TYPE_3d, R.drawable.zn_th_fl_zhuji));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_3e), DeviceFlagUtils.TYPE_3e, R.drawable.zn_th_fl_shexiangtou));
        }else{
            listBeans.add("灯具类");
            listBeans.add("安防类");
            listBeans.add("家电类");
            listBeans.add("家居类");
            //灯具类
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_1c), DeviceFlagUtils.TYPE_1c, R.drawable.zn_th_fl_dadeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_20), DeviceFlagUtils.TYPE_20, R.drawable.zn_th_fl_xiaodeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_24), DeviceFlagUtils.TYPE_24, R.drawable.zn_th_fl_bideng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_28), DeviceFlagUtils.TYPE_28, R.drawable.zn_th_fl_tongdeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_2c), DeviceFlagUtils.TYPE_2c, R.drawable.zn_th_fl_yinbingdeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_30), DeviceFlagUtils.TYPE_30, R.drawable.zn_th_fl_zoulangdeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_34), DeviceFlagUtils.TYPE_34, R.drawable.zn_th_fl_huayuandeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_38), DeviceFlagUtils.TYPE_38, R.drawable.zn_th_fl_qianyuandeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_3c), DeviceFlagUtils.TYPE_3c, R.drawable.zn_th_fl_houyuandeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_1d), DeviceFlagUtils.TYPE_1d, R.drawable.zn_th_fl_taideng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_01), DeviceFlagUtils.TYPE_01, R.drawable.zn_th_fl_fenweideng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_1f), DeviceFlagUtils.TYPE_1f, R.drawable.zn_th_fl_dadeng));
        }

        // The list adapter gets this activity; setItemAdapter is public and takes a list position,
        // which is how a selection can reach it.
        left_listview.setAdapter(new AllDeviceListAdapter(AllDeviceListActivity.this, listBeans));
        // Both branches above add tiles, so the check passes and the grid adapter always exists by
        // the time setItemAdapter calls notifyDataSetChanged on it.
        if(gridBeans.size() > 0){
            allDeviceGridViewAdapter = new AllDeviceGridViewAdapter(AllDeviceListActivity.this, gridBeans);
            gridview.setAdapter(allDeviceGridViewAdapter);
        }
    }

    /**
     * The position indexes listBeans, so a position outside its size throws
     * IndexOutOfBoundsException. In DevicetypeZj mode only position 0 is valid and gives two
     * tiles. Otherwise positions 0 to 3 map to the four labels in the order initView added them.
     */
    public void setItemAdapter(int position){
        // Clearing first means a label that matches no branch leaves the grid empty instead of
        // keeping the previous category's tiles.
        gridBeans.clear();
        // Matching is by the exact label text added in initView, so a renamed label must change in
        // both places.
        if(listBeans.get(position).equals("主机类")){
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_3d), DeviceFlagUtils.TYPE_3d, R.drawable.zn_th_fl_zhuji));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_3e), DeviceFlagUtils.TYPE_3e, R.drawable.zn_th_fl_shexiangtou));
        }else if(listBeans.get(position).equals("灯具类")){
            //灯具类
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_1c), DeviceFlagUtils.TYPE_1c, R.drawable.zn_th_fl_dadeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_20), DeviceFlagUtils.TYPE_20,R.drawable.zn_th_fl_xiaodeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_24), DeviceFlagUtils.TYPE_24,R.drawable.zn_th_fl_bideng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_28), DeviceFlagUtils.TYPE_28,R.drawable.zn_th_fl_tongdeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_2c), DeviceFlagUtils.TYPE_2c,R.drawable.zn_th_fl_yinbingdeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_30), DeviceFlagUtils.TYPE_30,R.drawable.zn_th_fl_zoulangdeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_34), DeviceFlagUtils.TYPE_34,R.drawable.zn_th_fl_huayuandeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_38), DeviceFlagUtils.TYPE_38,R.drawable.zn_th_fl_qianyuandeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_3c), DeviceFlagUtils.TYPE_3c,R.drawable.zn_th_fl_houyuandeng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_1d), DeviceFlagUtils.TYPE_1d,R.drawable.zn_th_fl_taideng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_01), DeviceFlagUtils.TYPE_01,R.drawable.zn_th_fl_fenweideng));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_1f), DeviceFlagUtils.TYPE_1f,R.drawable.zn_th_fl_dadeng));
        }else  if(listBeans.get(position).equals("安防类")){
            // DevicetypeZb mode adds six extra sensor tiles ahead of the five shared ones. For
            // example, tapping this label there shows 11 tiles, while other modes show 5.
            if(categorytype.equals(DeviceFlagUtils.DevicetypeZb)){
                gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_13), DeviceFlagUtils.TYPE_13,R.drawable.zn_th_fl_mencijianceqi));
                gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_0c), DeviceFlagUtils.TYPE_0c,R.drawable.zn_th_fl_loushuijianceqi));
                gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_07), DeviceFlagUtils.TYPE_07,R.drawable.zn_th_fl_guangjiao));
                gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_08), DeviceFlagUtils.TYPE_08,R.drawable.zn_th_fl_hongwai));
                gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_09), DeviceFlagUtils.TYPE_09,R.drawable.zn_th_fl_quanfangwei));
                gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_10), DeviceFlagUtils.TYPE_10,R.drawable.zn_th_fl_yanganjianceqi));
            }
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_0a), DeviceFlagUtils.TYPE_0a,R.drawable.zn_th_fl_ranqijianceqi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_0d), DeviceFlagUtils.TYPE_0d,R.drawable.zn_th_fl_loudianjianceqi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_0e), DeviceFlagUtils.TYPE_0e,R.drawable.zn_th_fl_suizhijianceqi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_0f), DeviceFlagUtils.TYPE_0f,R.drawable.zn_th_fl_kongqijianceqi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_18), DeviceFlagUtils.TYPE_18,R.drawable.zn_th_fl_mensuo));
        }else  if(listBeans.get(position).equals("家电类")){
            //家电类
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_14), DeviceFlagUtils.TYPE_14,R.drawable.zn_th_fl_jiashiqi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_15), DeviceFlagUtils.TYPE_15,R.drawable.zn_th_fl_youyanji));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_16), DeviceFlagUtils.TYPE_16,R.drawable.zn_th_fl_liangyijia));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_19), DeviceFlagUtils.TYPE_19,R.drawable.zn_th_fl_reshuiqi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_1a), DeviceFlagUtils.TYPE_1a,R.drawable.zn_th_fl_kongtiao));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_1b), DeviceFlagUtils.TYPE_1b,R.drawable.zn_th_fl_dianshi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_11), DeviceFlagUtils.TYPE_11,R.drawable.zn_th_fl_jinghuaqi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_12), DeviceFlagUtils.TYPE_12,R.drawable.zn_th_fl_jingshuiqi));
        }else if(listBeans.get(position).equals("家居类")){
            //家居类
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_17), DeviceFlagUtils.TYPE_17,R.drawable.zn_th_fl_zhinengchazuo));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_02), DeviceFlagUtils.TYPE_02,R.drawable.zn_th_fl_chuanglian));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_03), DeviceFlagUtils.TYPE_03,R.drawable.zn_th_fl_kaichuangqi));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_04), DeviceFlagUtils.TYPE_04,R.drawable.zn_th_fl_shuifa));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_05), DeviceFlagUtils.TYPE_05,R.drawable.zn_th_fl_meiqifa));
            gridBeans.add(new AllDeviceGridNewBeans(DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(DeviceFlagUtils.TYPE_06), DeviceFlagUtils.TYPE_06,R.drawable.zn_th_fl_nuanqifa));
        }
        // The refill changed the list's contents but not its identity, so this notification is
        // what makes the grid show the new tiles.
        allDeviceGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch adds the back action; any other
        // view id is ignored here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The dNumber and dName arguments only go to shared preferences, while the intent carries the
     * deviceNumber and deviceName fields from initView. Both are therefore needed to describe the
     * target device.
     */
    public void nextActivity(String dNumber,String dName){
        // Concatenating with an empty string turns a null argument into the text "null", so a null
        // argument is stored as that four-letter string rather than removing the key. Both values
        // go into the preferences file named userInfoFile.
        SharedPreferencesUtil.getInstall(AllDeviceListActivity.this).putString("userInfoFile", "DeviceNum" , ""+dNumber);
        SharedPreferencesUtil.getInstall(AllDeviceListActivity.this).putString("userInfoFile", "DeviceName" , ""+dName);
        Intent devIntent = new Intent(AllDeviceListActivity.this, DeviceInfoActivity.class);
        // Forwarding categorytype keeps the next screen in the same mode as this one.
        devIntent.putExtra("categorytype", categorytype);
        devIntent.putExtra("deviceNumber", deviceNumber);
        devIntent.putExtra("deviceName", deviceName);
        startActivity(devIntent);
    }
}
