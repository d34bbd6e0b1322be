/*
 * Fills the three view fields of ShengShiXianActivity from its layout, routes back_layout clicks
 * to onViewClicked, and unbind clears all of them.
 */
package com.calmemex.ddgj.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmemex.ddgj.R;

public class ShengShiXianActivity_ViewBinding implements Unbinder {
  private ShengShiXianActivity target;

  private View backLayoutView;

  public ShengShiXianActivity_ViewBinding(ShengShiXianActivity target) {
    // Without a given root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShengShiXianActivity_ViewBinding(final ShengShiXianActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    backLayoutView = view;
    // Repeat clicks in quick succession are filtered before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
  }

  @Override
  public void unbind() {
    ShengShiXianActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.titleName = null;
    target.rightText = null;

    // The listener is removed so the view no longer holds on to the activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
