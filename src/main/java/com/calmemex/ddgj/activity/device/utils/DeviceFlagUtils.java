/*
 * Translates between Chinese display names and short string codes for smart-home devices and
 * rooms. centerView turns a device code into a device name. It accepts either the TYPE_ spelling
 * or the TYPEB_ spelling. getDeviceNum goes the other way and returns the TYPE_ spelling.
 * getTabLyaoutNameFan and getTabLyaoutName do the same for rooms, using the TYPEC_ and TYPED_
 * codes. Every lookup calls equals on its argument, so a null argument throws
 * NullPointerException, and an unmatched value gives an empty string or, for rooms, a fixed label.
 */
package com.calmemex.ddgj.activity.device.utils;

/**
 * Holds only static string tables and static lookup methods, with no per-instance state, so
 * callers use the members through the class.
 */
public class DeviceFlagUtils {
    /**
     * Device display names that centerView returns and getDeviceNum compares against, so editing
     * one string changes both directions of the mapping. The fields are public, static and not
     * final, so reassigning one elsewhere also changes what the lookups match.
     */
    public static String DeviceName1 = "RGB氛围灯";
    public static String DeviceName2 = "窗帘";
    public static String DeviceName3 = "开窗器";
    public static String DeviceName4 = "水阀";
    public static String DeviceName5 = "燃气阀";
    public static String DeviceName6 = "暖气阀";
    public static String DeviceName7 = "广角红外探头";
    public static String DeviceName8 = "幕帘红外探头";
    public static String DeviceName9 = "全角红外探头";
    public static String DeviceName10 = "烟雾监测器";
    public static String DeviceName11 = "燃气监测器";
    public static String DeviceName12 = "水浸监测器";
    public static String DeviceName13 = "漏电监测器";
    public static String DeviceName14 = "水质监测器";
    public static String DeviceName15 = "空气监测器";
    public static String DeviceName16 = "空气净化器";
    public static String DeviceName17 = "净水机";
    public static String DeviceName18 = "门磁报警器";
    public static String DeviceName19 = "雾化加湿器";
    public static String DeviceName20 = "油烟机";
    public static String DeviceName21 = "晾衣架";
    public static String DeviceName22 = "智能插座";
    /**
     * A shorter second name for the smart socket. getDeviceNum maps it to the same code "17" as
     * DeviceName22, but centerView turns "17" back into DeviceName22, so a round trip from this
     * name returns the longer name.
     */
    public static String DeviceName22_2 = "插座";
    public static String DeviceName23 = "智能门锁";
    public static String DeviceName24 = "热水器";
    public static String DeviceName25 = "空调";
    public static String DeviceName26 = "电视";
    public static String DeviceName27 = "大灯";
    public static String DeviceName28 = "台灯";
    public static String DeviceName29 = "小灯";
    public static String DeviceName30 = "壁灯";
    public static String DeviceName31 = "筒灯";
    public static String DeviceName32 = "迎宾灯";
    public static String DeviceName33 = "走廊灯";
    public static String DeviceName34 = "花园灯";
    public static String DeviceName35 = "前院灯";
    public static String DeviceName36 = "后院灯";
    public static String DeviceName37 = "网关主机";
    public static String DeviceName38 = "智能摄像头";
    public static String DeviceName39 = "智能彩灯";
    /**
     * Room display names that getTabLyaoutNameFan turns into TYPEC_ codes and getTabLyaoutName
     * restores from TYPEC_ or TYPED_ codes. Rooms 10 to 12 pair with the codes 0a, 0b and 0c.
     */
    public static String DeviceRoomName1 = "客厅";
    public static String DeviceRoomName2 = "主卧";
    public static String DeviceRoomName3 = "次卧";
    public static String DeviceRoomName4 = "小卧";
    public static String DeviceRoomName5 = "餐厅";
    public static String DeviceRoomName6 = "厨房";
    public static String DeviceRoomName7 = "卫生间";
    public static String DeviceRoomName8 = "浴室";
    public static String DeviceRoomName9 = "阳台";
    public static String DeviceRoomName10 = "组合控制";
    public static String DeviceRoomName11 = "花园";
    public static String DeviceRoomName12 = "办公室";

