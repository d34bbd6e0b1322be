package com.dy.safetyinspection.order.beans;

/**
 * One photo of a record: its path, the index of the item it belongs to, the photo kind, and
 * where the path points ("old"/"new" on the record screen, "bendi"/"wangluo" in the pager).
 */
public class DeviceFormResultImageBeans {

    private String imgPath;
    private int parendIndex;
    private String type;
    private String pathType;

    public DeviceFormResultImageBeans(String imgPath, int parendIndex, String type, String pathType) {
        this.imgPath = imgPath;
        this.parendIndex = parendIndex;
        this.type = type;
        this.pathType = pathType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getParendIndex() {
        return parendIndex;
    }

    public String getType() {
        return type;
    }

    public String getPathType() {
        return pathType;
    }
}
