/*
 * Tests the teacher video screen opened two ways: by a portal page's playVideoWithFullPage message
 * and by a video message in the message centre. setUp clears the app database, logs in and
 * registers a 120 s video. Some tests build the activity with an ActivityController so they can
 * pause, stop and destroy it and check what the screen tells the page on exit; others just launch
 * it. Checks go through the views: seek bar listeners, faked touches, the more drawer's sliders,
 * the system volume broadcast, and the error view after every kernel fails.
 */
package com.brabedor.player.custom.teacher;

import static com.valrivel.app.host.Host.find;
import static com.brabedor.player.PlayerRig.idle;
import static com.brabedor.player.PlayerRig.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.lib_db2.R;
import com.brabedor.player.PlayerRig;
import com.brabedor.player.activity.player.PlayController;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.TitleView;
import com.dueeeke.videoplayer.player.VideoView;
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

import java.io.IOException;
import java.util.concurrent.Executors;

/**
 * The teacher video screen as a web page and the message centre open it: play from the page's time, seek, the
 * more drawer's share, play time back to the page; the controls on the screen; a video no kernel can play.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTeacherActivityTest {
    private String video;

    @Before
    public void setUp() {
        Host.start();
        // Clearing the database means the message centre list holds only the message a test
        // inserts, so its count can be checked as exactly 1.
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
        video = PlayerRig.video("v1.mp4", 120000);
    }

    @Test
    public void webPageVideoPlaysSeeksSharesAndReportsThePlayTime() throws Exception {
        WebView page = PlayerRig.openPage();
        // lastPlayTime 30 starts playback at 30000 ms or later. The single native share action
        // carries platform 1,5 for the sheet.
        PlayerRig.post(page, "playVideoWithFullPage", "{\"url\":\"" + video + "\",\"title\":\"公开课\",\"lastPlayTime\":30,"
                + "\"moreAction\":[{\"id\":\"9\",\"type\":\"native\",\"title\":\"分享\",\"url\":\"vcom://common/share/dialog\","
                + "\"extra\":{\"platform\":\"1,5\",\"title\":\"公开课\",\"pageUrl\":\"https://school.example/v/1\"}}]}");
        ActivityController<VideoTeacherActivity> screen = Robolectric.buildActivity(VideoTeacherActivity.class, Host.nextStarted()).setup();
        View decor = screen.get().getWindow().getDecorView();
        idle(1000);
        VideoView player = decor.findViewById(R.id.videoView);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertTrue(player.getCurrentPosition() >= 30000);
        assertEquals("公开课", ((TextView) find(decor, TitleView.class).findViewById(R.id.title)).getText().toString());

        // drag the control bar's seek bar to the middle
        SeekBar bar = decor.findViewById(R.id.seekBar);
        // The listener's calls are made in the order a drag makes them: start tracking, set
        // progress, stop tracking.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
        idle(0);
        // Half of getMax on a 120000 ms video lands within a second of 60000 ms.
        assertTrue(String.valueOf(player.getCurrentPosition()), Math.abs(player.getCurrentPosition() - 60000) < 1000);
        // play time counts ticks of the wall clock
        Thread.sleep(900);
        idle(1000);

        decor.findViewById(R.id.iv_more).performClick();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_more_action);
        // Row 0 is the only action, the share. Its sheet hides llQQ.
        PlayerRig.row(actions, 0).findViewById(R.id.llItem).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.llQQ).getVisibility());
        sheet.findViewById(R.id.llWX).performClick();
        idle(0);
        // No share app is installed under Robolectric, so picking llWX ends in this toast.
        assertEquals("2008 没有安装应用", ShadowToast.getTextOfLatestToast());

        // Destroying the screen reports to the page. onUxVideoPlayEnd gets 120, the length in
        // seconds, then a positive tick count, then 60 or 61, the position in seconds after the
        // seek to about 60000 ms and one more second of looper time.
        screen.pause().stop().destroy();
        String js = PlayerRig.lastJs(page);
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
        // The insert runs on a worker thread, and get waits for it before the message centre
        // opens.
        Executors.newSingleThreadExecutor().submit(() -> dao.insert(m)).get();
        ARouter.getInstance().build("/MESSAGE/MessageCenterActivity").navigation();
        RecyclerView list = find(Host.launch(Host.nextStarted()).getWindow().getDecorView(), RecyclerView.class);
        // The list fills asynchronously, so the test waits until it holds exactly the inserted
        // message.
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Clicking the row's ll_message_center_ext starts the teacher video screen, which opens in
        // full screen.
        PlayerRig.row(list, 0).findViewById(com.solrino.module_message.R.id.ll_message_center_ext).performClick();
        ActivityController<VideoTeacherActivity> screen = Robolectric.buildActivity(VideoTeacherActivity.class, Host.nextStarted()).setup();
        VideoTeacherActivity activity = screen.get();
        idle(1000);
        View decor = activity.getWindow().getDecorView();
        VideoView player = decor.findViewById(R.id.videoView);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertTrue(player.isFullScreen());
        PlayController controller = find(decor, PlayController.class);

        // A tap with no movement shows the controls. 400 ms lets them appear, and total_time reads
        // 02:00 for the 120000 ms video.
        touch(controller, 100, 100, 0);
        idle(400);
        assertTrue(controller.isShowing());
        assertEquals(View.VISIBLE, decor.findViewById(R.id.bottom_container).getVisibility());
        assertEquals("02:00", ((TextView) decor.findViewById(R.id.total_time)).getText().toString());

        long before = player.getCurrentPosition();
        // A 160 px slide seeks by its share of the width times the length: 160 * 120000 / width
        // ms, which is 19200 ms on a 1000 px wide controller, within a second.
        touch(controller, 40, 100, 160);
        assertTrue(String.valueOf(player.getCurrentPosition() - before),
                Math.abs(player.getCurrentPosition() - before - 160 * 120000L / controller.getMeasuredWidth()) < 1000);

        // Two taps about 60 ms apart make a double tap, which pauses. iv_play then resumes.
        touch(controller, 100, 100, 0);
        touch(controller, 100, 100, 0);
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        decor.findViewById(R.id.iv_play).performClick();
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());

        // The fullscreen button toggles: first to portrait and out of full screen, then back to
        // landscape and full screen.
        decor.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(player.isFullScreen());
        decor.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(player.isFullScreen());
        screen.pause().stop().destroy();
    }

    @Test
    public void drawerSlidersSetTheVolumeAndBrightnessAndFollowTheSystemVolume() throws Exception {
        WebView page = PlayerRig.openPage();
        PlayerRig.post(page, "playVideoWithFullPage", "{\"url\":\"" + video + "\",\"title\":\"公开课\"}");
        VideoTeacherActivity activity = Host.launch(Host.nextStarted());
        idle(1000);
        activity.getWindow().getDecorView().findViewById(R.id.iv_more).performClick();
        Dialog drawer = ShadowDialog.getLatestDialog();
        SeekBar volume = drawer.findViewById(R.id.sb_volume);
        SeekBar brightness = drawer.findViewById(R.id.sb_brightness);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The listener is called directly with fromUser true. 50 out of 100 sets half the stream
        // maximum, rounded: a maximum of 15 gives 8.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 50, true);
        assertEquals(Math.round(max / 2f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 30 out of 100 becomes a window brightness of 0.3.
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 30, true);
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // Raising the system volume to its maximum and sending the volume change broadcast moves
        // the slider to 100.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idle(0);
        assertEquals(100, volume.getProgress());
    }

    @Test
    public void aVideoNoKernelCanPlayIsTriedOnEachKernelThenShowsTheErrorView() throws Exception {
        String broken = Host.portal().url() + "fs/video/broken.mp4";
        // Every MediaPlayer that loads this url fails with an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unsupported"));
        WebView page = PlayerRig.openPage();
        PlayerRig.post(page, "playVideoWithFullPage", "{\"url\":\"" + broken + "\",\"title\":\"坏视频\"}");
        int[] kernels = {0};
        // Counts each MediaPlayer the shadow creates. It is set after the post and before the
        // launch, so only the screen's players are counted.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> kernels[0]++);
        VideoTeacherActivity activity = Host.launch(Host.nextStarted());
        idle(1000);
        // IjkPlayer as the page asks, then MediaPlayer, then ExoPlayer
        assertEquals(3, kernels[0]);
        View decor = activity.getWindow().getDecorView();
        VideoView player = decor.findViewById(R.id.videoView);
        assertEquals(VideoView.STATE_ERROR, player.getCurrentPlayState());
        ErrorView error = find(decor, ErrorView.class);
        assertTrue(error.isShown());
        assertEquals("坏视频", ((TextView) error.findViewById(R.id.title)).getText().toString());
    }
}
