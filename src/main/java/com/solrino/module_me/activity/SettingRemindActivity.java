/*
 * Shows the reminder settings, bound to a lazily created RemindViewModel, and saves its ring
 * switch to SpUtils under push_ring_swith whenever the LiveData changes. SettingActivity writes
 * the same key for its own ring switch, so both screens store one preference. Unlike there, no
 * analytics event is sent here.
 */
package com.solrino.module_me.activity;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivitySettingRemindBinding;
import com.solrino.module_me.viewmodel.RemindViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.storage.SpUtils;

// 提醒设置
@Route(path = RouterPaths.MePaths.remindActivity)
public class SettingRemindActivity extends BaseMvvmActivity {

    @Override
    protected BaseViewModel createViewModel() {
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        setTitleText(getString(R.string.me_remind_title));
    }

    protected RemindViewModel initBinding() {
        // Created once; later calls return the cached instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(RemindViewModel.class);
        }
        return (RemindViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_setting_remind;
    }

    @Override
    public void initView() {
        ((MeActivitySettingRemindBinding) binding).setViewModel((RemindViewModel) viewModel);
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        ((RemindViewModel) viewModel).getPushRingEnabled().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                // Expects a non-null Boolean. A newly observing screen also saves any value the
                // LiveData already holds.
                saveRingSwitch((Boolean) value);
            }

            public void saveRingSwitch(Boolean switcher) {
                SpUtils.put("push_ring_swith", switcher);
            }
        });
    }

    @Override
    public void initData() {

    }
}
