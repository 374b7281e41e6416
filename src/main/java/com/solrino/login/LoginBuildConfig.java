/*
 * Build constants for the login module's release build with the teacher flavor suffix, plus a base
 * URL string.
 */
package com.solrino.login;

public final class LoginBuildConfig {
  public static final String applicationId = "com.solrino.login";
  public static final String buildType = "release";
  public static final String flavorSuffix = "_teacher";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
  public static final boolean debug = false;
  public static final String baseUrl = ("https://www.portal.example");
}
