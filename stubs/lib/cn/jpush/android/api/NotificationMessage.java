// Stand-in for the JPush SDK's NotificationMessage (a hosted push service).
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
