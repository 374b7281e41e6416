/*
 * Implements the routed user service for the login module on top of two SpUtils strings: the
 * cached login result under "user_info" and a role-specific profile under "user_detail_info".
 * getCacheUserInfo merges both into a CacheUserInfo, and the profile loaders write
 * "user_detail_info" first and then read it back through it, so that order must hold. Most other
 * methods start an RxJava request and return at once, and callers learn the outcome from LiveBus
 * keys, often as "0|value" on success or "-1|message" on failure. The refreshing flag and
 * lastRefreshTime are the only instance state, and only refreshToken uses them. The logout paths
 * clear the session, stop push, finish activities and clear the DAO store.
 */
package com.solrino.login.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brabedor.player.bean.UbiApiResult;
import com.brabedor.player.network.ReportClient;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.bean.UberInfo;
import com.solrino.login.constants.ProcessStatus;
import com.solrino.login.remote.AccountRepository;
import com.solrino.login.remote.LogoutRepositoryImpl;
import com.solrino.login.support.UserPrivacyManager;
import com.solrino.login.util.UsageRecorder;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.base.ActivityStack;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.CoinResult;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.push.PushManager;
import com.valrivel.lib_base.analytics.UmengAnalytics;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.router.services.PageLifecycleService;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.AppConfig2;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.ToastUtils;
import com.valrivel.vpush.util.BroadcastHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The ARouter path is the key under which route lookups obtain this UserService implementation.
 */
@Route(path = "/router_module_login/service_login")
public class LoginServiceImpl implements UserService {

    /**
     * Guard flag for refreshToken; it is not volatile, and the callbacks that reset it run on the
     * scheduler thread.
     */
    boolean refreshing = false;
    /**
     * Wall-clock milliseconds when the latest refresh started; only isRefreshTimeout reads it.
     */
    long lastRefreshTime;

