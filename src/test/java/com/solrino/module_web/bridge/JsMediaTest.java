/*
 * Drives the bridge's media methods through WebPage.post and checks the javascript: callbacks the
 * page gets back. Each test starts the host, logs in, grants storage, audio and camera permissions
 * and opens the homework page. PictureSelector.DEVICE_FILES is static state that a test fills to
 * stand for what the picker returns. Playback tests build AudioPlayService themselves from the
 * start intents the bridge sent, using nextService to skip the push client's. They run the main
 * looper's clock by hand so that timers and delayed posts fire.
 */
package com.solrino.module_web.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.player.custom.teacher.VideoTeacherActivity;
import com.luck.picture.lib.PictureSelector;
import com.solrino.module_web.ui.AudioPlayActivity;
import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_audio.player.AudioPlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Media methods of the bridge: picking images and videos, image correction, recording and playing a voice,
 * the full-page video player and audio list.
 */
@RunWith(RobolectricTestRunner.class)
public class JsMediaTest {
    /**
     * Opened again for each test, so no callbacks carry over between tests.
     */
    private WebPage page;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        // Granted before the page opens, so every media method in these tests runs with these
        // permissions held.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        page = WebPage.open("h5/homework.html");
    }

    @After
    public void tearDown() {
        // DEVICE_FILES is static, so without this a picked file would stay a pick result in the
        // next test.
        PictureSelector.DEVICE_FILES.clear();
    }

    @Test
    public void chooseImageAnswersThePickedPathsOrNothing() throws IOException {
        // With DEVICE_FILES empty the pick yields nothing, and the answer is an empty quoted
        // string.
        page.post("chooseImage", "{\"count\":1,\"sourceType\":\"album\"}");
        assertEquals("javascript:onUxChoosedImage('')", page.awaitJs("javascript:onUxChoosedImage("));
        File photo = new File(Host.app().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // This path becomes the pick result for the second call, which answers a JSON array of
        // paths inside the quoted literal.
        PictureSelector.DEVICE_FILES.add(photo.getPath());
        page.post("chooseImage", "{\"count\":1,\"sourceType\":\"album\"}");
        // The prefix includes "['" because the earlier empty answer is still the last call and
        // would match the shorter prefix at once.
        assertEquals("javascript:onUxChoosedImage('[\"" + photo.getPath() + "\"]')", page.awaitJs("javascript:onUxChoosedImage('["));
    }

    @Test
    public void chooseVideoAnswersThePickedVideo() throws IOException {
        File clip = new File(Host.app().getFilesDir(), "clip.mp4");
        // Four bytes are written so that the answer's size field is 4.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24});
        PictureSelector.DEVICE_FILES.add(clip.getPath());
        page.post("chooseVideo", "{\"time\":\"60\"}");
        String js = page.awaitJs("javascript:onUxChoosedVideo(");
        // JSONObject writes "/" as "\/", which comes escaped once more in the JS literal
        assertEquals("javascript:onUxChoosedVideo('{\"type\":\"mp4\",\"size\":4,\"path\":\"" + clip.getPath().replace("/", "\\\\/")
                + "\",\"time\":0,\"cover\":\"\"}')", js);
    }

    @Test
    public void startImageCorrectAnswersTheCorrectedCopy() throws IOException {
        File photo = new File(Host.app().getFilesDir(), "page.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        page.post("startImageCorrect", "{\"url\":\"" + photo.getPath() + "\"}");
        String js = page.awaitJs("javascript:onImageCorrectEnd(");
        // Cuts the copy's path out of the callback by dropping the prefix with its opening quote
        // and the closing "')".
        File copy = new File(js.substring("javascript:onImageCorrectEnd('".length(), js.length() - 2));
        // The corrected copy must hold exactly the same three bytes as the source file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void stopRecordFinishesTheRecording() {
        // startRecord answers at once, because post returns the last call after the main looper
        // has idled.
        assertEquals("javascript:onVoiceRecordStart()", page.post("startRecord", "{\"maxTime\":\"60\"}"));
        // 2100 ms of looper time pass, and the callback's first argument below is 2, the whole
        // seconds of that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        String js = page.post("stopRecord", "{}");
        // The pattern accepts any .amr path but expects a size of 0.
        assertTrue(js, js.matches("javascript:onVoiceRecordEnd\\(2,'\\{\"path\":\"[^\"]+\\.amr\",\"size\":0,\"type\":\"amr\"\\}'\\)"));
    }

    @Test
    public void recordingEndsItselfAtTheMaxTime() {
        // With maxTime 3 and 5 seconds passing, the recording ends by itself and reports 3, the
        // cap, not the 5 seconds that elapsed.
        page.post("startRecord", "{\"maxTime\":\"3\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // No stopRecord is posted, so this end call can only come from the time limit.
        assertTrue(page.lastJs(), page.lastJs().startsWith("javascript:onVoiceRecordEnd(3,'{\"path\""));
    }

    /**
     * The page's next call so named, with the looper's clock held: the player's position, and so the
     * progress calls of its timer, stay at 0.
     */
    private String awaitHeld(String prefix) {
        // Uses Host.await, not WebPage.await, which advances the clock 50 ms per round and would
        // let progress calls replace the awaited one.
        Host.await(() -> page.lastJs() != null && page.lastJs().startsWith(prefix));
        return page.lastJs();
    }

    @Test
    public void playVoiceReportsStartPauseAndStop() {
        // Every source reports 5000 ms, which becomes 5 seconds in onVoiceDuration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        page.post("playVoice", "{\"id\":\"v1\",\"url\":\"" + Host.portal().url() + "fs/voice/v1.amr\"}");
        // The bridge only sends a start intent, so the test builds the service from that intent to
        // make the command actually run.
        ServiceController<AudioPlayService> player = Robolectric.buildService(AudioPlayService.class, nextService()).create();
        player.startCommand(0, 1);
        assertEquals("javascript:onVoiceDuration('v1',5)", awaitHeld("javascript:onVoiceDuration("));
        page.post("pauseVoice", "{}");
        // Each bridge call queues one more start intent, and withIntent hands it to the same
        // service instance with a rising start id.
        player.withIntent(nextService()).startCommand(0, 2);
        assertEquals("javascript:onVoicePlayPause('v1')", awaitHeld("javascript:onVoicePlayPause("));
        page.post("stopVoice", "{\"id\":\"v1\"}");
        player.withIntent(nextService()).startCommand(0, 3);
        assertEquals("javascript:onVoicePlayEnd('v1')", awaitHeld("javascript:onVoicePlayEnd("));
    }

    @Test
    public void playAudioWithFullPageReportsTheListenedList() {
        // Play records are kept statically in AudioPlayService, so they are cleared to keep
        // earlier tests' records out of the reported list.
        AudioPlayService.clearPlayRecords();
        // A 3000 ms length gives "3" for both totalTime and currentTime in the reported list.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        page.post("playAudioWithFullPage", "{\"id\":\"a1\",\"title\":\"听力\",\"source\":[{\"id\":\"a1\",\"title\":\"第一段\","
                + "\"url\":\"" + Host.portal().url() + "fs/audio/a1.mp3\"}]}");
        // The bridge opens AudioPlayActivity, which the test then builds from that same intent.
        Intent screen = Host.nextStarted();
        assertEquals(AudioPlayActivity.class.getName(), screen.getComponent().getClassName());
        ActivityController<AudioPlayActivity> audio = Robolectric.buildActivity(AudioPlayActivity.class, screen).setup();
        Intent play = nextService();
        // The screen may send other commands first, so intents are skipped until one has
        // commandType 2.
        while (play.getIntExtra("commandType", -1) != 2) {
            play = nextService();
        }
        Robolectric.buildService(AudioPlayService.class, play).create().startCommand(0, 1);
        // Four seconds pass, more than the 3 s length, so playback reaches its end and playEnd is
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Closing the screen is what sends onUxAudioListPlayEnd; playTime may be any number of
        // digits.
        audio.pause().stop().destroy();
        String js = page.lastJs();
        assertTrue(js, js.matches("javascript:onUxAudioListPlayEnd\\('\\[\\{\"id\":\"a1\",\"totalTime\":\"3\",\"playTime\":\"\\d+\","
                + "\"currentTime\":\"3\",\"playEnd\":1}]'\\)"));
    }

    @Test
    public void voicePausesWithThePageButPlaysOnWhenTheScreenGoesOff() {
        // A second CommonWebActivity built from the same intent is wrapped with WebPage.of,
        // because it was not opened through the route.
        ActivityController<CommonWebActivity> screen = Robolectric.buildActivity(CommonWebActivity.class, page.activity.getIntent()).setup();
        WebPage other = WebPage.of(screen.get());
        other.post("playVoice", "{\"id\":\"v2\",\"url\":\"" + Host.portal().url() + "fs/voice/v2.amr\"}");
        // Drops the play command so that the next assertions see only what pausing sends.
        nextService();
        PowerManager power = (PowerManager) Host.app().getSystemService(Context.POWER_SERVICE);
        // While the screen is off, pausing the page starts no service, so the voice plays on.
        shadowOf(power).setIsInteractive(false);
        screen.pause();
        assertNull(nextService());
        shadowOf(power).setIsInteractive(true);
        // It resumes first so that it can be paused again, this time with the screen interactive,
        // which sends commandType 6.
        screen.resume().pause();
        assertEquals(6, nextService().getIntExtra("commandType", -1));
    }

    @Test
    public void playVideoWithFullPageOpensThePlayerAndReportsTheWatchedTime() {
        // lastPlayTime of 30 seconds arrives at the player as a seek_time of 30000 ms.
        page.post("playVideoWithFullPage", "{\"url\":\"" + Host.portal().url() + "fs/video/v1.mp4\",\"title\":\"公开课\",\"lastPlayTime\":30}");
        Intent player = Host.nextStarted();
        assertEquals(VideoTeacherActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(Host.portal().url() + "fs/video/v1.mp4", player.getStringExtra("url"));
        assertEquals(30000, player.getIntExtra("seek_time", 0));
        // what the player tells on closing: length and position in ms, seconds watched
        CallbackHolder.getListener().onVideoPlayEnd(120000, 45, 75000);
        // 120000 ms becomes 120 and 75000 ms becomes 75, while the 45 watched seconds pass through
        // unchanged.
        assertEquals("javascript:onUxVideoPlayEnd(120,45,75)", page.lastJs());
    }

    /** The next service started, past the push client's that the login started. */
    private static Intent nextService() {
        Intent intent = shadowOf(Host.app()).getNextStartedService();
        // Returns null once the queue is empty, which the screen-off test relies on to show that
        // nothing was started.
        while (intent != null && intent.getComponent().getClassName().startsWith("com.valrivel.vpush.")) {
            intent = shadowOf(Host.app()).getNextStartedService();
        }
        return intent;
    }
}
