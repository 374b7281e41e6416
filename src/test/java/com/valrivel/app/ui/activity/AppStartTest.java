/*
 * Runs each step of the start path on its own under Robolectric. Each test checks the screen the
 * step starts next, read through Host.nextStarted, and the stored flags the step changes. setUp
 * clears the privacy consent and sets sp_first_use before each test, so every test begins as a
 * first start unless it sets the flag itself.
 */
package com.valrivel.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solrino.login.support.UserPrivacyManager;
import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.R;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start path: launcher checks, privacy consent, the first-run guide and the forced-logout notice. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        Host.start();
        // the stores outlive a test in one JVM: each test begins at a first start
        UserPrivacyManager.getInstance().setAllowed(false);
        SpUtils.putBoolean("sp_first_use", true);
    }

    @Test
    public void launcherRefusesAnUnknownSignatureAndQueuesTheExit() {
        // The launch intent comes from the package manager, so the manifest's MAIN/LAUNCHER
        // activity is the one started.
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        LauncherActivity launcher = Host.launch(launch);
        // jumpHandler is reached directly because this test shares the launcher's package; the
        // tests in other packages read it by reflection.
        Host.await(() -> launcher.jumpHandler.hasMessages(-1));
        // the exit stays queued: the test takes it away instead of letting System.exit end the JVM
        launcher.jumpHandler.removeMessages(-1);
        assertEquals("应用签名错误，退出APP！", ShadowToast.getTextOfLatestToast());
        // No message 0 is queued, which LauncherLoggedInTest sends itself as the step after a
        // passed check; here the launcher goes no further.
        assertFalse(launcher.jumpHandler.hasMessages(0));
    }

    @Test
    public void agreeingToPrivacyOpensTheGuideOnFirstUse() {
        PrivaceApplyActivity privacy = Robolectric.buildActivity(PrivaceApplyActivity.class).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
        Intent next = Host.nextStarted();
        // sp_first_use is still true from setUp, so agreeing must lead to GuideActivity, record
        // consent and finish the privacy screen.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserPrivacyManager.getInstance().isAllowed());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void agreeingToPrivacyAfterTheGuideRoutesToLogin() {
        // Overrides setUp so the guide counts as seen; the same agree tap must then skip the
        // guide.
        SpUtils.putBoolean("sp_first_use", false);
        PrivaceApplyActivity privacy = Robolectric.buildActivity(PrivaceApplyActivity.class).setup().get();
        privacy.findViewById(R.id.btn_agree).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusingPrivacyLeavesWithoutConsent() {
        PrivaceApplyActivity privacy = Robolectric.buildActivity(PrivaceApplyActivity.class).setup().get();
        privacy.findViewById(R.id.btn_cancel).performClick();
        assertTrue(privacy.isFinishing());
        assertFalse(UserPrivacyManager.getInstance().isAllowed());
    }

    @Test
    public void guideEnterMarksItSeenAndRoutesToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_guide_skip).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // The default of true passed to getBoolean means a missing key fails this check, as a flag
        // left true would.
        assertFalse(SpUtils.getBoolean("sp_first_use", true));
    }

    @Test
    public void forcedLogoutShowsTheTipAndOkLogsInAgain() {
        // The tip arrives in the tip extra, and tvTip must show it unchanged.
        Intent intent = new Intent(Host.app(), ForceExitActivity.class).putExtra("tip", "您的账号已在另一台设备登录");
        ForceExitActivity notice = Robolectric.buildActivity(ForceExitActivity.class, intent).setup().get();
        assertEquals("您的账号已在另一台设备登录", ((TextView) notice.findViewById(R.id.tvTip)).getText().toString());
        notice.findViewById(R.id.btnOk).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
