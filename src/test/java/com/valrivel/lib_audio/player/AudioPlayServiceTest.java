/*
 * Checks that AudioPlayControl's static commands reach AudioPlayService as start intents and
 * produce the expected PlaybackCallback sequence and player state. Each command only queues an
 * intent. run() takes the next one, creates the service on first use, delivers the command and
 * idles the main looper so the callbacks fire. The ShadowMediaPlayer captured at creation exposes
 * the data source and state, while addMediaInfo and addException set how each source behaves.
 */
package com.valrivel.lib_audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valrivel.app.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AudioPlayControl's commands run by AudioPlayService, reported through PlaybackCallback. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayServiceTest {
    /**
     * Created by the first run() and reused afterwards, so every later command goes to the same
     * service and player.
     */
    private ServiceController<AudioPlayService> service;
    /**
     * Set by the create listener, so it holds the shadow of the last MediaPlayer created after the
     * first run().
     */
    private ShadowMediaPlayer player;

    /** The callbacks in order, e.g. "started", "duration 10000". */
    static final class Calls implements PlaybackCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * progress is polled by Host.await, while the calls list is reached only through
         * synchronized methods.
         */
        volatile int progress;

        public synchronized void onStarted() {
            calls.add("started");
        }

        public void onProgress(int progress) {
            this.progress = progress;
        }

        public synchronized void onError(String error) {
            calls.add("error " + error);
        }

        public synchronized void onPaused() {
            calls.add("paused");
        }

        public synchronized void onCompleted() {
            calls.add("completed");
        }

        public synchronized void onDurationReady(int duration) {
            calls.add("duration " + duration);
        }

        public synchronized void onStopped() {
            calls.add("stopped");
        }

        /**
         * Throws if no callback has been recorded yet.
         */
        synchronized String last() {
            return calls.get(calls.size() - 1);
        }
    }

    /** Runs the command AudioPlayControl just sent, as the system would hand it to the service. */
    private AudioPlayService run() {
        Intent intent = shadowOf(Host.app()).getNextStartedService();
        // Fails early, with a clear message, if no declared service resolves the intent.
        assertNotNull("the manifest declares the service", Host.app().getPackageManager().resolveService(intent, 0));
        if (service == null) {
            ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
            service = Robolectric.buildService(AudioPlayService.class, intent).create();
        }
        // Each command is delivered with flags 0 and start id 1.
        service.withIntent(intent).startCommand(0, 1);
        // Runs the main-looper work the command posted, so its callbacks have fired by the time
        // run() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }

    @Test
    public void playsTheTokenListFromTheChosenItemAndFollowsTheCommands() {
        AudioPlayItem a = item("1", "https://media.example/a.mp3");
        AudioPlayItem b = item("2", "https://media.example/b.mp3");
        // Only b gets media info, a 10000 ms duration, because playback starts at the item indexed
        // "2".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), Uri.parse(b.getUrl())), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Calls calls = new Calls();
        // The 3 here shows up as a starting position of 3000 ms.
        AudioPlayControl.playListWithToken(Host.app(), "token-1", Arrays.asList(a, b), "2", 3, calls);
        AudioPlayService playing = run();
        assertEquals(DataSource.toDataSource(Host.app(), Uri.parse(b.getUrl())), player.getDataSource());
        assertEquals(Arrays.asList("started", "duration 10000"), calls.calls);
        assertEquals(3000, playing.getCurrentPosition()); // starts at the given second
        Host.await(() -> calls.progress >= 3000);
        // Playback reached 3000 ms; two more seconds of looper time bring it to 5000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5000, playing.getCurrentPosition());

        AudioPlayControl.pause(Host.app());
        run();
        assertEquals("paused", calls.last());
        // Idling while paused leaves the position unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5000, playing.getCurrentPosition());
        AudioPlayControl.resume(Host.app());
        run();
        assertEquals("started", calls.last());
        assertTrue(playing.isPlaying());
        AudioPlayControl.togglePause(Host.app());
        run();
        assertEquals("paused", calls.last());
        assertFalse(playing.isPlaying());
        AudioPlayControl.togglePause(Host.app());
        run();
        assertEquals("started", calls.last());
        // seekTo takes seconds, so 8 becomes 8000 ms; the extra idle lets the seek complete.
        AudioPlayControl.seekTo(Host.app(), 8);
        run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8000, playing.getCurrentPosition());

        AudioPlayControl.stopPlayback(Host.app());
        run();
        assertEquals("stopped", calls.last());
        // Stopping returns the player to IDLE. shutdown only asks for the service to stop, and the
        // player reaches END only when the service is destroyed.
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
        AudioPlayControl.shutdown(Host.app());
        assertEquals(AudioPlayService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void aFileThatPlaysToTheEndCompletesAndOneThatCannotOpenReportsTheError() {
        File voice = new File(Host.app().getFilesDir(), "voice.amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), Uri.fromFile(voice)), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Calls calls = new Calls();
        AudioPlayControl.playUrl(Host.app(), voice.getPath(), -1, calls);
        run();
        // Three seconds outlast the 2000 ms duration, so completion fires and the last progress
        // equals the duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("started", "duration 2000", "completed"), calls.calls);
        assertEquals(2000, calls.progress);

        File gone = new File(Host.app().getFilesDir(), "gone.amr");
        // addException makes opening this source throw, and the message reaches onError after the
        // service's fixed prefix.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Host.app(), Uri.fromFile(gone)), new IOException("no such file"));
        AudioPlayControl.playUrl(Host.app(), gone.getPath(), -1, calls);
        run();
        assertEquals("error 播放失败：no such file", calls.last());
    }

    private static AudioPlayItem item(String index, String url) {
        AudioPlayItem item = new AudioPlayItem();
        item.setIndex(index);
        item.setUrl(url);
        return item;
    }
}
