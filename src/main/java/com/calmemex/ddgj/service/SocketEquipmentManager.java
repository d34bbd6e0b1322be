package com.calmemex.ddgj.service;

import com.cn.ixtero.base.NetStaticString;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calmemex.ddgj.base.ActivityController;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton that keeps one TCP connection to a fixed host on port 6666 for
 * logged-in users. connectSocket replaces any earlier socket on a new thread, sends a login JSON
 * (flag "00", myname set to loginData plus the stored userid, mytype "0") and then forwards each
 * received line to the caller's Handler as a Message with what 17. sendMessage queues writes on a
 * cached thread pool and drops them unless the user is logged in and a connection has created the
 * writer. Login state comes from the isLogin flag in the userInfoFile preferences.
 */
public class SocketEquipmentManager {
    private String SocketHttp = NetStaticString.host("203.0.113.10");
    private int SocketDk = 6666;
    private Socket socket;
    private BufferedReader bufferedReader = null;
    private BufferedWriter bufferedWriter = null;
    private static SocketEquipmentManager socketManager;
    private ExecutorService executorService;
    private Context context;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Falls back to the current activity's preferences when connectSocket has not yet set them;
     * any exception counts as logged out.
     */
    private boolean isLogin() {
        boolean isLogin;
        try {
            if (sharedPreferencesUtil != null) {
                isLogin = sharedPreferencesUtil.getBoolean("userInfoFile", "isLogin", false);
            } else {
                Activity activity = ActivityController.getCurrentActivity();
                sharedPreferencesUtil = new SharedPreferencesUtil(activity);
                isLogin = sharedPreferencesUtil.getBoolean("userInfoFile", "isLogin", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLogin = false;
        }
        return isLogin;
    }


    private SocketEquipmentManager() {
        // The cached pool reuses idle threads and creates new ones on demand for the write tasks
        // from sendMessage.
        executorService = Executors.newCachedThreadPool();
    }

    public static SocketEquipmentManager getInstance() {

        if (socketManager == null) {
            synchronized (SocketEquipmentManager.class) {
                if (socketManager == null) {
                    socketManager = new SocketEquipmentManager();
                }
            }
        }
        return socketManager;
    }

    /**
     * Preferences are rebound to the given context before isLogin runs, so the check reads that
     * context's flag. The thread starts only when logged in; otherwise nothing connects and the
     * handler receives no messages.
     */
    public void connectSocket(Context context, Handler handler, String loginData) {
        this.context = context;
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket current = null;
                try {
                    LogUtil.i("socket_hdc", "connect start");
                    // Closing the previous socket makes a blocked readLine in an earlier connect
                    // thread throw, which ends that thread.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    socket = new Socket(SocketHttp, SocketDk);
                    // current keeps this run's socket so the finally block closes only it, not a
                    // socket a later connectSocket call has assigned.
                    current = socket;
                    LogUtil.i("socket_hdc", " socket " + (socket == null));
                    bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                    // The Socket(host, port) constructor returns only once connected, so this
                    // holds whenever construction succeeded.
                    if (socket.isConnected()) {
                        try {
                            String userId = SharedPreferencesUtil.getInstall(context).getString("userInfoFile", "userid", "");
                            JSONObject json = new JSONObject();
                            json.put("flag", "00");
                            json.put("myname", loginData + userId);
                            json.put("mytype", "0");
                            // sendMessage appends its own line separator after the \r\n already in
                            // this string.
                            sendMessage(json.toString() + "\r\n");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // socket is never set to null here, so the loop leaves at end of stream or
                    // through an IOException.
                    while (socket != null) {
                        if (!socket.isClosed() && socket.isConnected() && !socket.isInputShutdown()) {
                            // readLine blocks until a full line arrives; null means the server
                            // closed the stream, which breaks the loop.
                            String info = bufferedReader.readLine();
                            if (info != null) {
                                String msg = "";
                                msg = msg + info + "";
                                Message message = new Message();
                                message.obj = msg;
                                LogUtil.i("socket_hdc", msg);
                                // what 17 marks socket data for the caller's Handler, and obj
                                // holds the received line.
                                message.what = 17;
                                handler.sendMessage(message);
                            } else {
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    // The exception is only printed; the handler is not told that the connection
                    // ended.
                    e.printStackTrace();
                } finally {
                    if (current != null) {
                        try {
                            current.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        if (isLogin()) {
            thread.start();
        }

    }

    /**
     * Messages are silently dropped unless logged in and a connection has created the writer. Each
     * write runs on the pool, newLine appends the platform line separator, and flush sends it at
     * once; an IOException is only printed.
     */
    public void sendMessage(final String msg) {
        if (isLogin() && executorService != null && socket != null && bufferedWriter != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.i("socket_hdc", " send msg " + msg);
                        bufferedWriter.write(msg);
                        bufferedWriter.newLine();
                        bufferedWriter.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Precondition: connectSocket's thread must have created the streams, since bufferedReader is
     * closed without a null check. The socket field stays assigned, so later sendMessage calls
     * still queue writes, which then fail on the closed writer.
     */
    public void closeSocket() throws IOException {
        bufferedReader.close();
        bufferedWriter.close();
        if (socket != null) {
            socket.close();
        }
    }
}
