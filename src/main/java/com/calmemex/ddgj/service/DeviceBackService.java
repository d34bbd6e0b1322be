/*
 * Keeps one TCP connection to a fixed server while the user is logged in, and turns alarm lines
 * from that server into vibration, a sound, a notification and an activity. initSocket opens the
 * socket, starts a ReadThread and schedules a login; the reader hands each non-blank line to
 * mLoginFlagHandler as message 18. The same handler runs timer messages 17, 19 and 20, which check
 * isLoginFlag and reconnect when no reply came back. Outgoing text goes through sendMsg, which
 * writes on a new thread and posts a reconnect to mHandler if the write fails. Chat messages
 * arrive as EventBus events, and lastMsgString with isSendFlag lets a failed one be sent again
 * after the next login.
 */
package com.calmemex.ddgj.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.device.activity.homedata.MonitorDeviceActivity;
import com.calmemex.ddgj.activity.device.utils.DeviceFlagUtils;
import com.calmemex.ddgj.beans.SocketEventBeans;
import com.calmemex.ddgj.utils.LogUtil;
import com.calmemex.ddgj.utils.SharedPreferencesUtil;
import com.cn.ixtero.base.NetStaticString;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 设备后台服务类：获取报警信息
 */
public class DeviceBackService extends Service {
    private static final String TAG = "info";
    //服务器IP地址
    public static final String HOST = "203.0.113.10";
    //服务器端口号
    public static final int PORT = 6666;
    /**
     * Reader for the current socket; initSocket releases the previous reader before replacing it.
     */
    private ReadThread mReadThread;

    /**
     * Held only weakly here and in ReadThread; a running reader keeps the socket reachable through
     * its local variable, and if get() returns null, sendMsg reports failure.
     */
    private WeakReference<Socket> mSocket;
    //心跳频率
    private static final long HEART_BEAT_RATE = 10 * 1000;

    /**
     * Delay between a new connection and its login message.
     */
    private static final long LOGIN_BEAT_RATE = 1 * 1000;
    /**
     * 通知栏消息
     */
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private NotificationManager notificationManager;

    /**
     * Prefix of the login name; every assignment in this class sets it to "0".
     */
    private String LoginType = "0";
    /**
     * Cleared just before each heartbeat and set again by a "02" or "00" reply; timers 17 and 19
     * reconnect when it is still false.
     */
    private boolean isLoginFlag = true;

