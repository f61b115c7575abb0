package com.rensatec.smartvision;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rensatec.smartvision";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "common";
  public static final int VERSION_CODE = 393;
  public static final String VERSION_NAME = "3.9.3";
  public static final String URL_1 = "https://app.vendor-one.example";
  public static final String URL_2 = "https://api.vendor-two.example";
  public static final boolean CONTAIN_AD = true;
}
