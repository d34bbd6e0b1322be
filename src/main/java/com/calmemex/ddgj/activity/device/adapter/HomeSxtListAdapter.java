/*
 * Lists camera devices by name and room and passes a tapped camera's record to the hosting screen.
 * Each row reads the device's name and its flag, a semicolon-separated string whose second field
 * is looked up as the room name.
 */
package com.calmemex.ddgj.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.beans.GetAllShareDeviceBeans;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.activity.device.v380_device.HomeThreeNVPlayerActivity;

import java.util.List;

/**
 * The cameras of the home screen; a tap opens the camera through HomeThreeNVPlayerActivity.openVeido, so the
 * hosting context must be that screen.
 */
public class HomeSxtListAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetAllShareDeviceBeans.ListBean> sxtList;

    public HomeSxtListAdapter(Context mContext, List<GetAllShareDeviceBeans.ListBean> sxtList) {
        this.mContext = mContext;
        this.sxtList = sxtList;
    }

    @Override
    public int getCount() {
        return sxtList.size();
    }

    @Override
    public Object getItem(int position) {
        return sxtList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_sxt_list_item_layout, parent, false);
        }
        // The same record is both shown here and handed on when the row is tapped.
        final GetAllShareDeviceBeans.ListBean bean = sxtList.get(position);
        String name = bean.getDeviceName();
        // getDeviceFlag must not be null; a flag without a semicolon gives one field and leaves
        // the room empty.
        String[] flag = bean.getDeviceFlag().split(";");
        TextView sxt_name = convertView.findViewById(R.id.sxt_name);
        TextView sxt_room = convertView.findViewById(R.id.sxt_room);
        // A null, empty or NULL name falls back to 摄像头 plus the device number, so unnamed number
        // 1234 shows 摄像头1234.
        sxt_name.setText(name == null || name.equals("") || name.equals("NULL") ? "摄像头" + bean.getDeviceNumber() : name);
        // Only field 1 is used, so flag 1;3;00;1 shows the name for room code 3.
        sxt_room.setText(flag.length > 1 ? DeviceFlagUtils.getTabLyaoutName(flag[1]) : "");
        // The listener captures this row's bean, replacing whatever bean a recycled view held
        // before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeThreeNVPlayerActivity) mContext).openVeido(bean);
            }
        });
        return convertView;
    }
}
