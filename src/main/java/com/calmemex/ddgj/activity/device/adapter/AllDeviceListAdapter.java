/*
 * Shows category names, colouring the selected one, and reports taps to the hosting screen.
 * selected starts at 0, so the first category is marked before any tap; a tap updates it, redraws
 * all rows and then asks the screen to load that category by position.
 */
package com.calmemex.ddgj.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.AllDeviceListActivity;

import java.util.List;

/**
 * The categories on the left of AllDeviceListActivity; a tap marks the category and has the screen show its
 * device types.
 */
public class AllDeviceListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    /**
     * Index into list of the marked row; only the tap handler changes it.
     */
    private int selected = 0;

    public AllDeviceListAdapter(Context mContext, List<String> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_device_list_item_layout, parent, false);
        }
        TextView item_text = convertView.findViewById(R.id.item_text);
        item_text.setText(list.get(position));
        // Each bind sets the colour in both cases, so a recycled row that was marked goes back to
        // black.
        item_text.setTextColor(ContextCompat.getColor(mContext, position == selected ? R.color._01ba9a : android.R.color.black));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected changes before the redraw so that getView colours the new row and
                // uncolours the old one.
                selected = position;
                notifyDataSetChanged();
                ((AllDeviceListActivity) mContext).setItemAdapter(position);
            }
        });
        return convertView;
    }
}
