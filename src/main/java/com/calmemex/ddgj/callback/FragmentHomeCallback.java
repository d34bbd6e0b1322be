/*
 * Listener with two layout hooks taking string parameters, plus an argumentless colseLayout.
 */
package com.calmemex.ddgj.callback;

public interface FragmentHomeCallback {
    void addDeviceLayout(String how, String who, String isDakai);

    void controlDeviceLayout(String how, String who, String flag, String blue_num);

    void colseLayout();
}
