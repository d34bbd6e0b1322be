/*
 * Holds a presenter's single view reference. attachView sets it and detachView clears it to null,
 * so subclasses check isViewAttached before using getView, which returns null while detached.
 */
package com.calmemex.ddgj.presenter;

import com.calmemex.ddgj.base.IBaseView;

public class BasePresenter<V  extends IBaseView> {
    private V ibaseView;//抽象出V 对象

    //初始化方法
    public void attachView(V ibaseView){
        this.ibaseView = ibaseView;
    }

    //解除绑定
    public void detachView(){
        this.ibaseView = null;
    }

    public boolean isViewAttached(){
        return ibaseView!=null;
    }

    public V getView(){
        return ibaseView;
    }

}
