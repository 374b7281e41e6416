package com.brabedor.player.custom.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.lib_db2.R;
import com.brabedor.player.activity.player.PlayController;
import com.dueeeke.videoplayer.player.VideoView;
import com.solrino.module_web.bridge.UxinJsCore;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The teacher video screen as a web page opens it: plays from the page's time, seeks, the more drawer shares, play time goes back. */
@RunWith(RobolectricTestRunner.class)
public class VideoTeacherActivityTest {
    private String video;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        video = Host.portal().url() + "fs/video/v1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    @Test
    public void webPageVideoPlaysSeeksSharesAndReportsThePlayTime() throws Exception {
        WebView page = openPage();
        post(page, "playVideoWithFullPage", "{\"url\":\"" + video + "\",\"title\":\"公开课\",\"lastPlayTime\":30,"
                + "\"moreAction\":[{\"id\":\"9\",\"type\":\"native\",\"title\":\"分享\",\"url\":\"vcom://common/share/dialog\","
                + "\"extra\":{\"platform\":\"1,5\",\"title\":\"公开课\",\"pageUrl\":\"https://school.example/v/1\"}}]}");
        ActivityController<VideoTeacherActivity> screen = Robolectric.buildActivity(VideoTeacherActivity.class, Host.nextStarted()).setup();
        VideoTeacherActivity activity = screen.get();
        idle(1000);
        VideoView player = activity.findViewById(R.id.videoView);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertTrue(player.getCurrentPosition() >= 30000);

        // drag the control bar's seek bar to the middle
        SeekBar bar = activity.getWindow().getDecorView().findViewById(R.id.seekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
        idle(0);
        assertTrue(String.valueOf(player.getCurrentPosition()), Math.abs(player.getCurrentPosition() - 60000) < 1000);
        Thread.sleep(900);
        idle(1000);

        activity.getWindow().getDecorView().findViewById(R.id.iv_more).performClick();
        idle(0);
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_more_action);
        actions.measure(0, 0);
        actions.layout(0, 0, 1000, 1000);
        actions.getChildAt(0).findViewById(R.id.llItem).performClick();
        idle(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.llQQ).getVisibility());
        sheet.findViewById(R.id.llWX).performClick();
        idle(0);
        assertEquals("2008 没有安装应用", ShadowToast.getTextOfLatestToast());

        PlayController controller = null;
        screen.pause().stop().destroy();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.matches("javascript:onUxVideoPlayEnd\\(120,[1-9]\\d*,6[01]\\)"));
    }

    static WebView openPage() {
        ARouter.getInstance().build("/Web/common").withString("url", Host.portal().url() + "h5/video.html")
                .withString("title", "页面").navigation();
        return Host.launch(Host.nextStarted()).findViewById(com.solrino.module_web.R.id.web_view);
    }

    /** window.UxinJsCore.postMessage as a page calls it, on the WebView's JavaBridge thread. */
    static void post(WebView page, String method, String params) throws InterruptedException {
        UxinJsCore bridge = (UxinJsCore) shadowOf(page).getJavascriptInterface("UxinJsCore");
        Thread javaBridge = new Thread(() -> bridge.postMessage("{\"method\":\"" + method + "\",\"params\":" + params + "}"), "JavaBridge");
        javaBridge.start();
        javaBridge.join();
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
