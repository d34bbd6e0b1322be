/*
 * Feeds the message centre's ListView from a list of message entries. getView inflates the row
 * layout only when there is no view to reuse, then writes the entry's title, content and creation
 * time into its three text views.
 */
package com.calmemex.ddgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.beans.MessageListXitongBeans;

import java.util.List;

/** The message centre's rows: title, text and time of each message. */
public class MessageListListAdapter extends BaseAdapter {

    /**
     * Kept as passed, with no copy, so changes to the list show once notifyDataSetChanged is
     * called.
     */
    private final Context context;
    private final List<MessageListXitongBeans.MessInfoBean> list;

    public MessageListListAdapter(Context context, List<MessageListXitongBeans.MessInfoBean> list) {
        this.context = context;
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

    /**
     * The position doubles as the id, so an item's id changes if entries before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached; the ListView
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item_layout, parent, false);
        }
        // All three texts are set on every call, so a recycled row keeps nothing of its earlier
        // message.
        MessageListXitongBeans.MessInfoBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.item_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.item_time)).setText(item.getCreateTime());
        return convertView;
    }
}