    public static String DevicetypeZj = "1";
    public static String DevicetypeZb = "2";
    public static String DevicetypeDp = "3";


    /**
     * Device codes in lowercase two-digit hex spelling, the form getDeviceNum returns. Codes
     * without a trailing name comment, such as "0b", "1e", "21" or "9d", have no branch in
     * centerView, so they resolve to an empty string.
     */
    public static String TYPE_01 = "01";//RGB氛围灯
    public static String TYPE_02 = "02";//窗帘
    public static String TYPE_1f = "1f";//智能彩灯
    public static String TYPE_03 = "03";//开窗器
    public static String TYPE_04 = "04";//水阀
    public static String TYPE_05 = "05";//燃气阀
    public static String TYPE_06 = "06";//暖气阀
    public static String TYPE_07 = "07";//广角红外探头
    public static String TYPE_08 = "08";//幕帘红外探头
    public static String TYPE_09 = "09";//全角红外探头
    public static String TYPE_10 = "10";//烟雾监测器
    public static String TYPE_0a = "0a";//燃气监测器
    public static String TYPE_0b = "0b";
    public static String TYPE_0c = "0c";//水浸监测器
    public static String TYPE_0d = "0d";//漏电监测器
    public static String TYPE_0e = "0e";//水质监测器
    public static String TYPE_0f = "0f";//空气监测器
    public static String TYPE_11 = "11";//空气净化器
    public static String TYPE_12 = "12";//净水机
    public static String TYPE_13 = "13";//门磁报警器
    public static String TYPE_14 = "14";//雾化加湿器
    public static String TYPE_15 = "15";//油烟机
    public static String TYPE_16 = "16";//晾衣架
    public static String TYPE_17 = "17";//智能插座
    public static String TYPE_18 = "18";//智能门锁
    public static String TYPE_19 = "19";//热水器
    public static String TYPE_1a = "1a";//空调
    public static String TYPE_1b = "1b";//电视
    public static String TYPE_1c = "1c";//大灯
    public static String TYPE_1d = "1d";//台灯
    public static String TYPE_1e = "1e";
    public static String TYPE_20 = "20";//小灯
    public static String TYPE_21 = "21";
    public static String TYPE_22 = "22";
    public static String TYPE_23 = "23";
    public static String TYPE_24 = "24";//壁灯
    public static String TYPE_25 = "25";
    public static String TYPE_26 = "26";
    public static String TYPE_27 = "27";
    public static String TYPE_28 = "28";//筒灯
    public static String TYPE_29 = "29";
    public static String TYPE_2a = "2a";
    public static String TYPE_2b = "2b";
    public static String TYPE_2c = "2c";//迎宾灯
    public static String TYPE_2d = "2d";
    public static String TYPE_2e = "2e";
    public static String TYPE_2f = "2f";
    public static String TYPE_30 = "30";//走廊灯
    public static String TYPE_31 = "31";
    public static String TYPE_32 = "32";
    public static String TYPE_33 = "33";
    public static String TYPE_34 = "34";//花园灯
    public static String TYPE_35 = "35";
    public static String TYPE_36 = "36";
    public static String TYPE_37 = "37";
    public static String TYPE_38 = "38";//前院灯
    public static String TYPE_39 = "39";
    public static String TYPE_3a = "3a";
    public static String TYPE_3b = "3b";
    public static String TYPE_3c = "3c";//后院灯
    public static String TYPE_3d = "3d";//网关主机
    public static String TYPE_3e = "3e";//智能摄像头
    public static String TYPE_3f = "3f";
    public static String TYPE_9d = "9d";
    public static String TYPE_9e = "9e";
    public static String TYPE_9f = "9f";