    @Override
    public CacheUserInfo getCacheUserInfo() {
        // An empty or missing "user_info" yields null, so no logged-in user means null rather than
        // an empty object.
        String obj = SpUtils.getString("user_info", "");
        if (TextUtils.isEmpty(obj)) {
            return null;
        }
        // Any exception in this block returns null, including a null getUserinfo() on the parsed
        // result, so callers only ever get a full base record or null.
        try {
            CacheUserInfo userInfo = new CacheUserInfo();
            LoginResultBean loginResult = JsonUtils.fromJson(obj, LoginResultBean.class);
            if (loginResult != null) {
                userInfo.setAccessToken(loginResult.getAccess_token());
                userInfo.setRefreshToken(loginResult.getRefresh_token());
                userInfo.setExpired(loginResult.isAccessTokenExpired());
                userInfo.setRefreshTokenExpired(loginResult.isRefreshTokenExpired());
                userInfo.setUserType(loginResult.getUserinfo().getUsertype());
                userInfo.setRealName(loginResult.getUserinfo().getRealname());
                userInfo.setUserName(loginResult.getUserName());
                userInfo.setToken_type(loginResult.getToken_type());
                userInfo.setClientLoginTime(loginResult.getLoginTime());
                userInfo.setBizUserName(loginResult.getBizUserName());
                userInfo.setBizRealName(loginResult.getBizRealName());
                userInfo.setBizUsertype(loginResult.getBizUserType());
                userInfo.setAreaId(loginResult.getUserinfo().getAreaId());

                // Detail fields are optional: when "user_detail_info" is empty the base login
                // fields are still returned without phone, school or class.
                String detail = SpUtils.getString("user_detail_info", "");
                if (!TextUtils.isEmpty(detail)) {
                    fillDetailInfo(userInfo, detail);
                }
            } else {
                return null;
            }
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The numeric user type picks the JSON shape: isPendingOrConfirmed types parse as
     * TeacherDetailInfo, isDone types as StudentDetailInfo, and every other type as
     * ParentDetailInfo, which is the shape switchRole stores. Exceptions are caught here, so a
     * non-numeric type or a bad detail string leaves the detail fields unset without failing
     * getCacheUserInfo.
     */
    private void fillDetailInfo(CacheUserInfo userInfo, String detail) {
        try {
            int userType = Integer.valueOf(userInfo.getUserType());
            if (ProcessStatus.isPendingOrConfirmed(userType)) {
                TeacherDetailInfo info = JsonUtils.fromJson(detail, TeacherDetailInfo.class);
                // Teacher data sits under getData(), while student data is read from the top level
                // and parent data from getStuInfo().
                if (info.getData() != null) {
                    userInfo.setPhone(info.getData().getPhone());
                    userInfo.setSchoolName(info.getData().getSchoolName());
                    userInfo.setClassInfo(info.getData().getAllClassInfo());
                    userInfo.setStudyStageCode(info.getData().getAllStudyStageCode());
                }
            } else if (ProcessStatus.isDone(userType)) {
                StudentDetailInfo info = JsonUtils.fromJson(detail, StudentDetailInfo.class);
                if (info != null) {
                    userInfo.setPhone(info.getPhone());
                    userInfo.setSchoolName(info.getSchoolName());
                    userInfo.setClassInfo(info.getClassName());
                    userInfo.setClassId(info.getClassId());
                    userInfo.setGradeName(info.getGradeName());
                    userInfo.setGradeCode(info.getGradeCode());
                    userInfo.setStudyStageCode(info.getStudyStageCode());
                }
            } else {
                ParentDetailInfo info = JsonUtils.fromJson(detail, ParentDetailInfo.class);
                if (info != null) {
                    userInfo.setPhone(info.getPhone());
                    userInfo.setSchoolName(info.getStuInfo().getSchoolName());
                    userInfo.setClassInfo(info.getStuInfo().getClassName());
                    userInfo.setClassId(info.getStuInfo().getClassId());
                    userInfo.setGradeName(info.getStuInfo().getGradeName());
                    userInfo.setGradeCode(info.getStuInfo().getGradeCode());
                    userInfo.setStudyStageCode(info.getStuInfo().getStudyStageCode());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUserId() {
        // Returns the raw stored login JSON string, or "" when nothing is stored.
        String obj = SpUtils.getString("user_info", "");
        return obj;
    }

    @Override
    public void refreshToken() {
        // A second call is refused while a refresh is marked running, unless the last start is
        // over 30 seconds old, so a refresh whose callback never fired cannot block later
        // refreshes forever.
        if (refreshing && !isRefreshTimeout()) {
            Logger2.warn("refresh token is working...");
        } else {
            Logger2.info("start refresh token...");
            refreshing = true;
            lastRefreshTime = System.currentTimeMillis();
            // Both subscription and callbacks run on the io scheduler, so the callbacks below
            // change refreshing off the calling thread.
            AccountRepository.getInstance().refreshLogin()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new ApiObserver<LoginResultBean>() {
                        @Override
                        public void onSuccess(LoginResultBean resultBean) {
                            Logger2.warn("refresh token ok");
                            // The new token is saved before it is posted, so a listener that reads
                            // the cache on "lb_key_refresh_token" sees the new value.
                            AccountRepository.getInstance().saveLoginResult(resultBean);
                            LiveBus.get("lb_key_refresh_token", String.class).postDelay("0|" + resultBean.getAccess_token(), 100);
                            // The flag is cleared on both success and failure so the next call can
                            // start a new refresh.
                            refreshing = false;
                        }

                        @Override
                        public void onFailure(ResponseThrowable throwable) {
                            Logger2.error("refresh token error: " + throwable.getMessage());
                            LiveBus.get("lb_key_refresh_token", String.class).postDelay("-1|" + throwable.getMessage(), 100);
                            refreshing = false;
                        }
                    });
        }
    }

    /**
     * True once more than 30000 ms have passed since the last start; for a start at 1000 ms, a
     * call at 20000 ms gives 19000 and is refused, while a call at 32000 ms gives 31000 and
     * proceeds.
     */
    private boolean isRefreshTimeout() {
        return System.currentTimeMillis() - lastRefreshTime > 30 * 1000;
    }

    @Override
    public void refreshUserInfo() {
        // Re-authenticates with the cached token and reports on "lb_key_re_auth" in the same
        // "0|token" or "-1|message" form that refreshToken uses.
        AccountRepository.getInstance().loginWithCachedToken()
                .compose(RxSchedulers.ioTransformer())
                .compose(RxSchedulers.mainTransformer())
                .subscribe(new ApiObserver<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean loginResultBean) {
                        Logger2.warn("reAuth ok");
                        // The result is saved with an empty second argument, unlike the
                        // single-argument save in refreshToken.
                        AccountRepository.getInstance().saveLoginResult(loginResultBean, "");
                        LiveBus.get("lb_key_re_auth", String.class).postDelay("0|" + loginResultBean.getAccess_token(), 100);
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error("reLogin error: " + throwable.getLocalMessage());
                        LiveBus.get("lb_key_re_auth", String.class).postDelay("-1|" + throwable.getLocalMessage(), 100);
                    }
                });
    }

    @Override
    public void clearUserInfo() {
        // The logout request is subscribed before clearSession runs, and its outcome is only
        // logged.
        clearRegId();

        AccountRepository.getInstance().clearSession();

        // Both route lookups may return null, and each follow-up call is skipped in that case.
        PageLifecycleService lifecycleService = (PageLifecycleService) Navigator.getRoute("/router_module_main/service_main");
        if (lifecycleService != null) {
            lifecycleService.onStart();
        }

        AreaService areaService = (AreaService) Navigator.getRoute("/router_module_area/service_area");
        if (areaService != null) {
            areaService.resetArea();
        }
    }

    /**
     * Measures usage from the stored app start time to now, then stores a new start time so the
     * next measurement begins here. The cleanup order is: analytics sign-off, session clear, push
     * stop, finishing every activity, DAO clear, then a "logout" message broadcast.
     */
    @Override
    public void exitToLogin(Context context) {
        long endTime = System.currentTimeMillis();
        UsageRecorder.recordUsage(UsageRecorder.getAppStartTime(), endTime, null);
        UsageRecorder.saveAppStartTime();

        UmengAnalytics.getInstance().onSignOff();

        clearUserInfo();
        PushManager.getInstance().stopPush(context);
        ActivityStack.getInstance().finishAllActivities();
        Navigator.getRoute("/Login/login");
        AppDaoProvider.clear();
        sendLogoutBroadcast(context);

    }

    /**
     * Broadcasts the action "send_webSocket_request" with pushMsg "logout" through
     * BroadcastHelper.
     */
    private void sendLogoutBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("send_webSocket_request");
        intent.putExtra("pushMsg", "logout");
        BroadcastHelper.sendBroadcast(context, intent);
    }

    private void clearRegId() {
        LogoutRepositoryImpl.getInstance().logout()
                .compose(RxSchedulers.ioTransformer())
                .compose(RxSchedulers.mainTransformer())
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody rspBody) {
                        // The body is read inside a try because ResponseBody.string() can throw
                        // IOException.
                        try {
                            Logger2.error("clear regId: " + rspBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error("clear regId error: " + throwable.getLocalMessage());
                    }
                });
    }

    /**
     * Delegates wholly to exitToLogin, so both entry points run the same cleanup.
     */
    @Override
    public void startLogin(Context context) {
        exitToLogin(context);
    }

    @Override
    public void clearLocalData(Context context) {
        UserPrivacyManager.getInstance().setAllowed(false);
        UmengAnalytics.getInstance().onSignOff();
        clearUserInfo();
        PushManager.getInstance().stopPush(context);
        ActivityStack.getInstance().finishAllActivities();

        AppDaoProvider.clear();
        AppConfig2.reset();
    }

    @Override
    public void openSettings() {
        AccountRepository.getInstance().loadUberInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<List<UberInfo>>() {
                    @Override
                    public void onSuccess(List<UberInfo> uberInfos) {
                        // Only the first UberInfo's getUnuse value is posted; a null or empty list
                        // posts nothing.
                        if (uberInfos != null && !uberInfos.isEmpty()) {
                            LiveBus.get("lb_key_uber_get", String.class).postDelay(uberInfos.get(0).getUnuse(), 100);
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error(" get uberInfo error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Always returns false at once; the real status arrives later on "lb_key_uber_status_get" as
     * true only when getResult() is 1, and nothing is posted on failure or a null result.
     */
    @Override
    public boolean isGuestMode() {
        Logger2.info("ModuleLoginServiceImpl:::hasSign...");
        AccountRepository.getInstance().loadCoinStatus()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<CoinResult>() {
                    @Override
                    public void onSuccess(CoinResult coinResult) {
                        if (coinResult != null) {
                            Logger2.info("ModuleLoginServiceImpl::hasSign:onSucess:：" + coinResult.toString());
                            LiveBus.get("lb_key_uber_status_get", Boolean.class).postDelay(coinResult.getResult() == 1, 100);
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error(" ModuleLoginServiceImpl::onFailure::hasSign:: " + throwable.getMessage());
                    }
                });
        return false;
    }

    @Override
    public void updateUserState() {
        Logger2.info("ModuleLoginServiceImpl:::start get dailySign...");

        // Without a cached user nothing is reported.
        CacheUserInfo cacheUserInfo = UserInfoUtils.getCacheUserInfo();
        if (cacheUserInfo == null) {
            return;
        }

        // Reports a "u_signin" event for the cached business user and area; the raw Observer
        // ignores the Disposable and only logs errors.
        ReportClient.report(cacheUserInfo.getBizUserName(),
                cacheUserInfo.getBizUsertype(), cacheUserInfo.getAreaId(), "u_signin", null, -1, "签到得积分")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        Logger2.debug("ModuleLoginServiceImpl::dailySign:onNext");
                        UbiApiResult resultModel = (UbiApiResult) o;
                        Logger2.debug("ModuleLoginServiceImpl::ailySign:onNext:" + resultModel.getAd() + ","
                                + resultModel.getResult() + ","
                                + resultModel.getCount() + ","
                                + resultModel.getInfo());
                        // A result of "1" posts the count on "lb_key_uber_sign_count_get" and then
                        // uploads a study record; any other result shows the server's info text as
                        // a toast.
                        if (resultModel.getResult().equals("1")) {
                            LiveBus.get("lb_key_uber_sign_count_get", String.class)
                                    .postDelay(String.valueOf(resultModel.getCount()), 100);
                            submitDkResult();
                        } else {
                            ToastUtils.show(resultModel.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.debug("ModuleLoginServiceImpl::dailySign:onError");
                    }

                    @Override
                    public void onComplete() {
                        Logger2.debug("ModuleLoginServiceImpl::dailySign:onComplete");
                    }
                });
    }

    /**
     * Uploads a study record with fixed arguments; its outcome is only logged.
     */
    private void submitDkResult() {
        Logger2.info("ModuleLoginServiceImpl::setDkResult...");
        AccountRepository.getInstance().uploadStudyRecord("5710104354425569553", "5")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody aVoid) {
                        try {
                            Logger2.info("ModuleLoginServiceImpl::setDkResult::onSucess::" + aVoid.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable error) {
                        Logger2.info("ModuleLoginServiceImpl::setDkResult::onFailure::" + error.message);
                    }
                });
    }

    @Override
    public void initUserData() {
        Logger2.info("start get getTeacherInfo...");
        // Loads the teacher profile and, on success, stores the whole response under
        // "user_detail_info".
        AccountRepository.getInstance().loadTeacherDetail()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<TeacherDetailInfo>() {
                    @Override
                    public void onSuccess(TeacherDetailInfo info) {
                        if (info != null && info.isSuccess()) {
                            SpUtils.putString("user_detail_info", JsonUtils.toJson(info));

                            // Reading back through getCacheUserInfo parses the just-stored JSON by
                            // user type; school, class and stage are then set from the response
                            // itself before the merged record is posted on
                            // "lb_key_user_detail_info".
                            CacheUserInfo cacheInfo = getCacheUserInfo();
                            if (cacheInfo != null && info.getData() != null) {
                                cacheInfo.setSchoolName(info.getData().getSchoolName());
                                cacheInfo.setClassInfo(info.getData().getAllClassInfo());
                                cacheInfo.setStudyStageCode(info.getData().getAllStudyStageCode());
                                LiveBus.get("lb_key_user_detail_info", String.class).postDelay(JsonUtils.toJson(cacheInfo), 100);
                            } else {
                                Logger2.error(" get teacherInfo error: data.getData is null.");
                            }
                        } else {
                            Logger2.error(" get teacherInfo error:data is null.");
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error(" get teacherInfo error: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void switchRole() {
        // Loads the parent profile, whose student part supplies school, class, grade and stage.
        AccountRepository.getInstance().loadParentDetail()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<BaseUserResponse<ParentDetailInfo>>() {
                    @Override
                    public void onSuccess(BaseUserResponse<ParentDetailInfo> resp) {
                        if (resp != null && resp.isSuccess()) {
                            // Only the data part is stored, which is the ParentDetailInfo shape
                            // that fillDetailInfo and getParentDetail parse back.
                            SpUtils.putString("user_detail_info", JsonUtils.toJson(resp.getData()));

                            // getCacheUserInfo may return null here, and getData or getStuInfo may
                            // be null; in either case nothing is posted.
                            CacheUserInfo info = getCacheUserInfo();
                            if (info == null || resp.getData() == null || resp.getData().getStuInfo() == null) {
                                Logger2.error(" get parentInfo error: data.getStuInfo is null.");
                                return;
                            }
                            info.setSchoolName(resp.getData().getStuInfo().getSchoolName());
                            info.setClassInfo(resp.getData().getStuInfo().getClassName());
                            info.setGradeCode(resp.getData().getStuInfo().getGradeCode());
                            info.setGradeName(resp.getData().getStuInfo().getGradeName());
                            info.setStudyStageCode(resp.getData().getStuInfo().getStudyStageCode());
                            LiveBus.get("lb_key_user_detail_info", String.class).postDelay(JsonUtils.toJson(info), 100);
                        } else {
                            Logger2.error(" get parentInfo error: " + (resp != null ? resp.getMessage() : "data is null."));
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error(" get parentInfo error: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void clearLocalDataStudent() {
        // Loads the student profile and, on success, stores it and posts the merged record the
        // same way as the teacher and parent loaders.
        AccountRepository.getInstance().loadStudentDetail()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<BaseUserResponse<StudentDetailInfo>>() {
                    @Override
                    public void onSuccess(BaseUserResponse<StudentDetailInfo> resp) {
                        // Like the parent path, only a successful response overwrites the
                        // cache.
                        if (resp != null && resp.isSuccess()) {
                            Logger2.info(" get studentInfo ok: " + resp.getMessage());
                            // The inner data is stored, matching the StudentDetailInfo shape that
                            // fillDetailInfo parses for isDone user types.
                            SpUtils.putString("user_detail_info", JsonUtils.toJson(resp.getData()));

                            // Uses the record just rebuilt from "user_info" and the new detail
                            // string.
                            CacheUserInfo cacheInfo = getCacheUserInfo();
                            cacheInfo.setSchoolName(resp.getData().getSchoolName());
                            cacheInfo.setClassInfo(resp.getData().getClassName());
                            cacheInfo.setGradeCode(resp.getData().getGradeCode());
                            cacheInfo.setStudyStageCode(resp.getData().getStudyStageCode());
                            LiveBus.get("lb_key_user_detail_info", String.class).postDelay(JsonUtils.toJson(cacheInfo), 100);
                        } else {
                            Logger2.error(" get studentInfo error: data is null.");
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error(" get studentInfo error: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public TeacherDetailInfo getTeacherDetail() {
        // Parses the stored detail as teacher data whatever the user type; no stored detail gives
        // null.
        String detail = SpUtils.getString("user_detail_info", "");
        if (!TextUtils.isEmpty(detail)) {
            return JsonUtils.fromJson(detail, TeacherDetailInfo.class);
        }
        return null;
    }

    @Override
    public StudentDetailInfo getStudentDetail() {
        // An isDone user type returns the stored student object itself; any other type reads it as
        // parent data and returns its student part, or null if that parse gives null.
        String detail = SpUtils.getString("user_detail_info", "");
        if (!TextUtils.isEmpty(detail)) {
            CacheUserInfo userInfo = getCacheUserInfo();
            if (ProcessStatus.isDone(Integer.valueOf(userInfo.getUserType()))) {
                return JsonUtils.fromJson(detail, StudentDetailInfo.class);
            } else {
                ParentDetailInfo info = JsonUtils.fromJson(detail, ParentDetailInfo.class);
                if (info != null) {
                    return info.getStuInfo();
                }
            }
        }
        return null;
    }

    @Override
    public ParentDetailInfo getParentDetail() {
        // Only isNone user types get a result; for every other type, or with no stored detail,
        // this returns null.
        String detail = SpUtils.getString("user_detail_info", "");
        if (!TextUtils.isEmpty(detail)) {
            CacheUserInfo userInfo = getCacheUserInfo();
            if (ProcessStatus.isNone(Integer.valueOf(userInfo.getUserType()))) {
                ParentDetailInfo info = JsonUtils.fromJson(detail, ParentDetailInfo.class);
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public void onUserLogout() {
        // Loads the role choices and posts the whole response as JSON on
        // "lb_key_user_children_info"; the logged child count is 0 when getData() is null.
        AccountRepository.getInstance().loadRoleChoices()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<ChooseRoleBean>() {
                    @Override
                    public void onSuccess(ChooseRoleBean resp) {
                        if (resp != null) {
                            Logger2.info(" get studentInfo ok: child.size->" + (resp.getData() != null ? resp.getData().size() : 0));
                            LiveBus.get("lb_key_user_children_info", String.class).postDelay(JsonUtils.toJson(resp), 100);
                        } else {
                            Logger2.error(" get studentInfo error: data is null.");
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error(" get studentInfo error: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void saveUserInfo(String token, String bizUserName, String bizUserType) {
        // Logs in with the given token and business user name and type, then posts the login
        // result JSON on "lb_key_user_switch_role" without saving it here.
        AccountRepository.getInstance().loginByWeixinStudentParentAccount(token, bizUserName, bizUserType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiObserver<LoginResultBean>() {
                    @Override
                    public void onSuccess(LoginResultBean loginResult) {
                        if (loginResult != null) {
                            Logger2.info(" get switchRole ok: " + loginResult.getUserName());
                            LiveBus.get("lb_key_user_switch_role", String.class).postDelay(JsonUtils.toJson(loginResult), 100);
                        } else {
                            Logger2.error(" get switchRole error: ");
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error(" get switchRole error: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void reloadUserInfo() {
        // Reloads the profile matching the cached user type: isPendingOrConfirmed goes to
        // initUserData, isDone to clearLocalDataStudent, every other type to switchRole.
        CacheUserInfo userInfo = getCacheUserInfo();
        int userType = Integer.valueOf(userInfo.getUserType());
        if (ProcessStatus.isPendingOrConfirmed(userType)) {
            // A fresh instance is enough because these loaders read no instance fields.
            new LoginServiceImpl().initUserData();
        } else if (ProcessStatus.isDone(userType)) {
            new LoginServiceImpl().clearLocalDataStudent();
        } else {
            new LoginServiceImpl().switchRole();
        }
    }

    /**
     * Resolves the area service through ARouter; if that lookup gives null, the domain is null.
     */
    public Domain getAreaDomain() {
        AreaService areaService = (AreaService) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/router_module_area/service_area")
                .navigation();
        Domain domain = null;
        if (areaService != null) {
            domain = areaService.getDomain();
        }
        return domain;
    }

    @Override
    public void init(Context context) {

    }
}
