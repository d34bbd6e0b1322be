/*
 * Handles JPush broadcast intents by their action: registration ids, custom messages, received
 * notifications, rich-push callbacks and connection changes are logged, and an opened notification
 * launches BannerActivity with the extra activity=MyJPReceiver. Before any branch runs,
 * printBundle walks every extra to build the log text and, on the way, posts EventBus events:
 * EventBusJPRBeans with the alert text when an ALERT extra is present, and
 * EventBusMyJPReceiverBeans("2") once at its end. These posts therefore happen for intents of
 * every action, not only notifications.
 */
package com.calmemex.ddgj.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calmemex.ddgj.activity.BannerActivity;
import com.calmemex.ddgj.service.beans.EventBusJPRBeans;
import com.calmemex.ddgj.service.beans.EventBusMyJPReceiverBeans;

import org.greenrobot.eventbus.EventBus;

public class MyJPReceiver extends BroadcastReceiver {
    public static final String TAG = "info";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs here for each intent, so its EventBus posts go out before the action
        // branches below.
        Log.e(TAG, "--[MyReceiver]onReceive--"+intent.getAction()+",extras:" + printBundle(context,bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.e(TAG, "--[MyReceiver] 接收Registration Id :" + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "--[MyReceiver] 接收到推送下来的自定义消息：" + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "----接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.e(TAG, "----接收到推送下来的通知ID：" + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e(TAG, "----用户点击了通知");
            try {
                Intent mainIntent = new Intent();
                mainIntent.setClass(context, BannerActivity.class);
                mainIntent.putExtra("activity", "MyJPReceiver");
                // NEW_TASK is required because a receiver's context is not an Activity and cannot
                // start one into an existing task.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.e(TAG, "--[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "--[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
            Log.d(TAG, "--[MyReceiver] Unhandled intent - " + intent.getAction());
        }

    }



    /**
     * Only logs the message and its extras; a custom message triggers no other handling.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.e(TAG,"--message:"+message+"\nextras:"+extras);
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Context context, Bundle bundle) {
        // Reads each extra with the getter for its type: the notification id as int and the
        // connection flag as boolean, because Bundle.getString returns null for a value of another
        // type. The EXTRA key is left out of the text entirely.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                Log.e(TAG, "----收到通知");

                sb.append("\nkey:" + key + ",value:" + bundle.getInt(key));

            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                Log.e(TAG, "----网络发生变化");
                sb.append("\nkey:" + key + ",value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                Log.e(TAG, "----This message has no Extra data");
                continue;

            } else {
                sb.append("\nkey:" + key + ",value:" + bundle.getString(key));
                Log.e(TAG, "\nkey:" + key + ",value:" + bundle.getString(key));
                if(key.equals("cn.jpush.android.ALERT")){
                    // The alert text is forwarded to subscribers as EventBusJPRBeans while the
                    // bundle is being printed.
                    EventBus.getDefault().post(new EventBusJPRBeans(bundle.getString(key))) ;
                }
                if (key.equals("cn.jpush.android.MESSAGE")){
                    Log.i(TAG, "MESSAGE==" + bundle.getString(key));
                }
            }
        }
        EventBus.getDefault().post(new EventBusMyJPReceiverBeans("2")) ;

        return sb.toString();
    }


}
