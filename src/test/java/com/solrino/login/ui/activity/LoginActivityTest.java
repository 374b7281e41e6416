/*
 * Drives the teacher login screen under Robolectric. setUp clears any session, marks privacy as
 * allowed, grants storage and camera permissions and builds the activity, so every test begins on
 * a fresh screen. Each test fills the form and clicks, then checks toasts, stored user info and
 * the next started intent. The cases cover a successful login, server and local validation errors,
 * the register link and QR scan, the area picker, and the social login button.
 */
package com.solrino.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ailiwean.core.ScanSource;
import com.solrino.area.activity.SelectAreaActivity;
import com.solrino.login.R;
import com.solrino.login.remote.AccountRepository;
import com.solrino.login.support.AreaErrorHandler;
import com.solrino.login.support.UserPrivacyManager;
import com.solrino.module_main.MainActivity;
import com.solrino.module_web.ui.CommonWebActivity;
import com.uuzuche.lib_zxing.qrcode.QrCodeEncoder;
import com.valrivel.app.host.Host;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen of the teacher build against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity screen;

    @Before
    public void setUp() {
        Host.start();
        Host.portal();
        AccountRepository.getInstance().clearSession();
        UserPrivacyManager.getInstance().setAllowed(true);
        // Storage and camera are granted before the activity is built, since the scan test reads a
        // code through the camera flow.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets both text fields and the consent checkbox; agree decides whether a click gets past the
     * privacy check.
     */
    private void fill(String account, String password, boolean agree) {
        ((TextView) screen.findViewById(R.id.et_password)).setText(account);
        ((TextView) screen.findViewById(R.id.et_account)).setText(password);
        ((CheckBox) screen.findViewById(R.id.cb_pricate_agree)).setChecked(agree);
    }

    /** The latest toast, once the main thread has shown what was posted. */
    private static String toast() {
        // Toasts are posted to the main looper, so it is idled before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A school's register code as printed: the encoder's transparent ground turned white. */
    private static Bitmap printedCode(String text) throws Exception {
        // The encoder leaves background pixels at 0, which is fully transparent; turning those
        // white gives dark modules on a white ground for the scanner.
        Bitmap code = QrCodeEncoder.encodeToBitmap(text, 300);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] == 0 ? Color.WHITE : pixels[i];
        }
        code.setPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        return code;
    }

    @Test
    public void teacherLogsInAndReachesTheMainRoute() {
        fill("t001", "Zhang@2024", true);
        screen.findViewById(R.id.btn_login).performClick();
        // Login is asynchronous; the screen finishes once it succeeds, after which the user info
        // is stored and the main activity has been started.
        Host.await(() -> screen.isFinishing());
        assertTrue(SpUtils.getString("user_info", "").contains("\"userName\":\"t001\""));
        assertEquals("t001", AccountRepository.getInstance().getUserId());
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        fill("t001", "wrong", true);
        screen.findViewById(R.id.btn_login).performClick();
        // The server's message arrives as a toast after the round trip, hence the polling; nothing
        // is stored and nothing is started.
        Host.await(() -> "用户名或密码错误".equals(toast()));
        assertEquals("", SpUtils.getString("user_info", ""));
        assertNull(Host.nextStarted());
    }

    @Test
    public void loginAsksForTheAccountAndTheConsentFirst() {
        fill("", "Zhang@2024", true);
        screen.findViewById(R.id.btn_login).performClick();
        // An empty account is refused before consent is checked; with an account but no consent,
        // the privacy hint is shown instead.
        assertEquals("请输入用户名", toast());
        fill("t001", "Zhang@2024", false);
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals(screen.getString(R.string.login_privace_not_agree_hint), toast());
        assertNull(Host.nextStarted());
    }

    @Test
    public void registerLinkOpensTheRegistrationPage() {
        screen.findViewById(R.id.layout_opacity_top).performClick();
        Intent web = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The registration URL is the portal base URL followed by the teacher registration path.
        assertEquals(Host.portal().url() + "ucsui/usercentermobilecn/teacherManagement/teacherRegistration",
                web.getStringExtra("url"));
    }

    @Test
    public void selectAreaOpensTheAreaPicker() {
        // Only the account is filled; it is passed to the area picker together with type
        // "account".
        fill("t001", "", false);
        screen.findViewById(R.id.ll_select_area).performClick();
        Intent next = Host.nextStarted();
        assertEquals(SelectAreaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("account", next.getStringExtra("type"));
        assertEquals("t001", next.getStringExtra("account"));
    }

    @Test
    public void areaErrorsFromTheServerReopenTheAreaPicker() {
        fill("t001", "Zhang@2024", true);
        // handleAreaError returns false for a credential error with code 400 and opens nothing;
        // for code 5003 it returns true and opens the area picker with the typed account.
        assertFalse(AreaErrorHandler.getInstance().handleAreaError(new ResponseThrowable(new Exception("用户名或密码错误"), 400), "account"));
        assertNull(Host.nextStarted());
        assertTrue(AreaErrorHandler.getInstance().handleAreaError(new ResponseThrowable(new Exception("请选择地区"), 5003), "account"));
        Intent next = Host.nextStarted();
        assertEquals(SelectAreaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t001", next.getStringExtra("account"));
    }

    @Test
    public void scanningASchoolCodeOpensItsPageAndRefusesOthers() throws Exception {
        // The scanner reads ScanSource.bitmap, so setting it decides what the click scans; text
        // that is not a link is refused with a toast.
        ScanSource.bitmap = printedCode("not a link");
        screen.findViewById(R.id.ll_scan_register).performClick();
        assertNull(Host.nextStarted());
        assertEquals("二维码无效", toast());

        // A school register link on the portal is opened unchanged in the web activity.
        String page = Host.portal().url() + "register/school?id=S001";
        ScanSource.bitmap = printedCode(page);
        screen.findViewById(R.id.ll_scan_register).performClick();
        Intent web = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
    }

    @Test
    public void wechatLoginNeedsConsentAndEndsQuietlyWithoutWechat() {
        // Without consent, the first click shows the hint; the toast is then reset so the next
        // check can confirm that no new toast appears.
        screen.findViewById(R.id.ll_wechat_login).performClick();
        assertEquals(screen.getString(R.string.login_privace_not_agree_hint), toast());
        ShadowToast.reset();
        ((CheckBox) screen.findViewById(R.id.cb_pricate_agree)).setChecked(true);
        screen.findViewById(R.id.ll_wechat_login).performClick();
        // With consent given, the click still starts nothing, shows no toast and stores no user.
        assertNull(Host.nextStarted());
        assertNull(toast());
        assertEquals("", SpUtils.getString("user_info", ""));
    }
}
