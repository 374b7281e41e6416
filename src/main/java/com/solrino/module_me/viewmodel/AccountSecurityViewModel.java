/*
 * Backs an account-security screen: it checks whether the cached user is restricted, opens
 * bind-phone, change-password and cancel-account web pages, and runs three bind requests through
 * BindRepositoryImpl. The requests subscribe and observe on the io scheduler, so their callbacks
 * run off the main thread and publish with postValue. Results reach the screen as integers in
 * unbindResult: 1 for bound, 0 for unbound, -1 when the status lookup failed. The two
 * bind-changing calls also raise and clear the shared loading event.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_me.bean.BindStatusBean;
import com.solrino.module_me.data.repository.BindRepositoryImpl;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;

import io.reactivex.schedulers.Schedulers;

public class AccountSecurityViewModel extends BaseViewModel {

    private MutableLiveData<Integer> bindStatus;
    private MutableLiveData<Integer> unbindResult;

    /**
     * Created on the first call and then reused, so every caller shares one instance.
     */
    public MutableLiveData<Integer> getBindStatus() {
        if (bindStatus == null) {
            bindStatus = new MutableLiveData<>();
        }
        return bindStatus;
    }

    public MutableLiveData<Integer> getUnbindResult() {
        if (unbindResult == null) {
            unbindResult = new MutableLiveData<>();
        }
        return unbindResult;
    }

    public AccountSecurityViewModel(@NonNull Application application) {
        super(application);
    }



    public void openPermissionPage() {
        Navigator.getRoute("/Me/SettingPermissionActivity");
    }


    /**
     * Teacher builds always return true. Otherwise it returns false only when a cached user exists
     * with user type "4". It returns true when no user is cached or the type is anything else,
     * including null, because the constant sits on the left of equals.
     */
    public boolean isNotRestrictedUser() {
        //判断是否为禁号用户
        boolean safe = true;
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            //这里默认都是正常用户
            return safe;
        } else {
            CacheUserInfo userInfo = getCacheUserInfo();
            if (userInfo != null) {
                safe = !"4".equals(userInfo.getUserType());
            }
        }
        return safe;
    }


    /**
     * Looks up the login module's UserService by its ARouter path on every call. It returns null
     * when the service is not registered or holds no cached user, so callers must check for null.
     */
    public CacheUserInfo getCacheUserInfo() {
        CacheUserInfo userInfo = null;
        UserService userService = (UserService) ARouter.getInstance()
                .build("/router_module_login/service_login").navigation();
        if (userService != null && userService.getCacheUserInfo() != null) {
            userInfo = userService.getCacheUserInfo();
        }
        return userInfo;
    }

    public void navigateBindPhone() {
        // Teacher builds get the teacher bind-phone page, all others the parent one.
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/teacherManagement/bindPhoneT");
        } else {
            UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/parentManagement/bindPhone");
        }
    }

    public void navigateChangePassword() {
        UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/changePafterL");
    }

    public void navigateCancelAccount() {
        UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/cancelAccount");
    }


    /**
     * Posts 1 when bound, 0 when not bound, and -1 plus an error toast on failure. A response
     * without data posts nothing, and no loading indicator is shown for this request.
     */
    public void loadBindStatus() {
        BindRepositoryImpl.getInstance().getBindState().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ApiObserver<BindStatusBean>() {
                    @Override
                    public void onSuccess(BindStatusBean bindStatusBean) {
                        if (bindStatusBean != null && bindStatusBean.getData() != null) {
                            // Uses postValue rather than setValue because this callback runs on an
                            // io thread, where setValue would throw.
                            getUnbindResult().postValue(bindStatusBean.getData().isBindState() ? 1 : 0);
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        Logger2.error("unBind error: " + e.getMessage());
                        getUnbindResult().postValue(-1);
                        ToastUtils.show("获取微信绑定状态失败");
                    }
                });
    }


    /**
     * Sends activeCode through the repository's bindWeixin call. On success it hides the loading
     * indicator and posts 1, the same value loadBindStatus posts for a bound account, so one
     * observer handles both. On failure only the loading indicator is cleared and unbindResult
     * stays unchanged.
     */
    public void unbindAccount(String activeCode) {
        getUiChangeLiveData().getLoadingEvent().postValue(true);
        BindRepositoryImpl.getInstance().bindWeixin(activeCode
        ).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ApiObserver<BaseRequestBean>() {
            @Override
            public void onSuccess(BaseRequestBean baseRequestBean) {
                if (baseRequestBean != null) {
                    Logger2.error("unBind onSucess: ");
                    getUiChangeLiveData().getLoadingEvent().postValue(false);
                    getUnbindResult().postValue(1);
                }
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                Logger2.error("unBind error: " + e.getMessage());
                getUiChangeLiveData().getLoadingEvent().postValue(false);
            }
        });
    }


    /**
     * Counterpart of unbindAccount: it posts 0 on success, matching loadBindStatus's unbound
     * value. A failure only clears the loading indicator.
     */
    public void unbindWechat() {
        getUiChangeLiveData().getLoadingEvent().postValue(true);
        BindRepositoryImpl.getInstance().unbindWeixin().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ApiObserver<BaseRequestBean>() {
                    @Override
                    public void onSuccess(BaseRequestBean baseRequestBean) {
                        if (baseRequestBean != null) {
                            Logger2.error("unBind onSucess: ");
                            getUiChangeLiveData().getLoadingEvent().postValue(false);
                            getUnbindResult().postValue(0);
                        }
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        Logger2.error("unBind error: " + e.getMessage());
                        getUiChangeLiveData().getLoadingEvent().postValue(false);
                    }
                });
    }
}
