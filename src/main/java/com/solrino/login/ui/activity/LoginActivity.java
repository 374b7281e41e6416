/*
 * Shows the login screen and drives account and WeChat login through LoginViewModel, reacting to
 * its LiveData events. onCreate binds the view model, wires listeners in initViewModel and asks
 * for storage permission. initData listens on LiveBus for auto-login and area-selection requests,
 * and observeUiEvents handles login success, role lists and the loading spinner. WeChat profile
 * fields are parked in the view model's errorEvent, toastEvent and navigateEvent values so the
 * area-selection result and role handling can reuse them later. In debug config, five taps on the
 * app name within about a second flip the server environment flag.
 */
package com.solrino.login.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ailiwean.core.ScanCallback;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solrino.login.R;
import com.solrino.login.bean.UserRoleInfo;
import com.solrino.login.databinding.LoginActivityLoginBinding;
import com.solrino.login.remote.AccountRepository;
import com.solrino.login.remote.DomainRepository2;
import com.solrino.login.support.UserPrivacyManager;
import com.solrino.login.ui.view.ChooseCountDialog;
import com.solrino.login.viewmodel.LoginViewModel;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.util.AgreementUrls;
import com.valrivel.lib_base.util.SpanUtils;
import com.valrivel.lib_keyboard.KeyboardHelper;
import com.valrivel.lib_widget.NoUnderLineSpan;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;
import com.valrivel.permission.PermissionConstants;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.umeng.Platform;
import com.valrivel.umeng.UmengLogin;
import com.valrivel.umeng.UmengClient;
import com.valrivel.utils.ColorUtils;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;
import com.valrivel.vpush.util.Logger2;

import org.json.JSONObject;

/**
 * 登录页面
 */
@Route(path = "/Login/login")
public class LoginActivity extends BaseMvvmActivity implements View.OnClickListener {
    /**
     * Used by buildPrivacyText: every agreement link click hands the span's field and displayed
     * text to UrlRouter.openResolvedTitled.
     */
    private NoUnderLineSpan.SpanClickListener linkClickListener = new NoUnderLineSpan.SpanClickListener() {
        @Override
        public void onResult(String field, String text) {
            UrlRouter.getInstance().openResolvedTitled(field, text);
        }
    };
    /**
     * Shared by the account and WeChat area-selection launches; onActivityResult tells them apart
     * by the returned type extra.
     */
    private static final int REQUEST_SELECT_AREA = 100;
    private static final int REQUEST_SETTINGS = 101;

    @Override
    protected BaseViewModel createViewModel() {
        // Delegates to initBinding, so the view model is created once and then reused.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LoginActivityLoginBinding) binding).setViewModel((com.solrino.login.viewmodel.LoginViewModel) viewModel);

        // The layout binding has received the view model above; next the listeners are wired, and
        // then the storage check runs, which may open a dialog.
        initViewModel();
        requestStoragePermission();

    }

