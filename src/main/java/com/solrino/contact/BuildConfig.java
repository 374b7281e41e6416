package com.solrino.contact;

/**
 * Build-time configuration constants.
 */
public final class BuildConfig {
    /**
     * Whether this is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The library package name.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.solrino.contact";

    /**
     * The build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The product flavor.
     */
    public static final String FLAVOR = "_teacher";

    /**
     * The version code.
     */
    public static final int VERSION_CODE = -1;

    /**
     * The version name.
     */
    public static final String VERSION_NAME = "";

    /**
     * Base URL of the web service.
     */
    public static final String BASE_URL = "https://www.school-portal.example";

}
