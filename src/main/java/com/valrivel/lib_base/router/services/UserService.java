/*
 * Router provider for user state that modules reach through this interface instead of an
 * implementation. It groups getters for the id, cached info and teacher, student and parent
 * details with calls that save, reload, refresh or clear user data, switch role and move to login;
 * four methods take a Context.
 */
package com.valrivel.lib_base.router.services;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

/**
 * 用户相关的 ARouter 服务接口。
 */
public interface UserService extends IProvider {
    boolean isGuestMode();

    String getUserId();

    CacheUserInfo getCacheUserInfo();

    void clearLocalData(Context context);

    void switchRole();

    TeacherDetailInfo getTeacherDetail();

    StudentDetailInfo getStudentDetail();

    ParentDetailInfo getParentDetail();

    void refreshToken();

    void initUserData();

    /**
     * All three parameters are Strings in fixed order, so swapping token and id at a call site
     * still compiles.
     */
    void saveUserInfo(String token, String id, String mobile);

    void exitToLogin(Context context);

    void clearUserInfo();

    void reloadUserInfo();

    void updateUserState();

    void refreshUserInfo();

    void openSettings();

    void startLogin(Context context);
    void onUserLogout();

    void clearLocalDataStudent();
}
