/*
 * Connects MessageListActivity's title view and back-button click to its views, and tears that
 * connection down. The one-argument constructor uses the window's decor view as the root for
 * lookups. A missing view makes the constructor fail with the quoted field or method description.
 * unbind may run once only, since a second call throws. It drops the activity reference and the
 * click listener.
 */
package com.calmemex.ddgj.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmemex.ddgj.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View view_back_layout;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view_back_layout = view;
    // The debouncing listener guards against rapid repeat taps on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.titleName = null;

    view_back_layout.setOnClickListener(null);
    view_back_layout = null;
  }
}
