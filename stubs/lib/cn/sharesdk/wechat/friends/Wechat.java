// Stand-in for ShareSDK's WeChat platform, a hosted service: only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
