/*
 * Paths of ARouter provider services; navigating to one returns an instance that callers cast to a
 * service interface.
 */
package com.valrivel.lib_base.router;

/**
 * 提供的路由服务路径
 */
public class ServicePaths {
    /**
     * Resolved and cast to UserService in PushManager and TemperatureLauncher.
     */
    public static final String loginService = "/router_module_login/service_login";
    public static final String contactService = "/router_module_contact/service_contact";
    public static final String chatService = "/router_module_im/service_chat";
    /**
     * Cast to AreaService, whose getDomain supplies the URLs for push and temperature.
     */
    public static final String areaService = "/router_module_area/service_area";
    public static final String mainService = "/router_module_main/service_main";
    public static final String versionService = "/router_module_version/service_version";
    public static final String privacyVersionService = "/router_module_version/privacy_version";
    /**
     * GuestMode casts this to LoginStatusService and asks isProfileIncomplete.
     */
    public static final String guestService = "/router_module_guest/service_guest";
    public static final String messageService = "/router_module_message/service_message";
    public static final String bizpopService = "/router_module_bizpop/service_bizpop";
    public static final String uiconfigService = "/router_module_uiconfig/service_uiconfig";
}
