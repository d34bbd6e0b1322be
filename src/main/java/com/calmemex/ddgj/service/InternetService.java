/*
 * An Android service that keeps a TCP socket to a fixed host on port 6666 and exchanges
 * newline-delimited JSON encoded as GBK. A background thread (run) wakes every 500 ms, reads one
 * line and hands it to getMessage, which parses it and, for "getCategory" replies, stores the
 * "result" field in workStatus. sendMessage connects lazily, starts a new reader thread if the
 * last one has ended, makes up to three fresh connection attempts when the socket is down, then
 * writes the JSON as one line. onDestroy sets the destroyed flag, which ends the reader loop, and
 * bound clients reach the instance through InterBinder.getService.
 */
package com.calmemex.ddgj.service;

import com.cn.ixtero.base.NetStaticString;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

public class InternetService extends Service implements Runnable {
    /**
     * Host and port that connectService dials; both are fixed when the instance is constructed.
     */
    private String SocketHttp = NetStaticString.host("203.0.113.10");
    private int SocketDk =6666;
    private Socket socket;
    private BufferedReader reader;
    private PrintWriter writer;
    private String workStatus;
    /**
     * Reader thread; onBind and onStartCommand each assign a newly started thread here, dropping
     * the reference to any earlier one.
     */
    private Thread td;
    /**
     * Optional filter read by getMessage; while it is null, replies with any action are processed.
     */
    private String currAction;
    /**
     * Volatile so the reader thread sees the write from onDestroy and leaves its loop at its next
     * check.
     */
    private volatile boolean destroyed;

    /**
     * A reply without a "result" key throws JSONException, which is printed, and workStatus keeps
     * its previous value.
     */
    private void dealUploadSuperviseTask(JSONObject jsonObject) {
        try {
            workStatus = jsonObject.getString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a new socket with a 3000 ms connect timeout and wraps its streams in a GBK reader and
     * writer. The socket is assigned before connect, so on failure it stays non-null but
     * unconnected, and reader and writer keep their old values; callers therefore test isConnected
     * rather than null.
     */
    private void connectService() {
        try {
            socket = new Socket();
            InetSocketAddress remoteAddr = new InetSocketAddress(SocketHttp, SocketDk);
            socket.connect(remoteAddr, 3000);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "GBK"));
            // autoFlush is true, so each println in sendMessage flushes its line to the socket at
            // once.
            writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "GBK")), true);
        } catch (SocketException e) {
            Log.v("QLQ", "socketException ");
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: td must already be set by onBind or onStartCommand, because isAlive is called
     * on it without a null check.
     */
    private void sendMessage(final JSONObject msg) {
        if (socket == null) {
            connectService();
        }
        if (!td.isAlive()) {
            td = new Thread(this);
            td.start();
        }
        // After a failed connectService the socket is non-null but not connected, which is what
        // sends control into the retries here.
        if (!socket.isConnected() || socket.isClosed()) {
            Log.v("QLQ", "workStatus is not connected!111222");
            int i = 0;
            // Makes at most three fresh connection attempts.
            while (i < 3) {
                // Cleared before each attempt so connectService assigns a fresh Socket instead of
                // reusing a failed one.
                socket = null;
                connectService();
                if (socket.isConnected() && !socket.isClosed()) {
                    Log.v("QLQ", "workStatus is not connected!11333");
                    break;
                }
                i++;
            }
            // After three failed attempts the message is dropped and the caller gets no error.
            if (!socket.isConnected() || socket.isClosed()) {
                Log.v("QLQ", "workStatus is not connected!111444");
                return;
            }
        }

        if (!socket.isOutputShutdown()) {
            try {
                // println appends the line separator, so each JSON object goes out as exactly one
                // line.
                writer.println(msg.toString());

            } catch (Exception e) {
                Log.v("QLQ", "workStatus is not connected!55555666666");
                e.printStackTrace();
            }
        }
    }

    /**
     * A malformed line or a missing "action" key throws, is printed, and the line is ignored; only
     * "getCategory" replies change any state.
     */
    private void getMessage(String msg) {
        try {
            final JSONObject jsonMessage = new JSONObject(msg);
            String action = jsonMessage.getString("action");
            // When currAction is set, replies whose action differs from it are dropped.
            if (currAction != null && !currAction.equals(action)) {
                return;
            }
            if (action.equals("getCategory")) {
                dealUploadSuperviseTask(jsonMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeConnection() {
    }

    public void sendRequest(String request) {
    }

    /**
     * Returned from onBind so a client in the same process can call getService and use this
     * instance directly.
     */
    public class InterBinder extends Binder {
        public InternetService getService() {
            return InternetService.this;
        }
    }

    private Binder binder;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        td = new Thread(this);
        td.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder and starts another reader thread.
        binder = new InterBinder();
        td = new Thread(this);
        td.start();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the socket is closed; closing also makes a pending readLine in run throw, so
        // the reader thread ends promptly instead of waiting for data.
        destroyed = true;
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.v("QLQ", "Service is on destroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.v("QLQ", "service on onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Loops until destroyed, sleeping 500 ms before each read; while the socket is not open it
     * only sleeps. A null from readLine (end of stream) is skipped and the loop keeps polling. Any
     * exception closes the socket and ends this thread; sendMessage starts a new one on its next
     * call.
     */
    @Override
    public void run() {
        try {
            while (!destroyed) {
                //读取数据
                Thread.sleep(500);
                if (socket != null && !socket.isClosed() && socket.isConnected() && !socket.isInputShutdown()) {
                    String info = reader.readLine();
                    if (info != null) {
                        String msg = "";
                        msg = msg + info + "";
                        getMessage(msg);
                    }
                }
            }
        } catch (Exception e) {
            try {
                socket.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }
}
