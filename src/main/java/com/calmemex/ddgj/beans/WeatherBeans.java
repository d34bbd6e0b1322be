package com.calmemex.ddgj.beans;

/**
 * The demo API's weather reply.
 */
public class WeatherBeans {
}
