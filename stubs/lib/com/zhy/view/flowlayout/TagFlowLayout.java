// Stand-in for the zhy FlowLayout library (not served): tags from an adapter; a tap selects a tag, another tap unselects it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> selected = new HashSet<Integer>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In this stub every tap toggles the tag, unlike the library's TagFlowLayout, which can cap
     * the number selected (setMaxSelectCount) and reports selections to listeners.
     */
    public <T> void setAdapter(final TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected.remove(position)) {
                        adapter.unSelected(position, v);
                    } else {
                        selected.add(position);
                        adapter.onSelected(position, v);
                    }
                }
            });
            addView(tag);
        }
    }
}
