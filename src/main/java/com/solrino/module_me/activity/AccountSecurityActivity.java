/*
 * Lets the user bind or unbind a WeChat account and shows the current state on a single status
 * button. The view model loads the bind status when it is created, and its unbindResult value
 * drives both the button's look and what a click does. A click while the value is 1 unbinds. Any
 * other non-null value starts a WeChat login through UmengClient and sends the returned union id
 * to the view model. Activity results are forwarded to UmengClient, the client that runs that
 * login.
 */
package com.solrino.module_me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivityAccountSecurityBinding;
import com.solrino.module_me.viewmodel.AccountSecurityViewModel;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_log.Logger2;
import com.valrivel.umeng.Platform;
import com.valrivel.umeng.UmengClient;
import com.valrivel.umeng.UmengLogin;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;

/**
 * 账号安全
 * {@link AccountSecurityViewModel}
 */
@Route(path = RouterPaths.MePaths.accountSecurityActivity)
public class AccountSecurityActivity extends BaseMvvmActivity {

    @Override
    protected BaseViewModel createViewModel() {
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the base class's view-model finish hook before setting the
        // page title.
        onViewModelFinish(this);
        setTitleText(getString(R.string.me_setting_account_security_title));

    }

    /**
     * 初始化绑定
     */
    protected AccountSecurityViewModel initBinding() {
        // The view model is created only once per activity, but loadBindStatus runs on every call,
        // so each createViewModel call starts a new status request.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(AccountSecurityViewModel.class);
        }
        ((AccountSecurityViewModel) viewModel).loadBindStatus();
        return (AccountSecurityViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_activity_account_security;
    }

    @Override
    public void observeUiEvents() {
        super.observeUiEvents();

        ((AccountSecurityViewModel) viewModel).getUnbindResult().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // -1 marks a failed request: the button keeps its current text, switches to the
                // disabled background and grey text, and stays clickable.
                if (status == -1) {//错误
                    ((MeActivityAccountSecurityBinding) binding).statusView.setClickable(true);
                    ((MeActivityAccountSecurityBinding) binding).statusView.setBackgroundResource(R.drawable.bg_me_account_security_bind_disable);
                    ((MeActivityAccountSecurityBinding) binding).statusView.setTextColor(getResources().getColor(R.color.black45));

                } else {
                    ((MeActivityAccountSecurityBinding) binding).statusView.setClickable(true);

                    // Status 1 shows the text of me_setting_account_security_unbind with the
                    // unbind background and grey text. Any other value shows
                    // me_setting_account_security_bind with the bind background and white text.
                    String unbind = ResourceUtils.getString(R.string.me_setting_account_security_bind);
                    String bind = ResourceUtils.getString(R.string.me_setting_account_security_unbind);

                    ((MeActivityAccountSecurityBinding) binding).statusView.setText(status == 1 ? bind : unbind);

                    ((MeActivityAccountSecurityBinding) binding).statusView.setBackgroundResource(status == 1 ? R.drawable.bg_me_account_security_unbind : R.drawable.bg_me_account_security_bind);

                    ((MeActivityAccountSecurityBinding) binding).statusView.setTextColor(status == 1 ? getResources().getColor(R.color.black45) : getResources().getColor(R.color.color_background_white));

                }
            }
        });


        ((AccountSecurityViewModel) viewModel).getUiChangeLiveData().getLoadingEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showProgress) {

                // True shows the shared loading dialog with the loading text; false hides it.
                if (showProgress) {
                    showLoading(ResourceUtils.getString(R.string.loading));
                } else {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ((MeActivityAccountSecurityBinding) binding).setViewModel((AccountSecurityViewModel) viewModel);
        ((AccountSecurityViewModel) viewModel).getBindStatus().setValue(SpUtils.get("time_remind_lenth", -1));
        ((MeActivityAccountSecurityBinding) binding).statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks until a status has arrived, because unbindResult is still null
                // before then.
                if (((AccountSecurityViewModel) viewModel).getUnbindResult().getValue() == null) {
                    return;
                }
                if (((AccountSecurityViewModel) viewModel).getUnbindResult().getValue() == 1) {//微信账号已经绑定，这时候点击需要解绑
                    ((AccountSecurityViewModel) viewModel).unbindWechat();

                } else {
                    // On success the union id goes to unbindAccount and an "e_bind_wx" event is
                    // logged. A cancel does nothing, and an error shows a toast only when it
                    // carries a message.
                    UmengClient.login(AccountSecurityActivity.this, Platform.WECHAT, new UmengLogin.OnLoginListener() {
                        @Override
                        public void onSucceed(Platform platform, UmengLogin.LoginData result) {
                            Logger2.debug("UmengClient", "auth success: " + platform);
                            ((AccountSecurityViewModel) viewModel).unbindAccount(result.getUnionId());
                            StaticEventHelper.logEvent("e_bind_wx", null);
                        }

                        @Override
                        public void onCancel(Platform platform) {

                        }

                        @Override
                        public void onError(Platform platform, Throwable e) {
                            if (e != null && e.getMessage() != null) {
                                ToastUtils.show(e.getMessage());
                            }

                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result reaches UmengClient here, after the base class has handled it.
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }
}
