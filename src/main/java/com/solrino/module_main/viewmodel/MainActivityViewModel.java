package com.solrino.module_main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.PageLifecycleService;
import com.valrivel.lib_base.router.services.QueryService;
import com.valrivel.lib_base.router.services.SearchService;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.storage.AppDaoProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * State of the bottom-tab shell: the unread dot of the message tab, the guest prompt flag and the
 * title of the selected tab; starts the platform, version and UI-config checks.
 */
public class MainActivityViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> hasUnread = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> message = new MutableLiveData<>();

    public MainActivityViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Asks the platform of the user's area (answered on lb_key_platform_code), loads the user's
     * detail (answered on lb_key_user_detail_info) and reads the unread state.
     */
    public void init() {
        UserService userService = (UserService) Navigator.getRoute("/router_module_login/service_login");
        if (userService != null && userService.getCacheUserInfo() != null) {
            userService.reloadUserInfo();
        }
        PageLifecycleService mainService = (PageLifecycleService) Navigator.getRoute("/router_module_main/service_main");
        if (mainService != null) {
            mainService.onStop();
        }
        refreshUnreadStatus();
    }

    public MutableLiveData<Boolean> getHasUnread() {
        return hasUnread;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void setMessage(String title) {
        message.setValue(title);
    }

    /**
     * A newer app version comes back on lb_key_version_info.
     */
    public void checkVersion() {
        SearchService versionService = (SearchService) Navigator.getRoute("/router_module_version/service_version");
        if (versionService != null) {
            versionService.onSearch(AppConfig.getInstance().getConfig().getAppCode());
        }
    }

    /**
     * Compares the UI config of the platform with the cached one and fetches it when newer.
     */
    public void applyUiConfig(String platform) {
        QueryService uiConfigService = (QueryService) Navigator.getRoute("/router_module_uiconfig/service_uiconfig");
        if (uiConfigService != null) {
            uiConfigService.onQuery(platform);
        }
    }

    /**
     * Unread chats plus unread notices and reminders light the dot of the message tab.
     */
    public void refreshUnreadStatus() {
        Observable.fromCallable(() -> AppDaoProvider.getInstance().getContactUserDao().countAll()
                + AppDaoProvider.getInstance().getMessageDao().getTotalCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> hasUnread.setValue(count > 0), Throwable::printStackTrace);
    }
}
