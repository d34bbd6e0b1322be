/*
 * Turns the system's close-system-dialogs broadcasts into calls on a KeyFun, chosen by the
 * broadcast's reason extra. startListen registers the receiver and stopListen unregisters it with
 * the same context, so the two calls must be paired. setInterface may come before or after
 * startListen, because the receiver reads the field on each broadcast.
 */
package com.calmemex.ddgj.utils.homeListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the home, long-home and recent-apps keys (the system's close-system-dialogs
 * broadcast) while started.
 */
public class HomeListener {

    public interface KeyFun {
        void recent();

        void longHome();

        void home();
    }

    private final Context context;
    private KeyFun keyFun;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // A null reason or no KeyFun drops the broadcast. Any reason other than the three
            // below is ignored.
            String reason = intent.getStringExtra("reason");
            if (keyFun == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                keyFun.home();
            } else if (reason.equals("recentapps")) {
                keyFun.recent();
            } else if (reason.equals("assist")) {
                keyFun.longHome();
            }
        }
    };

    public HomeListener(Context context) {
        this.context = context;
    }

    public void setInterface(KeyFun keyFun) {
        this.keyFun = keyFun;
    }

    public void startListen() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 the call passes the RECEIVER_EXPORTED flag; earlier levels use the
        // two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopListen() {
        // Throws IllegalArgumentException if the receiver is not registered, for example when no
        // startListen came first.
        context.unregisterReceiver(receiver);
    }
}
