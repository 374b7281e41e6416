/*
 * Tests VideoWebActivity opened through the /Web/video route with a "data" extra that holds the
 * more-menu actions as JSON. Bridge messages from the page switch between the embedded VideoView
 * and the audio bar. Audio is driven by service start intents that carry a commandType, which the
 * tests read back from the shadow application's started services. Every media source gets a 60 s
 * length, so the player can prepare and reach the playing state with no real file.
 */
package com.solrino.module_web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.activity.player.VideoView;
import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.valrivel.app.host.Host;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_audio.player.PlaybackCallback;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_web.view.ScrollWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The video page (/Web/video): a web page with an embedded video player and an audio bar it switches between. */
@RunWith(RobolectricTestRunner.class)
public class VideoWebActivityTest {

    /**
     * This is the portal base URL with a trailing slash, so page paths are simply appended.
     */
    private String portal;

    @Before
    public void setUp() {
        Host.start();
        portal = Host.portal().url();
        // MediaInfo(60000, 0) gives every source a length of 60000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private VideoWebActivity open() {
        // The data holds "more" and two actions, one of type web with its own URL and one of type
        // share. These actions fill the dialog opened from igvWebMore.
        String data = "{\"more\":\"3\",\"moreAction\":[{\"id\":\"2\",\"title\":\"推荐\",\"type\":\"web\",\"url\":\"" + portal + "h5/r.html\"},"
                + "{\"id\":\"4\",\"title\":\"分享\",\"type\":\"share\"}]}";
        ARouter.getInstance().build("/Web/video").withString("url", portal + "h5/video.html").withString("data", data).navigation();
        return Host.launch(Host.nextStarted());
    }

    private static void post(VideoWebActivity activity, String message) {
        ScrollWebView webView = activity.findViewById(R.id.web_view);
        ((UxinJsCore) shadowOf(webView).getJavascriptInterface("UxinJsCore")).postMessage(message);
        // Idling the main looper once lets work posted by the bridge finish before the caller
        // checks anything.
        Host.await(() -> true);
    }

    @Test
    public void pagePlaysVideoInTheWindowThenSwitchesToTheAudioBar() {
        Host.login("t001", "Zhang@2024");
        VideoWebActivity activity = open();
        assertEquals(portal + "h5/video.html", shadowOf((ScrollWebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.title_tool_bar).getVisibility());

        post(activity, "{\"method\":\"playVideoForWindow\",\"params\":{\"url\":\"" + portal + "fs/download/v.mp4\","
                + "\"title\":\"微课\",\"moreAction\":[]}}");
        VideoView video = activity.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llVideoView).getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("微课", ((TextView) activity.findViewById(R.id.videoTitle)).getText().toString());
        // The URL and headers are read from VideoView's private fields. The Cookie header carries
        // ut=<token>, which is why this test logs in first.
        assertEquals(portal + "fs/download/v.mp4", ReflectionHelpers.getField(video, "mUrl"));
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        assertEquals("ut=" + UserInfoUtils.getAccessToken(), headers.get("Cookie"));
        assertEquals(VideoView.STATE_PLAYING, video.getCurrentPlayState());

        post(activity, "{\"method\":\"playAudioForWindow\",\"params\":{\"id\":\"a1\",\"source\":[{\"id\":\"a1\",\"title\":\"听力\","
                + "\"url\":\"" + portal + "fs/download/a1.mp3\"}],\"moreAction\":[]}}");
        // Switching to audio hides the video container and returns the player to the idle state.
        assertEquals(View.GONE, activity.findViewById(R.id.llVideoView).getVisibility());
        assertEquals(VideoView.STATE_IDLE, video.getCurrentPlayState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audioView).getVisibility());
        Intent play = shadowOf(Host.app()).getNextStartedService();
        // Earlier service starts are skipped until the play command, commandType 2, turns up. Its
        // resId must match the requested audio id.
        while (play.getIntExtra("commandType", -1) != 2) {
            play = shadowOf(Host.app()).getNextStartedService();
        }
        assertEquals("a1", play.getStringExtra("resId"));
        // The playback callback is a static field of AudioPlayService. Calling onStarted on it
        // stands for the service starting playback, and the page is then told the playing id.
        ReflectionHelpers.<PlaybackCallback>getStaticField(AudioPlayService.class, "callback").onStarted();
        assertEquals("javascript:onUxAudioPlayChanged('a1')",
                shadowOf((ScrollWebView) activity.findViewById(R.id.web_view)).getLastEvaluatedJavascript());

        // setVideoDisplay with status hide also hides the audio bar.
        post(activity, "{\"method\":\"setVideoDisplay\",\"params\":{\"status\":\"hide\"}}");
        assertEquals(View.GONE, activity.findViewById(R.id.audioView).getVisibility());
    }

    @Test
    public void moreActionsComeFromThePageDataAndTheOpenWindowBroadcastPausesAudio() {
        VideoWebActivity activity = open();
        // The screen subscribes to two bus events.
        assertEquals(2, activity.registerBusEvents().size());
        activity.findViewById(R.id.igvWebMore).performClick();
        Host.await(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        post(activity, "{\"method\":\"playAudioForWindow\",\"params\":{\"id\":\"a1\",\"source\":[{\"id\":\"a1\",\"title\":\"听力\","
                + "\"url\":\"" + portal + "fs/download/a1.mp3\"}],\"moreAction\":[]}}");
        // Draining the queue leaves only the commands that openWindow causes for the checks below.
        while (shadowOf(Host.app()).getNextStartedService() != null) {
            // commands so far
        }
        post(activity, "{\"method\":\"openWindow\",\"params\":{\"url\":\"" + portal + "h5/next.html\",\"title\":\"下一页\"}}");
        assertEquals(CommonWebActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Opening another window starts CommonWebActivity and sends the audio service commandType
        // 6, the command that pauses audio.
        assertEquals(6, shadowOf(Host.app()).getNextStartedService().getIntExtra("commandType", -1));
    }
}