    /**
     * The same device codes in a second spelling: the leading zero is dropped for 1 to 9, and hex
     * letters are uppercase, as in "0A" and "1A". Plain two-digit codes from 10 upward are
     * identical in both spellings; for example, TYPE_10 and TYPEB_10 are both "10". centerView
     * tests each branch against both spellings, so "01", "1", "1a" and "1A" are all accepted.
     */
    public static String TYPEB_01 = "1";//RGB氛围灯
    public static String TYPEB_02 = "2";//窗帘
    public static String TYPEB_03 = "3";//开窗器
    public static String TYPEB_04 = "4";//水阀
    public static String TYPEB_05 = "5";//燃气阀
    public static String TYPEB_06 = "6";//暖气阀
    public static String TYPEB_07 = "7";//广角红外探头
    public static String TYPEB_08 = "8";//幕帘红外探头
    public static String TYPEB_09 = "9";//全角红外探头
    public static String TYPEB_10 = "10";//烟雾监测器
    public static String TYPEB_0a = "0A";//燃气监测器
    public static String TYPEB_0b = "0B";
    public static String TYPEB_0c = "0C";//水浸监测器
    public static String TYPEB_0d = "0D";//漏电监测器
    public static String TYPEB_0e = "0E";//水质监测器
    public static String TYPEB_0f = "0F";//空气监测器
    public static String TYPEB_11 = "11";//空气净化器
    public static String TYPEB_12 = "12";//净水机
    public static String TYPEB_13 = "13";//门磁报警器
    public static String TYPEB_14 = "14";//雾化加湿器
    public static String TYPEB_15 = "15";//油烟机
    public static String TYPEB_16 = "16";//晾衣架
    public static String TYPEB_17 = "17";//智能插座
    public static String TYPEB_18 = "18";//智能门锁
    public static String TYPEB_19 = "19";//热水器
    public static String TYPEB_1a = "1A";//空调
    public static String TYPEB_1b = "1B";//电视
    public static String TYPEB_1c = "1C";//大灯
    public static String TYPEB_1d = "1D";//台灯
    public static String TYPEB_1e = "1E";
    public static String TYPEB_1f = "1F";//智能彩灯
    public static String TYPEB_20 = "20";//小灯
    public static String TYPEB_21 = "21";
    public static String TYPEB_22 = "22";
    public static String TYPEB_23 = "23";
    public static String TYPEB_24 = "24";//壁灯
    public static String TYPEB_25 = "25";
    public static String TYPEB_26 = "26";
    public static String TYPEB_27 = "27";
    public static String TYPEB_28 = "28";//筒灯
    public static String TYPEB_29 = "29";
    public static String TYPEB_2a = "2A";
    public static String TYPEB_2b = "2B";
    public static String TYPEB_2c = "2C";//迎宾灯
    public static String TYPEB_2d = "2D";
    public static String TYPEB_2e = "2E";
    public static String TYPEB_2f = "2F";
    public static String TYPEB_30 = "30";//走廊灯
    public static String TYPEB_31 = "31";
    public static String TYPEB_32 = "32";
    public static String TYPEB_33 = "33";
    public static String TYPEB_34 = "34";//花园灯
    public static String TYPEB_35 = "35";
    public static String TYPEB_36 = "36";
    public static String TYPEB_37 = "37";
    public static String TYPEB_38 = "38";//前院灯
    public static String TYPEB_39 = "39";
    public static String TYPEB_3a = "3A";
    public static String TYPEB_3b = "3B";
    public static String TYPEB_3c = "3C";//后院灯
    public static String TYPEB_3d = "3D";//网关主机
    public static String TYPEB_3e = "3E";//智能摄像头
    public static String TYPEB_3f = "3F";
    public static String TYPEB_9d = "9D";
    public static String TYPEB_9e = "9E";
    public static String TYPEB_9f = "9F";

    /**
     * Room codes in the first spelling: "1" to "9" without a leading zero, then lowercase "0a" to
     * "0c". getTabLyaoutNameFan returns only this form.
     */
    public static String TYPEC_01 = "1";//客厅
    public static String TYPEC_02 = "2";//主卧
    public static String TYPEC_03 = "3";//次卧
    public static String TYPEC_04 = "4";//小卧
    public static String TYPEC_05 = "5";//餐厅
    public static String TYPEC_06 = "6";//厨房
    public static String TYPEC_07 = "7";//卫生间
    public static String TYPEC_08 = "8";//浴室
    public static String TYPEC_09 = "9";//阳台
    public static String TYPEC_0a = "0a";//组合控制
    public static String TYPEC_0b = "0b";//花园
    public static String TYPEC_0c = "0c";//办公室

