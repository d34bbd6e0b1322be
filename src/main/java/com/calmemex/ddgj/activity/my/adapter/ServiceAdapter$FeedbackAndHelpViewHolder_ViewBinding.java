/*
 * Binds the four views of a ServiceAdapter row to the matching holder fields by resource id.
 * Butter Knife's findRequiredViewAsType throws if a view is missing or of the wrong type. unbind
 * clears the holder fields and this binding's target so the views can be released.
 */
package com.calmemex.ddgj.activity.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmemex.ddgj.R;

public class ServiceAdapter$FeedbackAndHelpViewHolder_ViewBinding implements Unbinder {
  private ServiceAdapter.FeedbackAndHelpViewHolder target;

  public ServiceAdapter$FeedbackAndHelpViewHolder_ViewBinding(
      ServiceAdapter.FeedbackAndHelpViewHolder target, View source) {
    this.target = target;

    target.tvFeedbackAndHelpTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_and_help_title, "field 'tvFeedbackAndHelpTitle'", TextView.class);
    target.ivFeedbackAndHelp = Utils.findRequiredViewAsType(source, R.id.iv_feedback_and_help, "field 'ivFeedbackAndHelp'", ImageView.class);
    target.llFeedbackAndHelp = Utils.findRequiredViewAsType(source, R.id.ll_feedback_and_help, "field 'llFeedbackAndHelp'", LinearLayout.class);
    target.tvFeedbackAndHelpContent = Utils.findRequiredViewAsType(source, R.id.tv_feedback_and_help_content, "field 'tvFeedbackAndHelpContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceAdapter.FeedbackAndHelpViewHolder target = this.target;
    // The null target marks an earlier unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFeedbackAndHelpTitle = null;
    target.ivFeedbackAndHelp = null;
    target.llFeedbackAndHelp = null;
    target.tvFeedbackAndHelpContent = null;
  }
}
