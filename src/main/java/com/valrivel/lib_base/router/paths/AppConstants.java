/*
 * Shared string constants: two application package names, a URI scheme prefix ending in "://", and
 * one full URI under a second scheme.
 */
package com.valrivel.lib_base.router.paths;

public class AppConstants {
    public static final String teacherPackage="com.renlavik.uxin.teacher";
    public static final String parentPackage="com.renlavik.uxin.parent";
    public static final String areaScheme="vcom-area://";
    public static final String centerUrl="vcom-center://center_url";
}
