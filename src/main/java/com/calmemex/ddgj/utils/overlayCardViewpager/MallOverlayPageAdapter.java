package com.calmemex.ddgj.utils.overlayCardViewpager;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

/**
 * The stacked card pager of the mall's cards: BaseOverlayPageAdapter's cards, in the layout the subclass gives.
 */
public abstract class MallOverlayPageAdapter extends BaseOverlayPageAdapter {

    public MallOverlayPageAdapter(Context context, RequestOptions mRequestOptions) {
        super(context, mRequestOptions);
    }
}
