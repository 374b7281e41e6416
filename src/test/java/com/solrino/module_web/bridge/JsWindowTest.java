/*
 * Drives the bridge's window methods on the index page and checks the screens they start, the
 * views they change and the callbacks they write. Screen starts are read from Host.nextStarted,
 * broadcasts and the status bar from Robolectric shadows, and dialogs from ShadowDialog. Messages
 * between windows use a second WebPage and wait with WebPage.await, because delivery finishes
 * after post returns.
 */
package com.solrino.module_web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solrino.module_web.R;
import com.solrino.module_web.ui.CommonWebActivity;
import com.solrino.module_web.ui.H5WebActivity;
import com.solrino.module_web.ui.VideoWebActivity;
import com.solrino.module_web.ui.view.LoadingProgressHandler;
import com.solrino.module_me.activity.SettingActivity;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.List;

/**
 * Window methods of the bridge: opening and closing windows and native screens, messages between windows
 * and from native, the title, status and progress bars, the back key, the points animation; and how
 * callbacks are written.
 */
@RunWith(RobolectricTestRunner.class)
public class JsWindowTest {
    private WebPage page;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        page = WebPage.open("h5/index.html");
    }

    @Test
    public void callbacksKeepTheArgumentOrder() {
        // Each argument becomes a JS literal: strings are quoted with ' escaped, numbers stay bare
        // and an inner null stays null, while a trailing null is dropped.
        page.bridge.webView.callJs("f", "a", null, 2, "it's", null);
        assertEquals("javascript:f('a',null,2,'it\\'s')", page.lastJs());
    }

    @Test
    public void openWindowOpensAPageWithoutHeaderAndPausesPlayers() {
        // showHeader "0" arrives as a boolean extra of false; its default here is true, so the
        // assertion shows that it was set.
        page.post("openWindow", "{\"url\":\"" + Host.portal().url() + "h5/next.html\",\"title\":\"下一页\",\"showHeader\":\"0\"}");
        Intent next = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Host.portal().url() + "h5/next.html", next.getStringExtra("url"));
        assertEquals("下一页", next.getStringExtra("title"));
        assertFalse(next.getBooleanExtra("showHeader", true));
        List<Intent> sent = shadowOf(Host.app()).getBroadcastIntents();
        // The last broadcast sent when the window opens is should_pause_play.
        assertEquals("should_pause_play", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void openFullScreenWindowOpensTheH5Screen() {
        page.post("openFullScreenWindow", "{\"url\":\"" + Host.portal().url() + "h5/full.html\"}");
        Intent next = Host.nextStarted();
        assertEquals(H5WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Host.portal().url() + "h5/full.html", next.getStringExtra("url"));
        // The full-screen window gets showHeader false without any params asking for it.
        assertFalse(next.getBooleanExtra("showHeader", true));
    }

    @Test
    public void openVideoWindowOpensTheVideoScreenWithTheChosenButtons() {
        // With more "13", the flags expected are add_skb and share shown and recoment hidden, and
        // the data object is passed on as a string.
        page.post("openVideoWindow", "{\"url\":\"" + Host.portal().url() + "h5/video.html\",\"title\":\"视频\",\"data\":{\"more\":\"13\"}}");
        Intent next = Host.nextStarted();
        assertEquals(VideoWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("show_add_skb", false));
        assertFalse(next.getBooleanExtra("show_recoment", true));
        assertTrue(next.getBooleanExtra("show_share", false));
        assertEquals("{\"more\":\"13\"}", next.getStringExtra("data"));
    }

    @Test
    public void closeWindowFinishesThePage() {
        page.post("closeWindow", "{}");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void postWindowMessageReachesTheWindowWithThatId() {
        String js = page.post("getWindowId", "{}");
        String id = page.activity.getWindowId();
        // The id answered to the page is the activity's own window id.
        assertEquals("javascript:onUxWindowId('" + id + "')", js);
        WebPage other = WebPage.open("h5/other.html");
        other.post("postWindowMessage", "{\"windowId\":\"" + id + "\",\"message\":\"hi\"}");
        // Delivery to the other window is not done when post returns, so the looper clock is run
        // until the call arrives.
        WebPage.await(() -> page.lastJs().startsWith("javascript:onUxWindowMessage"));
        // The message reaches the page with the sender's window id as its source.
        assertEquals("javascript:onUxWindowMessage('{\"source\":\"" + other.activity.getWindowId() + "\",\"message\":\"hi\"}')", page.lastJs());
    }

    @Test
    public void titleBarFollowsThePage() {
        page.post("setHeaderText", "{\"text\":\"作业详情\"}");
        assertEquals("作业详情", ((TextView) page.activity.findViewById(R.id.tv_menu_title)).getText().toString());
        page.post("showMoreView", "{\"title\":\"提交\"}");
        TextView more = page.activity.findViewById(R.id.tv_menu_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("提交", more.getText().toString());
        // Clicking the more view calls the page's onUxMoreAction.
        more.performClick();
        assertEquals("javascript:onUxMoreAction()", page.lastJs());
        // showHeader "0" hides the whole title tool bar, not just the title text.
        page.post("setHeaderStatus", "{\"showHeader\":\"0\"}");
        assertEquals(View.GONE, page.activity.findViewById(R.id.title_tool_bar).getVisibility());
    }

    @Test
    public void statusBarColorAndHeightFollowThePage() {
        page.post("setStatusBarColor", "{\"color\":\"#FF0000\"}");
        // "#FF0000" is parsed to Color.RED.
        assertEquals(Color.RED, page.activity.getWindow().getStatusBarColor());
        // Any height in digits is accepted, and the bottom safe height is 0 here.
        assertTrue(page.post("getStatusBarHeight", "{}").matches("javascript:onUxStatusBarHeight\\(\\d+\\)"));
        assertEquals("javascript:onUxBottomSafeHeight(0)", page.post("getBottomSafeHeight", "{}"));
    }

    @Test
    public void progressBarFollowsThePage() {
        LoadingProgressHandler loading = (LoadingProgressHandler) page.activity.getProgressHandler();
        page.post("setProgressBarStatus", "{\"status\":\"1\"}");
        assertTrue(loading.isLoadingShown());
        page.post("setProgressBarStatus", "{\"status\":\"0\"}");
        assertFalse(loading.isLoadingShown());
    }

    @Test
    public void backKeyFollowsThePage() {
        // The WebView reports that it can go back, so the back key has history to go back to.
        shadowOf(page.webView).setCanGoBack(true);
        page.post("setPhysicalReturnStatus", "{\"enable\":0}");
        // With enable 0, onKeyDown returns false and the key is not consumed.
        assertFalse(page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        page.post("setPhysicalReturnStatus", "{\"enable\":1}");
        // needDirectReturn makes the back key finish the screen even though the WebView could go
        // back.
        page.post("needDirectReturn", "{}");
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void openNativeOpensTheAppScreenOfTheLink() {
        // The path of the link is what selects SettingActivity.
        page.post("openNative", "{\"url\":\"https://teacher.app.example/me/settings\"}");
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void bindNativeEventLetsThoseMessagesThrough() {
        // Before any binding, a native message is not passed to the page.
        page.bridge.webView.dispatchNativeMessage("homework_done", "7");
        assertFalse(page.lastJs().contains("homework_done"));
        // Events are given as a comma-separated list.
        page.post("bindNativeEvent", "{\"events\":\"homework_done,notice_read\"}");
        page.bridge.webView.dispatchNativeMessage("homework_done", "7");
        assertEquals("javascript:onUxNativeMessage('homework_done','7')", page.lastJs());
    }

    @Test
    public void startUberAnimationShowsThePointsThenTellsThePage() {
        // A count of 5 is shown as "+5" for the 1000 ms duration.
        page.post("startUberAnimation", "{\"text\":\"阅读完成\",\"count\":5,\"duration\":1000}");
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("+5", ((TextView) pop.findViewById(com.brabedor.lib_db2.R.id.tv_count)).getText().toString());
        // Once 1000 ms of looper time pass, the dialog is gone and the page is told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(pop.isShowing());
        assertEquals("javascript:onUberAnimationOver()", page.lastJs());
    }
}
