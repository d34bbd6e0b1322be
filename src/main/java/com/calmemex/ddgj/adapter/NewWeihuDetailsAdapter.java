/*
 * Shows a request's photos as fixed-size square thumbnails. getView builds an ImageView when there
 * is none to reuse, turns the photo id into a full address on NetUtil.TR_IMAGE_URL and leaves
 * loading to Universal Image Loader. The same address is what a tap passes to the callback.
 */
package com.calmemex.ddgj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calmemex.ddgj.activity.home.beans.NewWeihuDetailsCallBack;
import com.calmemex.ddgj.rxjava.okhttp.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The photos of one consultation request; a tap hands the photo's address to the callback. */
public class NewWeihuDetailsAdapter extends BaseAdapter {

    private final Context context;
    private final String[] imageIds;
    private final NewWeihuDetailsCallBack callBack;

    public NewWeihuDetailsAdapter(Context context, String[] imageIds, NewWeihuDetailsCallBack callBack) {
        this.context = context;
        this.imageIds = imageIds;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            // 80 dp in pixels: at density 2.0 the side is 160 px, at 1.5 it is 120.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            // AbsListView.LayoutParams because the view goes into a list-type parent such as a
            // GridView.
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Built from the id on every call: with the id "a.jpg", the address is TR_IMAGE_URL
        // followed by "/a.jpg".
        final String url = NetUtil.TR_IMAGE_URL + "/" + imageIds[position];
        // Loads in the background into the view; ImageLoader.getInstance() relies on the init done
        // in MyApplication.onCreate.
        ImageLoader.getInstance().displayImage(url, image);
        // Set again on each bind, so a recycled view reports its current photo's address.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.setImagePath(url);
            }
        });
        return image;
    }
}
