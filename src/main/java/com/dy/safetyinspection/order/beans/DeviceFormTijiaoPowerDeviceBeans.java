/*
 * One row is fixed at construction: the constructor sets all six fields and there are no setters.
 * Name, Model, Number and Record can be read back, while PlanEquipmentRecordId and Order have no
 * getter here. Every value, Order and Number included, is a String.
 */
package com.dy.safetyinspection.order.beans;

/**
 * One row of a device's equipment table. Field names are the JSON keys as written.
 */
public class DeviceFormTijiaoPowerDeviceBeans {

    private String PlanEquipmentRecordId;
    private String Order;
    private String Name;
    private String Model;
    private String Number;
    private String Record;

    public DeviceFormTijiaoPowerDeviceBeans(String planEquipmentRecordId, String order, String name, String model, String number, String record) {
        PlanEquipmentRecordId = planEquipmentRecordId;
        Order = order;
        Name = name;
        Model = model;
        Number = number;
        Record = record;
    }

    public String getName() {
        return Name;
    }

    public String getModel() {
        return Model;
    }

    public String getNumber() {
        return Number;
    }

    public String getRecord() {
        return Record;
    }
}
