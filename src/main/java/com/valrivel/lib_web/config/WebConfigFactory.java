/*
 * Static factory that takes an application and a config path; create returns null as written.
 */
package com.valrivel.lib_web.config;

import android.app.Application;

public class WebConfigFactory {

    public static WebConfig create(Application application,String configPath){
        WebConfig webConfig = null;

        return webConfig;
    }
}
