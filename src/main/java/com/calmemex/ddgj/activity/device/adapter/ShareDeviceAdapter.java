/*
 * Lists share-group members by name and phone, with a delete button per row that hands the
 * member's user id to the hosting screen. Only the button reacts to taps, not the whole row, and
 * the cast requires ShareQzManagerActivity as the context.
 */
package com.calmemex.ddgj.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.beans.ShareQzManagerBeans;
import com.calmemex.ddgj.activity.device.shareactivity.ShareQzManagerActivity;

import java.util.List;

/**
 * The members of the user's share group; the delete button removes one through
 * ShareQzManagerActivity.deviceDevice.
 */
public class ShareDeviceAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is used directly; after changing it the caller must call
     * notifyDataSetChanged.
     */
    private List<ShareQzManagerBeans.DataListBean.ChildListBean> list;

    public ShareDeviceAdapter(Context mContext, List<ShareQzManagerBeans.DataListBean.ChildListBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.share_device_item_layout, parent, false);
        }
        // Name and phone are set on every bind, so a recycled row never shows the previous member.
        final ShareQzManagerBeans.DataListBean.ChildListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.item_phone)).setText(bean.getPhone());
        // The listener closes over this row's member, so a recycled button deletes the member now
        // shown.
        convertView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShareQzManagerActivity) mContext).deviceDevice(bean.getUserid());
            }
        });
        return convertView;
    }
}