    private void initViewModel() {
        UserPrivacyManager.getInstance().checkAndShow(this);
        ((LoginActivityLoginBinding) binding).llSelectArea.setOnClickListener(this);
        ((LoginActivityLoginBinding) binding).llWechatLogin.setOnClickListener(this);
        // The keyboard helper built here is used by the focus listener, onKeyDown and onPause, so
        // those rely on initViewModel having run.
        keyboardHelper = new KeyboardHelper(LoginActivity.this, ((LoginActivityLoginBinding) binding).llRoot);
        keyboardHelper.attach(((LoginActivityLoginBinding) binding).etAccount);

        ((LoginActivityLoginBinding) binding).toggleShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The visibility toggle changes etAccount, which the layout makes the password
                // box, and then moves the cursor to the end because swapping the transformation
                // resets it.
                if (isChecked) {
                    ((LoginActivityLoginBinding) binding).etAccount.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ((LoginActivityLoginBinding) binding).etAccount.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                ((LoginActivityLoginBinding) binding).etAccount.setSelection(((LoginActivityLoginBinding) binding).etAccount.getText().toString().length());
            }
        });

        ((LoginActivityLoginBinding) binding).etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // ivBack is shown only while etPassword holds text and becomes GONE once it is
            // emptied.
            @Override
            public void afterTextChanged(Editable s) {
                ((LoginActivityLoginBinding) binding).ivBack.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);

            }
        });

        // 获取焦点时若键盘正在显示则收起
        ((LoginActivityLoginBinding) binding).etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && keyboardHelper.isShowing()) {
                    keyboardHelper.hide();
                }
            }
        });

        // 隐私协议勾选监听
        ((LoginActivityLoginBinding) binding).cbPricateAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Keeps the view model's privacy flag in step with the checkbox; the WeChat button
            // reads this flag before starting a login.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                ((com.solrino.login.viewmodel.LoginViewModel) viewModel).getPrivacyAgreed().setValue(isChecked);
            }
        });

        ((LoginActivityLoginBinding) binding).tvPrivateContent.setText(buildPrivacyText(getString(R.string.login_privace_hint)));
        ((LoginActivityLoginBinding) binding).tvPrivateContent.setMovementMethod(LinkMovementMethod.getInstance());
        ((LoginActivityLoginBinding) binding).tvPrivateContent.setHighlightColor(ColorUtils.getColor(R.color.transparent));

        // The environment-switch tap handler is attached only in debug config, so other builds
        // ignore taps on the app name.
        if (AppConfig.getInstance().getConfig().isDebug()) {
            ((LoginActivityLoginBinding) binding).tvAppName.setOnClickListener(this::onDebugClick);
        }
    }

    private void onDebugClick(View v) {
        checkDebugTap();
    }
    //切换环境所需的连续点击次数
    int debugTapCount = 5;
    //记录点击时间
    long[] debugTapTimes = null;

    /**
     * Creates LoginViewModel through AndroidViewModelFactory only while viewModel is null, so
     * repeated calls return the same instance scoped to this activity.
     */
    protected LoginViewModel initBinding() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                    .get(com.solrino.login.viewmodel.LoginViewModel.class);

        }
        return (LoginViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_select_area) {
            Bundle args = new Bundle();
            // The current username goes to the area screen, and type account tells
            // onActivityResult to repeat an account login.
            args.putString("account", ((com.solrino.login.viewmodel.LoginViewModel) viewModel).getUsername().getValue());
            args.putString("type","account");
            Navigator.navigateForResult(this, "/Area/select_area", args,
                    REQUEST_SELECT_AREA);
        } else if (v.getId() == R.id.ll_scan_register) {

            // Scanning starts only after camera permission is granted; a denial does nothing
            // further.
            PermissionHelper.getInstance().requestCamera(this, R.string.permission_camera_for_scan,
                    R.string.permission_camera_for_scan_deny, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            com.ailiwean.core.ui.ScanBuilder.with(LoginActivity.this)
                                    .setVibrate(true)
                                    .forResult(new ScanCallback() {
                                        @Override
                                        public void onResult(String url) {
                                            // Only results starting with http are opened in the
                                            // web screen; empty or other text shows an
                                            // invalid-code toast.
                                            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                                                ToastUtils.show("二维码无效");
                                                return;
                                            }
                                            ARouter.getInstance()
                                                    .build("/Web/common")
                                                    .withString("url", url)
                                                    .navigation();
                                        }
                                    });
                        }

                        @Override
                        public void onDenied() {
                        }
                    });

        } else if (v.getId() == R.id.ll_wechat_login) {
            // The WeChat flow needs the privacy box checked; without it a toast is shown and no
            // login starts.
            boolean privacyChecked = ((LoginViewModel) viewModel).getPrivacyAgreed().getValue();
            if (!privacyChecked) {
                ToastUtils.show(R.string.login_privace_not_agree_hint);
                return;
            }
            UmengClient.login(this, Platform.WECHAT, new UmengLogin.OnLoginListener() {
                // loginByWechat gets the WeChat gender, avatar and nickname with false as its last
                // flag, and the area-selection return repeats it with true. The same three values
                // are then stored in errorEvent, toastEvent and navigateEvent so onActivityResult,
                // the area-selection handler and role handling can read the profile back.
                @Override
                public void onSucceed(Platform platform, UmengLogin.LoginData result) {
                    ((LoginViewModel) viewModel).loginByWechat(result.getGender(),result.getHeadUrl(),result.getNickName(), false);
                    ((LoginViewModel) viewModel).getErrorEvent().setValue(result.getGender());
                    ((LoginViewModel) viewModel).getToastEvent().setValue(result.getHeadUrl());
                    ((LoginViewModel) viewModel).getNavigateEvent().setValue(result.getNickName());
                }

                @Override
                public void onError(Platform e, Throwable t) {
                    if(t != null){
                        String message = t.getMessage();
                    }

                }
            });
        }
    }

    private KeyboardHelper keyboardHelper;

    @Override
    public void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    public void initData() {
        // Auto-login requests arrive as JSON on the lb_key_auto_login key and are observed with
        // this activity as lifecycle owner.
        LiveBus.get("lb_key_auto_login", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String json) {
                handleAutoLogin(json);
            }

            private void handleAutoLogin(String json) {
                try {
                    // optString yields an empty string for a missing key; malformed JSON is caught
                    // and only printed, so no login starts.
                    JSONObject dataJson = new JSONObject(json);
                    String userName = dataJson.optString("userName");
                    String pwd = dataJson.optString("pwd");
                    String areaId = dataJson.optString("areaId");
                    // 自动登陆
                    ((com.solrino.login.viewmodel.LoginViewModel) viewModel).loginWithArea(userName, pwd);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The view model can also start area selection through LiveBus, sending the login type as
        // the payload.
        LiveBus.get("lb_key_selectarea", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                handleSelectArea(data);
            }

            private void handleSelectArea(String typePlatform) {
                Bundle args = new Bundle();
                // The account passed on is the typed username for account logins and the stored
                // WeChat nickname for wechat; any other type sends no account but still passes the
                // type.
                switch (typePlatform) {
                    case "account":
                        args.putString("account",
                                ((LoginViewModel) viewModel).getUsername().getValue());
                        break;
                    case "wechat":
                        args.putString("account",
                                ((LoginViewModel) viewModel).getNavigateEvent().getValue());
                        break;

                }
                args.putString("type", typePlatform);
                // The same request code as the button is used so onActivityResult handles both
                // launches alike.
                Navigator.navigateForResult(LoginActivity.this, "/Area/select_area", args, REQUEST_SELECT_AREA);

            }
        });
    }

    @Override
    public void observeUiEvents() {
        ((com.solrino.login.viewmodel.LoginViewModel) viewModel).getLoginSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                handleLoginSuccess(success);
            }

            private void handleLoginSuccess(Boolean success) {
                if (success) {
                    // 登录成功，跳转到主界面并关闭当前页面
                    AccountRepository.getInstance().saveUserId(((LoginActivityLoginBinding) binding).etPassword.getText().toString());
                    Bundle bundle = new Bundle();
                    // The flag tells the main screen it came from login, and finish removes this
                    // page so back does not return to it.
                    bundle.putBoolean("isFromLoginActivity", true);
                    Navigator.navigate("/Main/MainActivity", bundle);
                    finish();
                }
            }
        });

        ((com.solrino.login.viewmodel.LoginViewModel) viewModel).getUserRoleInfoEvent().observe(this, new Observer<UserRoleInfo>() {
            @Override
            public void onChanged(UserRoleInfo userRoleInfo) {
                handleRoleInfo(userRoleInfo);
            }

            private void handleRoleInfo(UserRoleInfo userRoleInfo) {
                // A teacher app logs in with the first role; empty role data goes to the role
                // handler, which reports it.
                if(AppConfig.getInstance().getConfig().isTeacherApp() && userRoleInfo != null
                        && userRoleInfo.getData() != null && !userRoleInfo.getData().isEmpty()){
                    //忽略手机号登录逻辑
                    ((com.solrino.login.viewmodel.LoginViewModel) viewModel).loginWithToken(((LoginViewModel) viewModel).getErrorEvent().getValue(),
                            ((LoginViewModel) viewModel).getToastEvent().getValue(),userRoleInfo.getData().get(0).getUsername());
                }else{
                    handleUserRoles(userRoleInfo);
                }
            }
        });

        ((com.solrino.login.viewmodel.LoginViewModel) viewModel).getUiChangeLiveData().getLoadingEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                handleLoadingState(show);
            }

            private void handleLoadingState(Boolean show) {
                if (show) {
                    showLoading("正在加载...");
                } else {
                    hideLoading();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful area selection is acted on; a cancelled one leaves the user on this
        // page.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_AREA) {
            // An empty temporary domain entry means no area was saved, so no login is repeated.
            String areaCode = SpUtils.getString("sp_domain_detail_temporary", "");
            String typeLogin = data.getStringExtra("type");
            if(!TextUtils.isEmpty(areaCode)){
                // The type extra returned by the area screen picks which login to repeat, with
                // true marking it as a retry after area selection.
                switch (typeLogin){
                    case "account":
                        ((com.solrino.login.viewmodel.LoginViewModel) viewModel).loginByAccount(true);
                        break;
                    case "wechat":
                        // The WeChat profile stored at login time is read back from the three
                        // event holders.
                        String gender = ((LoginViewModel) viewModel).getErrorEvent().getValue();
                        String headUrl = ((LoginViewModel) viewModel).getToastEvent().getValue();
                        String nickName = ((LoginViewModel) viewModel).getNavigateEvent().getValue();
                        ((LoginViewModel) viewModel).loginByWechat(gender, headUrl, nickName,true);
                        break;
                }
            }
        } else if (requestCode == 10101) {
            // 授权后返回，重新请求存储权限
            Logger2.debug("isGrant:授权后返回结果");
            // A return with request code 10101 requests storage again, using the longer 1000 ms
            // delay.
            requestPermissionsDelayed(true);
        }
    }
    /**
     * An empty role list shows a toast, one role logs in directly and several open a chooser. For
     * a phone-type result, loginWithAuthCode gets the role's username; any other type uses
     * loginWithToken with the stored WeChat gender and avatar plus that username.
     */
    private void handleUserRoles(UserRoleInfo userRoleInfo) {
        if(userRoleInfo == null || userRoleInfo.getData() == null ||
                userRoleInfo.getData().size() == 0){
            ToastUtils.show("用户角色信息为空");
            return;
        }
        if(userRoleInfo.getData().size() == 1){
            if(userRoleInfo.getType() != null && "login_type_phone".equals(userRoleInfo.getType())){
                //使用手机号登录
                ((com.solrino.login.viewmodel.LoginViewModel) viewModel).loginWithAuthCode(userRoleInfo.getData().get(0).getUsername());
            }else{
                ((com.solrino.login.viewmodel.LoginViewModel) viewModel).loginWithToken(((LoginViewModel) viewModel).getErrorEvent().getValue(),
                        ((LoginViewModel) viewModel).getToastEvent().getValue(),userRoleInfo.getData().get(0).getUsername());
            }
            return;
        }
        // With two or more roles the chooser starts on the first entry, the selected index picks
        // the role, and the popup is destroyed when dismissed.
        ChooseCountDialog popupView = new ChooseCountDialog(LoginActivity.this);

        popupView.setRoleList(userRoleInfo.getData()).setSelectedPosition(0).setOnSelectListener(new OnSelectListener(){

            @Override
            public void onSelect(int position, String text) {
                if(userRoleInfo.getType() != null && "login_type_phone".equals(userRoleInfo.getType())){
                    //使用手机号登录
                    ((com.solrino.login.viewmodel.LoginViewModel) viewModel).loginWithAuthCode(userRoleInfo.getData().get(position).getUsername());
                }else{
                    ((com.solrino.login.viewmodel.LoginViewModel) viewModel).loginWithToken(((LoginViewModel) viewModel).getErrorEvent().getValue(),
                            ((LoginViewModel) viewModel).getToastEvent().getValue(),userRoleInfo.getData().get(position).getUsername());
                }
            }
        });
        new com.lxj.xpopup.XPopup.Builder(LoginActivity.this)
                .isDestroyOnDismiss(true)
                .asCustom(popupView).show();
    }


    /**
     * Back first closes a visible keyboard and consumes the key; only with the keyboard hidden
     * does it reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // 按返回键时，若键盘正在显示则收起键盘
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && keyboardHelper.isShowing()) {
            keyboardHelper.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 活动暂停时调用此方法
     */
    @Override
    public void onPause() {
        super.onPause();
        // 键盘正在显示时收起键盘
        if (keyboardHelper.isShowing()) {
            keyboardHelper.hide();
        }
    }

    /**
     * The agreement URLs differ for the teacher app; they go with the hint text, the default text
     * color and linkClickListener to SpanUtils.linkBookTitles, whose spannable is shown in
     * tvPrivateContent.
     */
    private SpannableString buildPrivacyText(String fullText) {
        boolean isTeacherApp = AppConfig.getInstance().getConfig().isTeacherApp();
        
        int color = ColorUtils.getColor(R.color.color_text_default);

        return SpanUtils.linkBookTitles(
                fullText,
                color,
                linkClickListener,
                AgreementUrls.getPrivacyUrl(isTeacherApp),
                AgreementUrls.getServiceUrl(isTeacherApp),
                AgreementUrls.getThirdPartyUrl(isTeacherApp)
        );
    }


    /**
     * 拨打小U热线电话
     */
    public void xiaoUHotLine(View view) {
        // The view model places the hotline call only after CALL_PHONE is granted; a denial does
        // nothing.
        PermissionHelper.getInstance().request(this, PermissionConstants.CALL_PHONE, R.string.permission_call_for_hotline,
                R.string.permission_call_for_hotline_deny, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ((com.solrino.login.viewmodel.LoginViewModel) viewModel).callHotline();
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    /**
     * 检查debug是否点击了5次
     */
    private void checkDebugTap() {
        // debugTapTimes holds the last debugTapCount tap times with the newest last; it is created
        // on first use and cleared after a switch so counting starts over.
        if (debugTapTimes == null) {
            debugTapTimes = new long[debugTapCount];
        }

        // Shifting left drops the oldest time and the new tap fills the last slot. With taps at
        // 10000, 10200, 10400, 10600 and 10800 ms, the first slot holds 10000 and 10800 - 10000 =
        // 800 ≤ 1000 triggers the switch. Unfilled slots hold 0, so fewer than five taps cannot
        // trigger once uptime passes one second.
        System.arraycopy(debugTapTimes, 1, debugTapTimes, 0, debugTapTimes.length - 1);

        debugTapTimes[debugTapTimes.length - 1] = SystemClock.uptimeMillis();

        if (SystemClock.uptimeMillis() - debugTapTimes[0] <= 1000) {
            debugTapTimes = null;

            initStatusBar();
        }
    }

    private void initStatusBar() {
        // The toast text is chosen from the value read before the flag is flipped; the portal URL
        // is then refreshed after the flag changes.
        boolean isDebugMode = SpUtils.getBoolean("sp_domain_debug_mode", false);
        ToastUtils.show("已切换到" + (isDebugMode ? "测试环境" : "线上环境"));
        SpUtils.putBoolean("sp_domain_debug_mode", !isDebugMode);
        DomainRepository2.getInstance().refreshPortalUrl();
    }

    String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private void requestStoragePermission() {
        if (!hasPermissions(this, storagePermissions)) {
            showPermissionDialog();
        }
    }

    /**
     * 检查是否有相关权限
     */
    private boolean hasPermissions(Activity context, String[] permissions) {
        // False is returned for a null or empty list and when the check throws, and each of these
        // leads to the explanation dialog.
        boolean hasPermission = false;
        //检查是否有权限
        if (permissions != null && permissions.length > 0) {
            try {
                hasPermission = XXPermissions.isGranted((Context) context, permissions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hasPermission;
    }

    private void showPermissionDialog() {
        ConfirmPopupView popupView = new ConfirmPopupView(LoginActivity.this);
        popupView.setTitleAndContent("设备存储权限", "为保证账号功能的正常使用，需要使用存储权限");
        popupView.setConfirmText(ResourceUtils.getString(R.string.alert_dialog_ok));
        popupView.setListeners(
                () -> onPermissionConfirmed(popupView),
                () -> onPermissionCancelled()
        );
        
        // Back and outside taps cannot close this dialog, so the user must press confirm or
        // cancel, and cancel does nothing.
        new com.lxj.xpopup.XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popupView).show();
    }

    private void onPermissionConfirmed(ConfirmPopupView popupView) {
        popupView.dismiss();
        // Confirm closes the dialog and requests the permission after a 10 ms delay.
        requestPermissionsDelayed(false);
    }

    private static void onPermissionCancelled() {
    }

    /**
     * 延迟请求权限
     */
    private void requestPermissionsDelayed(boolean isFromSettings) {
        // The request is posted to the main looper 1000 ms after a return from settings and 10 ms
        // otherwise; both callbacks ignore the result.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionHelper.getInstance().request(LoginActivity.this, storagePermissions, false,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                            }

                            @Override
                            public void onDenied() {
                            }
                        });
            }
        }, isFromSettings ? 1000 : 10);
    }

}
