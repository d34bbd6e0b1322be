/*
 * Argumentless onScrollChanged hook; unlike ScrollViewListener, it carries no view or offsets.
 */
package com.calmemex.ddgj.callback;

public interface MyScrollViewListener {
    void onScrollChanged();
}
