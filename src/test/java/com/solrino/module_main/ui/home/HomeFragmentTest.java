/*
 * Checks the teacher home tab inside the main shell. open reuses MainActivityTest.openMain, finds
 * the HomeFragment among the activity's fragments, and keeps the controller, activity, fragment
 * and binding in fields. Tests read the greeting and column pager, click column tabs and header
 * buttons, feed a generated QR bitmap to the scanner, seed a business popup in shared preferences
 * before opening, and dispatch a notice push. Each test expects either a started intent with a
 * given URL or a change in a view or the view model.
 */
package com.solrino.module_main.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ailiwean.core.ScanSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrino.module_main.MainActivity;
import com.solrino.module_main.MainActivityTest;
import com.solrino.module_main.R;
import com.solrino.module_main.databinding.MainFragmentHomeBinding;
import com.valrivel.app.host.Host;
import com.valrivel.app.push.PushProcessor;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The teacher home tab: greeting, column tabs of web pages, its buttons, the business popup and the notice count. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * These four fields are set by open, so each test must call it before using them.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;
    private MainFragmentHomeBinding binding;

    @Before
    public void setUp() {
        Host.start();
    }

    private void open() {
        controller = MainActivityTest.openMain();
        main = controller.get();
        // If several HomeFragments are found, the last one wins. Its view exists because openMain
        // ran the full lifecycle, so the binding can be taken from it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        binding = DataBindingUtil.getBinding(home.getView());
    }

    @Test
    public void greetsTheTeacherAndShowsTheConfiguredColumns() {
        open();
        Host.await(() -> "张* 老师".equals(binding.nicknameText.getText().toString()));
        // There are two columns: the first loads a web page in place, and the second is an
        // activity column.
        assertEquals(2, binding.viewPager.getAdapter().getCount());
        Fragment first = home.getChildFragmentManager().getFragments().get(0);
        // The WebView belongs to the first column's fragment, so the wait covers both its creation
        // and its first load.
        Host.await(() -> Host.find(first.getView(), WebView.class) != null && shadowOf(Host.find(first.getView(), WebView.class)).getLastLoadedUrl() != null);
        assertTrue(shadowOf(Host.find(first.getView(), WebView.class)).getLastLoadedUrl().endsWith("/ucsui/teacher/home"));

        binding.avatarView.performClick();
        Intent info = Host.nextStarted();
        assertTrue(info.getStringExtra("url").endsWith("/ucsui/usercentermobile/myInfo/teacher"));
    }

    @Test
    public void anActivityColumnOpensItsPageAndTheTabsStayPut() {
        open();
        // Tapping an activity column starts its page rather than switching to it, so the pager
        // stays at index 0 even after the looper has run.
        Host.withText(binding.magicIndicator, "班级圈").performClick();
        Intent page = Host.nextStarted();
        assertTrue(page.getStringExtra("url").endsWith("/ucsui/teacher/classCircle"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, binding.viewPager.getCurrentItem());
    }

    @Test
    public void afterASkinChangeSwipingToAnActivityColumnOpensItOnce() {
        open();
        // After the skin change, one swipe must start exactly one page, so the second nextStarted
        // below must be null.
        main.applySkin();
        shadowOf(Looper.getMainLooper()).idle();
        binding.viewPager.setCurrentItem(1);
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/ucsui/teacher/classCircle"));
        assertEquals(null, Host.nextStarted());
    }

    @Test
    public void scanOpensTheCodesAddressAndUberOpensFullScreen() throws Exception {
        open();
        // Camera permission is granted first, so the scan button does not stop at a permission
        // request.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        // Encodes a known URL into a 200×200 QR matrix and paints it pixel by pixel, black for set
        // bits and white otherwise, so the scanner can decode the same string back.
        BitMatrix matrix = new QRCodeWriter().encode("https://school.example/sign?id=7", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap code = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The scanner is given this bitmap through ScanSource.bitmap.
        ScanSource.bitmap = code;
        main.findViewById(R.id.main_scan).performClick();
        assertEquals("https://school.example/sign?id=7", Host.nextStarted().getStringExtra("url"));

        main.findViewById(R.id.main_uber).performClick();
        Intent uber = Host.nextStarted();
        assertTrue(uber.getStringExtra("url").endsWith("/ub_mobile_ui/"));
        // A screenMode of 1 marks the full-screen mode.
        assertEquals(1, uber.getIntExtra("screenMode", 0));
    }

    @Test
    public void aDueBusinessPopupShowsOnceAndItsButtonOpensTheLink() throws InterruptedException {
        // The popup is cached before open with an interval of 86400000 ms (24 × 3600 × 1000, one
        // day), so it is due the first time the check runs.
        SpUtils.put("sp_bizpop_ALL_data", "[{\"id\":\"pop1\",\"interval\":86400000,\"templateType\":1,"
                + "\"templateTitle\":\"暑期安全提醒\",\"templateContent\":\"请注意防溺水。\",\"templateBtnText\":\"查看\","
                + "\"templateBtnColor\":\"#1E88E5\",\"httpUrl\":\"https://school.example/safety\"}]");
        open();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup).getRootView();
        assertEquals("暑期安全提醒", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        popup.findViewById(R.id.btn_popup).performClick();
        assertEquals("https://school.example/safety", Host.nextStarted().getStringExtra("url"));

        // shown again only after its interval
        ShadowDialog.reset();
        // Pausing and resuming runs the popup check again. Far less than a day has passed, so no
        // dialog may appear even after the sleep and a one-second idle give a delayed popup time
        // to show.
        controller.pause().resume();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPushedNoticeCountsAsUnread() {
        open();
        // With the fragment as owner, the provider returns the view model scoped to that fragment,
        // the one whose notice count changes.
        HomeFragmentViewModel model = new ViewModelProvider(home).get(HomeFragmentViewModel.class);
        // Type 1 is the notice type. The push carries only the type, so the count can only rise
        // from what the app reads back for the stored notice.
        Host.portal().sendMessage("t002", "t001", "1", "通知公告", "周五下午放假。");
        new PushProcessor(Host.app(), "{\"value\":{\"msg_type\":\"1\"}}").dispatch();
        Host.await(() -> model.getNoticeCount().getValue() > 0);
    }
}
