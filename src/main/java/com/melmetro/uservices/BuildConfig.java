package com.melmetro.uservices;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.melmetro.uservices";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "uservice";
  public static final int VERSION_CODE = 20200427;
  public static final String VERSION_NAME = "3.2.0";
}
