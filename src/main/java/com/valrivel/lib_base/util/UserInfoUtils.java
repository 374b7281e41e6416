/*
 * Reads the logged-in user's cached profile through the login service, found by ARouter path, and
 * answers role checks and detail lookups from it. Every call looks the service up again instead of
 * keeping it. The string getters return an empty string when no profile is cached, while the
 * detail getters return null. getPortalUrl asks the area service for the current domain instead.
 */
package com.valrivel.lib_base.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_log.Logger2;

import java.util.List;

public class UserInfoUtils {
    /**
     * Like the other string getters here, this returns an empty string rather than null when no
     * profile is cached.
     */
    public static String getAccessToken(){
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null){
            return cacheUserInfo.getAccessToken();
        }
        return "";
    }

    public static String getUserName(){
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null){
            return cacheUserInfo.getUserName();
        }
        return "";
    }
    public static String getRealName(){
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null){
            return cacheUserInfo.getRealName();
        }
        return "";
    }
    public static String getPhone(){
        CacheUserInfo userInfo = getCacheUserInfo();
        if(userInfo != null){
            return userInfo.getPhone();
        }
        return "";
    }

    /**
     * The cached phone goes through NameMasker.mask; with no profile the result is an empty string
     * and nothing is masked.
     */
    public static String getMaskedPhone(){
        CacheUserInfo userInfo = getCacheUserInfo();
        if(userInfo != null){
            return NameMasker.mask(userInfo.getPhone());
        }
        return "";
    }

    public static boolean isParent(){
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null){
            // User type "0" marks a parent, as the login service and the main screen read it; a
            // null type throws here.
            return cacheUserInfo.getUserType().equals("0");
        }
        return false;
    }

    public static boolean isStudent(){
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        // Type "4" is a student.
        if (cacheUserInfo != null && cacheUserInfo.getUserType().equals("4")){
            return true;
        }
        return false;
    }
    /**
     * A user type other than "2" is compared twice, reading getUserType once per comparison.
     */
    public static boolean isTeacher(){
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null){
            // Both "2" (teacher) and "3" (manager) count as teacher.
            return cacheUserInfo.getUserType().equals("2") || cacheUserInfo.getUserType().equals("3");
        }
        return false;
    }

    /**
     * Logs an error and returns null when the service cannot be found or holds no profile.
     * Otherwise it calls getCacheUserInfo on the service a second time for the returned value.
     */
    public static CacheUserInfo getCacheUserInfo(){
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null && userService.getCacheUserInfo() != null){
            return userService.getCacheUserInfo();
        }else {
            Logger2.e("缺少用户信息");
            return  null;
        }
    }

    /**
     * Requires a cached profile even though only the teacher detail is read; returns null when the
     * service, the profile or the detail is absent.
     */
    public static List<TeacherDetailInfo.Data.ClassInfo> getTeacherClassList(){
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null && userService.getCacheUserInfo() != null){
            TeacherDetailInfo teacherInfo = userService.getTeacherDetail();
            if (teacherInfo == null) return null;
            return teacherInfo.getData().getClassList();
        }else {
            Logger2.e("缺少用户信息");
            return  null;
        }
    }

    /**
     * Uses the same check as getTeacherClassList: null unless the login service holds both a
     * cached profile and a student detail.
     */
    public static StudentDetailInfo getStudentDetail(){
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null && userService.getCacheUserInfo() != null){
            StudentDetailInfo studentInfo = userService.getStudentDetail();
            if (studentInfo == null) return null;
            return studentInfo;
        }else {
            Logger2.e("缺少用户信息");
            return  null;
        }
    }

    /**
     * Parent detail, with the same conditions for returning null as the student lookup.
     */
    public static ParentDetailInfo getParentDetail(){
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null && userService.getCacheUserInfo() != null){
            ParentDetailInfo parentInfo = userService.getParentDetail();
            if (parentInfo == null) return null;
            return parentInfo;
        }else {
            Logger2.e("缺少用户信息");
            return  null;
        }
    }

    public static String getAreaId(){
        CacheUserInfo cacheUserInfo = getCacheUserInfo();
        if (cacheUserInfo != null){
            return cacheUserInfo.getAreaId();
        }
        return "";
    }

    /**
     * Unlike the user getters, this uses the area service and returns null rather than an empty
     * string when there is no domain.
     */
    public static String getPortalUrl(){
        AreaService areaService = (AreaService) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        Domain domain = areaService.getDomain();
        if (domain != null){
            return domain.getPortal_url();
        }
        return null;
    }
}
