/*
 * Shows a list of device types as icon-and-label cells and, on a tap, passes the type's code and
 * name back to the hosting screen. The adapter keeps the list it was given, so a caller that
 * changes that list must call notifyDataSetChanged.
 */
package com.calmemex.ddgj.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.AllDeviceListActivity;
import com.calmemex.ddgj.activity.device.beans.AllDeviceGridNewBeans;

import java.util.List;

/**
 * The device types of the chosen category; a tap goes on to that type's details through
 * AllDeviceListActivity.nextActivity.
 */
public class AllDeviceGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllDeviceGridNewBeans> list;

    public AllDeviceGridViewAdapter(Context mContext, List<AllDeviceGridNewBeans> list) {
        this.mContext = mContext;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is offered; a reused cell gets its image, text
            // and listener replaced, so nothing of the old item stays.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_device_grid_item_layout, parent, false);
        }
        final AllDeviceGridNewBeans bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.item_image)).setImageResource(bean.getImage());
        ((TextView) convertView.findViewById(R.id.item_text)).setText(bean.getName());
        // Each bind makes a listener that captures this position's bean, and the cast means the
        // adapter works only when hosted by AllDeviceListActivity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AllDeviceListActivity) mContext).nextActivity(bean.getType(), bean.getName());
            }
        });
        return convertView;
    }
}
