package com.calmemex.ddgj.adapter;

import java.util.List;

/**
 * The RecyclerView adapter of the older screens: the same one the newer screens use.
 */
public abstract class QuickAdapter<T> extends com.dy.safetyinspection.base.QuickAdapter<T> {

    public QuickAdapter(List<T> datas) {
        super(datas);
    }
}
