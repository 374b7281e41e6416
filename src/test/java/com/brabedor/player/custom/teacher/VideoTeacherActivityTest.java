package com.brabedor.player.custom.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.lib_db2.R;
import com.brabedor.player.activity.player.PlayController;
import com.dueeeke.videoplayer.player.VideoView;
import com.solrino.module_web.bridge.UxinJsCore;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_db.entity.MessageEntity;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The teacher video screen as a web page opens it: plays from the page's time, seeks, the more drawer shares, play time goes back. */
@RunWith(RobolectricTestRunner.class)
public class VideoTeacherActivityTest {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private String video;

    @Before
    public void setUp() {
        Host.start();
        AppDaoProvider.clear();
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

        screen.pause().stop().destroy();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.matches("javascript:onUxVideoPlayEnd\\(120,[1-9]\\d*,6[01]\\)"));
    }

    @Test
    public void messageCentreVideoAnswersTapsSlidesDoubleTapsAndTheFullScreenButton() throws Exception {
        MessageDao dao = AppDaoProvider.getInstance().getMessageDao();
        MessageEntity m = new MessageEntity();
        m.setMsg_id("v1");
        m.setMsg_type("2");
        m.setTitle("公开课");
        m.setSend_at("2024-05-04 08:00:00");
        m.setUrl(video);
        m.setRead("0");
        IO.submit(() -> dao.insert(m)).get();
        ARouter.getInstance().build("/MESSAGE/MessageCenterActivity").navigation();
        RecyclerView list = find(Host.launch(Host.nextStarted()).getWindow().getDecorView(), RecyclerView.class);
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(com.solrino.module_message.R.id.ll_message_center_ext).performClick();
        ActivityController<VideoTeacherActivity> screen = Robolectric.buildActivity(VideoTeacherActivity.class, Host.nextStarted()).setup();
        VideoTeacherActivity activity = screen.get();
        idle(1000);
        View decor = activity.getWindow().getDecorView();
        VideoView player = decor.findViewById(R.id.videoView);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertTrue(player.isFullScreen());
        PlayController controller = find(decor, PlayController.class);

        touch(controller, 100, 100, 0);
        idle(400);
        assertTrue(controller.isShowing());
        assertEquals(View.VISIBLE, decor.findViewById(R.id.bottom_container).getVisibility());

        long before = player.getCurrentPosition();
        touch(controller, 40, 100, 160);
        assertTrue(String.valueOf(player.getCurrentPosition() - before),
                Math.abs(player.getCurrentPosition() - before - 160 * 120000L / controller.getMeasuredWidth()) < 1000);

        touch(controller, 100, 100, 0);
        touch(controller, 100, 100, 0);
        idle(0);
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());

        decor.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(player.isFullScreen());
        decor.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(player.isFullScreen());
        screen.pause().stop().destroy();
    }

    /** A finger put down at (x, y), moved in steps and lifted at (x + dx, y) 50 ms later. */
    static void touch(View view, float x, float y, float dx) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4 && dx != 0; i++) {
            idle(10);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        idle(10);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(50);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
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
