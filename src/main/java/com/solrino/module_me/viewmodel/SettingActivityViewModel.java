/*
 * Backs the main settings screen: it routes to the reminder, account-security, about and
 * repair-tool pages, and exposes stored switches and the reminder length as lazily created
 * LiveData. Logout is handed to the login module's UserService.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.storage.SpUtils;

public class SettingActivityViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> pushRingEnabled;
    private MutableLiveData<Boolean> pushVibrationEnabled;
    private MutableLiveData<Boolean> pushNotifyEnabled;
    private MutableLiveData<Boolean> mobilePlaySwitch;
    private MutableLiveData<String> remindDuration;
    private MutableLiveData<String> remindTitle;


    public SettingActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public void openRemindSettings() {
        Navigator.getRoute("/Me/RemindActivity");
    }

    //打开账号安全页面
    public void openAccountSecurity() {
        Navigator.getRoute("/Me/AccountSecurityActivity");
    }

    //打开 关于助手页面
    public void openAboutSettings(){
        Navigator.getRoute("/Me/SettingAboutActivity");
    }

    //////////////////////////////推送

    public MutableLiveData<Boolean> getPushRingSwitch() {
        // Each getter reads its stored value once, on the first call, and keeps returning the same
        // LiveData. The ring key is shared with RemindViewModel.
        if (pushRingEnabled == null) {
            pushRingEnabled = new MutableLiveData<>();
            // Ring, vibration and notification switches default to true when nothing is stored.
            pushRingEnabled.setValue(SpUtils.getBoolean("push_ring_swith", true));
        }
        return pushRingEnabled;
    }

    public MutableLiveData<Boolean> getPushVibrationSwitch() {
        if (pushVibrationEnabled == null) {
            pushVibrationEnabled = new MutableLiveData<>();
            pushVibrationEnabled.setValue(SpUtils.getBoolean("push_vibration_swith", true));
        }
        return pushVibrationEnabled;
    }

    public MutableLiveData<Boolean> getPushNotifySwitch() {
        if (pushNotifyEnabled == null) {
            pushNotifyEnabled = new MutableLiveData<>();
            pushNotifyEnabled.setValue(SpUtils.getBoolean("push_notify_swith", true));
        }
        return pushNotifyEnabled;
    }

    //////////////////////////////移动数据播放

    public MutableLiveData<Boolean> getMobilePlaySwitch() {
        if (mobilePlaySwitch == null) {
            mobilePlaySwitch = new MutableLiveData<>();
            // Mobile-data playback defaults to off when nothing is stored.
            mobilePlaySwitch.setValue(SpUtils.getBoolean("setting_mobile_play_switch", false));
        }
        return mobilePlaySwitch;
    }

    //////////////////////////////提醒时长

    public MutableLiveData<String> getRemindDuration() {
        if (remindDuration == null) {
            remindDuration = new MutableLiveData<>();
            // Defaults to the text for "never" when no reminder length is stored.
            remindDuration.setValue(SpUtils.getString("time_remind_lenth", "永不"));
        }
        return remindDuration;
    }

    /**
     * 退出登录
     */

    public void logout() {
        // Hands control to the service's startLogin with the Application context. When the service
        // is not registered, the call does nothing.
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null) {
            userService.startLogin(getApplication());
        }
    }

    public void openRepairTools() {
        Navigator.getRoute("/Help/RepairToolsActivity");
    }
}
