/*
 * Downloads an APK from a URL on whatever thread runs it, shows progress in a ProgressDialog and a
 * notification, and then opens the system package installer. The constructor registers the
 * notification channel on API 26 and up and creates the builder. run() streams the response body
 * to a file named by timestamp under the app's external files directory. It updates the dialog on
 * every chunk and the notification through show() about once per percent, then calls installApk
 * when the stream ends. The streams are kept in fields so the finally block can close them whether
 * the copy finishes or fails.
 */
package com.calmemex.ddgj.utils.downloader.load;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.service.TransparencyNewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadApk implements Runnable {

    private ProgressDialog dialog;
    private String TAG = "info";
    private File apkFilecs;

    private Context context;
    private NotificationManager notificationManager;
    // 消息通知栏
    NotificationCompat.Builder builder;
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    FileOutputStream fos;
    InputStream is;

    private String path = "";
    private String filePath = "";

    public DownloadApk(Context context, ProgressDialog dialog, String path) {
        this.path = path;
        this.dialog = dialog;
        this.context = context;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created as high importance and lowered to low before it is
                // registered, so the registered channel is low importance with no sound.
                NotificationChannel notificationChannel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                //通知的重要程度
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                    // On API 26 and up, the builder is created only when the notification manager
                    // was obtained. show() relies on this builder.
                    builder = new NotificationCompat.Builder(context,PUSH_CHANNEL_ID);
                }
            } else {
                builder = new NotificationCompat.Builder(context);
            }
        }
    }
    /**
     * Request code for each PendingIntent. It is incremented on every show() call, so each update
     * gets its own PendingIntent.
     */
    int panddingNum = 1000;

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(path).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                Log.d(TAG, "开始下载apk");
                // contentLength() is -1 when the server sends no length. In that case the dialog
                // maximum is -1 and a is 0, so the per-percent notification updates are skipped.
                long length = response.body().contentLength();
                dialog.setMax((int) length);

                String name = System.currentTimeMillis() + ".apk";
                File file = new File(context.getExternalFilesDir(null), name);
                apkFilecs = file;
                fos = new FileOutputStream(file);
                is = response.body().byteStream();
                byte[] bytes = new byte[1024];
                int len = 0;
                int progress = 0;

                show("123",0);

                // One percent of the body in bytes. For example, with length 2,000,000, a is
                // 20,000. Once progress passes 20,000, biaosh becomes 40,000 and the title shows 2
                // %. A length below 100 gives a = 0, and no further updates are sent.
                int a = (int) (length / 100);
                int biaosh = a;
                while ((len = is.read(bytes)) != -1) {

                    // 等待被中断时跳过本次写入
                    try {
                        Thread.sleep(1);

                        fos.write(bytes, 0, len);
                        fos.flush();

                        progress += len;
                        dialog.setProgress(progress);
                        Log.i("info", "progress=" + progress);

                        if (a > 0 && progress > biaosh) {

                            biaosh = biaosh + a;
                            Log.i("info", "biaoshi=" + biaosh);

                            try {
                                // biaosh/a is at least 2 here. show() caps it at 100. The fallback
                                // passes the raw byte count, which show() also caps at 100.
                                show("456",biaosh/a);
                            } catch (Exception e) {
                                e.printStackTrace();
                                show("456",biaosh);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                //下载完成进行相关逻辑操作
                installApk(context,file);
            } else {
                // A non-success status closes the response without creating a file. The dialog is
                // still dismissed below.
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both fields are set back to null after closing, so a failed close is not retried.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                is = null;
            }
            if (fos != null) {
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fos = null;
            }
        }
        dialog.dismiss();
    }

    /**
     * On Android 7.0 and up, FileProvider.getUriForFile needs a provider declared with this
     * authority whose paths cover the external files directory. Otherwise it throws
     * IllegalArgumentException, which the IOException handler in run() does not catch.
     */
    private void installApk(Context context, File apkFile) {
        apkFilecs = apkFile;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上，通过FileProvider创建一个content类型的Uri，进行封装
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "com.calmemex.ddgj.fileProvider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            //7.0以下，直接使用文件Uri
            Uri uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        // The caller may pass a non-Activity context. FLAG_ACTIVITY_NEW_TASK, added above, is what
        // lets startActivity launch from one.
        context.startActivity(intent);
    }

    private void show(String method,int bili) {

        Intent intent = new Intent();

        if(bili>100) bili=100;

        // If apkFilecs is still null, the exception is caught. The notification is then posted
        // with an intent that carries no file path.
        try {
            intent.setClass(context, TransparencyNewActivity.class);
            intent.putExtra("intent",apkFilecs.getPath());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and up.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, panddingNum++ , intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle("下载进度 " + bili + " %")
                .setContentText("示例助手版本更新中")
                .setContentIntent(pendingIntent)
                .setTicker("示例助手版本更新中")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.image_logo)
                .setChannelId(PUSH_CHANNEL_ID)
                .setDefaults(Notification.DEFAULT_ALL);
        // Only the first post alerts the user. Later progress updates replace the notification
        // silently.
        builder.setOnlyAlertOnce(true);
        Notification notification = builder.build();
        if(notificationManager != null){
            // The fixed id 313 makes every update replace the same notification instead of adding
            // a new one.
            notificationManager.notify(313,notification);
        }
    }
}
