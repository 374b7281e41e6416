/*
 * Presents the settings screen. Every switch LiveData exposed by SettingActivityViewModel is
 * observed here, and each change is written to SpUtils under its own key and then reported through
 * StaticEventHelper with an isOpen flag of 1 or 0. The eye-care row opens a four-item list popup.
 * The chosen label goes into the remind-duration LiveData, whose observer persists it, and the
 * choice is turned into a count of seconds sent to RemindService. The cache row clears CacheUtils
 * and shows a toast.
 */
package com.solrino.module_me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.XPopup;
import com.solrino.module_me.R;
import com.solrino.module_me.cache.CacheUtils;
import com.solrino.module_me.databinding.MeActivitySettingBinding;
import com.solrino.module_me.viewmodel.SettingActivityViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.receiver.RemindService;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_widget.dialog.ListPopupView;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;
import com.valrivel.vpush.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under RouterPaths.MePaths.settingActivity, so other modules open it by
 * path rather than by class.
 */
@Route(path = RouterPaths.MePaths.settingActivity)
public class SettingActivity extends BaseMvvmActivity {

    @Override
    protected BaseViewModel createViewModel() {
        // Delegates to initBinding, so the base class receives the same SettingActivityViewModel
        // instance that every cast in this class relies on.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        setTitleText(getString(R.string.me_setting));
    }

    protected SettingActivityViewModel initBinding() {
        // The null check keeps one instance per activity. ViewModelProvider also hands back the
        // stored instance for this owner on later calls, for example after a configuration change.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(SettingActivityViewModel.class);
        }
        return (SettingActivityViewModel) viewModel;
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();
        ((SettingActivityViewModel) viewModel).getPushNotifySwitch().observe(this, new Observer() {
            // Observers are tied to this activity's lifecycle. A newly registered observer also
            // receives any value the LiveData already holds, so the current setting is saved and
            // logged once when the screen starts, not only on user changes.
            @Override
            public void onChanged(Object value) {
                // Expects a non-null Boolean, because switcher?1:0 unboxes it.
                saveNotifySwitch((Boolean) value);
            }

            public void saveNotifySwitch(Boolean switcher) {
                // The value is persisted before the JSON is built, so a JSONException in the event
                // payload cannot lose the setting.
                SpUtils.put("push_notify_swith", switcher);
                // 行为收集
                JSONObject json = new JSONObject();
                try {
                    // On is sent as 1 and off as 0. For example, turning notifications off logs
                    // e_open_msg_notify with {"isOpen":0}.
                    json.put("isOpen", switcher?1:0);
                    StaticEventHelper.logEvent("e_open_msg_notify", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        ((SettingActivityViewModel) viewModel).getPushRingSwitch().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                saveRingSwitch((Boolean) value);
            }

            public void saveRingSwitch(Boolean switcher) {
                // SettingRemindActivity writes this same key, so both screens store one preference
                // and the later change wins.
                SpUtils.put("push_ring_swith", switcher);
                // 行为收集
                JSONObject json = new JSONObject();
                try {
                    json.put("isOpen", switcher?1:0);
                    StaticEventHelper.logEvent("e_open_ring", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        ((SettingActivityViewModel) viewModel).getPushVibrationSwitch().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                saveVibrationSwitch((Boolean) value);
            }

            public void saveVibrationSwitch(Boolean switcher) {
                SpUtils.put("push_vibration_swith", switcher);
                // 行为收集
                JSONObject json = new JSONObject();
                try {
                    json.put("isOpen", switcher?1:0);
                    StaticEventHelper.logEvent("e_open_shake", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        ((SettingActivityViewModel) viewModel).getMobilePlaySwitch().observe(this, new Observer() {
            // Same save-then-log pattern as the three push switches; only the preference key and
            // the event name differ.
            @Override
            public void onChanged(Object value) {
                saveMobilePlaySwitch((Boolean) value);
            }

            public void saveMobilePlaySwitch(Boolean switcher) {
                SpUtils.put("setting_mobile_play_switch", switcher);
                // 行为收集
                JSONObject json = new JSONObject();
                try {
                    json.put("isOpen", switcher?1:0);
                    StaticEventHelper.logEvent("e_open_mobile_network_video", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_setting;
    }

    /**
     * Handing the view model to the binding lets the layout's data-binding expressions bind the
     * switches to the LiveData observed above.
     */
    @Override
    public void initView() {
        ((MeActivitySettingBinding) binding).setViewModel((SettingActivityViewModel) viewModel);
    }

    /**
     * The remind-duration observer is registered before the click that sets it is wired up, so a
     * selection made in the popup is always persisted.
     */
    @Override
    public void initData() {
        ((SettingActivityViewModel) viewModel).getRemindDuration().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                // The stored value is the popup item text, for example "30分钟", not a number of
                // seconds.
                saveRemindDuration((String) value);
            }

            public void saveRemindDuration(String switcher) {
                SpUtils.put("time_remind_lenth", switcher);
            }
        });

        ((MeActivitySettingBinding) binding).eyeSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click. isDestroyOnDismiss further down releases it
                // when it closes.
                ListPopupView listPopup = new ListPopupView(SettingActivity.this);
                // Item order matters. onSelect maps positions 0 to 3 to these labels, so
                // reordering the array must be matched in the branches below.
                listPopup.setTitleAndItems(ResourceUtils.getString(R.string.set_remind_time), new String[]{"永不","50分钟","30分钟","20分钟"})
                        .setCancelText(ResourceUtils.getString(R.string.alert_dialog_cancel))
                        .setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                JSONObject json = new JSONObject();
                                ((SettingActivityViewModel) viewModel).getRemindDuration().setValue(text);
                                // time is the minutes value that gets logged. It stays -1 for
                                // position 0 ("永不"), which also sends -1 to the service.
                                int time = -1;
                                if (position == 0)
                                    startRemindService(-1);
                                if (position == 1){
                                    // 3000 seconds is 50 minutes; startRemindService shows 3000/60
                                    // = 50 in its toast. Likewise 1800 gives 30 and 1200 gives 20.
                                    startRemindService(3000);
                                    time = 50;
                                }
                                if (position == 2){
                                    startRemindService(1800);
                                    time = 30;
                                }
                                if (position == 3){
                                    startRemindService(1200);
                                    time = 20;
                                }

                                // The event is logged for whichever position was chosen, with
                                // setTime -1, 50, 30 or 20.
                                try {
                                    json.put("setTime", time);
                                    StaticEventHelper.logEvent("e_set_eye_remind", json.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                new XPopup.Builder(SettingActivity.this)
                        .isDestroyOnDismiss(true)
                        .asCustom(listPopup).show();
            }
        });

        ((MeActivitySettingBinding) binding).clearCacheLayout.setOnClickListener(v -> {
            // Clears without a confirmation step, and the toast appears as soon as the call
            // returns.
            CacheUtils.clearCache(SettingActivity.this);
            ToastUtils.show("已清除缓存");
        });
    }

    /**
     * timeLeath is in seconds, with -1 meaning off. Integer division gives whole minutes for the
     * toast, for example 1200/60 = 20.
     */
    private void startRemindService(int timeLeath) {
        Logger2.debug("timeLeath:" + timeLeath);
        if (timeLeath == -1)
            ToastUtils.show("关闭护眼模式");
        else
            ToastUtils.show((timeLeath/60) + "分钟后提醒！");
        // Even -1 is sent to RemindService under the timeLenth extra, so the service itself
        // receives the off choice rather than being stopped here.
        Intent intentService = new Intent(this, RemindService.class);
        intentService.putExtra("timeLenth", timeLeath);
        startService(intentService);
    }
}
