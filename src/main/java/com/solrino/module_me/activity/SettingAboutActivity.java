/*
 * Shows the about page with two actions: copying the WeChat account name after a confirmation, and
 * updating the app when a newer version is reported. initView asks a version service, found
 * through ARouter, to search by the app code. The result comes back as JSON on the
 * "lb_key_version_info" LiveBus key. onVersionReceived stores the APK URL and enables the update
 * button only when the version comparison gives -1, and the update click does nothing while apkUrl
 * is empty.
 */
package com.solrino.module_me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivityAboutBinding;
import com.solrino.module_me.view.UpdateDialog;
import com.solrino.module_me.viewmodel.SettingAboutViewModel;
import com.valrivel.lib_base.bean.VersionInfoDetail;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.router.services.SearchService;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.util.VersionUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;
import com.valrivel.utils.AppConfig2;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.ResourceUtils;

/**
 * 关于
 * {@link SettingAboutViewModel}
 */
@Route(path = RouterPaths.MePaths.settingAboutActivity)
public class SettingAboutActivity extends BaseMvvmActivity {
    /**
     * Null until onVersionReceived finds an update; the update click returns early while it is
     * null or empty.
     */
    private String apkUrl = null;

    @Override
    protected BaseViewModel createViewModel() {
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewModelFinish(this);
        setTitleText(getString(R.string.me_setting_about_title));

    }

    /**
     * 初始化绑定
     */
    protected SettingAboutViewModel initBinding() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(SettingAboutViewModel.class);
        }

        return (SettingAboutViewModel) viewModel;
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_about;
    }

    @Override
    public void initView() {
        ((MeActivityAboutBinding) binding).setViewModel((SettingAboutViewModel) viewModel);

        ((MeActivityAboutBinding) binding).copyWechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming copies the account; cancelling calls an empty handler, so the dialog
                // just closes.
                ConfirmPopupView confirmPopupView = new ConfirmPopupView(SettingAboutActivity.this);
                confirmPopupView.setTitleAndContent(ResourceUtils.getString(R.string.alert_dialog_title), ResourceUtils.getString(R.string.me_setting_alert_go_wechat_content));
                confirmPopupView.setCancelText(ResourceUtils.getString(R.string.alert_dialog_cancel));
                confirmPopupView.setConfirmText(ResourceUtils.getString(R.string.me_setting_alert_go_wechat));
                confirmPopupView.setListeners(() -> {
                            copyWechatAccount();
                        }, () -> {
                            onCancel();
                        }
                );


                // Built on the application context and marked to be destroyed on dismiss rather
                // than kept for reuse.
                XPopup.Builder alertDialog = new XPopup.Builder(SettingAboutActivity.this.getApplication()).isDestroyOnDismiss(true);

                alertDialog.asCustom(confirmPopupView).show();

            }

            // Calls the view model's openWechat, puts the account string from resources on the
            // clipboard with the label "Label", and logs "e_copy_wx".
            private void copyWechatAccount() {
                ((SettingAboutViewModel) viewModel).openWechat();

                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("Label", ResourceUtils.getString(R.string.me_setting_about_wechat_account));
                myClipboard.setPrimaryClip(myClip);
                StaticEventHelper.logEvent("e_copy_wx", null);

            }

            private void onCancel() {
            }
        });

        ((MeActivityAboutBinding) binding).updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(apkUrl)) {
                    return;
                }

                StaticEventHelper.logEvent("e_version_update", null);

                UpdateDialog updateDialog = new UpdateDialog(SettingAboutActivity.this);

                // The dialog gets the APK URL and null content; the update event is logged before
                // the dialog is shown.
                updateDialog.setUrl(apkUrl).setContent((CharSequence) null);

                XPopup.Builder alertDialog = new XPopup.Builder(SettingAboutActivity.this.getApplication()).isDestroyOnDismiss(true);

                alertDialog.asCustom(updateDialog).show();
            }
        });

        ((MeActivityAboutBinding) binding).updateView.setClickable(false);

        initViewModel();

        LiveBus.get("lb_key_version_info", String.class).observe(
                SettingAboutActivity.this, s -> onVersionReceived(s));
    }

    private void onVersionReceived(String json) {
        VersionInfoDetail versionInfoDetail = JsonUtils.fromJson(json, VersionInfoDetail.class);
        Logger2.info("about receiver version: " + versionInfoDetail.getData().getVersion());
        // Compares the running version name with the reported one. Only -1 shows "update to" plus
        // the new version in link color and enables clicks. Any other result shows the
        // latest-version label in grey, disables clicks and leaves apkUrl as it was.
        int flag = VersionUtils.compareVersions(AppConfig2.getVersionName(), versionInfoDetail.getData().getVersion());
        if (flag == -1) {
            apkUrl = versionInfoDetail.getData().getApkUrl();
            ((MeActivityAboutBinding) binding).updateView.setText(ResourceUtils.getString(R.string.me_setting_about_update_to) + versionInfoDetail.getData().getVersion());
            ((MeActivityAboutBinding) binding).updateView.setClickable(true);
            ((MeActivityAboutBinding) binding).updateView.setTextColor(getResources().getColor(R.color.color_link));
        } else {
            ((MeActivityAboutBinding) binding).updateView.setText(ResourceUtils.getString(R.string.me_setting_about_latest_version));
            ((MeActivityAboutBinding) binding).updateView.setClickable(false);
            ((MeActivityAboutBinding) binding).updateView.setTextColor(getResources().getColor(R.color.black25));
        }
    }

    private void initViewModel() {
        // If the lookup gives null, no search is made and the update button stays disabled.
        SearchService service = (SearchService) ARouter.getInstance().build("/router_module_version/service_version").navigation();
        if (service != null) {
            service.onSearch(AppConfig.getInstance().getConfig().getAppCode());
        }
    }
}
