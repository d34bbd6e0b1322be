/*
 * Connects KefuActivity's views for ButterKnife. The constructor finds each required view by id,
 * stores the views in the activity's fields, and sends clicks on the send button and back layout
 * to onViewClicked. It keeps both clicked views so that unbind can remove their listeners and
 * clear the fields.
 */
package com.calmemex.ddgj.activity.kefu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmemex.ddgj.R;

public class KefuActivity_ViewBinding implements Unbinder {
  private KefuActivity target;

  private View fbPinlunBtnView;
  private View backLayoutView;

  public KefuActivity_ViewBinding(KefuActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public KefuActivity_ViewBinding(final KefuActivity target, View source) {
    this.target = target;

    View view;
    target.fbPinlunEdit = Utils.findRequiredViewAsType(source, R.id.fb_pinlun_edit, "field 'fbPinlunEdit'", EditText.class);
    target.editlayout = Utils.findRequiredViewAsType(source, R.id.editlayout, "field 'editlayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fb_pinlun_btn, "field 'fbPinlunBtn' and method 'onViewClicked'");
    target.fbPinlunBtn = Utils.castView(view, R.id.fb_pinlun_btn, "field 'fbPinlunBtn'", Button.class);
    fbPinlunBtnView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not send
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_layout is only given a listener; it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KefuActivity target = this.target;
    // Bindings can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbPinlunEdit = null;
    target.editlayout = null;
    target.fbPinlunBtn = null;

    fbPinlunBtnView.setOnClickListener(null);
    fbPinlunBtnView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