    /**
     * False means lastMsgString did not go out; the next successful login then posts
     * SendBeatRunnable to send it again.
     */
    private boolean isSendFlag = true;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "------------------------onCreate");

        // Paired with the unregister in onDestroy; Event receives the chat and close requests.
        EventBus.getDefault().register(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; show tags its notification with PUSH_CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        uiddd = SharedPreferencesUtil.getInstall(this).getString("userInfoFile", "userid", "");
        // Starts the watchdog: message 20 first arrives after 10 s and then reschedules itself
        // every 30 s.
        mLoginFlagHandler.sendEmptyMessageDelayed(20, 10000);
        // The Socket constructor blocks on the network, which Android forbids on the main thread.
        new InitSocketThread().start();
    }

    public DeviceBackService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 判断指定类名的服务是否正在运行
     */
    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                return true;
            }
        }

        return false;
    }

    String uiddd;

    /**
     * Runs initSocket off the main thread; several may start close together, and because
     * initSocket is synchronized they connect one after another, each replacing the last socket.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }


    /**
     * While the stored isLogin flag is false, every message except 20 is dropped, and 20 only
     * reschedules itself.
     */
    private Handler mLoginFlagHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (SharedPreferencesUtil.getInstall(DeviceBackService.this).getBoolean("userInfoFile", "isLogin", false)) {
                // Message 17 arrives 5 s after each heartbeat; with no reply the connection is
                // rebuilt, otherwise countNum counts good checks and every fifth one (countNum 0
                // to 5, then reset to 0) sends the login again after 1 s.
                if (msg.what == 17) {
                    //心跳间隔
                    if (!isLoginFlag) {
                        mHandler.removeCallbacks(heartBeatRunnable);
                        if (mReadThread != null && mSocket != null) {
                            mReadThread.release();
                            releaseLastSocket(mSocket);
                        }
                        new InitSocketThread().start();
                    } else {
                        countNum++;
                        if (countNum >= 5) {
                            countNum = 0;
                            mHandler.postDelayed(LoginBeatRunnable, LOGIN_BEAT_RATE);

                        }
                    }


                } else if (msg.what == 19) {
                    // Message 19 arrives 20 s after each connect; if no login reply set
                    // isLoginFlag, reconnect with LoginType reset.
                    if (!isLoginFlag) {
                        LoginType = "0";
                        mHandler.removeCallbacks(heartBeatRunnable);
                        if (mReadThread != null && mSocket != null) {
                            mReadThread.release();
                            releaseLastSocket(mSocket);
                        }
                        new InitSocketThread().start();
                    }

                } else if (msg.what == 20) {
                    // Rescheduling first keeps the watchdog alive whatever happens below; removing
                    // before posting keeps only one self-reposting heartbeat chain pending.
                    mLoginFlagHandler.sendEmptyMessageDelayed(20, 30000);
                    if (mReadThread != null && mSocket != null) {
                        Socket mChangeSocket = mSocket.get();
                        if (mChangeSocket != null && mChangeSocket.isConnected()) {
                            mHandler.removeCallbacks(heartBeatRunnable);
                            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                        }
                    } else {
                        new InitSocketThread().start();
                    }
                } else if (msg.what == 18) {


                    // A trimmed, non-blank line from ReadThread.
                    String avv = (String) msg.obj;

                    try {
                        JSONObject objpp = new JSONObject(avv);
                        // "02" answers a heartbeat, "00" answers a login, and "01" carries chat or
                        // alarm data.
                        if (objpp.optString("flag").equals("02")) {
                            if (objpp.optString("msg").equals("发送成功")) {
                                isLoginFlag = true;
                            }
                        } else if (objpp.optString("flag").equals("00")) {

                            if (objpp.optString("msg").equals("登录成功")) {
                                LogUtil.i("info", "登录成功");

                                isLoginFlag = true;
                                if (!isSendFlag) {
                                    isSendFlag = true;
                                    mHandler.post(SendBeatRunnable);
                                }
                            }

                        } else if (objpp.optString("flag").equals("01")) {
                            // Chat payloads are tagged "object" by mysendMessage; anything else
                            // under "01" counts as an alarm only if it contains one of the two
                            // words.
                            if (objpp.optString("msgtype").equals("object")) {
                                //聊天信息：msg 为 SocketSendMsgBeans 写的 {\"type\":..,\"msg\":..}
                                JSONObject chat = new JSONObject(objpp.optString("msg").replace("\\\"", "\""));
                                EventBus.getDefault().post(new XiaoxiMessageBeans(chat.optString("msg"), chat.optString("type"), chat.optString("msg")));
                            } else if (avv.contains("异常") || avv.contains("故障")) {
                                messageProcessing(avv);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            } else if (msg.what == 20) {
                mLoginFlagHandler.sendEmptyMessageDelayed(20, 30000);
            }
        }

    };

    private int countNum = 0;

    /**
     * Set by every sendMsg that queues a write, so any outgoing message postpones the next
     * heartbeat.
     */
    private long sendTime = 0L;

    /**
     * Bound to the looper of the thread that constructs the service, so every runnable posted here
     * shares that thread with mLoginFlagHandler.
     */
    private Handler mHandler = new Handler();

    private Runnable heartBeatRunnable = new Runnable() {

        @Override

        public void run() {

            // Example: if a chat message went out 4 s before this tick, 4000 < 10000 and no
            // heartbeat is sent this round, but the runnable still reposts itself below.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {

                //发送心跳包
                try {
                    JSONObject object = new JSONObject();
                    object.put("flag", "02");
                    object.put("msg", "heart");



                    // Cleared before sending so the 17 check 5 s later can tell whether a "02"
                    // reply arrived.
                    isLoginFlag = false;

                    isProcessExist(DeviceBackService.this, android.os.Process.myPid());

                    boolean isSendSuccess = sendMsg(object.toString());

                    // Queued even when the send fails below.
                    mLoginFlagHandler.sendEmptyMessageDelayed(17, 5000);

                    if (!isSendSuccess) {

                        mHandler.removeCallbacks(heartBeatRunnable);
                        if (mReadThread != null && mSocket != null) {
                            mReadThread.release();
                            releaseLastSocket(mSocket);
                        }
                        new InitSocketThread().start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Reposts unconditionally; callers must remove it before posting again or two chains
            // would run.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }

    };


    private Runnable LoginBeatRunnable = new Runnable() {

        @Override

        public void run() {

            //登录
            try {
                // The login name is LoginType followed by the stored user id, for example "0" and
                // "65" give "065".
                String uidyy = SharedPreferencesUtil.getInstall(DeviceBackService.this).getString("userInfoFile", "userid", "");
                JSONObject object = new JSONObject();
                object.put("flag", "00");
                object.put("myname", LoginType + uidyy);
                object.put("mytype", "0");
                LogUtil.i("info", "" + object.toString());
                boolean isSendSuccess = sendMsg(object.toString());
                // A false result means no open socket, so the heartbeat chain is stopped and a new
                // connection built.
                if (!isSendSuccess) {
                    if (heartBeatRunnable != null && mHandler != null) {
                        mHandler.removeCallbacks(heartBeatRunnable);
                    }

                    if (mReadThread != null && mSocket != null) {
                        mReadThread.release();
                        releaseLastSocket(mSocket);
                    }
                    new InitSocketThread().start();
                }
            } catch (JSONException e) {
                e.printStackTrace();


            }

        }

    };

    /**
     * Posted only after a successful login while isSendFlag is false; a second failure keeps the
     * flag false for the next login.
     */
    private Runnable SendBeatRunnable = new Runnable() {

        @Override

        public void run() {

            //重发发送信息

            boolean isSendSuccess = sendMsg(lastMsgString);
            if (!isSendSuccess) {
                isSendFlag = false;
                mHandler.removeCallbacks(heartBeatRunnable);
                if (mReadThread != null && mSocket != null) {
                    mReadThread.release();
                    releaseLastSocket(mSocket);
                }
                new InitSocketThread().start();
            }
        }
    };

    /**
     * The last chat JSON built by mysendMessage; sendMsg's failure path compares against it by
     * value.
     */
    private String lastMsgString = "";

    /**
     * Returns true once a write is queued, not once it has succeeded; write errors are handled
     * later on mHandler. When not logged in it returns true without sending, so callers do not
     * reconnect.
     */
    public boolean sendMsg(final String msg) {
        //已登录时通过Socket发送消息
        LogUtil.i("info", "-----------------------------" + msg);

        if (SharedPreferencesUtil.getInstall(DeviceBackService.this).getBoolean("userInfoFile", "isLogin", false)) {
            if (null == mSocket || mSocket.get() == null) {


                return false;

            }

            final Socket soc = mSocket.get();

            // A closed or half-closed socket is reported as failure at once, so the caller
            // rebuilds the connection.
            if (soc.isClosed() || soc.isOutputShutdown()) {

                return false;

            }


            // Each message gets its own thread because callers run on mHandler's thread, where
            // network writes are forbidden.
            new Thread(new Runnable() {

                @Override

                public void run() {

                    try {

                        OutputStream os = soc.getOutputStream();

                        // The line ending lets the server split messages, as the reader here
                        // splits them with readLine.
                        String message = msg + "\r\n";

                        os.write(message.getBytes());
                        os.flush();
                    } catch (IOException e) {

                        e.printStackTrace();
                        // Failure handling is posted back to mHandler so the shared fields change
                        // on the same thread as the timers.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A closed socket means it was already released elsewhere, so no
                                // second reconnect is started.
                                if (soc.isClosed()) {
                                    return;
                                }
                                // Marks the pending chat message for resending after the next
                                // login.
                                if (msg.equals(lastMsgString)) {
                                    isSendFlag = false;
                                }
                                mHandler.removeCallbacks(heartBeatRunnable);
                                if (mReadThread != null && mSocket != null) {
                                    mReadThread.release();
                                    releaseLastSocket(mSocket);
                                }
                                new InitSocketThread().start();
                            }
                        });

                    }

                }

            }).start();
            // Recorded before the write completes, so a failed write still delays the heartbeat.
            sendTime = System.currentTimeMillis();


            return true;

        }else {
            return true;
        }

    }

    //初始化Socket

    private synchronized void initSocket() {
        try {
            Socket so = new Socket(NetStaticString.host(HOST), PORT);
            // Old reader and socket are released only after the new socket connects, so a failed
            // attempt leaves the previous state untouched.
            if (mReadThread != null) {
                mReadThread.release();
            }
            releaseLastSocket(mSocket);
            mSocket = new WeakReference<Socket>(so);
            mReadThread = new ReadThread(so);
            mReadThread.start();
            LoginType = "0";
            
            // Arms the 19 check for this connection's login.
            mLoginFlagHandler.sendEmptyMessageDelayed(19, 20000);
            mHandler.postDelayed(LoginBeatRunnable, LOGIN_BEAT_RATE);

        } catch (UnknownHostException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    /**
     * Accepts a null reference, a cleared one or an already closed socket; the parameter hides the
     * field of the same name.
     */
    private void releaseLastSocket(WeakReference<Socket> mSocket) {

        try {

            if (null != mSocket) {

                Socket sk = mSocket.get();

                if (sk != null && !sk.isClosed()) {

                    sk.close();
                }
            }

        } catch (IOException e) {

            e.printStackTrace();

        }

    }


    //读线程

    class ReadThread extends Thread {
        /**
         * Cleared by release so the read loop stops after its current line.
         */
        private boolean isStart = true;
        private WeakReference<Socket> mWeakSocket;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<Socket>(socket);
        }

        /**
         * Closing the socket also makes a blocked readLine throw, which ends run through the
         * IOException catch.
         */
        public void release() {
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }

        @Override

        public void run() {

            super.run();
            // This local reference keeps the socket reachable for as long as the loop runs.
            Socket socket = mWeakSocket.get();
            if (null != socket) {
                try {
                    // the server ends each message with a line break, as sendMsg does, so one is read a line at a time
                    BufferedReader is = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    String line;

                    while (!socket.isClosed() && !socket.isInputShutdown() && isStart) {

                        // Null means the server closed the stream; the thread ends and nothing
                        // here schedules a reconnect.
                        if ((line = is.readLine()) != null) {

                            if (line.trim().length() > 0) {

                                String message = line.trim();
                                Log.e(TAG, "device_backservice_socket1---" + SharedPreferencesUtil.getInstall(DeviceBackService.this).getString("userInfoFile", "userid", "") + "-------" + message);

                                // Lines are handed to mLoginFlagHandler so parsing and state
                                // changes happen on its thread, not this one.
                                Message msg = new Message();
                                msg.obj = message;
                                msg.what = 18;
                                mLoginFlagHandler.sendMessage(msg);

                            }

                        }else {
                            return;
                        }

                    }

                } catch (IOException e) {

                    e.printStackTrace();

                }
            }

        }

    }
    /**
     * Delivered on the main thread; toid "close" tears the connection down but does not start a
     * new one, and any other toid is sent as a chat message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(SocketEventBeans socketEventBeans) {
        System.out.println("deviceback");
        if(socketEventBeans.getToid().equals("close")){
            mHandler.removeCallbacks(heartBeatRunnable);
            if (mReadThread != null && mSocket != null) {
                mReadThread.release();
                releaseLastSocket(mSocket);
            }
        }else{
            mysendMessage(socketEventBeans.getToid(),socketEventBeans.getToType(),socketEventBeans.getSocketJson(),socketEventBeans.isQun());
        }
    }

    String msgDemo = "{\"flag\":\"01\",\"ismass\":\"false\",\"myname\":\"system\",\"toname\":\"065\",\"mytype\":\"0\",\"totype\":\"0\",\"msg\":\"userid:65,deviceid:600194C0A24A,homeinfo:1;1;3d;1,data:电压异常::0&呼叫服务::0&总线超载::0&分线超载1::0&分线超载2::0&分线超载3::1&分线超载4::0&分线超载5::0&分线超载6::0&线路故障1::1&线路故障2::0&线路故障3::0&线路故障4::0&线路故障5::1&线路故障6::0&红外报警::0&门磁报警::0&门锁报警::0&煤气报警::0&烟雾报警::0&水质监测::1&溢水报警::0&水压报警::0&漏水报警::0\"}";

    /**
     * Builds a flag "01" message whose sender is always "0" plus the stored user id; lastMsgString
     * is set before sending so a failure can mark it for resending.
     */
    private void mysendMessage(String toid,String toType,String msg,boolean isMass ){
        try {
            String uidyy = SharedPreferencesUtil.getInstall(DeviceBackService.this).getString("userInfoFile", "userid", "");
            JSONObject object = new JSONObject();
            object.put("flag", "01");
            object.put("ismass", isMass);
            object.put("myname", "0" + uidyy);
            object.put("toname", toid);
            object.put("mytype", "0");
            object.put("totype", toType);
            object.put("msg", msg);
            object.put("msgtype", "object");
            lastMsgString = object.toString();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean isSendSuccess = sendMsg(object.toString());
                    if (!isSendSuccess) {
                        isSendFlag = false;
                        mHandler.removeCallbacks(heartBeatRunnable);
                        if (mReadThread != null && mSocket != null) {
                            mReadThread.release();
                            releaseLastSocket(mSocket);
                        }
                        new InitSocketThread().start();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    int panddingNum = 1999;

    /**
     * 消息处理
     *
     * @param message
     */
    private void messageProcessing(String message) {
        try {
            /**
             * 规则：得到 message 后先用  ","  来分割
             *       第四个子串为 data，再用 "&" 分割出各项
             *       每项用 "::" 分割，后一位是 1  就是报警  0是安全
             * */
            Log.i(TAG, "device_backservice_socket_messageProcessing---" + message);
            // Only the msg field of the parsed bean is used.
            DeviceBackServiceBeans bean = JSON.parseObject(message, DeviceBackServiceBeans.class);
            String msgBeans = bean.getMsg();
            if (null != msgBeans && msgBeans.length() > 0) {
                String[] messages = msgBeans.split(",");
                // Messages with fewer than four comma parts are ignored.
                if (messages.length >= 4) {
                    String userid = messages[0];
                    String deviceid = messages[1];
                    String homeinfo = messages[2];
                    if (messages[3].contains("data")) {
                        String[] users = messages[3].replace("data:", "").split("&");

                        List<String> reports = new ArrayList<String>();

                        for (int yy = 0; yy < users.length; yy++) {
                            String users_yy[] = users[yy].split("::");
                            // Entries without "::" or with any value other than "1" are skipped.
                            if (users_yy.length > 1 && users_yy[1].equals("1")) {
                                reports.add(users_yy[0]);
                            }
                        }
                        // With no active alarm nothing is shown or played.
                        if (reports.size() > 0) {
                            Intent transIntentccc = new Intent(DeviceBackService.this, TransparencyActivity.class);
                            String rvalue = "";
                            for (int mm = 0; mm < reports.size(); mm++) {
                                rvalue = rvalue + "\n" + reports.get(mm) + " 报警";
                            }
                            getVibrator();
                            // Each alarm creates its own player, released when playback ends.
                            MediaPlayer mediaPlayer = MediaPlayer.create(DeviceBackService.this, R.raw.a3071);
                            mediaPlayer.setLooping(false);
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mediaPlayer.start();
                            String devid = deviceid.replaceAll("deviceid:", "");
                            String hhhhhh = homeinfo.replaceAll("homeinfo:", "");
                            // Classes records the same type passed to show, so the notification
                            // and the activity get matching values.
                            String Classes = "";
                            if (!homeinfo.contains(DeviceFlagUtils.TYPEB_3d)&&!homeinfo.contains(DeviceFlagUtils.TYPE_3d)) {
                                Classes = DeviceFlagUtils.DevicetypeZb;
                                show("您的设备已报警", devid, DeviceFlagUtils.DevicetypeZb, hhhhhh);
                            } else {
                                Classes = DeviceFlagUtils.DevicetypeZj;
                                show("您的设备已报警", devid, DeviceFlagUtils.DevicetypeZj, hhhhhh);
                            }
                            // Starting an activity from a Service context requires a new task.
                            transIntentccc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            transIntentccc.putExtra("msg", "" + rvalue);
                            transIntentccc.putExtra("homeinfo", "" + homeinfo);
                            transIntentccc.putExtra("userid", "" + userid);
                            transIntentccc.putExtra("devid", "" + devid);
                            transIntentccc.putExtra("hinfo", "" + hhhhhh);
                            transIntentccc.putExtra("deviceTypess", "" + Classes);
                            DeviceBackService.this.startActivity(transIntentccc);

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 震动信息
     */
    private void getVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern waits 1000 ms, vibrates 1000 ms, waits 2000 ms and vibrates 50 ms; -1 plays
        // it once.
        vibrator.vibrate(new long[]{1000, 1000, 2000, 50}, -1); // 不重复
    }



    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.removeCallbacksAndMessages(null);
        mLoginFlagHandler.removeCallbacksAndMessages(null);
        if (mReadThread != null) {
            mReadThread.release();
        }
        releaseLastSocket(mSocket);
    }


    /**
     * A random request code from 0 to 999999 gives most alarms their own PendingIntent, so an
     * older intent's extras are not reused; the fixed notify id makes each new alarm replace the
     * previous notification.
     */
    private void show(String msg, String deviceNumber, String deviceType, String deviceName) {
        Log.i(TAG, "deviceNumber=" + deviceNumber + "---deviceType=" + deviceType + "---deviceName=" + deviceName);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, MonitorDeviceActivity.class);
        intent.putExtra("deviceNumber", deviceNumber + "");
        intent.putExtra("deviceType", deviceType + "");
        intent.putExtra("deviceName", deviceName + "");

        Random rd = new Random();
        int randomResult = rd.nextInt(1000000);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        PendingIntent pi = PendingIntent.getActivity(this, randomResult, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle("您有新的报警消息").setContentText(msg)
                .setContentIntent(pi)
                .setTicker("鼎电管家-您的设备已报警")//第一次提示消息的时候显示在通知栏上
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.image_logo)    // 设置小图标
                .setChannelId(PUSH_CHANNEL_ID)
                .setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // Tapping the notification removes it; the next line replaces the builder's DEFAULT_ALL so
        // only the default sound is used.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        if (notificationManager != null) {
            notificationManager.notify(2123, notification);
        }
    }


    /**
     * True when the given pid appears among running app processes; a null manager or list gives
     * false.
     */
    public boolean isProcessExist(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processList = manager
                    .getRunningAppProcesses();
            if (null != processList) {
                for (ActivityManager.RunningAppProcessInfo process : processList) {
                    if (process.pid == pid) {
                        return true;
                    }
                }
            }
        }

        return false;

    }
}
