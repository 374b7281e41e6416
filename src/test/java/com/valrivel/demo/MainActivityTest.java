/*
 * Drives the audio demo screen through a recording in each format and the playing of the result,
 * all on Robolectric's shadows. setUp grants the microphone permission and keeps the launched
 * activity's binding. recordToTheCap taps start, then either feeds 180 s of input or idles the
 * looper past the cap, and waits until the shown file path changes. play registers the file's
 * media info with ShadowMediaPlayer and taps play. command passes the intent the demo started on
 * to one AudioPlayService, kept in the player field, and tearDown stops both recorders and clears
 * the AudioRecord source.
 */
package com.valrivel.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valrivel.app.host.Host;
import com.valrivel.lib_audio.Microphone;
import com.valrivel.lib_audio.PcmRecorder;
import com.valrivel.lib_audio.R;
import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.RecordManager;
import com.valrivel.lib_audio.databinding.ActivityAidioTestBinding;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_audio.recorder.RecordEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * The audio demo: the checked radio button picks the RecordConfig of "start"; the file a recording
 * ends with is shown and "play" plays it. WAV, PCM and MP3 have no stop here and end at the 180 s cap.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityAidioTestBinding binding;
    /**
     * Created on the first command and reused, so later play, pause and stop commands reach the
     * same service instance.
     */
    private ServiceController<AudioPlayService> player;

    @Before
    public void setUp() {
        Host.start();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        binding = Host.<MainActivity>launch(new Intent(Host.app(), MainActivity.class)).binding;
    }

    @After
    public void tearDown() {
        RecordEngine.getInstance().stopRecord();
        PcmRecorder.getInstance().stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void eachFormatRecordsFromItsRadioButtonAndPlayPlaysTheShownFile() throws Exception {
        Microphone microphone = Microphone.install(16000);
        binding.rgFormat.check(R.id.rbWav);
        File wav = recordToTheCap(microphone, RecordConfig.RecordFormat.WAV);
        // 32000 bytes a second is twice the 16000 rate, i.e. two bytes a sample. 180 s make
        // 5,760,000 data bytes, plus the 44-byte WAV header.
        assertEquals(44 + 180 * 32000, wav.length());
        play(wav);
        binding.rgFormat.check(R.id.rbPcm);
        assertEquals(180 * 32000, recordToTheCap(microphone, RecordConfig.RecordFormat.PCM).length());
        binding.rgFormat.check(R.id.rbMp3);
        // MP3 is chosen by its radio button, yet the shown file must end in .aac.
        assertTrue(recordToTheCap(microphone, RecordConfig.RecordFormat.MP3).getName().endsWith(".aac"));

        // AMR may pause: the pause hands over the recording so far, play/pause/stop follow the player
        binding.rgFormat.check(R.id.rbAmr);
        binding.btnStartRecord.performClick();
        assertEquals(RecordConfig.RecordFormat.AMR, RecordManager.getInstance().getConfig().getFormat());
        // Advances the main looper clock by two seconds. recorderWrites(2) then gives the path the
        // pause is expected to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String amr = Microphone.recorderWrites(2);
        binding.btnPauseRecord.performClick();
        Host.await(() -> binding.tvFilePath.getText().toString().equals(amr));
        play(new File(amr));
        binding.btnPausePlay.performClick();
        command();
        assertEquals("暂停播放...", binding.tvPlayState.getText().toString());
        binding.btnStopPlay.performClick();
        command();
        assertEquals("停止播放...", binding.tvPlayState.getText().toString());
    }

    /** Starts a recording in the checked format and lets it run to the 180 s cap; returns the shown file. */
    private File recordToTheCap(Microphone microphone, RecordConfig.RecordFormat format) {
        // Kept so the wait below can tell when a new file path has been shown.
        String before = binding.tvFilePath.getText().toString();
        binding.btnStartRecord.performClick();
        assertEquals(format, RecordManager.getInstance().getConfig().getFormat());
        // MP3 gets no fed input: 181 s of looper time runs one second past the 180 s cap. The
        // other formats get 180 s fed through the Microphone.
        if (format == RecordConfig.RecordFormat.MP3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        } else {
            microphone.feed(180);
        }
        Host.await(() -> !binding.tvFilePath.getText().toString().equals(before));
        return new File(binding.tvFilePath.getText().toString());
    }

    private void play(File file) {
        // Registers a 180000 ms duration for the file's data source; without media info for it the
        // shadow player cannot prepare the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app(), Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(180000, 0));
        binding.btnPlay.performClick();
        command();
        assertEquals("正在播放...", binding.tvPlayState.getText().toString());
    }

    /** Hands the command the demo sent to the player service. */
    private void command() {
        Intent intent = shadowOf(Host.app()).getNextStartedService();
        // Skips started-service intents for other components. If none for AudioPlayService is
        // queued, getNextStartedService returns null and the loop throws a NullPointerException.
        while (!intent.getComponent().getClassName().equals(AudioPlayService.class.getName())) {
            intent = shadowOf(Host.app()).getNextStartedService(); // the app's own services started first
        }
        if (player == null) {
            player = Robolectric.buildService(AudioPlayService.class, intent).create();
        }
        // Passes flags 0 and startId 1 for each command. Idling afterwards lets main-thread work
        // the command posted run before the caller reads tvPlayState.
        player.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
