/*
 * Connects MyBianjiEdittextActivity's back button and confirm button to its single onViewClicked
 * handler, passing the clicked view so the handler can branch on its id. The one-argument
 * constructor looks the views up from the window's decor view. No fields are injected, only click
 * listeners. unbind removes both listeners and drops the references. A second unbind call throws.
 */
package com.calmemex.ddgj.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmemex.ddgj.R;

public class MyBianjiEdittextActivity_ViewBinding implements Unbinder {
  private MyBianjiEdittextActivity target;

  private View view_back_layout;

  private View view_biaozhu_btn;

  public MyBianjiEdittextActivity_ViewBinding(MyBianjiEdittextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Either button missing from the layout makes construction fail with the quoted method
   * description.
   */
  public MyBianjiEdittextActivity_ViewBinding(final MyBianjiEdittextActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view_back_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.biaozhu_btn, "method 'onViewClicked'");
    view_biaozhu_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyBianjiEdittextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of acting on released views.
    this.target = null;


    // Removing the listeners stops their stored target reference from keeping the activity alive.
    view_back_layout.setOnClickListener(null);
    view_back_layout = null;
    view_biaozhu_btn.setOnClickListener(null);
    view_biaozhu_btn = null;
  }
}
