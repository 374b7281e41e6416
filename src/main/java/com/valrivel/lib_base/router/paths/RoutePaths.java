/*
 * Route path strings, each built as a module prefix plus a page segment, e.g. "/health" +
 * "/temperature" gives "/health/temperature". Every nested class keeps its prefix in a private
 * static field and exposes the joined paths as public static fields, which are set when that
 * nested class is first initialized.
 */
package com.valrivel.lib_base.router.paths;

/**
 * ARouter 路由 Path 常量，格式为 /模块名/具体页面名。
 *
 * <p>分类说明：</p>
 * <ul>
 *   <li>{@code MainRoutes}：主模块 Fragment 路由</li>
 *   <li>{@code HomeRoutes}：首页模块 Fragment 路由</li>
 *   <li>{@code NotifyRoutes}：通知模块路由</li>
 *   <li>{@code HealthRoutes}：健康模块路由</li>
 *   <li>{@code ScanRoutes}：扫码相关路由</li>
 *   <li>{@code MeRoutes}：我的模块路由</li>
 *   <li>{@code CommonRoutes}：共用页面路由</li>
 * </ul>
 */
public class RoutePaths {

    //------------------------------------主应用页面------------------------------------

    /**
     * 主模块 Fragment 路由。
     */
    public static class MainRoutes {
        // ==================== Fragment 路由 Path ====================
        private static String mainPath = "/main";

        /**
         * Set after mainPath only because it comes later in the text; if the two lines were
         * swapped, mainPath would still be null here and the value would be "null/fragment". As
         * written it is "/main/fragment".
         */
        public static String fragmentPath = mainPath + "/fragment";
    }

    //------------------------------------首页模块页面------------------------------------

    /**
     * 首页模块 Fragment 路由。
     */
    public static class HomeRoutes {
        private static String homePath = "/home";

        /**
         * Resolves to "/home/fragment"; not final, so its value is fixed at class initialization
         * rather than compile time.
         */
        public static String fragmentPath = homePath + "/fragment";
    }

    //------------------------------------通知模块------------------------------------

    /**
     * 通知模块路由。
     */
    public static class NotifyRoutes {
        private static String notifyPath = "/notify";

        /**
         * Final, yet not a compile-time constant, because notifyPath is not final; it becomes
         * "/notify/history" when the class initializes.
         */
        public static final String historyPath = notifyPath + "/history";
    }

    //------------------------------------健康模块------------------------------------

    /**
     * 健康模块路由。
     */
    public static class HealthRoutes {
        private static String healthPath = "/health";

        // ==================== 页面路由 Path ====================
        public static final String temperaturePath = healthPath + "/temperature";

        /**
         * Resolves to "/health/record", sharing the healthPath prefix with temperaturePath.
         */
        public static final String recordPath = healthPath + "/record";
    }

    //------------------------------------扫码模块------------------------------------

    /**
     * 扫码相关路由。
     */
    public static class ScanRoutes {

        private static String scanPath = "/scan";

        /**
         * Resolves to "/scan/bindstudentcard", all lower case unlike the camel-case segments in
         * MeRoutes.
         */
        public static final String bindStudentCardPath = scanPath + "/bindstudentcard";
    }

    //------------------------------------我的模块------------------------------------

    /**
     * 「我的」模块路由。
     */
    public static class MeRoutes {

        private static String mePath = "/me";

        public static final String settingsPath = mePath + "/settings";
        public static final String testPath = mePath + "/test";
        /**
         * Resolves to "/me/myClass"; the segment keeps its capital letter, so lookups must match
         * case exactly.
         */
        public static final String myClassPath = mePath + "/myClass";

        /** 学生卡页 */
        public static final String studentCardPath = mePath + "/studentCard";
    }

    //------------------------------------跨应用共用模块------------------------------------

    /**
     * 共用页面路由。
     */
    public static class CommonRoutes {

        private static String commonPath = "/common";

        public static final String performancePath = commonPath + "/performance";

        /**
         * Resolves to "/common/homework"; unlike performancePath in the same class it is not
         * final.
         */
        public static String homeworkPath = commonPath+"/homework";
    }
}
