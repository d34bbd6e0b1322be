package com.calmemex.ddgj.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calmemex.ddgj.R;
import com.cn.ixtero.base.NetStaticString;

/**
 * An order's photos on the server (extra "list", their paths there), one a page, to look at only.
 */
public class ImagePagerActivity2 extends ImagePagerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.delete_layout).setVisibility(View.GONE);
    }

    @Override
    protected void load(ImageView image, String path) {
        Glide.with(this).load(NetStaticString.local("http://203.0.113.10:5051/" + path)).into(image);
    }
}
