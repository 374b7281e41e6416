package com.solrino.login.remote;

import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.UberInfo;
import com.solrino.login.bean.UserRoleInfo;
import com.valrivel.lib_base.base.BaseRepository;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.CoinResult;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import io.reactivex.z;

import java.util.List;

/**
 * Network methods return lazy observables; nothing is sent until a subscriber attaches.
 */
public interface LoginRepository extends BaseRepository {
    z<LoginResultBean> loginRoleForAccountAndOrg(String role_tag, String user_id, String old_access_token);

    z<List<UberInfo>> loadUberInfo();

    z<CoinResult> loadCoinStatus();

    z<CoinResult> signInCoins();

    z<TeacherDetailInfo> loadTeacherDetail();

    z<BaseUserResponse<ParentDetailInfo>> loadParentDetail();

    z<BaseUserResponse<StudentDetailInfo>> loadStudentDetail();

    /**
     * Session accessors are synchronous, unlike the network calls.
     */
    void saveUserId(String user_id);

    z<ChooseRoleBean> loadRoleChoices();

    void clearSession();

    void saveLoginResult(LoginResultBean mLoginResultBean);

    z<UserRoleInfo> loadUserRole(String mToken_type, String mAccess_token);

    String getUserId();

    z<LoginResultBean> loginWithAccount(String phone, String pwd, String codeImgUrl, String codeImgId);

    z<UserRoleInfo> loadRoleByWeixin(String code, String role);

    z<LoginResultBean> loginRoleForWeixin(String role_tag, String user_id, String access_token);

    String getAccessToken();


    /**
     * The cached session should be in place before this is called, since the token endpoint takes
     * an Authorization header and grant fields.
     */
    z<LoginResultBean> refreshLogin();

    String getAuthorization();

    /**
     * 使用缓存的token登录
     */
    z<LoginResultBean> loginWithCachedToken();
}
