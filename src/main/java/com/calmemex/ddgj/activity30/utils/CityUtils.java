/*
 * Declares an empty public class with no fields or methods.
 */
package com.calmemex.ddgj.activity30.utils;

public class CityUtils {
}