    /**
     * Room codes in the second spelling: a leading zero and uppercase hex letters.
     * getTabLyaoutName accepts this form or the TYPEC_ form, so "7" and "07" both give 卫生间, and
     * "0b" and "0B" both give 花园.
     */
    public static String TYPED_01 = "01";//客厅
    public static String TYPED_02 = "02";//主卧
    public static String TYPED_03 = "03";//次卧
    public static String TYPED_04 = "04";//小卧
    public static String TYPED_05 = "05";//餐厅
    public static String TYPED_06 = "06";//厨房
    public static String TYPED_07 = "07";//卫生间
    public static String TYPED_08 = "08";//浴室
    public static String TYPED_09 = "09";//阳台
    public static String TYPED_0a = "0A";//组合控制
    public static String TYPED_0b = "0B";//花园
    public static String TYPED_0c = "0C";//办公室


    /**
     * Converts a room display name into its TYPEC_ code by exact comparison; for example, "厨房"
     * gives "6" and "办公室" gives "0c". Passing the result to getTabLyaoutName restores the original
     * name for each of the twelve rooms.
     */
    public static String getTabLyaoutNameFan(String flag) {
        String centerName = "";
        // equals matches character for character, so a name with extra spaces or a different
        // character form falls through every branch.
        if (flag.equals(DeviceRoomName1)) { //客厅
            centerName = TYPEC_01;
        } else if (flag.equals(DeviceRoomName2)) { //主卧
            centerName = TYPEC_02;
        } else if (flag.equals(DeviceRoomName3)) { //次卧
            centerName = TYPEC_03;
        } else if (flag.equals(DeviceRoomName4)) { //小卧
            centerName = TYPEC_04;
        } else if (flag.equals(DeviceRoomName5)) { //餐厅
            centerName = TYPEC_05;
        } else if (flag.equals(DeviceRoomName6)) { //厨房
            centerName = TYPEC_06;
        } else if (flag.equals(DeviceRoomName7)) { //卫生间
            centerName = TYPEC_07;
        } else if (flag.equals(DeviceRoomName8)) { //浴室
            centerName = TYPEC_08;
        } else if (flag.equals(DeviceRoomName9)) { //阳台
            centerName = TYPEC_09;
        } else if (flag.equals(DeviceRoomName10)) { //组合控制
            centerName = TYPEC_0a;
        } else if (flag.equals(DeviceRoomName11)) { //花园
            centerName = TYPEC_0b;
        } else if (flag.equals(DeviceRoomName12)) { //办公室
            centerName = TYPEC_0c;
        }
        // Stays empty for any name outside DeviceRoomName1 to DeviceRoomName12, including the
        // label "我的设备", and no error is raised.
        return centerName;
    }

    /**
     * Converts a room code in TYPEC_ or TYPED_ spelling back to its display name. The result keeps
     * its initial label "我的设备" only when no room code matches and the flag is that same label. Any
     * other unmatched flag gives "主机" for "3d" or "3D", the gateway code in the device tables, and
     * an empty string otherwise. For example, "0A" fails TYPEC_0a ("0a") but matches TYPED_0a and
     * gives 组合控制, while "10" matches nothing and gives an empty result.
     */
    public static String getTabLyaoutName(String flag) {
        String centerName = "我的设备";
        if (flag.equals(TYPEC_01) || flag.equals(TYPED_01)) { //客厅
            centerName = DeviceRoomName1;
        } else if (flag.equals(TYPEC_02) || flag.equals(TYPED_02)) { //主卧
            centerName = DeviceRoomName2;
        } else if (flag.equals(TYPEC_03) || flag.equals(TYPED_03)) { //次卧
            centerName = DeviceRoomName3;
        } else if (flag.equals(TYPEC_04) || flag.equals(TYPED_04)) { //小卧
            centerName = DeviceRoomName4;
        } else if (flag.equals(TYPEC_05) || flag.equals(TYPED_05)) { //餐厅
            centerName = DeviceRoomName5;
        } else if (flag.equals(TYPEC_06) || flag.equals(TYPED_06)) { //厨房
            centerName = DeviceRoomName6;
        } else if (flag.equals(TYPEC_07) || flag.equals(TYPED_07)) { //卫生间
            centerName = DeviceRoomName7;
        } else if (flag.equals(TYPEC_08) || flag.equals(TYPED_08)) { //浴室
            centerName = DeviceRoomName8;
        } else if (flag.equals(TYPEC_09) || flag.equals(TYPED_09)) { //阳台
            centerName = DeviceRoomName9;
        } else if (flag.equals(TYPEC_0a) || flag.equals(TYPED_0a)) { //组合控制
            centerName = DeviceRoomName10;
        } else if (flag.equals(TYPEC_0b) || flag.equals(TYPED_0b)) { //花园
            centerName = DeviceRoomName11;
        } else if (flag.equals(TYPEC_0c) || flag.equals(TYPED_0c)) { //办公室
            centerName = DeviceRoomName12;
        } else if (!flag.equals("我的设备")) {
            // 网关主机显示为“主机”，其余未知标识为空
            centerName = flag.equals("3d") || flag.equals("3D") ? "主机" : "";
        }
        return centerName;
    }

