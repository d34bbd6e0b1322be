/*
 * Builds and shows AlertDialogs with two or three buttons and passes each button click on to a
 * callback supplied by the caller. showDialogTwo and showDialogThree do the real work; the other
 * three methods only choose labels and delegate to them. Each dialog is shown first, and only then
 * are its positive and negative buttons looked up and their text colored black, because that
 * lookup needs a dialog that has been shown.
 */
package com.calmemex.ddgj.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import com.calmemex.ddgj.callback.DialogCallBack;
import com.calmemex.ddgj.callback.DialogCallBackThree;

public class DialogUtils {
    /**
     * Labels come from isOK and isCancal; confirm calls callBack.isOK() and cancel calls
     * callBack.isCancal(). AlertDialog dismisses itself after either click, so the callback does
     * not need to close it.
     */
    public static void showDialogTwo(Context context, String title, String message,String isOK,String isCancal , final DialogCallBack callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(isOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确定按钮的响应事件
                        callBack.isOK();
                    }
                }).setNegativeButton(isCancal, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击取消按钮的响应事件
                        callBack.isCancal();
                    }
                }).create();
        dialog.show();
        // getButton must come after show(), since AlertDialog creates its button views only when
        // it is first shown; called earlier it can return null, and setTextColor would then throw.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.BLACK);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.BLACK);
    }
    /**
     * Works like showDialogTwo but adds a neutral button with the fixed label 删除 that calls
     * callBack.isDetele(), so the callback has to handle all three clicks.
     */
    public static void showDialogThree(Context context, String title, String message, String isOK, String isCancal , final DialogCallBackThree callBack) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(isOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确定按钮的响应事件
                        callBack.isOK();
                    }
                }).setNegativeButton(isCancal, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击取消按钮的响应事件
                        callBack.isCancal();
                    }
                }).setNeutralButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击删除按钮的响应事件
                        callBack.isDetele();
                    }
                }).create();
        dialog.show();
        // Only the positive and negative buttons are recolored; the neutral button keeps the
        // theme's default text color.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(Color.BLACK);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(Color.BLACK);
    }
    /**
     * Two-button dialog with the fixed labels 确定 for confirm and 取消 for cancel.
     */
    public static void showDialog(Context context, String title, String message , final DialogCallBack callBack) {
        showDialogTwo(context,title,message,"确定","取消",callBack);
    }

    /**
     * Passes every argument unchanged to showDialogTwo, so it behaves exactly the same.
     */
    public static void showDialogAddressBianji(Context context, String title, String message,String isOK, String isCancal, final DialogCallBack callBack) {
        showDialogTwo(context,title,message,isOK,isCancal,callBack);
    }
    /**
     * Passes every argument unchanged to showDialogThree, including its fixed 删除 neutral button.
     */
    public static void showDialogAddressBianjiThree(Context context, String title, String message,String isOK, String isCancal, final DialogCallBackThree callBack) {
        showDialogThree(context,title,message,isOK,isCancal,callBack);
    }
}
