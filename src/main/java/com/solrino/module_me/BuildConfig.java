package com.solrino.module_me;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solrino.module_me";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_SUFFIX = "_teacher";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String BUILD_TIME = "Build on2022-11-01 02:59:31";
  public static final String BASE_URL = "https://www.portal.example";
}
