/*
 * Turns a list of alarm records into list rows that show which sensors are alarming, where the
 * alarm happened, what advice fits, and when it happened. getView reuses each inflated row through
 * a ViewHolder kept in the row's tag. It then parses the record's value string into an alarm title
 * and its homeinfo string into a location block. Safety tips are chosen by searching the built
 * title for known alarm phrases.
 */
package com.calmemex.ddgj.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.beans.FindLSDataBeans;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;

import java.util.List;

import www.linwg.org.lib.LCardView;

public class MonitorDeviceAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Kept by reference, so count, item and row contents all follow whatever this list holds at
     * the time of each call.
     */
    private List<FindLSDataBeans.DataListBean> list;

    public MonitorDeviceAdapter(Context mContext, List<FindLSDataBeans.DataListBean> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as a tag. Only a new row is inflated and
        // its child views looked up.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.monitor_list_item_layout, null);
            holder = new ViewHolder();
            holder.cardView = (LCardView) convertView.findViewById(R.id.cardView);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.item_time = (TextView) convertView.findViewById(R.id.item_time);
            holder.item_room = (TextView) convertView.findViewById(R.id.item_room);
            holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.item_tishi = (TextView) convertView.findViewById(R.id.item_tishi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindLSDataBeans.DataListBean dataListBean = list.get(position);



        // Gets one line per alarming entry. If no entry is alarming it stays empty, and the row's
        // alarm layout is hidden further down.
        String devicename = "";

        String deviceqsname = dataListBean.getValue();

        // The value is split on "&" into "name::state" entries, and only state "1" counts. For
        // example, "A::1&B::0&C" yields "\nA 报警": B is not alarming and C has no "::" part.
        String[] deviceqsnames = deviceqsname.split("&");
        for (int i = 0; i < deviceqsnames.length; i++) {
            String[] aaa = deviceqsnames[i].split("::");
            if (aaa.length > 1 && aaa[1].equals("1")) {
                devicename = devicename + "\n" + aaa[0] + " 报警";
            }
        }
        // This is cleared first because a recycled row would otherwise keep the previous record's
        // location text.
        holder.item_room.setText("");
        // homeinfo is read as ";"-separated parts, at least four: home, room code, device code,
        // number. The codes are turned into labels by DeviceFlagUtils. Without a ";" the location
        // text stays empty.
        if (dataListBean.getHomeinfo() != null && dataListBean.getHomeinfo().length() > 0 && dataListBean.getHomeinfo().contains(";")) {
            String[] homeinfo = dataListBean.getHomeinfo().split(";");
            String dd = "报警家园:" + "家园" + homeinfo[0] +
                    "\n" + "报警房间:" + DeviceFlagUtils.getTabLyaoutName(homeinfo[1]) +
                    "\n" + "报警设备:" + DeviceFlagUtils.getDeviceLyaoutName(homeinfo[2]) +
                    "\n" + "报警编号:" + homeinfo[3];

            holder.item_room.setText(dd);
        }
        // The layout is visible only when at least one entry was alarming, tying its visibility to
        // the title built above.
        if (devicename.length() <= 0) {
            holder.item_layout.setVisibility(View.GONE);
        } else {
            holder.item_layout.setVisibility(View.VISIBLE);
        }
        String tishi = "";
        // Tips are found by substring search in the built title, so they depend on how the entry
        // names are spelled in the value string. Several categories can stack into one text.
        if (devicename.contains("烟雾报警") || devicename.contains("煤气报警")) {
            tishi = tishi + "阀门已关，开窗器已开，请及时查看\n";
        }
        if (devicename.contains("红外报警")) {
            tishi = tishi + "红外已监测到异常，如非本人操作，请及时查看\n";
        }
        if (devicename.contains("溢水报警")
                || devicename.contains("漏水报警")
                || devicename.contains("水压报警")) {
            tishi = tishi + "阀门已关，请及时查看";
        }
        holder.item_tishi.setText(tishi);
        // A non-empty title starts with a line break, because every alarm line is added with a
        // leading "\n".
        holder.item_title.setText(devicename + "");
        String time = dataListBean.getTime();
        holder.item_time.setText("时间 ：" + time);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so getView doesn't look them up again on reuse.
     */
    class ViewHolder {
        RelativeLayout item_layout;
        TextView item_title, item_time, item_room, item_tishi;
        LCardView cardView;
    }
}
