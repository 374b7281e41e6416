package com.valrivel.lib_base.global;

/**
 * <pre>
 *     desc   : LiveDataBus, Key 常量
 * </pre>
 */

public interface LiveBusKeyGlobal {
    /**
     * Posters and observers match on the string value, so every value here must be unique. The
     * value need not equal the constant name, as here.
     */
    String LB_KEY_TO_SELECTAREA = "lb_key_selectarea";//首页区域选择 key
    String LB_KEY_UBER_SIGN_STATUS_GET = "lb_key_uber_status_get";//Uber签退状态改变
    String LB_KEY_UBER_SIGN_COUNT_GET = "lb_key_uber_sign_count_get";//Uber签退条数改变
    String LB_KEY_UBER_GET = "lb_key_uber_get";//Uber返回滚动首页

    String LB_KEY_USER_SWITCH_ROLE = "lb_key_user_switch_role";//用户角色切换 key
    String LB_KEY_PLATFORM_CODE = "lb_key_platform_code";//平台地址切换 key
    String LB_KEY_BIND_CARD = "lb_key_bind_card";//绑定身份证 key
    String LB_KEY_RE_AUTH = "lb_key_re_auth";//重新认证 key
    String LB_KEY_USER_DETAIL_INFO = "lb_key_user_detail_info";//用户详情信息
    String LB_KEY_VERSION_INFO = "lb_key_version_info";//版本信息
    String LB_KEY_REFRESH_TOKEN = "lb_key_refresh_token";//刷新Token

    String LB_KEY_USER_CHILDREN_INFO = "lb_key_user_children_info";//用户孩子信息

    String LB_KEY_HOME_FRAGMENT = "lb_key_home_fragment";//首页

    String LB_KEY_AUTO_LOGIN = "lb_key_auto_login";//管理员授权角色后自动重登

    /**
     * "hdxx" is kept as it stands, to match the related UI cache keys.
     */
    String LB_KEY_UI_CONFIG_HDXX_CHANGE = "lb_key_ui_config_hdxx_change";//ui config 活动消息 切换人数

    String LB_KEY_UI_CONFIG_ME_CHANGE = "lb_key_ui_config_me_change";//ui config 我的 切换人数

    /**
     * 弹层通信key
     */
    String LB_KEY_BIZPOP = "lb_key_bizpop";


}
