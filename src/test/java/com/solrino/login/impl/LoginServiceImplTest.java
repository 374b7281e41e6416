/*
 * Exercises the login service obtained from ARouter after a teacher login: cached user info,
 * loading the user detail, refreshing the token, re-authenticating and starting the login screen.
 * Results are observed on LiveBus keys. listen subscribes and drops the sticky value, and
 * awaitValue then advances the main looper clock until a new value arrives. listen must run before
 * the call under test, so that only values posted by that call are caught.
 */
package com.solrino.login.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The login service as other parts reach it through ARouter, after a teacher's login. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceImplTest {
    /**
     * Fetched again in every setUp, after the login it relies on.
     */
    private UserService service;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        service = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
    }

    /** Starts listening on the bus key (its sticky value dropped). */
    private static String[] listen(String key) {
        String[] got = new String[1];
        // A one-element array lets the lambda store the value it receives.
        LiveBus.get(key, String.class).observeForever(value -> got[0] = value);
        // Idling delivers any sticky value now, so clearing the slot afterwards keeps it null
        // until a fresh post.
        ShadowLooper.shadowMainLooper().idle();
        got[0] = null;
        return got;
    }

    /** The value posted since listen (posted with a delay, so the main clock is moved on). */
    private static String awaitValue(String[] got) {
        Host.await(() -> {
            // Each poll moves the main clock on by 50 ms, because the service posts with a delay
            // that a paused looper would never run.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return got[0] != null;
        });
        return got[0];
    }

    @Test
    public void initUserDataCachesTheTeachersSchoolForTheCachedUser() {
        CacheUserInfo user = service.getCacheUserInfo();
        assertEquals("t001", user.getUserName());
        // User type "2" and area 100101 are what the cached user holds after logging in as t001.
        assertEquals("2", user.getUserType());
        assertEquals("100101", user.getAreaId());

        String[] posted = listen("lb_key_user_detail_info");
        service.initUserData();
        // The posted detail names the school, and the service also copies it into the cached user
        // info and the stored detail JSON.
        assertTrue(awaitValue(posted).contains("东城区实验小学"));
        assertEquals("东城区实验小学", service.getCacheUserInfo().getSchoolName());
        assertTrue(SpUtils.getString("user_detail_info", "").contains("\"phone\":\"13800000001\""));
    }

    @Test
    public void refreshTokenGetsANewAccessToken() {
        String before = service.getCacheUserInfo().getAccessToken();
        String[] posted = listen("lb_key_refresh_token");
        service.refreshToken();
        String event = awaitValue(posted);
        String now = service.getCacheUserInfo().getAccessToken();
        // The event is "0|" followed by the new token, and that token must differ from the one
        // held before the refresh.
        assertEquals("0|" + now, event);
        assertNotEquals(before, now);
    }

    @Test
    public void refreshUserInfoSignsInAgainWithTheCachedToken() {
        String before = service.getCacheUserInfo().getAccessToken();
        String[] posted = listen("lb_key_re_auth");
        service.refreshUserInfo();
        String event = awaitValue(posted);
        // The re-auth event uses the same "0|token" form, so refreshUserInfo also replaces the
        // access token.
        assertEquals("0|" + service.getCacheUserInfo().getAccessToken(), event);
        assertNotEquals(before, service.getCacheUserInfo().getAccessToken());
    }

    @Test
    public void startLoginEndsTheSessionAndOpensTheLoginScreen() {
        Activity open = Robolectric.buildActivity(Activity.class).setup().get();
        service.startLogin(open);
        // The passed activity is finished, the cached user and the stored domain detail are
        // cleared, and the next started intent is the login screen.
        assertTrue(open.isFinishing());
        assertNull(service.getCacheUserInfo());
        assertEquals("", SpUtils.getString("sp_domain_detail", ""));
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
