/*
 * Keeps one shared TCP connection to a fixed host and port, used only while the stored login flag
 * is true. connectSocket opens the socket on a new thread, sends a first JSON line, then reads
 * lines in a loop and passes each one to the caller's Handler. sendMessage queues writes on a
 * thread pool, and closeSocket releases the streams and the socket. The socket, reader and writer
 * fields are shared across these threads, so sendMessage has effect only after connectSocket has
 * set socket.
 */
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

//Socket连接管理类
public class SocketManager {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static SocketManager socketManager;

    /**
     * Host string is whatever NetStaticString.host returns for this address; it is paired with
     * SocketDk on each connect.
     */
    private String SocketHttp = NetStaticString.host("203.0.113.10");
    private int SocketDk = 6666;

    private Socket socket;
    private Context context;
    private BufferedReader bufferedReader = null;
    private BufferedWriter bufferedWriter = null;
    /**
     * Each write from sendMessage runs on a worker thread, so callers do not block on socket
     * output.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Set in connectSocket, or built lazily in isLogin from the current activity when
     * connectSocket has not run yet.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;

    private SocketManager() {
    }

    /**
     * The outer null check skips locking after the first call; the inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static SocketManager getInstance() {
        if (socketManager == null) {
            synchronized (SocketManager.class) {
                if (socketManager == null) {
                    socketManager = new SocketManager();
                }
            }
        }
        return socketManager;
    }

    //判断登录状态
    private boolean isLogin() {
        // Reads "isLogin" from the "userInfoFile" store with a default of false; any exception
        // while reading also yields false.
        boolean islogin = false;

        try {
            if (null != sharedPreferencesUtil) {
                islogin = sharedPreferencesUtil.getBoolean("userInfoFile", "isLogin", false);
            } else {
                Activity activty = ActivityController.getCurrentActivity();
                sharedPreferencesUtil = new SharedPreferencesUtil(activty);
                islogin = sharedPreferencesUtil.getBoolean("userInfoFile", "isLogin", false);
            }
        } catch (Exception e) {
            islogin = false;
            e.printStackTrace();
        }

        return islogin;
    }

    /**
     * type is prefixed to the stored user id to form the name in the first message, and mHandler
     * receives every line read; the thread starts only if isLogin is true, checked after the store
     * is rebuilt from context.
     */
    public void connectSocket(final Context context, final Handler mHandler, final String type) {
        this.context = context;

        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    LogUtil.i("socket_hdc", "connect start");
                    // Blocking connect; a failure throws IOException, caught at the end of run, so
                    // the thread ends without telling mHandler.
                    socket = new Socket(SocketHttp, SocketDk);
                    LogUtil.i("socket_hdc", " socket " + (socket == null));
                    bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

                    if (socket.isConnected()) {
                        try {
                            // Example: type "app" with stored userid "42" sends myname "app42"; an
                            // empty stored id sends only the type.
                            SharedPreferencesUtil sharedPreferences = SharedPreferencesUtil.getInstall(context);
                            String user_id = sharedPreferences.getString("userInfoFile", "userid", "");

                            JSONObject json = new JSONObject();

                            json.put("flag", "00");
                            json.put("myname", type + user_id);
                            json.put("mytype", "0");

                            // Goes through the executor, so the line may be written after the read
                            // loop has started; sendMessage appends its own line separator after
                            // this "\r\n".
                            sendMessage(json.toString() + "\r\n");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    //一直循环  读取服务器返回的数据
                    while (true) {
                        // Only non-null lines are passed to the handler. The loop ends when the
                        // stream ends or an IOException is thrown.
                        if (!socket.isClosed() && socket.isConnected()) {
                            if (!socket.isInputShutdown()) {
                                // Blocks until a whole line arrives; the terminator is stripped.
                                String content = bufferedReader.readLine();
                                if (null != content) {
                                    String allcontent = "" + content;

                                    Message mesg = new Message();
                                    mesg.obj = allcontent;
                                    LogUtil.i("socket_hdc", allcontent);
                                    // Handlers pick out socket lines by this what value.
                                    mesg.what = 0x11;

                                    mHandler.sendMessage(mesg);
                                } else {
                                    // A null line means the server ended the stream; an
                                    // IOException from closeSocket reaches the outer catch instead
                                    // of the break.
                                    closeSocket();
                                    break;
                                }
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


        if (isLogin()) {
            //连接socket
            thread.start();
        }
    }


    //发送信息
    public void sendMessage(final String msg) {
        // The message is dropped without notice when not logged in or before connectSocket has
        // created the socket.
        if (isLogin()) {
            if (null != executorService && null != socket) {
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
    }

    //关闭socket连接
    public void closeSocket() throws IOException {
        // Each resource is null-checked, so calling this before any connect does nothing; an
        // exception from one close skips the closes after it.
        if (null != bufferedReader) {
            bufferedReader.close();
        }
        if (null != bufferedWriter) {
            bufferedWriter.close();
        }
        if (null != socket) {
            socket.close();
        }
    }
}
