/*
 * String constants used as keys for login, user and account values; code that saves and code that
 * reads a value must use the same constant so the key strings match.
 */
package com.dy.safetyinspection.utils;

public class ShareFile {

    public final static String ISLOGIN="isLogin";
    public final static String UID="userid";
    public final static String NickName="NickName";
    public final static String CREATETIME="CREATETIME";
    public final static String Telephone="Telephone";
    /**
     * The stored key string is QUANXIAN, not the constant's name.
     */
    public final static String YONGHUQUANXIAN="QUANXIAN";
    public final static String XIEYI = "XIEYI";  //协议
    public final static String FILEPATH = "filePath"; //图片存储地

    public final static String MechanicName = "MechanicName"; // 登录账号对应的 代维名称
    public final static String MechanicId = "MechanicId"; // 登录账号对应的 代维Id
    public final static String MechanicTel = "MechanicTel"; // 登录账号对应的 代维电话
    public final static String AccountManager="AccountManager"; //管理账号
    public final static String AccountManagerName="AccountManagerName"; //管理账号的 名字
    public final static String AccountManagerTel="AccountManagerTel"; //管理账号的 号码
}
