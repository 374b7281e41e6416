/*
 * Builds sign-in requests for password, WeChat, refresh and cached-token grants, and sends every
 * sign-in and role reply through serverError so server failures arrive as ResponseThrowable.
 * Password and WeChat sign-ins pass through signIn, which saves the login before subscribers see
 * it. The role lookups return accounts whose usernames the WeChat sign-in calls take. One lazily
 * built instance registers the stored portal address at construction, and setPortalUrl replaces it
 * later. Profile, coin and record calls carry the same authorization header but leave errors
 * unconverted.
 */
package com.solrino.login.remote;

import android.text.TextUtils;

import com.solrino.login.api.remote.CoinApi;
import com.solrino.login.api.remote.LoginApi;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.UberInfo;
import com.solrino.login.bean.UserRoleInfo;
import com.solrino.login.constants.DomainKeys;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.CoinResult;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.push.PushManager;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.Utils;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * The session store and the sign-in calls (LoginApi, CoinApi on the portal). A sign-in saves its
 * result under "user_info"; the account typed at login is kept under "user_account".
 */
public class AccountRepository extends BaseNetworkClient {

    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * built repository.
     */
    private static volatile AccountRepository instance;

    private final LoginApi api = RetrofitClient.create(LoginApi.class);
    private final CoinApi coinApi = RetrofitClient.create(CoinApi.class);

