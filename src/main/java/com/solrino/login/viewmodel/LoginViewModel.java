/*
 * Drives the login screen: it holds the typed username, password and privacy consent as LiveData,
 * checks them, and runs one of several RxJava login chains (account, area, WeChat, token, auth
 * code) that mostly resolve a portal domain first and then call AccountRepository. Results come
 * back through single-shot events such as loginSuccess and userRoleInfoEvent, plus toasts and the
 * base class loading flag. AppConfig's isTeacherApp flag picks between the teacher route and the
 * other route in several methods. A domain picked during login sits under a temporary preference
 * key and is moved or dropped by commitTemporaryDomain only after a successful response. The class
 * also opens registration, WeChat binding, customer service, hotline and debug pages.
 */
package com.solrino.login.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solrino.login.R;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.UserRoleInfo;
import com.solrino.login.remote.AccountRepository;
import com.solrino.login.remote.DomainRepository2;
import com.solrino.login.support.AreaErrorHandler;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.error.CostomBizException;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.analytics.UmengAnalytics;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.crypto.AesStringCodec;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.util.NativeHelper;
import com.valrivel.lib_base.util.ResponseDecoder;
import com.valrivel.lib_base.util.SignatureUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.DialUtil;
import com.valrivel.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Each piece of screen state is created lazily by its getter, so read it through the getter unless
 * the constructor is known to have created it already.
 */
public class LoginViewModel extends BaseViewModel {
    /**
     * Created by initData in the constructor, so the login chains can read these fields directly
     * without a null check.
     */
    public MutableLiveData<String> username, password;
    /**
     * Seeded with the stored access token in initData; the other three events are only created on
     * demand by their getters.
     */
    public SingleLiveEvent<String> hintEvent;
    public SingleLiveEvent<String> errorEvent;
    public SingleLiveEvent<String> toastEvent;
    public SingleLiveEvent<String> navigateEvent;

    public MutableLiveData<String> qrCodeTitle;
    /**
     * Starts as false in getPrivacyAgreed, and the login methods unbox it directly.
     */
    public MutableLiveData<Boolean> privacyAgreed;

    public LoginViewModel(Application app) {
        super(app);

        // Must run here so that username and password exist before any login method reads the
        // fields.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initData() {
        getUsername();
        getPassword();
        // Emits the repository's access token once, as soon as the view model is built.
        getHintEvent().setValue(AccountRepository.getInstance().getAccessToken());
    }

    public MutableLiveData<String> getUsername() {
        if (username == null) {
            username = new MutableLiveData<>();
            // The username is prefilled with the account saved at the last login. When nothing is
            // stored, the empty check in the login methods stops the flow.
            username.setValue(AccountRepository.getInstance().getUserId());
        }
        return username;
    }

    public MutableLiveData<String> getPassword() {
        if (password == null) {
            password = new MutableLiveData<>();
            // Starts empty rather than null, so the empty check in the login methods stops the
            // flow until something is typed.
            password.setValue("");
        }
        return password;
    }

    public MutableLiveData<String> getQrCodeTitle() {
        if (qrCodeTitle == null) {
            qrCodeTitle = new MutableLiveData<>();

            // The title is chosen once, on the first call; later calls return the same LiveData
            // without checking the config again.
            if (AppConfig.getInstance().getConfig().isTeacherApp()) {
                qrCodeTitle.setValue("学校二维码注册");
            } else {
                qrCodeTitle.setValue("班级二维码注册");
            }
        }

        return qrCodeTitle;
    }

    /*************************************Account****************************************************/
    public void loginByAccount(boolean saveDomain) {
        // Checks username, password and consent in that order, stopping at the first one that
        // fails and showing a toast for it. The non-teacher path selects the area, sets its portal
        // and fetches the user role; the teacher path hands off to loginWithAccount.
        String un = getUsername().getValue();
        if (TextUtils.isEmpty(un)) {
            ToastUtils.show("请输入用户名");
            return;
        }

        String pwd = getPassword().getValue();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
            return;
        }

        // Unboxing is safe only while privacyAgreed holds a non-null value; the getter starts it
        // at false.
        boolean isAgree = getPrivacyAgreed().getValue();
        if (!isAgree) {
            ToastUtils.show(R.string.login_privace_not_agree_hint);
            return;
        }

