/*
 * Process-wide settings held in one eagerly built AppConfig that owns a single Config. The Config
 * setters return the Config itself so start-up code can chain them, and the getters read the
 * fields directly, except the centre URL, which a system property can override.
 */
package com.valrivel.lib_base.config;

import com.valrivel.common.network.config.NetworkConfig;

/**
 * Per-flavour app settings, filled by the Application at start-up through the Config setters.
 */
public class AppConfig {
    /**
     * Built when the class loads, so getInstance needs no lazy check.
     */
    private static final AppConfig instance = new AppConfig();

    /**
     * Final: the Config object never changes, only its fields, so a reference kept by a caller
     * always sees current values.
     */
    private final Config config = new Config();

    /**
     * The private constructor keeps instance the only AppConfig.
     */
    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private boolean teacherApp;
        private boolean debug;
        /**
         * Starts at NetworkConfig.BASE_URL, so a URL is present even before setCenterServerUrl
         * runs.
         */
        private String centerServerUrl = NetworkConfig.BASE_URL;
        /**
         * 0 means no own icon: callers fall back to the launcher icon.
         */
        private int appIcon;
        private String deviceType;
        private String uiConfigCode;
        private String areaId;
        private boolean apmToolsOpened;
        private String appName;
        private String appCode;

        public boolean isTeacherApp() {
            return teacherApp;
        }

        /**
         * Each setter returns this; for example getConfig().setDebug(true).setAppName(name) sets
         * two fields in one expression.
         */
        public Config setTeacherApp(boolean teacherApp) {
            this.teacherApp = teacherApp;
            return this;
        }

        public boolean isDebug() {
            return debug;
        }

        public Config setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * The national portal ("national_portal_url" domain); the system property
         * portal.center.url, when set, replaces it.
         */
        public String getCenterServerUrl() {
            // The property is read on every call and the field is only the fallback; with
            // portal.center.url set, setCenterServerUrl has no visible effect.
            return System.getProperty("portal.center.url", centerServerUrl);
        }

        public Config setCenterServerUrl(String centerServerUrl) {
            this.centerServerUrl = centerServerUrl;
            return this;
        }

        public int getAppIcon() {
            return appIcon;
        }

        public Config setAppIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public Config setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * The accessors are spelled UIConfigCode although the field is uiConfigCode.
         */
        public String getUIConfigCode() {
            return uiConfigCode;
        }

        public Config setUIConfigCode(String uiConfigCode) {
            this.uiConfigCode = uiConfigCode;
            return this;
        }

        public String getAreaId() {
            return areaId;
        }

        /**
         * null until set; nothing here supplies a default area.
         */
        public Config setAreaId(String areaId) {
            this.areaId = areaId;
            return this;
        }

        public boolean isAPMToolsOpened() {
            return apmToolsOpened;
        }

        public Config setAPMToolsOpened(boolean apmToolsOpened) {
            this.apmToolsOpened = apmToolsOpened;
            return this;
        }

        public String getAppName() {
            return appName;
        }

        public Config setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public String getAppCode() {
            return appCode;
        }

        public Config setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }
    }
}
