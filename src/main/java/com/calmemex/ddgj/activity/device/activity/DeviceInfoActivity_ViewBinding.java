/*
 * Wires five views of a DeviceInfoActivity to its onViewClicked method and later unwires them. The
 * constructor looks up each view by id under a root view, keeps it in a field and sets a
 * debouncing click listener that passes the tapped view on. unbind clears the target, removes each
 * listener and drops each view. Construction must come before unbind, and unbind may run only
 * once.
 */
package com.calmemex.ddgj.activity.device.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmemex.ddgj.R;

/**
 * The ButterKnife binding of DeviceInfoActivity's @OnClick ids, in the form its annotation processor writes.
 */
public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View view_back_layout;

  private View view_ok_layout;

  private View view_room_layout;

  private View view_scene_layout;

  private View view_device_layout;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Uses the activity's window decor view as the root, so the five ids are searched in the whole
    // window; setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and this text names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onViewClicked'");
    view_back_layout = view;
    // The debouncing listener drops a tap that comes before the previous one has been handled, so
    // a quick double tap reaches onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.room_layout, "method 'onViewClicked'");
    view_room_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene_layout, "method 'onViewClicked'");
    view_scene_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_layout, "method 'onViewClicked'");
    view_device_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener stops the views from holding the activity through the anonymous
    // classes, which capture target.
    view_back_layout.setOnClickListener(null);
    view_back_layout = null;
    view_ok_layout.setOnClickListener(null);
    view_ok_layout = null;
    view_room_layout.setOnClickListener(null);
    view_room_layout = null;
    view_scene_layout.setOnClickListener(null);
    view_scene_layout = null;
    view_device_layout.setOnClickListener(null);
    view_device_layout = null;
  }
}
