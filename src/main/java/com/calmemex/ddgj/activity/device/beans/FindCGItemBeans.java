/*
 * Holds one reading's name, unit and value, each fixed once the constructor sets them.
 */
package com.calmemex.ddgj.activity.device.beans;

/**
 * One reading of a data point, "name:unit:value".
 */
public class FindCGItemBeans {

    private final String name;
    private final String unit;
    private final String value;

    public FindCGItemBeans(String name, String unit, String value) {
        this.name = name;
        this.unit = unit;
        this.value = value;
    }
}
