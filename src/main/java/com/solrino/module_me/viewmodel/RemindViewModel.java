/*
 * Exposes the push-ring switch for a reminder screen and opens the main settings page.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.storage.SpUtils;

public class RemindViewModel extends BaseViewModel {

    private MutableLiveData<Boolean> pushRingEnabled;


    public RemindViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Reads the stored key "push_ring_swith" once, defaulting to true. SettingActivityViewModel
     * reads the same key, so both screens start from one stored preference.
     */
    public MutableLiveData<Boolean> getPushRingEnabled() {
        if (pushRingEnabled == null) {
            pushRingEnabled = new MutableLiveData<>();
            pushRingEnabled.setValue(SpUtils.getBoolean("push_ring_swith", true));
        }
        return pushRingEnabled;
    }
    public void openMainSettings() {
        Navigator.getRoute("/Main/SettingActivity");
    }
}
