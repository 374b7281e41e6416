/*
 * Contract for the login flow: account and weixin logins yielding a LoginResultBean, role lookups
 * and role-specific logins, token refresh and cached-token reuse, profile and coin queries, and
 * local session state such as user id, access token and Authorization value. Network work returns
 * Observables, while the session accessors and mutators are synchronous.
 */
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

import io.reactivex.Observable;

import java.util.List;

public interface LoginRepository extends BaseRepository {
    /**
     * Takes the previous access token together with the role tag and user id, unlike
     * loginRoleForWeixin whose token parameter is the current access token.
     */
    Observable<LoginResultBean> loginRoleForAccountAndOrg(String role_tag, String user_id, String old_access_token);

    Observable<List<UberInfo>> loadUberInfo();

    Observable<CoinResult> loadCoinStatus();

    Observable<CoinResult> signInCoins();

    Observable<TeacherDetailInfo> loadTeacherDetail();

    Observable<BaseUserResponse<ParentDetailInfo>> loadParentDetail();

    Observable<BaseUserResponse<StudentDetailInfo>> loadStudentDetail();

    void saveUserId(String user_id);

    Observable<ChooseRoleBean> loadRoleChoices();

    void clearSession();

    void saveLoginResult(LoginResultBean mLoginResultBean);

    /**
     * Takes token type and access token explicitly, while the profile and coin loaders take no
     * arguments.
     */
    Observable<UserRoleInfo> loadUserRole(String mToken_type, String mAccess_token);

    String getUserId();

    Observable<LoginResultBean> loginWithAccount(String phone, String pwd, String codeImgUrl, String codeImgId);

    Observable<UserRoleInfo> loadRoleByWeixin(String code, String role);

    Observable<LoginResultBean> loginRoleForWeixin(String role_tag, String user_id, String access_token);

    String getAccessToken();


    Observable<LoginResultBean> refreshLogin();

    String getAuthorization();

    /**
     * 使用缓存的token登录
     */
    Observable<LoginResultBean> loginWithCachedToken();
}
