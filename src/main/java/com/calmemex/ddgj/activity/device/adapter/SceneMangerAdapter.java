/*
 * Shows the user's shared devices as rows, each wrapped in a DragListItem that holds the inflated
 * layout. getView labels each row from the ";"-separated device flag and chooses between a delete
 * button and a next button. Tapping a row opens the three-level device screen or calls back into
 * the hosting activity. The click handlers cast the context to SceneManagerActivity, so the
 * adapter must be built with that activity as its context.
 */
package com.calmemex.ddgj.activity.device.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.DeviceManagerThreeActivity;
import com.calmemex.ddgj.activity.device.activity.SceneManagerActivity;
import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.device.utils.DragListItem;
import com.calmemex.ddgj.database.MySQLiteOpenHelper;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.util.List;

public class SceneMangerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; getCount, getItem and getView all read this list directly.
     */
    private List<GetAllShareDeviceBeans.ListBean> devicebeanList;
    /**
     * Read once in the constructor from the "userInfoFile" preferences entry "userid", defaulting
     * to an empty string.
     */
    private String uid;

    private MySQLiteOpenHelper mySQLiteOpenHelper;
    private SQLiteDatabase sqliteDatabase;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being built or
     * returned.
     */
    private DragListItem dragListItem;

    public SceneMangerAdapter(Context mContext, List<GetAllShareDeviceBeans.ListBean> devicebeanList

    ) {
        this.mContext = mContext;
        this.devicebeanList = devicebeanList;


        uid = SharedPreferencesUtil.getInstall(mContext).getString("userInfoFile", "userid", "");
    }

    @Override
    public int getCount() {
        return devicebeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return devicebeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast works because every row this adapter returns is a DragListItem. On first
        // creation convertView is null, so the cast gives null and a new item is built.
        dragListItem = (DragListItem) convertView;
        ViewHolder holder = null;

        if (dragListItem == null) {
            // Inflated against the parent without attaching, then set as the content of a new
            // DragListItem. The holder's lookups go through that item.
            View view = LayoutInflater.from(mContext).inflate(R.layout.scene_manger_list_item_layout, parent, false);
            dragListItem = new DragListItem(mContext);
            dragListItem.setContentView(view);
            holder = new ViewHolder();
            holder.item_layout = (RelativeLayout) dragListItem.findViewById(R.id.item_layout);
            holder.item_text = (TextView) dragListItem.findViewById(R.id.item_text);
            holder.time_room_munber = (TextView) dragListItem.findViewById(R.id.time_room_munber);
            holder.deleteBtn = dragListItem.findViewById(R.id.deleteBtn);
            holder.next_btn = dragListItem.findViewById(R.id.next_btn);

            dragListItem.setTag(holder);
        } else {
            holder = (ViewHolder) dragListItem.getTag();
        }
        final GetAllShareDeviceBeans.ListBean userDeviceBeans = devicebeanList.get(position);
        // DeviceFlag is read as ";"-separated parts, at least four: home, room, device type,
        // number. Without a ";" the row shows the device name alone, with the delete button.
        String homeString = userDeviceBeans.getDeviceFlag();
        if (homeString != null && homeString.length() > 0 && homeString.contains(";")) {

            String[] info = homeString.split(";");
            // A name of "NULL" or empty falls back to "我的家" followed by the home part. For
            // example, a flag "2;…" shows "我的家2".
            if (userDeviceBeans.getDeviceName().equals("NULL") || userDeviceBeans.getDeviceName().equals("")) {
                holder.item_text.setText("我的家" + info[0]);
            } else {
                holder.item_text.setText(userDeviceBeans.getDeviceName() + "");
            }
            // The subtitle joins the room label, three spaces, the device-type label and the
            // number, taken from parts 1, 2 and 3 of the flag.
            holder.time_room_munber.setText(DeviceFlagUtils.getTabLyaoutName(info[1]) + "   " + DeviceFlagUtils.getDeviceHomeDeviceLyaoutName(info[2]) + info[3]);

            // Only an exact TYPE_3d device part swaps the delete button for the next button. Both
            // visibilities are set every time so recycled rows don't keep the old state.
            if (info[2].equals(DeviceFlagUtils.TYPE_3d)) {
                holder.deleteBtn.setVisibility(View.GONE);
                holder.next_btn.setVisibility(View.VISIBLE);
            } else {
                holder.deleteBtn.setVisibility(View.VISIBLE);
                holder.next_btn.setVisibility(View.GONE);
            }

        } else {
            holder.item_text.setText(userDeviceBeans.getDeviceName() + "");
            holder.time_room_munber.setText("");
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.next_btn.setVisibility(View.GONE);
        }

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "主机设备" whose flag contains TYPE_3d or TYPEB_3d opens
                // DeviceManagerThreeActivity. Other host devices go to nextSxt and every other
                // type goes to nextSxtDp. Prefixing "" turns a null flag into "null", so contains
                // doesn't throw.
                if (userDeviceBeans.getDeviceType().equals("主机设备")) {

                    if (("" + userDeviceBeans.getDeviceFlag()).contains(DeviceFlagUtils.TYPE_3d) || ("" + userDeviceBeans.getDeviceFlag()).contains(DeviceFlagUtils.TYPEB_3d)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, DeviceManagerThreeActivity.class);
                        intent.putExtra("deviceFlag", "" + userDeviceBeans.getDeviceFlag());
                        intent.putExtra("deviceType", "" + userDeviceBeans.getDeviceType());
                        // The number is upper-cased here and in the nextSxt call, so both paths
                        // pass the same form.
                        intent.putExtra("deviceNumber", userDeviceBeans.getDeviceNumber().toUpperCase());
                        intent.putExtra("deviceName", "" + userDeviceBeans.getDeviceName());
                        mContext.startActivity(intent);
                    } else {
                        ((SceneManagerActivity) mContext).nextSxt(userDeviceBeans.getDeviceNumber().toUpperCase());
                    }
                } else {
                    ((SceneManagerActivity) mContext).nextSxtDp(userDeviceBeans);
                }

            }
        });
        // Deleting is left to the host activity with the raw flag, number and type; the adapter
        // does not remove the item itself.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SceneManagerActivity) mContext).deviceDevice(userDeviceBeans.getDeviceFlag(), userDeviceBeans.getDeviceNumber(), userDeviceBeans.getDeviceType());
            }
        });
        // The DragListItem is returned, not the inner view, so that the cast at the top works when
        // this row comes back as convertView.
        return dragListItem;
    }

    private void oldCode1(int position) {
    }

    /**
     * Holds the looked-up children of one row. The two buttons are plain Views because only their
     * visibility and listeners are used.
     */
    class ViewHolder {
        RelativeLayout item_layout;
        TextView item_text, time_room_munber;
        View deleteBtn, next_btn;
    }

}
