package com.solrino.chat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solrino.chat";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_teacher";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String BASE_URL = "https://www.chat-portal.example";
}