    private AccountRepository() {
        Domain domain = getDomain();
        // With no stored domain, or one without a portal address, nothing is registered, and the
        // portal key keeps whatever RetrofitClient already holds until setPortalUrl runs.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            setPortalUrl(domain.getPortal_url());
        }
    }

    public static AccountRepository getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AccountRepository.class) {
                if (instance == null) {
                    instance = new AccountRepository();
                }
            }
        }
        return instance;
    }

    public void setPortalUrl(String portalUrl) {
        // Overwrites the address under the portal key, so later requests routed by that key go to
        // the new host.
        RetrofitClient.putDomain(DomainKeys.PORTAL_URL_KEY, portalUrl);
    }

    public Observable<LoginResultBean> loginWithAccount(String loginName, String userName, String pwd, String authCode) {
        HashMap<String, String> map = new HashMap<>();
        // A password grant. The result is saved by signIn only when the request succeeds.
        map.put("grant_type", "password");
        map.put("loginName", loginName);
        map.put("username", userName);
        map.put("password", pwd);
        return signIn(api.loginByTokenWithParams(getAuthorization(), map));
    }

    public Observable<UserRoleInfo> loadUserRole(String userName, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", pwd);
        // Not passed through signIn, so nothing is saved; only server errors are converted.
        return api.loginParentApp(map).compose(AccountRepository.<UserRoleInfo>serverError());
    }

    public Observable<UserRoleInfo> loadRoleByWeixin(String accessToken, String openId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessTokenWeixin", accessToken);
        map.put("openIdWeixin", openId);
        // Teacher builds call the teacher endpoint and all other builds call the student and
        // parent one. Both take the same token and open id.
        Observable<UserRoleInfo> request = AppConfig.getInstance().getConfig().isTeacherApp()
                ? api.loginTeacherWeixin(map) : api.loginStudentParentsWeixin(map);
        return request.compose(AccountRepository.<UserRoleInfo>serverError());
    }

    public Observable<LoginResultBean> loginByWeixinTeacherAccount(String accessToken, String openId, String username) {
        // Unlike the role lookup, these sign-ins send the WeChat fields as a single JSON string,
        // together with a username.
        return signIn(api.loginByWeixinTeacher(getAuthorization(), weixinParam(accessToken, openId, username)));
    }

    public Observable<LoginResultBean> loginByWeixinStudentParentAccount(String accessToken, String openId, String username) {
        return signIn(api.loginByWeixinStudentParent(getAuthorization(), weixinParam(accessToken, openId, username)));
    }

    /**
     * Serializes the three values into one JSON object string with the keys accessTokenWeixin,
     * openIdWeixin and username. Key order follows the HashMap.
     */
    private String weixinParam(String accessToken, String openId, String username) {
        HashMap<String, String> param = new HashMap<>();
        param.put("accessTokenWeixin", accessToken);
        param.put("openIdWeixin", openId);
        param.put("username", username);
        return JsonUtils.toJson(param);
    }

    private Observable<LoginResultBean> signIn(Observable<LoginResultBean> request) {
        // The order matters. serverError comes before doOnNext, so errors skip saving. doOnNext
        // runs before the item reaches subscribers, so user_info is already written when they see
        // the login.
        return request.compose(AccountRepository.<LoginResultBean>serverError()).doOnNext(this::saveLoginResult);
    }

    public Observable<LoginResultBean> refreshLogin() {
        // Reads the last saved login. When that yields no bean, the refresh token is sent as an
        // empty string.
        LoginResultBean saved = JsonUtils.fromJson(SpUtils.getString("user_info", ""), LoginResultBean.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", saved == null ? "" : saved.getRefresh_token());
        // The refreshed login is returned but not saved here; a caller that needs it kept must
        // call saveLoginResult.
        return api.refreshToken(getAuthorization(), map).compose(AccountRepository.<LoginResultBean>serverError());
    }

    /**
     * 使用缓存的token登录
     */
    public Observable<LoginResultBean> loginWithCachedToken() {
        // Sends an empty map and relies on the authorization header alone. Like refreshLogin, the
        // result is not saved.
        return api.loginByToken(getAuthorization(), new HashMap<>()).compose(AccountRepository.<LoginResultBean>serverError());
    }

    /**
     * Saves the login and hands it to the push client, which logs in with it from then on.
     */
    public void saveLoginResult(LoginResultBean bean) {
        // Replaces any earlier login. Push starts only after the write, so it reads the new one.
        SpUtils.putString("user_info", JsonUtils.toJson(bean));
        PushManager.getInstance().startPush(Utils.getApp(), true);
    }

    /**
     * The second argument is empty at every call site.
     */
    public void saveLoginResult(LoginResultBean bean, String extra) {
        // Ignores extra and behaves exactly like the one-argument form.
        saveLoginResult(bean);
    }

    public void clearSession() {
        // user_account is left in place, so the account typed last survives this clearing.
        SpUtils.remove("user_info");
        SpUtils.remove("user_detail_info");
    }

    public void saveUserId(String userId) {
        SpUtils.putString("user_account", userId);
    }

    public String getUserId() {
        // Returns an empty string when no account was saved.
        return SpUtils.getString("user_account", "");
    }

    public String getAccessToken() {
        return UserInfoUtils.getAccessToken();
    }

    public String getAuthorization() {
        return getAuthorizationHeader();
    }

    public Observable<List<UberInfo>> loadUberInfo() {
        // The coin and detail calls skip serverError, so failures reach callers as whatever the
        // request raises, such as an HttpException for an error status.
        return coinApi.getCredits(getAuthorization());
    }

    public Observable<CoinResult> loadCoinStatus() {
        return coinApi.isSigned(getAuthorization());
    }

    public Observable<ResponseBody> uploadStudyRecord(String taskId, String taskType) {
        HashMap<String, String> task = new HashMap<>();
        task.put("taskId", taskId);
        task.put("taskType", taskType);
        // Posts a UTF-8 JSON object holding taskId and taskType. For example, "t1" and "read"
        // become one body carrying both keys.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), JsonUtils.toJson(task));
        return coinApi.commitClockTask(getAuthorization(), body);
    }

    public Observable<TeacherDetailInfo> loadTeacherDetail() {
        return api.getTeacherClasses(getAuthorization());
    }

    public Observable<BaseUserResponse<ParentDetailInfo>> loadParentDetail() {
        return api.getParentInfo(getAuthorization());
    }

    public Observable<BaseUserResponse<StudentDetailInfo>> loadStudentDetail() {
        return api.getStudentInfo(getAuthorization());
    }

    public Observable<ChooseRoleBean> loadRoleChoices() {
        return api.getRoleChoice(getAuthorization());
    }

    /**
     * An HTTP error whose body is the server's JSON becomes a ResponseThrowable carrying the
     * server's code and message, so callers can show the message and act on the code.
     */
    static <T> ObservableTransformer<T, T> serverError() {
        // Only the error path changes. Items pass through untouched, and every error is replaced
        // by what fromServer returns.
        return upstream -> upstream.onErrorResumeNext((Throwable e) -> Observable.<T>error(fromServer(e)));
    }

    private static Throwable fromServer(Throwable e) {
        // Network failures and other non-HTTP errors pass through as they are.
        if (!(e instanceof HttpException)) {
            return e;
        }
        try {
            // Reading the error body consumes it, so it can be parsed only once.
            JSONObject body = new JSONObject(((HttpException) e).response().errorBody().string());
            // The message falls back to error_description and then to an empty string. A missing
            // code becomes an empty string, which error turns into 1000.
            return error(body.optString("code"), body.optString("message", body.optString("error_description")));
        } catch (Exception notJson) {
            // Any failure while reading or parsing the body keeps the original HttpException.
            return e;
        }
    }

    /**
     * Package-visible so DomainRepository2 can raise the same kind of error for a failed lookup.
     */
    static ResponseThrowable error(String code, String message) {
        int number;
        try {
            // For example, "500" gives 500 and "5003" gives 5003.
            number = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            // Non-numeric or empty codes, such as "115W006" or "", all become 1000, so only the
            // message tells them apart.
            number = 1000;
        }
        // The message rides on a wrapped Exception, and the code becomes the ResponseThrowable's
        // number.
        return new ResponseThrowable(new Exception(message), number);
    }
}
