/*
 * Connects ZxingActivity to its layout: the scanner view goes into mZXingView, and taps on the two
 * layout areas call onViewClicked through listeners that drop rapid repeat clicks. unbind releases
 * the field and both listeners, and it may run only once.
 */
package com.calmemex.ddgj.activity.shebei;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calmemex.ddgj.R;

public class ZxingActivity_ViewBinding implements Unbinder {
  private ZxingActivity target;

  private View view_sousuo_layout;

  private View view_message_layout;

  public ZxingActivity_ViewBinding(ZxingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ZxingActivity_ViewBinding(final ZxingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.sousuo_layout, "method 'onViewClicked'");
    view_sousuo_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'onViewClicked'");
    view_message_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZxingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;

    view_sousuo_layout.setOnClickListener(null);
    view_sousuo_layout = null;
    view_message_layout.setOnClickListener(null);
    view_message_layout = null;
  }
}