        // Loading is switched on before the branch, and both paths switch it off again: here in
        // onSuccess and onFailure, and for teachers in loginWithAccount's callbacks.
        postLoading(true);
        if (!AppConfig.getInstance().getConfig().isTeacherApp()) {
            AreaService areaService = (AreaService) Navigator.getRoute("/router_module_area/service_area");
            areaService.selectArea(AppConfig.getInstance().getConfig().getAreaId())
                    .flatMap(new Function<SelectAreaDomainBean, ObservableSource<UserRoleInfo>>() {
                        @Override
                        public ObservableSource<UserRoleInfo> apply(SelectAreaDomainBean selectAreaDomainBean) throws Exception {
                            // The area reply carries the domain whose portal URL every later step
                            // needs.
                            Domain areaDomain = selectAreaDomainBean.getData().getDomains();

                            // A missing domain or empty portal URL makes the stream end with an
                            // error, so no role request is sent.
                            if (areaDomain == null || TextUtils.isEmpty(areaDomain.getPortal_url())) {
                                throw new Exception("域名获取失败!");
                            }
                            // The portal is set inside the chain, before the role request is
                            // built, so that request exists only once a portal address has been
                            // stored.
                            applyPortalUrl(areaDomain);

                            // 登录
                            return AccountRepository.getInstance().loadUserRole(username.getValue(), password.getValue());
                        }
                    })
                    .compose(RxSchedulers.<UserRoleInfo>ioTransformer())
                    .compose(RxSchedulers.<UserRoleInfo>mainTransformer())
                    .subscribe(new ApiObserver<UserRoleInfo>() {
                        @Override
                        public void onSuccess(UserRoleInfo userRoleInfo) {
                            // Only the string code "200" counts as success; any other code shows
                            // the server message, or an empty toast when there is none.
                            if (userRoleInfo != null && "200".equals(userRoleInfo.getCode())) {
                                // The temporary domain is committed only here, so a failed login
                                // leaves the stored domain choice as it was.
                                commitTemporaryDomain(saveDomain);
                                // The type tag tells observers of userRoleInfoEvent which login
                                // method produced the role.
                                userRoleInfo.setType("login_type_phone");
                                getUserRoleInfoEvent().setValue(userRoleInfo);

                                DomainRepository2.getInstance().setDomainEnabled(true);
                            } else {
                                ToastUtils.show(TextUtils.isEmpty(userRoleInfo.getMessage()) ? "" : userRoleInfo.getMessage());
                            }
                            // Runs after either branch, so loading ends whatever the response
                            // code.
                            postLoading(false);
                        }

                        @Override
                        public void onFailure(ResponseThrowable t) {
                            Logger2.error("failure: " + t.getLocalMessage() + ": " + t.getMessage());

                            postLoading(false);

                            // handleAreaError returns true when it has dealt with the error
                            // itself; otherwise the domain is marked disabled and the local
                            // message is shown.
                            if (!AreaErrorHandler.getInstance().handleAreaError(t, "account")) {
                                DomainRepository2.getInstance().setDomainEnabled(false);
                                ToastUtils.show(t.getLocalMessage());
                            }
                        }
                    });

        } else {
            // For teachers the typed name is used both as login name and as user name.
            String needAuthUserName = un;

            loginWithAccount(needAuthUserName, un, password.getValue(), "", saveDomain);
        }
    }

    /***********************************Wechat***************************************************/
    public void loginByWechat(String accessToken, String openId, String
            loginName, boolean saveDomain) {
        // Loading is switched on here and cleared at the start of onSuccess and onFailure, before
        // any bind page opens.
        postLoading(true);

        // 登录
        DomainRepository2.getInstance()
                .loadNationalDomain(loginName, saveDomain)
                .flatMap(new Function<Domain, ObservableSource<UserRoleInfo>>() {
                    @Override
                    public ObservableSource<UserRoleInfo> apply(Domain domain) throws Exception {
                        if (domain == null || TextUtils.isEmpty(domain.getPortal_url())) {
                            throw new Exception("域名获取失败!");
                        }

                        // Same ordering rule as the account path: set the portal first, then ask
                        // for the role by WeChat token and open id.
                        applyPortalUrl(domain);

                        // 登录
                        return AccountRepository.getInstance().loadRoleByWeixin(accessToken, openId);
                    }
                })
                .compose(RxSchedulers.<UserRoleInfo>ioTransformer())
                .compose(RxSchedulers.<UserRoleInfo>mainTransformer())
                .subscribe(new ApiObserver<UserRoleInfo>() {
                    @Override
                    public void onSuccess(UserRoleInfo userRoleResultBean) {
                        postLoading(false);
                        // Three outcomes: code "200" commits the domain, tags the role as WeChat
                        // and emits it; code "500" with subCode "115W006" starts account binding;
                        // anything else toasts the message.
                        if (userRoleResultBean != null && "200".equals(userRoleResultBean.getCode())) {
                            commitTemporaryDomain(saveDomain);
                            Logger2.info("success: " + userRoleResultBean);

                            userRoleResultBean.setType("login_type_wx");
                            getUserRoleInfoEvent().setValue(userRoleResultBean);

                            DomainRepository2.getInstance().setDomainEnabled(true);
                        } else if("500".equals(userRoleResultBean.getCode()) && "115W006".equals(userRoleResultBean.getSubCode())){
                            // 微信绑定
                            bindWechat(accessToken, openId);

                        }else {
                            ToastUtils.show(TextUtils.isEmpty(userRoleResultBean.getMessage()) ? "" : userRoleResultBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable t) {
                        postLoading(false);
                        
                        Logger2.error("failure: " + t.getLocalMessage() + ": " + t.getMessage());
                        // A failure with code 5002 also leads to binding, so binding can start
                        // from a 500 reply body or from an error code; for example code 5002 skips
                        // the area handler.
                        if (t.code == 5002) {
                            // 微信绑定
                            bindWechat(accessToken, openId);

                        }  else if (!AreaErrorHandler.getInstance().handleAreaError(t, "wechat")) {
                            DomainRepository2.getInstance().setDomainEnabled(false);
                            ToastUtils.show(t.getLocalMessage());
                        }
                    }
                });
    }

    /**
     * Logs in with WeChat credentials plus a chosen teacher user name. Loading is not switched on
     * here, but both callbacks switch it off.
     */
    public void loginWithToken(String accessToken, String openId, String username) {
        AccountRepository.getInstance()
                .loginByWeixinTeacherAccount(accessToken, openId, username)
                .compose(RxSchedulers.<LoginResultBean>ioTransformer())
                .compose(RxSchedulers.<LoginResultBean>mainTransformer())
                .subscribe(new ApiObserver<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        // loginSuccess is emitted before loading is cleared, in every success and
                        // failure callback of this class.
                        getLoginSuccess().setValue(true);
                        postLoading(false);

                        // On success, analytics is keyed by the role's user name.
                        UmengAnalytics.getInstance().onSignIn(username);

                        Logger2.info("loginResult: [" + loginResultBean.toString() + "]");
                    }

                    @Override
                    public void onFailure(ResponseThrowable t) {
                        Logger2.error("_realLogin fail: " + t.getMessage());

                        getLoginSuccess().setValue(false);
                        postLoading(false);
                        ToastUtils.show(t.getLocalMessage());
                    }
                });
    }

    /**
     * 根据返回的portalUrl设置根url.
     *
     * @param areaDomain
     */
    private void applyPortalUrl(final Domain areaDomain) {
        // No null or empty check here; every caller checks the domain before calling.
        AccountRepository.getInstance().setPortalUrl(areaDomain.getPortal_url());
    }

    /**
     * 如果选择去记住域名, 则提交域名的等.
     *
     * @param saveDomain
     */
    public void commitTemporaryDomain(boolean saveDomain) {
        // If the temporary key holds "X" and saveDomain is true, "X" is copied to the lasting key
        // and the temporary key is removed; with false, only the removal happens; with an empty
        // value nothing changes.
        String keyDomainDetailTemporary = SpUtils.getString("sp_domain_detail_temporary", "");
        if (!TextUtils.isEmpty(keyDomainDetailTemporary)) {
            if (saveDomain) {
                String keyDomainDetail = "sp_domain_detail";
                SpUtils.putString(keyDomainDetail, keyDomainDetailTemporary);
            }

            // Removed whether or not it was saved, so each temporary domain is used by one
            // successful login at most.
            SpUtils.remove("sp_domain_detail_temporary");
        }
    }

    /**
     * 清楚用户名.
     */
    public void clearUsername() {
        // Sets an empty string rather than null, so the empty check in the login methods still
        // applies.
        getUsername().setValue("");
    }

    /**
     * 二维码注册登录.
     * @param roleUsername
     */
    public void loginWithAuthCode(String roleUsername) {
        // Pairs the role's user name with the password already typed; autoLogin's callbacks clear
        // the loading flag switched on here.
        postLoading(true);

        String pwd = getPassword().getValue();
        autoLogin(roleUsername, pwd);
    }

    /**
     * 账户登录.
     * 1. 先获取域名
     * 2. 根据获取到的域名登录
     *
     * @param loginName
     * @param userName
     * @param pwd
     * @param authorization
     */
    private void loginWithAccount(final String loginName, final String userName, final String pwd,
                                  final String authorization, final boolean saveDomain) {
        // The domain is looked up by the current username LiveData, not by the loginName argument;
        // for the teacher call from loginByAccount both hold the same value.
        DomainRepository2.getInstance().loadDomain(username.getValue(), saveDomain)
                .flatMap(new Function<Domain, ObservableSource<LoginResultBean>>() {
                    @Override
                    public ObservableSource<LoginResultBean> apply(Domain domain) throws Exception {
                        if (domain == null || TextUtils.isEmpty(domain.getPortal_url())) {
                            // Throws CostomBizException here, while the other chains throw a plain
                            // Exception for the same case.
                            throw new CostomBizException("域名获取失败!");
                        }

                        applyPortalUrl(domain);

                        // 登录
                        return AccountRepository.getInstance().loginWithAccount(loginName, userName, pwd, "");
                    }
                })
                .compose(RxSchedulers.<LoginResultBean>ioTransformer())
                .compose(RxSchedulers.<LoginResultBean>mainTransformer())
                .subscribe(new ApiObserver<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        // Committed before loginSuccess is emitted, so observers find the domain
                        // choice already settled.
                        commitTemporaryDomain(saveDomain);

                        getLoginSuccess().setValue(true);
                        postLoading(false);

                        // Analytics sign-in uses the user name passed in, not a name from the
                        // response.
                        UmengAnalytics.getInstance().onSignIn(userName);
                    }

                    @Override
                    public void onFailure(ResponseThrowable t) {
                        Logger2.error("_realLogin fail: " + t.getMessage());

                        getLoginSuccess().setValue(false);
                        postLoading(false);

                        if (!AreaErrorHandler.getInstance().handleAreaError(t, "account")) {
                            ToastUtils.show(t.getLocalMessage());
                        }
                    }
                });
    }

    private SingleLiveEvent<Boolean> loginSuccess;
    public SingleLiveEvent<Boolean> getLoginSuccess() {
        // Assigning the result back to the field means the next call passes the stored instance
        // into getOrCreateEvent.
        return loginSuccess = getOrCreateEvent(loginSuccess);
    }

    private SingleLiveEvent<UserRoleInfo> userRoleInfoEvent;
    public SingleLiveEvent<UserRoleInfo> getUserRoleInfoEvent() {
        return userRoleInfoEvent = getOrCreateEvent(userRoleInfoEvent);
    }

    public SingleLiveEvent<String> getHintEvent() {
        return hintEvent = getOrCreateEvent(hintEvent);
    }

    public SingleLiveEvent<String> getErrorEvent() {
        return errorEvent = getOrCreateEvent(errorEvent);
    }

    public SingleLiveEvent<String> getToastEvent() {
        return toastEvent = getOrCreateEvent(toastEvent);
    }

    public SingleLiveEvent<String> getNavigateEvent() {
        return navigateEvent = getOrCreateEvent(navigateEvent);
    }

    public MutableLiveData<Boolean> getPrivacyAgreed() {
        if (privacyAgreed == null) {
            privacyAgreed = new MutableLiveData<>();
            // The default false means consent has to be set on purpose before any login passes the
            // check.
            privacyAgreed.setValue(false);
        }

        return privacyAgreed;
    }

    public void applyDomain(Domain areaDomain) {
        // Unlike applyPortalUrl, this public version does nothing for a null domain or empty
        // portal URL.
        if (areaDomain != null && !TextUtils.isEmpty(areaDomain.getPortal_url())) {
            AccountRepository.getInstance().setPortalUrl(areaDomain.getPortal_url());
        }
    }

    /**
     * Runs the same three checks as loginByAccount, then picks the flow by app type; the
     * non-teacher call checks the same fields a second time, with saveDomain fixed to true.
     */
    public void login() {
        String un = getUsername().getValue();
        if (TextUtils.isEmpty(un)) {
            ToastUtils.show("请输入用户名");
            return;
        }

        String pwd = getPassword().getValue();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("请输入密码");
            return;
        }

        boolean isAgree = getPrivacyAgreed().getValue();
        // Boolean.valueOf wraps the already unboxed value, so the test means the same as !isAgree.
        if (!Boolean.valueOf(isAgree)) {
            ToastUtils.show(R.string.login_privace_not_agree_hint);
            return;
        }

        if (!AppConfig.getInstance().getConfig().isTeacherApp()) {
            loginByAccount(true);
        } else {
            loginWithArea(getUsername().getValue(), getPassword().getValue());
        }
    }

    /**
     * Logs in directly with one name as both login name and user name. There is no domain lookup
     * and no commitTemporaryDomain, so whichever portal is stored now is the one used.
     */
    public void autoLogin(String userName, String pwd) {
        AccountRepository.getInstance().loginWithAccount(userName, userName, pwd, "")
                .doOnNext(new Consumer<LoginResultBean>() {
                    @Override
                    public void accept(LoginResultBean loginResultBean) throws Exception {
                        // 持久化结果
                        persistLoginResult(loginResultBean);
                    }

                    private void persistLoginResult(LoginResultBean loginResultBean) throws Exception {
                        AccountRepository.getInstance().saveLoginResult(loginResultBean, "");
                    }
                })
                .compose(RxSchedulers.<LoginResultBean>ioTransformer())
                .compose(RxSchedulers.<LoginResultBean>mainTransformer())
                .subscribe(new ApiObserver<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        getLoginSuccess().setValue(true);
                        postLoading(false);

                        // Here the analytics name comes from the response, not from the argument.
                        UmengAnalytics.getInstance().onSignIn(loginResultBean.getUserName());
                    }

                    @Override
                    public void onFailure(ResponseThrowable t) {
                        Logger2.error("autoLogin fail: " + t.getMessage());

                        getLoginSuccess().setValue(false);
                        postLoading(false);
                        ToastUtils.show(t.getLocalMessage());
                    }
                });
    }

    /**
     * 根据用户名+密码+区域id登录
     **/
    public void loginWithArea(final String username, final String password) {
        // The area service and area id are fetched before the argument check, but loading only
        // starts once both arguments pass.
        AreaService areaService = (AreaService) Navigator.getRoute("/router_module_area/service_area");
        final String areaId = AppConfig.getInstance().getConfig().getAreaId();
        // One combined check: an empty name or an empty password gives the same "missing user
        // info" toast.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtils.show("缺少用户信息");
            return;
        }

        // Switched on only after the checks, so an early return never leaves loading on.
        postLoading(true);

        areaService.selectArea(areaId)
                .flatMap(new Function<SelectAreaDomainBean, Observable<LoginResultBean>>() {
                    @Override
                    public Observable<LoginResultBean> apply(SelectAreaDomainBean selectAreaDomainBean)
                            throws Exception {
                        // The area result is only a gate here: selectArea has already saved its
                        // domain and registered its portal.
                        return AccountRepository.getInstance().loginWithAccount(username, username, password, "");
                    }
                })
                .doOnNext(new Consumer<LoginResultBean>() {
                    @Override
                    public void accept(LoginResultBean loginResultBean) throws Exception {
                        // 持久化结果
                        persistLoginResult(loginResultBean);
                    }

                    // Saves the result in the stream, before onSuccess runs, with an empty second
                    // argument as in autoLogin.
                    private void persistLoginResult(LoginResultBean loginResultBean) throws Exception {
                        AccountRepository.getInstance().saveLoginResult(loginResultBean, "");
                    }
                })
                .compose(RxSchedulers.<LoginResultBean>ioTransformer())
                .compose(RxSchedulers.<LoginResultBean>mainTransformer())
                .subscribe(new ApiObserver<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        getLoginSuccess().setValue(true);
                        postLoading(false);

                        UmengAnalytics.getInstance().onSignIn(loginResultBean.getUserName());
                    }

                    @Override
                    public void onFailure(ResponseThrowable t) {
                        Logger2.error("autoLogin fail: " + t.getMessage());

                        getLoginSuccess().setValue(false);
                        postLoading(false);
                        ToastUtils.show(t.getLocalMessage());
                    }
                });

    }

    /**
     * 微信重置用户
     */
    public void resetWechatUser () {
        // Both app types open the same reset address.
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            UrlRouter.getInstance().openUrlWithHeader("https://cloud.edu-portal.example/oa/user/wxResetUser");
        } else {

            UrlRouter.getInstance().openUrlWithHeader("https://cloud.edu-portal.example/oa/user/wxResetUser");
        }
    }

    /**
     * 注册
     */
    public void openRegistration () {
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            // The registration page path differs by app type: teacher registration, or
            // student-parent registration for the other app.
            UrlRouter.getInstance().openUrlWithHeader("vcom-center://center_url/ucsui/usercentermobilecn/teacherManagement/teacherRegistration");
        } else {
            UrlRouter.getInstance().openUrlWithHeader("vcom-center://center_url/ucsui/usercentermobilecn/parentManagement/studentParentRegistration");
        }
    }

    public void bindWechat(String accessTokenWeixin, String openIdWeixin) {
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            try {
                // The open id is AES-encrypted with a key string returned by native code for the
                // app's signature; a failure anywhere in this chain falls through to the catch.
                String accessToken =  AesStringCodec.encrypt(NativeHelper.getInstance().stringFromJNI(SignatureUtils.getAppSignature(BaseApplication.getInstance())), openIdWeixin);

                // Positional placeholders: %1$s takes the raw WeChat access token and %2$s the
                // encrypted open id, not the raw one.
                String callback = String.format("vcom-center://center_url/ucsui/usercentermobilecn/weChatBind/teacher?accessTokenWeixin=%1$s&openIdWeixin=%2$s", accessTokenWeixin, accessToken);
                // The callback is first resolved by the router and then decoded, and only the
                // decoded address is opened.
                String url = ResponseDecoder.decode(UrlRouter.getInstance().resolveUrl(callback));
                UrlRouter.getInstance().openUrlWithHeader(url);

            } catch (Exception e) {
                // The error is printed and swallowed, so no bind page opens and the user gets no
                // toast.
                e.printStackTrace();
            }
        } else {
            try {
                // Same steps as the teacher branch; only the callback path ends in parent instead
                // of teacher.
                String accessToken =  AesStringCodec.encrypt(NativeHelper.getInstance().stringFromJNI(SignatureUtils.getAppSignature(BaseApplication.getInstance())), openIdWeixin);

                String callback = String.format("vcom-center://center_url/ucsui/usercentermobilecn/weChatBind/parent?accessTokenWeixin=%1$s&openIdWeixin=%2$s", accessTokenWeixin, accessToken);
                String url = ResponseDecoder.decode(UrlRouter.getInstance().resolveUrl(callback));
                UrlRouter.getInstance().openUrlWithHeader(url);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openCustomerService () {
        // Opened through the router with a fixed page title instead of the page's own.
        String url = "https://cschat.antcloud.com.cn/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID";
        String title = "小优在线";
        UrlRouter.getInstance().openResolvedTitled(url, title);
    }

    public void callHotline() {
        // The hotline number is read from string resources, so it can change without touching this
        // code.
        String hotline = getApplication().getString(R.string.login_hotline_tel_number);
        DialUtil.dial(hotline);
    }

    public void openDebugBrowser() {
        // 打开debug面板浏览器
        if (AppConfig.getInstance().getConfig().isDebug()) {
            Navigator.getRoute("/Me/TestWebBrowserActivity");
        }
    }
}
