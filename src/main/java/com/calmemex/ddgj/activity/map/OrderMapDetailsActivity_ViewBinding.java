/*
 * Wires the back and ok views of an OrderMapDetailsActivity so that a tap on either one is
 * forwarded to the activity's onViewClicked together with the tapped view. unbind removes that
 * wiring again. The one-argument constructor searches the activity's window decor view, so it must
 * run after the content view is set, and unbind may be called only once.
 */
package com.calmemex.ddgj.activity.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmemex.ddgj.R;

public class OrderMapDetailsActivity_ViewBinding implements Unbinder {
    private OrderMapDetailsActivity target;

    private View view_back_layout;
    private View view_ok_layout;

    public OrderMapDetailsActivity_ViewBinding(OrderMapDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderMapDetailsActivity_ViewBinding(final OrderMapDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source; the description string
        // names this binding in that error.
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
        view_back_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_layout, "method 'onViewClicked'");
        view_ok_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here, before any listener is touched, because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view_back_layout.setOnClickListener(null);
        view_back_layout = null;
        view_ok_layout.setOnClickListener(null);
        view_ok_layout = null;
    }
}
