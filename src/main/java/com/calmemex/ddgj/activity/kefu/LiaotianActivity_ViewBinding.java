/*
 * Connects LiaotianActivity's layout to its fields and click handler in the form ButterKnife.bind
 * uses. The constructor looks up the edit box, its layout and the send button by id, and sends
 * clicks on the send button and the back area to onViewClicked. unbind reverses this once,
 * clearing the fields and listeners; a second call throws.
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

public class LiaotianActivity_ViewBinding implements Unbinder {
  private LiaotianActivity target;

  private View fbPinlunBtnView;
  private View backLayoutView;

  public LiaotianActivity_ViewBinding(LiaotianActivity target) {
    // Uses the activity window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public LiaotianActivity_ViewBinding(final LiaotianActivity target, View source) {
    this.target = target;

    View view;
    target.fbPinlunEdit = Utils.findRequiredViewAsType(source, R.id.fb_pinlun_edit, "field 'fbPinlunEdit'", EditText.class);
    target.editlayout = Utils.findRequiredViewAsType(source, R.id.editlayout, "field 'editlayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fb_pinlun_btn, "field 'fbPinlunBtn' and method 'onViewClicked'");
    target.fbPinlunBtn = Utils.castView(view, R.id.fb_pinlun_btn, "field 'fbPinlunBtn'", Button.class);
    fbPinlunBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_layout has no field; only its click is bound, which is why it is kept in backLayoutView
    // so unbind can remove the listener.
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
    LiaotianActivity target = this.target;
    // target set to null marks the bindings as cleared, so this check lets unbind run only once.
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
