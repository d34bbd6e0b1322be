/*
 * Feeds a ListView one TextView per option string. getView reuses the recycled view when there is
 * one, sets its text and attaches a new click listener that captures that row's option.
 */
package com.calmemex.ddgj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmemex.ddgj.activity.kefu.LiaotianActivity;

import java.util.List;

/** The reply options under a merchant's message; tapping one sends it as the user's reply. */
public class LiaotianKaichangbaiListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;

    public LiaotianKaichangbaiListAdapter(Context context, List<String> list) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter hands out is a TextView, and the list
        // only returns those views for reuse.
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            // Padding is set only when a view is created; a reused view keeps it.
            text.setPadding(0, 12, 0, 12);
        }
        final String option = list.get(position);
        text.setText(option);
        // A new listener replaces the one from the view's earlier row, so a recycled view sends
        // its current option, not an old one.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply is sent only when the adapter was built with a LiaotianActivity as its
                // context; with any other context a tap does nothing.
                if (context instanceof LiaotianActivity) {
                    ((LiaotianActivity) context).kcbSendTwo(option, "0x002213");
                }
            }
        });
        return text;
    }
}
