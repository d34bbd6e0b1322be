// Stand-in for the JPush SDK's CmdMessage (a hosted push service); the app reads none of its fields.
package cn.jpush.android.api;

public class CmdMessage {
}
