/*
 * Supplies the mall cards' item view by inflating mall_item_viewpager. Both constructors pass a
 * Context and Glide RequestOptions up to MallOverlayPageAdapter; the one-argument form defaults to
 * the error and placeholder drawables.
 */
package com.calmemex.ddgj.utils.overlayCardViewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.calmemex.ddgj.R;

public class MallOverlayAdapter extends MallOverlayPageAdapter {
    private LayoutInflater mInflater;

    public MallOverlayAdapter(Context context) {
        super(context, new RequestOptions().
                error(R.drawable.error).placeholder(R.drawable.placeholder));
        // mInflater is set only after super(...) returns, so itemView() must not be reached from
        // the superclass constructor.
        mInflater = LayoutInflater.from(context);
    }

    public MallOverlayAdapter(Context context, RequestOptions mRequestOptions) {
        super(context, mRequestOptions);
        mInflater = LayoutInflater.from(context);
    }


    /**
     * A null root yields a fresh detached view per call, and the XML root's layout_* attributes
     * are not applied.
     */
    @Override
    protected View itemView() {
        //返回一个自定义的布局文件作为viewpager的item view布局
        //最方便的方式就是直接返回一个imageview,这样省的需要在item布局中去找imageview
        //如果返回的是其他的复杂的viewpager的item view布局，那么要求这个布局中，需要有一个imageview，id=card_iv

        return mInflater.inflate(R.layout.mall_item_viewpager, null);
    }

}
