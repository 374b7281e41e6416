/*
 * Holds the ARouter path under which ActionHandler looks up StatReporter.
 */
package com.brabedor.player.stat;

public class StatRoutes {
    /** 统计上报服务的路由地址 */
    public static final String SERVICE_PATH = "/router_module_base/service_static";
}
