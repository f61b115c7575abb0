package com.selvenex.ipcam.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: debug
  public static final String BUILD_TYPE = "debug";
  public static final boolean DEBUG = true;
  // Fields from product flavor: acmeArm7
  public static final String FLAVOR = "acmeArm7";
  public static final String FLAVOR_company = "acme";
  public static final String FLAVOR_cpuArch = "arm7";
  public static final String BUILD_TIMESTAMP = "2024-04-16 03:38:04";
  // Field from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.selvenex.ipcam.sdk";
}
