/*
 * Exercises the bottom-tab shell end to end. openMain logs in, routes to the main screen with the
 * login flag, takes the started intent and builds the activity through its full lifecycle; other
 * test classes reuse it as their entry point. Tests drive the shell with menu clicks, routed URLs,
 * broadcasts, LiveBus posts and new intents, then read back the pager, dialogs, toasts and started
 * intents. Host.start runs before each test, and the one test that changes the app config restores
 * it in a finally block.
 */
package com.solrino.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renlavik.module_call.activity.CalledRTCActivity;
import com.renlavik.module_call.utils.CallConstants;
import com.solrino.login.ui.activity.LoginActivity;
import com.solrino.module_main.ui.homework.HwFragment;
import com.solrino.module_main.ui.message.MessageFragment;
import com.valrivel.app.host.Host;
import com.valrivel.app.push.PushProcessor;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.NotificationHelper;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The bottom-tab shell as login opens it: tabs from the UI config, extras, events and the checks it runs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** Logs in as t001 and opens the main screen the way the login screen does. */
    public static ActivityController<MainActivity> openMain() {
        return openMain("t001", "Zhang@2024");
    }

    /**
     * Routing only yields an intent. The activity is then built from that intent, so the test
     * holds the controller and can later deliver new intents or pause and resume. The class check
     * fails fast if the route resolves to another screen.
     */
    public static ActivityController<MainActivity> openMain(String account, String password) {
        Host.login(account, password);
        ARouter.getInstance().build("/Main/MainActivity").withBoolean("isFromLoginActivity", true).navigation(Host.app());
        Intent intent = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Maps the pager's current index back to a fragment through the activity's adapter, so tab
     * checks can test the page type rather than the selected menu item.
     */
    static Fragment page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        return main.viewPagerAdapter.getItem(pager.getCurrentItem());
    }

    @Test
    public void opensTheTabsOfTheConfigAndSwitches() {
        MainActivity main = openMain().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Four tabs come from the teacher UI config, and index 1 is the message tab.
        assertEquals(4, nav.getMenu().size());
        assertEquals("消息", nav.getMenu().getItem(1).getTitle().toString());
        assertNotNull(nav.getMenu().getItem(3).getIcon());

        // Tab views are found by the numeric ids 1 and 2, so the shell must give each menu item an
        // id equal to its index; clicking id 2 then shows up as selected item 2 below.
        main.findViewById(1).performClick();
        assertTrue(page(main) instanceof MessageFragment);
        main.findViewById(2).performClick();
        assertTrue(page(main) instanceof HwFragment);
        assertEquals(2, nav.getSelectedItemId());
    }

    @Test
    public void theMessageTabShowsARedDotWhileSomethingIsUnread() {
        MainActivity main = openMain().get();
        // Walks from the navigation view's first child to its second item, the message tab, and
        // takes that item's last child as the unread dot. This depends on the dot being added
        // after the item's own views.
        ViewGroup hdxx = (ViewGroup) ((ViewGroup) ((BottomNavigationView) main.findViewById(R.id.nav_view)).getChildAt(0)).getChildAt(1);
        View dot = hdxx.getChildAt(hdxx.getChildCount() - 1);
        Host.await(() -> dot.getVisibility() == View.GONE);

        // The push carries only the message type 12, so the dot can only turn visible from what
        // the app reads back for the stored message.
        Host.portal().sendMessage("t002", "t001", "12", "系统消息", "您的账号已开通。");
        new PushProcessor(Host.app(), "{\"value\":{\"msg_type\":\"12\"}}").dispatch();
        Host.await(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabRoutesAndNotificationTapsSelectTheirTab() {
        ActivityController<MainActivity> controller = openMain();
        ViewPager pager = controller.get().findViewById(R.id.viewPager);

        // The routed homework URL starts a main-screen intent. Delivering it to the open activity
        // moves the pager to index 2 without building a new screen.
        UrlRouter.getInstance().openUrl("vcom://teacher.app.example/common/homework");
        controller.newIntent(Host.nextStarted());
        assertEquals(2, pager.getCurrentItem());

        // Sent with a receiver permission, the broadcast reaches only receivers that hold it. Its
        // notify_2 type becomes a started intent carrying tabIndex 1, which is delivered like the
        // route above.
        Host.app().sendBroadcast(new Intent(NotificationHelper.getNotifyFlag()).putExtra("type", "notify_2"),
                "com.valrivel.app.receiver.receivebroadcast");
        Intent tab = Host.nextStarted();
        assertEquals(1, tab.getIntExtra("tabIndex", -1));
        controller.newIntent(tab);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = openMain().get();
        // The first press shows the hint toast once the looper is idled and leaves the screen
        // open. The second press comes without advancing the clock and finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.main_first_press_back), ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() {
        openMain();
        // The version answer is posted as the server's raw JSON. With forceUpdate true, the dialog
        // must show no close button, so it cannot be dismissed that way.
        LiveBus.get("lb_key_version_info", String.class).post("{\"code\":\"200\",\"success\":true,\"data\":{\"id\":\"v1\","
                + "\"version\":\"2.0\",\"publishText\":\"修复已知问题\",\"forceUpdate\":true,\"apkUrl\":\"" + Host.portal().url() + "files/app/v1.apk\"}}");
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Any view in the dialog leads to its root, and the remaining fields are found from there.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name).getRootView();
        assertEquals("最新版：V2.0", ((TextView) dialog.findViewById(R.id.tv_update_name)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
    }

    @Test
    public void userInfoChangeSignsInAgain() {
        openMain();
        // The AtomicReference lets the observer lambda hand its value to the polling check.
        AtomicReference<String> reAuth = new AtomicReference<>();
        // screens left open by earlier tests re-authenticate too: one of the answers must be a success
        LiveBus.get("lb_key_re_auth", String.class).observeForever(v -> {
            // Answers carry a status prefix, and only a 0| prefix counts as success, so failures
            // from other screens still open are ignored.
            if (v.startsWith("0|")) {
                reAuth.set(v);
            }
        });
        MessageEvent event = new MessageEvent();
        // Type 13 is the user-info change that must lead to a re-authentication.
        event.setMessageType(13);
        LiveBus.get(MessageEvent.class).post(event);
        Host.await(() -> {
            // Each poll advances the main looper clock by 100 ms, so delayed work queued by the
            // re-authentication gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return reAuth.get() != null;
        });
    }

    @Test
    public void aPushedCallOpensTheCallScreenInTheParentBuild() {
        ActivityController<MainActivity> controller = openMain();
        // The masked phone arrives after login, and the push must name it as the called party, so
        // the test waits for it first.
        Host.await(() -> UserInfoUtils.getMaskedPhone() != null);
        // This switches the global config to the parent build; the finally block restores the
        // teacher build so later tests are unaffected.
        AppConfig.getInstance().getConfig().setTeacherApp(false);
        try {
            // a vivo push for this teacher
            Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("vpushscheme://call"))
                    .putExtra(CallConstants.STATE_CALLED, UserInfoUtils.getMaskedPhone())
                    .putExtra(CallConstants.STATE_CALLING, "137****0001")
                    .putExtra(CallConstants.KEY_GROUP_ID, "g1")
                    .putExtra("room_id", "r1")
                    .putExtra("name", "刘建国")
                    .putExtra(CallConstants.KEY_CURRENT_DIRECTION, "1")
                    .putExtra(CallConstants.KEY_CALLING_TYPE, "1");
            // The push reaches the running screen as a new intent. The calling type is sent as the
            // string "1" and read back as the int 1, so it is converted on the way to the call
            // screen.
            controller.newIntent(push);
            Intent call = Host.nextStarted();
            assertEquals(CalledRTCActivity.class.getName(), call.getComponent().getClassName());
            assertEquals("r1", call.getStringExtra("room_id"));
            assertEquals(1, call.getIntExtra(CallConstants.KEY_CALLING_TYPE, 0));
        } finally {
            AppConfig.getInstance().getConfig().setTeacherApp(true);
        }
    }

    @Test
    public void productGrantRefusalBlocksAndConfirmGoesToLogin() {
        openMain();
        // Advancing the clock by 1.5 s lets delayed startup checks run before the test waits for
        // the grant dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Host.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        // Back is swallowed and the dialog keeps showing, so confirm, which leads to the login
        // screen, is the only way out.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aWeakPasswordForcesItsChangeUntilChanged() {
        // The t003 account has a weak password, which raises the forced-change dialog.
        ActivityController<MainActivity> controller = openMain("t003", "123456");
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).getRootView();
        assertEquals(controller.get().getString(R.string.main_simple_password_tip_cancel),
                ((TextView) dialog.findViewById(R.id.btnCancel)).getText().toString());
        // Back does not dismiss this dialog, and OK opens the password-change page.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/ucsui/usercentermobile/changePafterL"));

        // still weak: every return to the screen asks again, and cancel leaves for login
        ShadowDialog.reset();
        // The reset clears the last dialog, so the wait below sees only a dialog shown after this
        // pause and resume, which runs the check again.
        controller.pause().resume();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNewerBundledConfigReplacesTheCachedTabs() {
        // Logs in without routing yet, so the cached values written next are in place before the
        // screen reads them.
        Host.login("t001", "Zhang@2024");
        // an older cached config (0.9.10) with two tabs
        SpUtils.put("sp_ui_cache_teacher_config_version", "{\"data\":{\"version\":\"0.9.10\",\"code\":\"teacher\"}}");
        SpUtils.put("sp_ui_cache_teacher_bottom_menu", "{\"data\":[{\"id\":\"bsk\",\"index\":0,\"title\":\"首页\","
                + "\"icon\":\"main_tab_home\",\"path\":\"/home/main/teacher/fragment\"},{\"id\":\"me\",\"index\":1,"
                + "\"title\":\"我的\",\"icon\":\"main_tab_me\",\"path\":\"/user/main/teacher/fragment\"}]}");
        // Compared as versions, the cached 0.9.10 is older than the bundled config, so its two
        // tabs give way to the bundled four.
        ARouter.getInstance().build("/Main/MainActivity").navigation(Host.app());
        MainActivity main = Host.launch(Host.nextStarted());
        assertEquals(4, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu().size());
    }
}
