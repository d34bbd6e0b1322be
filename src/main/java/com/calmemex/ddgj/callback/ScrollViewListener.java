/*
 * Scroll hook receiving the ObservableScrollView with its current and previous x and y offsets.
 */
package com.calmemex.ddgj.callback;

import com.calmemex.ddgj.utils.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
