package com.calmemex.ddgj.utils.overlayCardViewpager;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

/**
 * The stacked card pager of the device manager's room cards: BaseOverlayPageAdapter's cards, in the layout the subclass gives.
 */
public abstract class DeviceManagerOverlayPageAdapter extends BaseOverlayPageAdapter {

    public DeviceManagerOverlayPageAdapter(Context context, RequestOptions mRequestOptions) {
        super(context, mRequestOptions);
    }
}
