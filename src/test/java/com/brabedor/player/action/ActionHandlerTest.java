/*
 * Tests the more drawer on the player screen that a portal page starts with three actions: a web
 * page, an api-get and an api-post that carries a stat. setUp logs in, posts playVideoWithFullPage
 * with those actions and launches the started screen. tap opens the drawer dialog and clicks one
 * row by position. The test checks the started web intent, waits for success toasts and polls the
 * StaticEvent table for the stat. It then expires the user's tokens to see the portal's error
 * shown instead.
 */
package com.brabedor.player.action;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedor.lib_db2.R;
import com.brabedor.player.PlayerRig;
import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.AppDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more drawer's actions on the teacher video screen: a web page, calls to the portal with the user's token, their stat. */
@RunWith(RobolectricTestRunner.class)
public class ActionHandlerTest {
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.login("t001", "Zhang@2024");
        String portal = Host.portal().url();
        WebView page = PlayerRig.openPage();
        // The order of moreAction fixes the row positions: 0 is the web action, 1 the api-get and
        // 2 the api-post with its stat.
        PlayerRig.post(page, "playVideoWithFullPage", "{\"url\":\"" + PlayerRig.video("a1.mp4", 60000) + "\",\"title\":\"公开课\",\"moreAction\":["
                + "{\"id\":\"1\",\"type\":\"web\",\"title\":\"评论\",\"url\":\"" + portal + "h5/comment.html\"},"
                + "{\"id\":\"2\",\"type\":\"api-get\",\"title\":\"审核\",\"url\":\"" + portal + "gw/ucsapi/sch/util_audit/teacher\"},"
                + "{\"id\":\"3\",\"type\":\"api-post\",\"title\":\"收藏\",\"url\":\"" + portal + "gw/ucsapi/isch-c/utilUserOnlineLog/add\","
                + "\"stat\":{\"event_id\":\"e_video_fav\",\"res\":\"a1\"}}]}");
        screen = Host.launch(Host.nextStarted());
        // One second of looper time lets the screen prepare and start the video before any tap.
        PlayerRig.idle(1000);
    }

    private void tap(int action) {
        screen.getWindow().getDecorView().findViewById(R.id.iv_more).performClick();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_more_action);
        PlayerRig.row(actions, action).findViewById(R.id.llItem).performClick();
    }

    private static void awaitToast(String text) {
        Host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void actionsOpenThePageOrCallThePortalWithTheTokenAndReportTheirStat() throws Exception {
        tap(0);
        Intent web = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Host.portal().url() + "h5/comment.html", web.getStringExtra("url"));
        assertEquals("评论", web.getStringExtra("title"));

        tap(1);
        awaitToast("success");
        // Clears the last toast so the next await cannot pass on the previous success.
        ShadowToast.reset();
        tap(2);
        awaitToast("success");
        // The stat may land after the toast, so the row is polled. Its ex column holds the stat's
        // fields other than event_id, here just res.
        Host.await(() -> {
            try (Cursor c = AppDaoProvider.getStaticDatabase().getOpenHelper().getReadableDatabase()
                    .query("SELECT ex FROM StaticEvent WHERE eid = ?", new Object[]{"e_video_fav"})) {
                return c.moveToFirst() && "{\"res\":\"a1\"}".equals(c.getString(0));
            }
        });

        // The portal now refuses the stored token, so the same api-get must show the portal's
        // message instead of success.
        Host.portal().expireTokens("t001");
        tap(1);
        awaitToast("访问令牌无效或已过期");
    }
}
