// Stand-in for the Banner 1.4 library (com.youth.banner), which is not served by Maven Central.
// Told the index of the slide that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
