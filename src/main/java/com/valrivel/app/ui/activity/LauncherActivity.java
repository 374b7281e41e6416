/*
 * Splash entry point: each resume submits a startup task to a task executor, and the task posts a
 * message to a handler that either continues or exits. Outside debug builds the task first rejects
 * invalid signatures and rooted devices. Continuing requires privacy consent from
 * UserPrivacyManager; without it the privacy screen opens, and with it the app picks guide, login
 * or main from stored flags and the cached login state. Expired tokens are renewed through the
 * routed user service, whose results arrive as LiveBus events observed here. The activity finishes
 * itself once stopped.
 */
package com.valrivel.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.login.support.UserPrivacyManager;
import com.valrivel.app.R;
import com.valrivel.app.StartupTiming;
import com.valrivel.app.executor.TaskExecutor;
import com.valrivel.autosize.internal.CustomAdapt;
import com.valrivel.lib_base.analytics.UmengAnalytics;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.tools.lib_safe.SecurityChecker;
import com.valrivel.utils.ToastUtils;

public class LauncherActivity extends AppCompatActivity implements CustomAdapt {

    SplashTimer splashTimer = new SplashTimer();

    /**
     * Keeps the splash visible for at least 500 ms measured from start(): 120 ms elapsed gives a
     * 380 ms delay, and 700 ms elapsed gives 0.
     */
    private static class SplashTimer {
        static final int MIN_DURATION_MS = 500;
        long startTime = 0;
        public void start() {
            startTime = System.currentTimeMillis();
        }
        public long remainingDelay() {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed < MIN_DURATION_MS) {
                return MIN_DURATION_MS - elapsed;
            }
            return 0;
        }
    }

    /**
     * Message 0 continues startup, message -1 ends the process, and other codes are ignored.
     */
    Handler jumpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //接受完服务条款后走正常流程
                if (UserPrivacyManager.getInstance().isAllowed()) {
                    UserPrivacyManager.getInstance().initAnalytics(getApplication());
                    navigateNext();
                } else {
                    startActivity(new Intent(LauncherActivity.this, PrivaceApplyActivity.class));
                    finish();
                }
            } else if (msg.what == -1) {
                System.exit(0);
            }
        }
    };

    private SecurityChecker securityChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //修复点击桌面应用icon重复启动app
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_launcher);
        securityChecker = new SecurityChecker(this);
        StartupTiming.setReadyTime(System.currentTimeMillis());
        Logger2.e("启动耗时::" + (StartupTiming.readyTime - StartupTiming.startTime) + "ms");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaskExecutor.getInstance().execute(startupTask);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop keeps the splash out of the back stack once it has navigated away.
        finish();
    }

    private final Runnable startupTask = new Runnable() {
        @Override
        public void run() {
            //记录启动时间，保证最小显示500ms
            splashTimer.start();

            // 检测应用签名
            if (!AppConfig.getInstance().getConfig().isDebug() && !securityChecker.isSignatureValid()) {
                // Both security failures show a toast and exit two seconds later, so the message
                // can be read first.
                ToastUtils.show("应用签名错误，退出APP！");
                jumpHandler.sendEmptyMessageDelayed(-1, 2000);
                return;
            }

            // 检测设备是否root
            if (!AppConfig.getInstance().getConfig().isDebug() && securityChecker.isRooted()) {
                ToastUtils.show("root设备不允许使用，退出APP！");
                jumpHandler.sendEmptyMessageDelayed(-1, 2000);
                return;
            }
            //计算剩余延迟时间
            long remaining = splashTimer.remainingDelay();
            // The delay counts from splashTimer.start(), so time spent on the checks is taken out
            // of the 500 ms minimum.
            jumpHandler.sendEmptyMessageDelayed(0, remaining);
        }
    };

    /**
     * Routes like the privacy screen does after consent, except that a cached user goes through
     * the token check instead of straight to the main page.
     */
    private void navigateNext() {

        //第一次使用应用显示新手引导
        if (SpUtils.getBoolean("sp_first_use", true)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            //检查本地缓存的登录信息
            String userInfo = SpUtils.getString("user_info", "");
            //未登录
            if (TextUtils.isEmpty(userInfo)) {
                toLogin();
            } else {
                //登录后判断登录态是否过期
                boolean isLoginStateValid = isLoginStateValid();
                //如果登录态仍然有效，直接进入主页面
                if (!isLoginStateValid) {
                    // 直接进入主页面
                    toMain();
                }
            }
        }
    }

    private void toLogin() {
        Navigator.navigate(this, "/Login/login");
    }

    private void toMain() {
        UmengAnalytics.getInstance().onSignIn(UserInfoUtils.getUserName());
        Navigator.navigate(this, "/Main/MainActivity");
    }

    /**
     * 检查本地缓存的登录态
     *
     * @return 登录态有效时返回 false；已跳转登录页或已发起 Token 处理时返回 true
     */
    private boolean isLoginStateValid() {
        UserService userService = (UserService) ARouter.getInstance()
                .build("/router_module_login/service_login").navigation();
        if (userService == null || userService.getCacheUserInfo() == null) {
            toLogin();
            return true;
        }
        CacheUserInfo cacheUserInfo = userService.getCacheUserInfo();
        // 所有Token都未过期
        if (!cacheUserInfo.isExpired() && !cacheUserInfo.isRefreshTokenExpired()) {
            return false;
        }
        // Observers are registered before the refresh calls, so a result published by those calls
        // reaches onReAuth or onRefreshToken, which then open main or login.
        observeTokenEvents();
        // An expired refresh token takes the refreshUserInfo path even if the access token has
        // also expired; only an expired access token alone uses refreshToken.
        if (cacheUserInfo.isRefreshTokenExpired()) {
            userService.refreshUserInfo();
        } else if (cacheUserInfo.isExpired()) {
            userService.refreshToken();
        }
        return true;
    }

    private void observeTokenEvents() {
        // 重鉴权事件
        LiveBus.get("lb_key_re_auth", String.class).observe(LauncherActivity.this, LauncherActivity.this::onReAuth);
        // 刷新A-Token事件
        LiveBus.get("lb_key_refresh_token", String.class).observe(LauncherActivity.this, LauncherActivity.this::onRefreshToken);
    }

    private void onReAuth(String result) {
        // A result starting with "0" means success; any other text falls back to the login page.
        if (result.startsWith("0")) {
            toMain();
        } else {
            // 重鉴权失败，跳转登录页
            toLogin();
        }
    }

    private void onRefreshToken(String result) {
        if (result.startsWith("0")) {
            toMain();
        } else {
            // 刷新失败，跳转登录页
            toLogin();
        }
    }

    /**
     * 812 dp is the design size this screen reports for adaptation, and isBaseOnWidth returning
     * false makes it refer to the height.
     */
    @Override
    public float getSizeInDp() {
        return 812;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

}
