/*
 * Carries twelve string values under one record id, taking all of them through a single positional
 * constructor and exposing each through a getter and setter. It has no JSON annotations, so when
 * Gson serializes it the keys are the field names exactly as written, such as
 * PlanEquipmentRecordId and Temperature. No value is checked or converted.
 */
package com.dy.safetyinspection.order.beans;

public class DeviceFormTijiaoPowerBeans {

    private String PlanEquipmentRecordId;
    private String AB;
    private String AC;

    /**
     * All twelve parameters are Strings, so the compiler cannot catch swapped arguments. Passing
     * the a and b values in each other's places compiles and silently stores each in the other's
     * field, so callers follow this parameter order exactly.
     */
    public DeviceFormTijiaoPowerBeans(String planEquipmentRecordId, String AB, String AC, String BC, String AN, String BN, String CN, String a, String b, String c, String temperature, String order) {
        PlanEquipmentRecordId = planEquipmentRecordId;
        this.AB = AB;
        this.AC = AC;
        this.BC = BC;
        this.AN = AN;
        this.BN = BN;
        this.CN = CN;
        A = a;
        B = b;
        C = c;
        Temperature = temperature;
        Order = order;
    }

    /**
     * These fields sit below the constructor but are ordinary instance fields without
     * initializers, so nothing resets the values the constructor assigns to them.
     */
    private String BC;
    private String AN;
    private String BN;
    private String CN;
    private String A;
    private String B;
    private String C;
    private String Temperature;
    private String Order;

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public String getPlanEquipmentRecordId() {
        return PlanEquipmentRecordId;
    }

    public void setPlanEquipmentRecordId(String planEquipmentRecordId) {
        PlanEquipmentRecordId = planEquipmentRecordId;
    }

    public String getAB() {
        return AB;
    }

    public void setAB(String AB) {
        this.AB = AB;
    }

    public String getAC() {
        return AC;
    }

    public void setAC(String AC) {
        this.AC = AC;
    }

    public String getBC() {
        return BC;
    }

    public void setBC(String BC) {
        this.BC = BC;
    }

    public String getAN() {
        return AN;
    }

    public void setAN(String AN) {
        this.AN = AN;
    }

    public String getBN() {
        return BN;
    }

    public void setBN(String BN) {
        this.BN = BN;
    }

    public String getCN() {
        return CN;
    }

    public void setCN(String CN) {
        this.CN = CN;
    }

    public String getA() {
        return A;
    }

    public void setA(String a) {
        A = a;
    }

    public String getB() {
        return B;
    }

    public void setB(String b) {
        B = b;
    }

    public String getC() {
        return C;
    }

    public void setC(String c) {
        C = c;
    }
}
