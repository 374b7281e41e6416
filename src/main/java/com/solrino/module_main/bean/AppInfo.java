/*
 * Holds a parsed list of apps, each with only a name; both stay null when the source leaves them
 * out.
 */
package com.solrino.module_main.bean;

import java.util.List;

/**
 * App list of the yx_app_cfg service: apps[].name, the shape of the bundled apps.json.
 */
public class AppInfo {
    List<App> apps;

    public List<App> getApps() {
        return apps;
    }

    public static class App {
        String name;

        public String getName() {
            return name;
        }
    }
}
