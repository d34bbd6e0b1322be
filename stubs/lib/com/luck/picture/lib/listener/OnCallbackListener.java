// Stand-in for PictureSelector (not served): a result callback.
package com.luck.picture.lib.listener;

public interface OnCallbackListener<T> {
    void onCall(T data);
}
