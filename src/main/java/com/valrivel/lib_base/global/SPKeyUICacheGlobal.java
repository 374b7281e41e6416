package com.valrivel.lib_base.global;

/**
 * <pre>
 *     desc   : ui 缓存配置文件
 * </pre>
 */

public class SPKeyUICacheGlobal {
    /**
     * There is one key per role: teacher, parent and student. Each value must stay unique, or one
     * role's cached version overwrites another's.
     */
    public static final String ASSETS_CACHE_TEACHER_CONFIG_VERSION = "assets_cache_teacher_config_version";//ui config 版本号
    public static final String ASSETS_CACHE_PARENT_CONFIG_VERSION = "assets_cache_parent_config_version";//ui config 版本号
    public static final String ASSETS_CACHE_STUDENT_CONFIG_VERSION = "assets_cache_student_config_version";//ui config 版本号

    /**
     * The values are persisted keys. Changing one drops the cached config it points to.
     */
    public static final String SP_UI_CACHE_PARENT_CONFIG_VERSION = "sp_ui_cache_parent_config_version";//ui config 版本号
    public static final String SP_UI_CACHE_TEACHER_CONFIG_VERSION = "sp_ui_cache_teacher_config_version";//ui config 版本号
    public static final String SP_UI_CACHE_STUDENT_CONFIG_VERSION = "sp_ui_cache_student_config_version";//ui config 版本号

    /**
     * The bottom menu is cached separately for each role, so a new role needs its own key.
     */
    public static final String SP_UI_CACHE_TEACHER_BOTTOM_MENU = "sp_ui_cache_teacher_bottom_menu";//ui config 教师端底部菜单

    public static final String SP_UI_CACHE_TEACHER_APP_TOTAL_CONFIG = "sp_ui_cache_teacher_app_total_config";//ui config 教师端总json文件
    public static final String SP_UI_CACHE_STUDENT_APP_TOTAL_CONFIG = "sp_ui_cache_student_app_total_config";//ui config 学生端总json文件
    public static final String SP_UI_CACHE_PARENT_APP_TOTAL_CONFIG = "sp_ui_cache_parent_app_total_config";//ui config 家长端总json文件

    /**
     * Only the teacher role has a home top navigation cache.
     */
    public static final String SP_UI_CACHE_TEACHER_HOME_TOP_NAVIGATION = "sp_ui_cache_teacher_home_top_navigation";//ui config 教师端主页顶部导航栏缓存

    public static final String SP_UI_CACHE_TEACHER_HDXX = "sp_ui_cache_teacher_hdxx";//ui config 教师端活动消息缓存

    public static final String SP_UI_CACHE_STUDENT_BOTTOM_MENU = "sp_ui_cache_student_bottom_menu";//ui config 学生端底部菜单
    public static final String SP_UI_CACHE_STUDENT_ME = "sp_ui_cache_student_me";//ui config 学生端我的

    public static final String SP_UI_CACHE_PARENT_BOTTOM_MENU = "sp_ui_cache_parent_bottom_menu";//ui config 家长端底部菜单
    public static final String SP_UI_CACHE_PARENT_HDXX = "sp_ui_cache_parent_hdxx";//ui config 家长端活动消息缓存
    public static final String SP_UI_CACHE_PARENT_ME = "sp_ui_cache_parent_me";//ui config 家长端我的
    public static final String SP_UI_CACHE_TEACHER_ME = "sp_ui_cache_teacher_me";//ui config 教师端我的
    public static final String SP_UI_CACHE_STUDENT_HDXX = "sp_ui_cache_student_hdxx";//ui config 学生端活动消息


}
