/*
 * String constants naming two station roles, engineer and manager.
 */
package com.dy.safetyinspection.utils;

public class MyParameters {
    //运维工程师
    public final static String StationEngineer="StationEngineer";
    public final static String StationManager="StationManager";
}
