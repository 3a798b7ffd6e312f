package com.fennovel.circle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennovel.circle";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "2.2.9";
  public static final Boolean isRelease = true;
  public static final String engineVersion = "1.0.0";
  public static final int APP_TYPE = 1;
  public static final String my_package_number = "(081203)";
}
