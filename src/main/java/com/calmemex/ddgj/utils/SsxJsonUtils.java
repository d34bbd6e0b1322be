/*
 * Declares an empty public class with no members beyond the implicit default constructor.
 */
package com.calmemex.ddgj.utils;

public class SsxJsonUtils {
}
