package com.solrino.module_me.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.util.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * Backs the "me" tab: current user, role list, selected role and unread message count.
 */
public class MeFragmentViewModel extends BaseViewModel {
    public MutableLiveData<Integer> selectedRoleIndex;

    public MutableLiveData<String> titleText;

    public MutableLiveData<String> hintText;
    public MutableLiveData<Boolean> showRedDot;
    public MutableLiveData<Integer> messageCount;
    public MutableLiveData<List<ChooseRoleBean.DataBean>> roles;
    public MutableLiveData<CacheUserInfo> userInfo;
    public MutableLiveData<Boolean> enabled;

    public void openMyInfo() {
        if (UserInfoUtils.isStudent()) {
            UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/myInfo/student");
        } else if (UserInfoUtils.isParent()) {
            UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/myInfo/parent");
        } else {
            UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/myInfo/teacher");
        }
    }

    public void openStudentInfo() {
        UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/myInfo/student");
    }
    public void openParentJoinClass() {
        UrlRouter.getInstance().openUrlWithHeader("vcom-area://portal_url/ucsui/usercentermobile/parentManagement/parentJoinClass/parentJoinClass");
    }

    public void openUbMobile() {
        UrlRouter.getInstance()
                .openFullScreen("vcom-area://portal_url/ub_mobile_ui/");
    }


    public void openSettings() {
        Navigator.getRoute("/Me/SettingActivity");
    }

    public MeFragmentViewModel(Application application) {
        super(application);
    }

    public CacheUserInfo getCurrentUserInfo() {
        //登录服务
        CacheUserInfo userInfo = null;
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null && userService.getCacheUserInfo() != null) {
            userInfo = userService.getCacheUserInfo();
        }
        return userInfo;
    }


    public MutableLiveData<String> getTitleText() {
        if (titleText == null) {
            titleText = new MutableLiveData<>();
            titleText.setValue("");
        }
        return titleText;
    }


    /**
     * Recomputes the index on every call, so each get also overwrites the stored value from the
     * current roles and user.
     */
    public MutableLiveData<Integer> getSelectedRoleIndex() {
        if (selectedRoleIndex == null) {
            selectedRoleIndex = new MutableLiveData<>();
        }
        selectedRoleIndex.setValue(findSelectedRoleIndex());
        return selectedRoleIndex;
    }

    public MutableLiveData<Boolean> getShowRedDot() {
        if (showRedDot == null) {
            showRedDot = new MutableLiveData<>();
        }
        return showRedDot;
    }


    /**
     * Returns -1 when roles are empty or unset, the index of the role whose biz username matches
     * the current user, or 0 when none match.
     */
    public int findSelectedRoleIndex() {
        List<ChooseRoleBean.DataBean> roles = getRoles().getValue();
        if (roles == null || roles.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < roles.size(); i++) {
                // Assumes getUserInfo() holds a non-null user; a missing cached user throws here
                // once roles exist.
                String bizUserName = getUserInfo().getValue().getBizUserName();
                if (!TextUtils.isEmpty(bizUserName) && bizUserName.equals(roles.get(i).getBizUsername())) {
                    return i;
                }
            }

            return 0;
        }

    }

    public MutableLiveData<List<ChooseRoleBean.DataBean>> getRoles() {
        if (roles == null) {
            roles = new MutableLiveData<>();
        }
        return roles;
    }

    /**
     * The user is read once on first access; later changes in the login service are not reflected
     * until the field is replaced.
     */
    public MutableLiveData<CacheUserInfo> getUserInfo() {
        if (userInfo == null) {
            userInfo = new MutableLiveData<>();
            userInfo.setValue(getCurrentUserInfo());
        }
        return userInfo;
    }

    public MutableLiveData<Boolean> getEnabled() {
        if (enabled == null) {
            enabled = new MutableLiveData<>();
        }
        return enabled;
    }

    public MutableLiveData<Integer> getMessageCount() {
        if (messageCount == null) {
            messageCount = new MutableLiveData<>();
        }
        return messageCount;
    }

    /**
     * Reads on an IO scheduler and delivers on the main thread. Errors are silently ignored,
     * leaving the count unchanged.
     */
    public void loadMessageCount() {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            fetchUnreadCount(emitter);

        }).compose(RxSchedulers.ioTransformer())
                .compose(RxSchedulers.mainTransformer()).subscribe(new ApiObserver<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                            // Uses the field directly, so it relies on getMessageCount() having
                            // been called first or this throws a NullPointerException.
                            messageCount.postValue(integer);
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {

                    }
                });


    }

    private static void fetchUnreadCount(ObservableEmitter emitter)
            throws Exception {
        Object loginInfo = AppDaoProvider.getInstance().getMessageDao().getCountByType(12);

        emitter.onNext(loginInfo);
        emitter.onComplete();
    }

    /**
     * Each resume re-runs the user and permission refresh calls through the login service.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        refreshPermissions();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        refreshMessageCount();

    }

    /**
     * These refresh helpers dereference the service without a null check, unlike
     * getCurrentUserInfo.
     */
    public void refreshUserInfo() {
        UserService userService = ((UserService) ARouter.getInstance()
                .build("/router_module_login/service_login")
                .navigation());
        userService.openSettings();
    }

    public void refreshRoles() {
        UserService userService = ((UserService) ARouter.getInstance()
                .build("/router_module_login/service_login")
                .navigation());
        userService.updateUserState();
    }

    public void refreshPermissions() {
        UserService userService = ((UserService) ARouter.getInstance()
                .build("/router_module_login/service_login")
                .navigation());
        userService.isGuestMode();
    }

    public void refreshMessageCount() {
        UserService userService = ((UserService) ARouter.getInstance()
                .build("/router_module_login/service_login")
                .navigation());
        userService.onUserLogout();
    }
}
