/*
 * Constants describing this resource module's release build: application id, build type, flavor
 * suffix, version code and name, and debug flag.
 */
package com.solrino.lib_res;

public final class LibResBuildConfig {
  public static final String applicationId = "com.solrino.lib_res";
  public static final String buildType = "release";
  public static final String flavorSuffix = "_teacher";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
  public static final boolean debug = false;
}