    /**
     * Resolves a device code to its display name through centerView.
     */
    public static String getDeviceLyaoutName(String flag) {
        String centerName = centerView(flag);
        return centerName;
    }

    /**
     * Has the same body as getDeviceLyaoutName, so both public methods return the same name for
     * every input, and any change to centerView affects both.
     */
    public static String getDeviceHomeDeviceLyaoutName(String flag) {
        String centerName = centerView(flag);
        return centerName;
    }

    /**
     * Walks one if-else chain and returns the name of the first branch whose TYPE_ or TYPEB_
     * spelling equals the flag exactly, case included. For example, "1a" and "1A" both give 空调,
     * "01" and "1" both give RGB氛围灯, and "1e", "9f" or "" give an empty string. No code string
     * appears in more than one branch, so reordering the branches does not change any result.
     */
    private static String centerView(String flag) {
        String centerName = "";
        if (flag.equals(TYPE_01) || flag.equals(TYPEB_01)) { //RGB氛围灯
            centerName = DeviceName1;
        } else if (flag.equals(TYPE_02) || flag.equals(TYPEB_02)) { //窗帘
            centerName = DeviceName2;
        } else if (flag.equals(TYPE_1f) || flag.equals(TYPEB_1f)) { //智能彩灯
            // The coloured smart lamp uses DeviceName39 even though its code 1f sits between 02
            // and 03 in this chain; name numbers do not follow code order.
            centerName = DeviceName39;
        } else if (flag.equals(TYPE_03) || flag.equals(TYPEB_03)) { //开窗器
            centerName = DeviceName3;
        } else if (flag.equals(TYPE_04) || flag.equals(TYPEB_04)) { //水阀
            centerName = DeviceName4;
        } else if (flag.equals(TYPE_05) || flag.equals(TYPEB_05)) { //燃气阀
            centerName = DeviceName5;
        } else if (flag.equals(TYPE_06) || flag.equals(TYPEB_06)) { //暖气阀
            centerName = DeviceName6;
        } else if (flag.equals(TYPE_07) || flag.equals(TYPEB_07)) { //广角红外探头
            centerName = DeviceName7;
        } else if (flag.equals(TYPE_08) || flag.equals(TYPEB_08)) { //幕帘红外探头
            centerName = DeviceName8;
        } else if (flag.equals(TYPE_09) || flag.equals(TYPEB_09)) { //全角红外探头
            centerName = DeviceName9;
        } else if (flag.equals(TYPE_10) || flag.equals(TYPEB_10)) { //烟雾监测器
            centerName = DeviceName10;
        } else if (flag.equals(TYPE_0a) || flag.equals(TYPEB_0a)) { //燃气监测器
            // The gas monitor accepts "0a" or "0A"; code 0b, next in sequence, has no branch here
            // and falls through to the empty result.
            centerName = DeviceName11;
        } else if (flag.equals(TYPE_0c) || flag.equals(TYPEB_0c)) { //水浸监测器
            centerName = DeviceName12;
        } else if (flag.equals(TYPE_0d) || flag.equals(TYPEB_0d)) { //漏电监测器
            centerName = DeviceName13;
        } else if (flag.equals(TYPE_0e) || flag.equals(TYPEB_0e)) { //水质监测器
            centerName = DeviceName14;
        } else if (flag.equals(TYPE_0f) || flag.equals(TYPEB_0f)) { //空气监测器
            centerName = DeviceName15;
        } else if (flag.equals(TYPE_11) || flag.equals(TYPEB_11)) { //空气净化器
            centerName = DeviceName16;
        } else if (flag.equals(TYPE_12) || flag.equals(TYPEB_12)) { //净水机
            centerName = DeviceName17;
        } else if (flag.equals(TYPE_13) || flag.equals(TYPEB_13)) { //门磁报警器
            centerName = DeviceName18;
        } else if (flag.equals(TYPE_14) || flag.equals(TYPEB_14)) { //雾化加湿器
            centerName = DeviceName19;
        } else if (flag.equals(TYPE_15) || flag.equals(TYPEB_15)) { //油烟机
            centerName = DeviceName20;
        } else if (flag.equals(TYPE_16) || flag.equals(TYPEB_16)) { //晾衣架
            centerName = DeviceName21;
        } else if (flag.equals(TYPE_17) || flag.equals(TYPEB_17)) { //智能插座
            centerName = DeviceName22;
        } else if (flag.equals(TYPE_18) || flag.equals(TYPEB_18)) { //智能门锁
            centerName = DeviceName23;
        } else if (flag.equals(TYPE_19) || flag.equals(TYPEB_19)) { //热水器
            centerName = DeviceName24;
        } else if (flag.equals(TYPE_1a) || flag.equals(TYPEB_1a)) { //空调
            centerName = DeviceName25;
        } else if (flag.equals(TYPE_1b) || flag.equals(TYPEB_1b)) { //电视
            centerName = DeviceName26;
        } else if (flag.equals(TYPE_1c) || flag.equals(TYPEB_1c)) { //大灯
            centerName = DeviceName27;
        } else if (flag.equals(TYPE_1d) || flag.equals(TYPEB_1d)) { //台灯
            centerName = DeviceName28;
        } else if (flag.equals(TYPE_20) || flag.equals(TYPEB_20)) { //小灯
            centerName = DeviceName29;
        } else if (flag.equals(TYPE_24) || flag.equals(TYPEB_24)) { //壁灯
            centerName = DeviceName30;
        } else if (flag.equals(TYPE_28) || flag.equals(TYPEB_28)) { //筒灯
            centerName = DeviceName31;
        } else if (flag.equals(TYPE_2c) || flag.equals(TYPEB_2c)) { //迎宾灯
            centerName = DeviceName32;
        } else if (flag.equals(TYPE_30) || flag.equals(TYPEB_30)) { //走廊灯
            centerName = DeviceName33;
        } else if (flag.equals(TYPE_34) || flag.equals(TYPEB_34)) { //花园灯
            centerName = DeviceName34;
        } else if (flag.equals(TYPE_38) || flag.equals(TYPEB_38)) { //前院灯
            centerName = DeviceName35;
        } else if (flag.equals(TYPE_3c) || flag.equals(TYPEB_3c)) { //后院灯
            centerName = DeviceName36;
        } else if (flag.equals(TYPE_3d) || flag.equals(TYPEB_3d)) { //网关主机
            // The gateway code "3d" or "3D" gives 网关主机 here, while getTabLyaoutName turns the same
            // code into the shorter label "主机".
            centerName = DeviceName37;
        } else if (flag.equals(TYPE_3e) || flag.equals(TYPEB_3e)) { //智能摄像头
            centerName = DeviceName38;
        }
        return centerName;
    }

