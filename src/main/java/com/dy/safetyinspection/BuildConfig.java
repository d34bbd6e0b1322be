package com.dy.safetyinspection;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calmemex.ddgj";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 48;
  // Field from default config.
  public static final String VERSION_NAME = "4.1";
}
