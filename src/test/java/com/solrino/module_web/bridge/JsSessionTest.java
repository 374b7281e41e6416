/*
 * Checks the bridge's session methods on the index page after a login. Answers given at once are
 * read from post's return value. Effects that finish later are awaited, either on the stored token
 * through Host.await or on a LiveBus key through WebPage.awaitBus.
 */
package com.solrino.module_web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Session methods of the bridge: login info, token refresh, logout, auto login, domain, points
 * (reAuth's answer is in CommonWebActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class JsSessionTest {
    private WebPage page;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        page = WebPage.open("h5/index.html");
    }

    @Test
    public void getLoginInfoAnswersTheStoredLogin() {
        String js = page.post("getLoginInfo", "{}");
        // The stored user_info JSON goes into a single-quoted literal, so each ' in it must come
        // escaped with a backslash.
        assertEquals("javascript:onUxLoginInfo('" + SpUtils.getString("user_info", "").replace("'", "\\'") + "')", js);
        assertTrue(js.contains(UserInfoUtils.getAccessToken()));
    }

    @Test
    public void refreshTokenGetsANewToken() {
        String old = UserInfoUtils.getAccessToken();
        page.post("refreshToken", "{}");
        // The refresh finishes after post returns, so the test waits until the stored token
        // differs from the old one.
        Host.await(() -> !old.equals(UserInfoUtils.getAccessToken()));
        assertNotEquals("", UserInfoUtils.getAccessToken());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        page.post("logout", "{}");
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // After logout the stored token reads as an empty string.
        assertEquals("", UserInfoUtils.getAccessToken());
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void autoLoginHandsTheParamsToLoginAndClosesThePage() {
        // awaitBus registers its observer before posting, so a value sent during the call is not
        // missed; the params reach login unchanged.
        String toLogin = WebPage.awaitBus("lb_key_auto_login", () -> page.post("autoLogin", "{\"account\":\"t001\"}"));
        assertEquals("{\"account\":\"t001\"}", toLogin);
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void getDomainAnswersTheAreaDomains() {
        String js = page.post("getDomain", "{}");
        // A portal URL ending in "/" is looked for without that trailing slash.
        assertTrue(js, js.startsWith("javascript:onUxDomain('{") && js.contains(Host.portal().url().replaceAll("/$", "")));
    }

    @Test
    public void refreshUberInfoSpreadsTheUnusedPoints() {
        // The value spread on the bus must consist of digits only.
        assertTrue(WebPage.awaitBus("lb_key_uber_get", () -> page.post("refreshUberInfo", "{}")).matches("\\d+"));
    }
}
