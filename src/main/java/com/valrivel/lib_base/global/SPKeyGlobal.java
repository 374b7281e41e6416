/*
 * Holds the string keys under which settings, login data, portal data, domain choices, the device
 * id and per-user selections are saved and read. Interface fields are implicitly public static
 * final, so each key is a compile-time constant inlined into callers. The store sees only the key
 * string, not the constant name, so changing a string makes values saved under the old one
 * unreachable.
 */
package com.valrivel.lib_base.global;

/**
 * <pre>
 *     desc   : sp, Key 常量
 * </pre>
 */

public interface SPKeyGlobal {

    /**
     * 隐私协议
     */
    String USER_PRIVACY_VERSION = "user_privacy_version";//隐私协议版本号
    /**
     * 用户登录
     */
    String USER_INFO = "user_info";//用户Token
    String USER_DETAIL_INFO = "user_detail_info";//用户详细
    String USER_ACCOUNT = "user_account";//用户账号作为密码
    /**
     * The stored key reads "is_screen_health_light", not the constant's own wording; code and
     * saved data go by the string.
     */
    String IS_SET_HEALTH_LIGHT = "is_screen_health_light";//保护视力


    /**
     * 翼门户
     */
    String SP_BIZPOP_ALL_DATA = "sp_bizpop_ALL_data";//翼门户aldata

    /**
     * 翼门户默认
     */
    String SP_BIZPOP_HOST_DATA = "sp_bizpop_host_data";


    /**
     * 设置
     */
    String PUSH_NOTIFY_SWITH = "push_notify_swith";//推送开关
    String PUSH_RING_SWITH = "push_ring_swith";//推送声音开关
    String PUSH_VIBRATION_SWITH = "push_vibration_swith";//推送振动开关
    String SETTING_MOBILE_PLAY_SWITCH = "setting_mobile_play_switch";//非WIFI播放开关

    /**
     * 首次使用该APP
     */
    String SP_FIRST_USE = "sp_first_use";

    /**
     * 域名调试开关
     */
    String SP_DOMAIN_DEBUG_MODE = "sp_domain_debug_mode";

    /**
     * 实时切换的域名详细信息
     */
    String SP_DOMAIN_DETAIL_TEMPORARY = "sp_domain_detail_temporary";

    /**
     * 域名详细信息
     */
    String SP_DOMAIN_DETAIL = "sp_domain_detail";

    /**
     * 域名选择信息
     */
    String SP_DOMAIN_SELECT = "sp_domain_select";

    /**
     * tools设置开关
     */
    String SP_APM_TOOLS_OPENED = "sp_apm_tools_opened";

    /**
     * 应用启动时间
     */
    String SP_APP_START_TIME = "sp_app_start_time";

    /**
     * uuid
     */
    String SP_DEVICE_ID = "sp_device_id";

    /**
     * 浏览器内核版本切换
     * true 系统 false 腾讯
     */
    String SP_WEB_KERNEL_SWITCH_SYSTEM = "sp_web_kernel_switch_system";

    /**
     * 家长今天聊天的人数
     * */
    String SP_TODAY_CHAT_NUM = "sp_today_chat_num";

    /**
     * 上次显示五大权限弹框的时间
     * */
    String SP_TODAY_PDGRANT_DIALOG_TIME = "sp_pdgrant_dialog_time";

    /**
     * 用户选择的学期名称和代码
     * */
    String SP_USER_STAGE_SELECTED = "sp_user_stage_selected";
    /**
     * 用户选择的学段
     * */
    String SP_USER_STAGE_TERM_CODE = "sp_user_stage_term_code";

    /**
     * 所有学校信息(选择后的)
     * */
    String SP_ALL_STAGE_INFO = "sp_all_stage_info";

    /**
     * Saved under "time_remind_lenth", which does not follow the constant's name, so any search
     * for this saved value must use that string.
     */
    String USERD_TIME_REMIND = "time_remind_lenth";


}
