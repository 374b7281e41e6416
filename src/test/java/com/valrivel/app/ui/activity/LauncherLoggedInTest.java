/*
 * Checks where the launcher sends a user with a saved login in three cases: a valid token, an
 * expired token the portal refreshes, and a refresh token the test has replaced. setUp logs t001
 * in and marks consent given and the guide seen, so only the token decides the screen.
 * launchPastTheCheck removes the queued exit and sends message 0 itself. editSavedLogin rewrites
 * single fields of the saved user_info JSON.
 */
package com.valrivel.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.solrino.login.support.UserPrivacyManager;
import com.solrino.login.ui.activity.LoginActivity;
import com.solrino.module_main.MainActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.SpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launcher's branches for a user already logged in, from behind the signature check: the
 * release check refuses here, so its exit is taken away and the launcher goes on as after a pass.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherLoggedInTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.login("t001", "Zhang@2024");
        SpUtils.putBoolean("sp_first_use", false);
        UserPrivacyManager.getInstance().setAllowed(true);
    }

    /** Starts the launcher and runs its message 0 as after a passed check; returns the screen it opens. */
    private static String launchPastTheCheck() {
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        LauncherActivity launcher = Host.launch(launch);
        Host.await(() -> launcher.jumpHandler.hasMessages(-1));
        launcher.jumpHandler.removeMessages(-1);
        // Drops the intent queued before message 0 is sent, so the intent read below is the
        // launcher's next screen.
        Host.nextStarted();
        launcher.jumpHandler.sendEmptyMessage(0);
        Intent[] next = new Intent[1];
        Host.await(() -> {
            // Each poll advances the main looper by 50 ms, so delayed launcher work can run, then
            // checks for a started screen.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next[0] = Host.nextStarted();
            return next[0] != null;
        });
        return next[0].getComponent().getClassName();
    }

    /** Rewrites the saved login result as the time has passed or the server has changed it. */
    private static void editSavedLogin(String key, Object value) throws Exception {
        // Reads the JSON, changes one key and writes the whole object back, so the other saved
        // fields stay as they were. If nothing is saved, the empty default makes the JSONObject
        // constructor throw JSONException.
        JSONObject saved = new JSONObject(SpUtils.getString("user_info", ""));
        saved.put(key, value);
        SpUtils.putString("user_info", saved.toString());
    }

    @Test
    public void validTokenGoesStraightToMain() {
        assertEquals(MainActivity.class.getName(), launchPastTheCheck());
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndGoesToMain() throws Exception {
        // The portal's tokens are expired too, so the launcher has to refresh; the access_token
        // saved afterwards must differ from the one saved before.
        Host.portal().expireTokens("t001");
        editSavedLogin("expires_in", 0);
        String before = new JSONObject(SpUtils.getString("user_info", "")).getString("access_token");
        assertEquals(MainActivity.class.getName(), launchPastTheCheck());
        assertNotEquals(before, new JSONObject(SpUtils.getString("user_info", "")).getString("access_token"));
    }

    @Test
    public void refusedRefreshGoesToLogin() throws Exception {
        // expires_in 0 sends the launcher to refresh, and with refresh_token set to revoked the
        // test expects the refresh to fail and the launcher to open LoginActivity.
        editSavedLogin("expires_in", 0);
        editSavedLogin("refresh_token", "revoked");
        assertEquals(LoginActivity.class.getName(), launchPastTheCheck());
    }
}
