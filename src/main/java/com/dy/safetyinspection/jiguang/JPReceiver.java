/*
 * Receives JPush callbacks and logs each one through logE. Only onNotifyMessageOpened does more:
 * when the user taps a notification it opens MessageActivity. Arrival, dismissal, registration,
 * connection, command, tag, alias and mobile-number results are only logged.
 */
package com.dy.safetyinspection.jiguang;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dy.safetyinspection.orteractivity.MessageActivity;

/**
 * 自定义JPUSH Receiver
 */

public class JPReceiver extends JPushMessageReceiver {

    /**
     * Writes msg at info level under the "info" tag with a "JPReceiver---" prefix; every callback
     * below routes through it.
     */
    public void logE(String msg, String d) {
        String TAG = "info";

        String logMsg = "JPReceiver---" + msg;
        Log.i(TAG, logMsg);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        logE("[onMessage] " + customMessage, null);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        logE("open---[MyReceiver]-[JPReceiver]   [onNotifyMessageOpened] " + message, null);
        String content = message.notificationContent;
        // Any failure to start the activity is caught and printed, so tapping the notification
        // cannot crash the push callback.
        try {
            Intent i = new Intent();
            i.setClass(context, MessageActivity.class);
            // The context here belongs to the receiver, not an activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MessageActivity is started without extras; the notification content is not passed
            // on.
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        logE("[MyReceiver]-[JPReceiver]" + message, null);
        logE("[MyReceiver]-[onNotifyMessageArrived]" + message, null);
        String content = message.notificationContent;
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        logE("[MyReceiver]-[JPReceiver][onNotifyMessageDismiss] " + message, null);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // The registration id is the device's push address; it is logged only and not stored here.
        logE("[MyReceiver]-[JPReceiver][onRegister] " + registrationId, null);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        logE("[MyReceiver]-[JPReceiver][onConnected] " + isConnected, null);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        logE("[MyReceiver]-[JPReceiver][onCommandResult] " + cmdMessage, null);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logE("[MyReceiver]-[JPReceiver][onTagOperatorResult] " + jPushMessage, null);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logE("[MyReceiver]-[JPReceiver][onCheckTagOperatorResult] " + jPushMessage, null);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        logE("[MyReceiver]-[JPReceiver][onAliasOperatorResult] " + jPushMessage, null);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        logE("[MyReceiver]-[JPReceiver][onMobileNumberOperatorResult] " + jPushMessage, null);
    }
}
