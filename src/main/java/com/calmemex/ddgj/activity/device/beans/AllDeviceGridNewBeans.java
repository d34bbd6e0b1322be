package com.calmemex.ddgj.activity.device.beans;

/**
 * One device type of the add-device grid: its name, its type code (DeviceFlagUtils.TYPE_*) and its icon.
 */
public class AllDeviceGridNewBeans {

    private final String name;
    private final String type;
    private final int image;

    public AllDeviceGridNewBeans(String name, String type, int image) {
        this.name = name;
        this.type = type;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getImage() {
        return image;
    }
}
