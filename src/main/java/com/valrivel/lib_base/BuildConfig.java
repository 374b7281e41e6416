package com.valrivel.lib_base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.valrivel.lib_base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_SUFFIX = "_teacher";

  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final boolean ENABLE_LOG = true;
  public static final boolean ENABLE_ANALYTICS = false;
}
