/*
 * Handles broadcasts by comparing the intent action with JPush action strings and logging what
 * each one carries. Before any branch runs, printBundle builds a text dump of all extras and
 * writes its own log lines. Custom messages are passed on to processCustomMessage, which logs the
 * message and its extra. Actions that match no branch are logged at debug level.
 */
package com.dy.safetyinspection.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class MyJPReceiver extends BroadcastReceiver {

    public static final String TAG = "info";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extras are assumed present: printBundle runs on every intent before the action is
        // checked, and it calls keySet on them.
        final Bundle bundle = intent.getExtras();
        Log.e(TAG, "--[MyReceiver]onReceive--" + intent.getAction() + ",extras:" + printBundle(context, bundle));

        // The constant is on the left of equals, so an intent with a null action falls through to
        // the last else branch instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e(TAG, "--[MyReceiver] 接收Registration Id :" + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "--[MyReceiver] 接收到推送下来的自定义消息：" + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "----[MyReceiver]接收到推送下来的通知");
            // getInt yields 0 when the key is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.e(TAG, "----[MyReceiver]接收到推送下来的通知ID：" + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e(TAG, "----[MyReceiver]用户点击了通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.e(TAG, "--[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "--[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "--[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads the message text and its extra JSON string; either is logged as null if absent.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.e(TAG, "--[MyReceiver]message:" + message + "\n" + "extras:" + extras );
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Context context, Bundle bundle) {
        // The key type decides how each value is read: the notification id as an int, the
        // connection flag as a boolean, and any other key as a String.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                Log.e(TAG, "----[MyReceiver]收到通知");
                sb.append("\nkey:" + key + ",value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                Log.e(TAG, "----[MyReceiver]网络发生变化");
                sb.append("\nkey:" + key + ",value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                Log.e(TAG, "----[MyReceiver]This message has no Extra data");
                // The EXTRA key is left out of the returned dump entirely.
                continue;
            } else {
                // Bundle.getString returns null for a value that is not a String, so such values
                // appear as "value:null".
                sb.append("\nkey:" + key + ",value:" + bundle.getString(key));
                Log.e(TAG, "\nkey:" + key + ",value:" + bundle.getString(key));
                if (key.equals("cn.jpush.android.MESSAGE")) {
                    Log.i(TAG, "[MyReceiver]MESSAGE==" + bundle.getString(key));
                }
            }
        }
        return sb.toString();
    }

}
