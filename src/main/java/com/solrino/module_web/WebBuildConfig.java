/*
 * Holds fixed build constants for the web module: a release, non-debug build of the "_teacher"
 * flavor, version 1.0, plus its base server URL.
 */
package com.solrino.module_web;

public final class WebBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.solrino.module_web";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_SUFFIX = "_teacher";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String BASE_URL = "https://www.school-portal.example";
}
