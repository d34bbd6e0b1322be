package com.calmemex.ddgj.activity.home.beans;

/** A request's photo was tapped: show it full screen. */
public interface NewWeihuDetailsCallBack {
    void setImagePath(String str);
}