    /**
     * The inverse of centerView: it converts a device display name into its TYPE_ code, always in
     * the lowercase two-digit spelling. For example, "空调" gives "1a" and "开窗器" gives "03". Any
     * name not listed, including the empty string, gives an empty string.
     */
    public static String getDeviceNum(String flag) {
        String mun = "";
        if (flag.equals(DeviceName1)) { //RGB氛围灯
            mun = TYPE_01;
        } else if (flag.equals(DeviceName2)) { //窗帘
            mun = TYPE_02;
        } else if (flag.equals(DeviceName3)) { //开窗器
            mun = TYPE_03;
        } else if (flag.equals(DeviceName4)) { //水阀
            mun = TYPE_04;
        } else if (flag.equals(DeviceName5)) { //燃气阀
            mun = TYPE_05;
        } else if (flag.equals(DeviceName6)) { //暖气阀
            mun = TYPE_06;
        } else if (flag.equals(DeviceName7)) { //广角红外探头
            mun = TYPE_07;
        } else if (flag.equals(DeviceName8)) { //幕帘红外探头
            mun = TYPE_08;
        } else if (flag.equals(DeviceName9)) { //全角红外探头
            mun = TYPE_09;
        } else if (flag.equals(DeviceName10)) { //烟雾监测器
            mun = TYPE_10;
        } else if (flag.equals(DeviceName11)) { //燃气监测器
            mun = TYPE_0a;
        } else if (flag.equals(DeviceName12)) { //水浸监测器
            mun = TYPE_0c;
        } else if (flag.equals(DeviceName13)) { //漏电监测器
            mun = TYPE_0d;
        } else if (flag.equals(DeviceName14)) { //水质监测器
            mun = TYPE_0e;
        } else if (flag.equals(DeviceName15)) { //空气监测器
            mun = TYPE_0f;
        } else if (flag.equals(DeviceName16)) { //空气净化器
            mun = TYPE_11;
        } else if (flag.equals(DeviceName17)) { //净水机
            mun = TYPE_12;
        } else if (flag.equals(DeviceName18)) { //门磁报警器
            mun = TYPE_13;
        } else if (flag.equals(DeviceName19)) { //雾化加湿器
            mun = TYPE_14;
        } else if (flag.equals(DeviceName20)) { //油烟机
            mun = TYPE_15;
        } else if (flag.equals(DeviceName21)) { //晾衣架
            mun = TYPE_16;
        } else if (flag.equals(DeviceName22)) { //智能插座
            mun = TYPE_17;
        } else if (flag.equals(DeviceName22_2)) { //插座
            mun = TYPE_17;
        } else if (flag.equals(DeviceName23)) { //智能门锁
            mun = TYPE_18;
        } else if (flag.equals(DeviceName24)) { //热水器
            mun = TYPE_19;
        } else if (flag.equals(DeviceName25)) { //空调
            mun = TYPE_1a;
        } else if (flag.equals(DeviceName26)) { //电视
            mun = TYPE_1b;
        } else if (flag.equals(DeviceName27)) { //大灯
            mun = TYPE_1c;
        } else if (flag.equals(DeviceName28)) { //台灯
            mun = TYPE_1d;
        } else if (flag.equals(DeviceName29)) { //小灯
            mun = TYPE_20;
        } else if (flag.equals(DeviceName30)) { //壁灯
            mun = TYPE_24;
        } else if (flag.equals(DeviceName31)) { //筒灯
            mun = TYPE_28;
        } else if (flag.equals(DeviceName32)) { //迎宾灯
            mun = TYPE_2c;
        } else if (flag.equals(DeviceName32)) { //迎宾灯
            mun = TYPE_2c;
        } else if (flag.equals(DeviceName33)) { //走廊灯
            mun = TYPE_30;
        } else if (flag.equals(DeviceName34)) { //花园灯
            mun = TYPE_34;
        } else if (flag.equals(DeviceName35)) { //前院灯
            mun = TYPE_38;
        } else if (flag.equals(DeviceName36)) { //后院灯
            mun = TYPE_3c;
        } else if (flag.equals(DeviceName37)) { //网关主机
            mun = TYPE_3d;
        } else if (flag.equals(DeviceName38)) { //智能摄像头
            mun = TYPE_3e;
        } else if (flag.equals(DeviceName39)) { //智能彩灯
            // The coloured smart lamp is tested last, although its code 1f lies between 1e and 20;
            // every name in this chain is distinct, so its position does not change the result.
            mun = TYPE_1f;
        }
        return mun;
    }
}
