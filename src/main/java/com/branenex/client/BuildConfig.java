package com.branenex.client;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.branenex.client";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "2.10.0";
  public static final boolean APP_DEBUG = false;
  public static final boolean LOG_ENABLE = false;
  public static final boolean have_heart_rate = false;
  public static final boolean have_steps = false;
}
