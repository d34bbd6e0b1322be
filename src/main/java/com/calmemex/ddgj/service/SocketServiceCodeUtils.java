/*
 * Holds string codes grouped under device headings for login, push and device events. Every value
 * except CODE_Close is "0x" followed by six digits, and all values are distinct. The class has
 * only constants and no behaviour.
 */
package com.calmemex.ddgj.service;

/**
 * Each field is a compile-time String constant, so other classes get the value copied in at build
 * time; changing one needs every user recompiled.
 */
public class SocketServiceCodeUtils {

    //登录
    public static final String CODE_Login = "0x000000";

    //消息推送
    public static final String CODE_102 = "0x000001";

    //水浸监测仪
    //烟感报警
    public static final String CODE_1 = "0x110001";

    //一键四合一  1天然气 2可燃气
    public static final String CODE_2 = "0x110002";

    //燃气报警
    public static final String CODE_2_1 = "0x110010";

    //温湿度监测仪
    public static final String CODE_3 = "0x001101";
    /**
     * Second code under the same heading as CODE_3.
     */
    public static final String CODE_3_1 = "0x001105";

    //电能监测仪
    public static final String CODE_4 = "0x001102";

    //漏电报警
    public static final String CODE_5 = "0x110003";

    //终端推送语言报警
    public static final String CODE_6 = "0x110009";

    //cluid智能识别
    //01 - 吸烟识别   02 - 撑伞识别   03 - 戴头盔识别
    //04 - 进入重点区域识别   05 - 接打电话识别   06 - 电动车进楼识别
    //07 - 垃圾分类识别  08 - 打闹识别 09 - 乱加行为识别
    public static final String CODE_7 = "0x110004";

    //跌倒报警
    public static final String CODE_8 = "0x110005";

    //800W高清无死角摄像头
    //关闭事件警报
    public static final String CODE_9 = "0x002201";
    /**
     * Several headings carry two codes, one beginning 0x00 and one beginning 0x11 with the same
     * last four digits, as CODE_9 and CODE_10 do with 2201.
     */
    public static final String CODE_10 = "0x112201";

    //开启事件警报
    public static final String CODE_11 = "0x002202";
    public static final String CODE_12 = "0x112202";

    //农业传感器
    public static final String CODE_13 = "0x003301";
    /**
     * This pair does not share a suffix: one begins 0x0033 and the other 0x2200.
     */
    public static final String CODE_14 = "0x220001";

    //智能插座
    public static final String CODE_15 = "0x221101";


    //智能插座波特率
    public static final String CODE_16 = "0x001103";


    //智能插座语音播报
    public static final String CODE_17 = "0x004401";
    public static final String CODE_18 = "0x114401";

    //智能插座语音播报返回结果
    public static final String CODE_19 = "0x220002";

    //一键四合一波特率
    public static final String CODE_20 = "0x001104";

    //门磁
    public static final String CODE_21 = "0x220003";

    //一键式SOS
    public static final String CODE_22 = "0x220004";

    //不咋重新获取token过期请重新连接
    public static final String CODE_101 = "0x111101";
    /**
     * The only value not written in the 0x form; it is plain text.
     */
    public static final String CODE_Close = "close";

    //x80系列
    //x80关闭开启云
    public static final String CODE_23 = "0x002203";
    /**
     * Every x80 pair below has a 0x0022 code and a 0x1122 code ending in the same two digits, for
     * example CODE_23 and CODE_24 ending in 03.
     */
    public static final String CODE_24 = "0x112203";

    //x80主动回应
    public static final String CODE_25 = "0x002212";
    public static final String CODE_26 = "0x112212";

    //x80报警灯和拾音器
    public static final String CODE_27 = "0x002205";
    public static final String CODE_28 = "0x112205";

    //x80 LCD刷新
    public static final String CODE_29 = "0x002206";
    public static final String CODE_30 = "0x112206";

    //x80 喇叭音量
    public static final String CODE_31 = "0x002207";
    public static final String CODE_32 = "0x112207";

    //x80 镜头转向
    public static final String CODE_33 = "0x002208";
    public static final String CODE_34 = "0x112208";

    //x80 录音保存和录音上传
    public static final String CODE_35 = "0x002209";
    public static final String CODE_36 = "0x112209";

    //x80 获取版本信息
    public static final String CODE_37 = "0x002210";
    public static final String CODE_38 = "0x112210";

    //102排气扇
    public static final String CODE_39 = "0x220011";


    //102排气扇开关
    public static final String CODE_40 = "0x221111";

    //102排气扇接触器
    public static final String CODE_41 = "0x220012";

    //102排气扇是否打开接触器
    public static final String CODE_42 = "0x221112";

    //x80 回应客户端调用
    public static final String CODE_43 = "0x002211";
    public static final String CODE_44 = "0x112211";


    //102智能语言报警
    public static final String CODE_45 = "0x220005";


    //102智能语言报警状态
    public static final String CODE_46 = "0x221105";

    //x80 死角回应
    public static final String CODE_47 = "0x002213";
    public static final String CODE_48 = "0x112213";

    //105七彩灯
    public static final String CODE_49 = "0x442201";
    /**
     * Both codes under this heading begin 0x4422 and differ only in the last digit.
     */
    public static final String CODE_50 = "0x442202";

    //102七彩灯
    public static final String CODE_51 = "0x220020";
    /**
     * This pair shares no suffix: 0x220020 and 0x441101.
     */
    public static final String CODE_52 = "0x441101";


}
