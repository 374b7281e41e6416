/*
 * Holds fixed build constants for this library: a release, non-debug teacher flavour, an empty
 * version name and the base URL.
 */
package com.solrino.module_notify;

public final class ModuleBuildConfig {
  public static final String libraryPackageName = "com.solrino.module_notify";
  public static final boolean debug = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_teacher";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String baseUrl = "https://www.school-portal.example";
}
