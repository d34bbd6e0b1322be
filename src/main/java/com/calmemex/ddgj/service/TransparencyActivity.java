/*
 * Shows a screen with its action bar hidden that lists alert rows, one row per intent received,
 * each with a message, a parsed location block and two buttons. onCreate seeds the list from the
 * launching intent, and onNewIntent appends a row when the existing activity is handed another
 * intent. Two parallel lists share row indexes: list holds the shown text, and rowDevices holds
 * device number, type and name. A row's tv_login_again opens MonitorDeviceActivity for that row's
 * device; that or tv_close finishes the screen, dropping all rows.
 */
package com.calmemex.ddgj.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.homedata.MonitorDeviceActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.beans.TransparencyBeans;

import java.util.ArrayList;
import java.util.List;

public class TransparencyActivity extends AppCompatActivity implements View.OnClickListener {

    //透明窗口的数据
    String msg = "";
    /**
     * Expected as an optional "homeinfo:" prefix followed by at least four ';'-separated fields,
     * parsed per row in getView.
     */
    String homeinfo = "";
    String userid = "";
    String devid = "";
    String hinfo = "";
    String deviceTypess = "";

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an intent arrives while this instance still exists; each call adds exactly one
        // row.
        super.onNewIntent(intent);

        // These fields are overwritten by every new intent. Each row keeps its own copy of the
        // device extras taken when the row was added.
        msg = intent.getStringExtra("msg");
        homeinfo = intent.getStringExtra("homeinfo");
        userid = intent.getStringExtra("userid");
        devid = intent.getStringExtra("devid");
        hinfo = intent.getStringExtra("hinfo");
        deviceTypess = intent.getStringExtra("deviceTypess");

        if (null != list) {
            list.add(new TransparencyBeans(msg, homeinfo, userid));
        } else {
            list = new ArrayList<>();
            list.add(new TransparencyBeans(msg, homeinfo, userid));
        }
        // Must be added in step with list, so that rowDevices.get(position) in getView matches the
        // bean at the same position; a skipped add would shift rows or throw
        // IndexOutOfBoundsException.
        rowDevices.add(new String[]{devid, deviceTypess, hinfo});

        // The adapter holds the same list object, so notifying is enough to show the new row.
        if (null != allAdapter) {
            allAdapter.notifyDataSetChanged();
        } else {
            if (null == listview) {
                listview = findViewById(R.id.listview);
            }
            allAdapter = new AllAdapter(this, list);
            listview.setAdapter(allAdapter);
        }
    }
    private ListView listview;
    private List<TransparencyBeans> list;
    /**
     * Created with the instance, so it already exists for both onCreate and onNewIntent.
     */
    private final List<String[]> rowDevices = new ArrayList<>();
    AllAdapter allAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucency);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        ButterKnife.bind(this);
        msg = getIntent().getStringExtra("msg");
        homeinfo = getIntent().getStringExtra("homeinfo");
        userid = getIntent().getStringExtra("userid");
        devid = getIntent().getStringExtra("devid");
        hinfo = getIntent().getStringExtra("hinfo");
        deviceTypess = getIntent().getStringExtra("deviceTypess");

        listview = findViewById(R.id.listview);
        list = new ArrayList<>();
        list.add(new TransparencyBeans(msg, homeinfo, userid));
        rowDevices.add(new String[]{devid, deviceTypess, hinfo});
        allAdapter = new AllAdapter(this, list);
        listview.setAdapter(allAdapter);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_again) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Renders beans from the list it was given and reads device extras from the outer rowDevices
     * at the same position.
     */
    class AllAdapter extends BaseAdapter {
        private List<TransparencyBeans> list;
        private Context mContext;

        public AllAdapter(Context mContext, List<TransparencyBeans> list) {
            this.list = list;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows are only ever appended, so a position keeps naming the same row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.transparenct_item_layout, null);
                holder = new ViewHolder();
                holder.tv_login_again = convertView.findViewById(R.id.tv_login_again);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_room = convertView.findViewById(R.id.tv_room);
                holder.tv_close = convertView.findViewById(R.id.tv_close);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Captured per bind, and both listeners are set again on every bind, so a reused view
            // never keeps an older row's target.
            final String[] device = rowDevices.get(position);
            holder.tv_login_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Needed because mContext may be a non-activity context when starting a new
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(mContext, MonitorDeviceActivity.class);
                    // The "" + prefix turns a null extra into the text "null" rather than passing
                    // null.
                    intent.putExtra("deviceNumber", "" + device[0]);
                    intent.putExtra("deviceType", "" + device[1]);
                    intent.putExtra("deviceName", "" + device[2]);
                    startActivity(intent);
                    // Finishing after launch closes this screen, so the other rows are discarded.
                    finish();
                }
            });

            holder.tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            TransparencyBeans beans = list.get(position);
            String msg = beans.getMsg();
            String homeinfo = beans.getHomeinfo();
            beans.getUserid();

            // Example: "homeinfo:3;r;d;A7" becomes "3;r;d;A7", splits into four parts, and shows
            // 报警家园:家园3, names from DeviceFlagUtils for r and d, and 报警编号:A7.
            if (homeinfo.contains("homeinfo")) {
                homeinfo = homeinfo.replace("homeinfo:", "");
            }

            String[] split = homeinfo.split(";");

            // With fewer than four fields the text is cleared, so a reused view does not keep
            // another row's location.
            if (split.length >= 4) {
                String xiaoShow = "报警家园:家园" + split[0] + "\n" +
                        "报警房间:" + DeviceFlagUtils.getTabLyaoutName(split[1]) + "\n" +
                        "报警设备:" + DeviceFlagUtils.getDeviceLyaoutName(split[2]) + "\n" +
                        "报警编号:" + split[3];
                holder.tv_room.setText(xiaoShow);
            } else {
                holder.tv_room.setText("");
            }

            holder.tv_title.setText(msg);
            return convertView;
        }

        class ViewHolder {
            TextView tv_login_again;
            TextView tv_close;
            TextView tv_title;
            TextView tv_room;
        }
    }
}
