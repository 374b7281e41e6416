/*
 * Exercises RecordManager for each output format. WAV and PCM read samples from Microphone, while
 * AMR and MP3 go through MediaRecorder, whose output file Microphone writes by hand. Each test
 * sets the config and callback on the RecordManager singleton before startRecord. It then advances
 * time, either by feeding samples or by idling the main looper, and checks what Events recorded.
 * AMR with pause enabled finishes one file per segment and then a joined file at stop. tearDown
 * stops both engines and removes the audio source.
 */
package com.valrivel.lib_audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;

import com.valrivel.app.host.Host;
import com.valrivel.lib_audio.recorder.RecordCallback;
import com.valrivel.lib_audio.recorder.RecordEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** RecordManager records each RecordConfig format: WAV/PCM from the microphone's samples, AMR/MP3 through MediaRecorder. */
@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {
    /**
     * startRecord takes an Activity, so one is built after RECORD_AUDIO has been granted to the
     * app.
     */
    private Activity activity;

    @Before
    public void setUp() {
        Host.start();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Both engines are stopped, because a failed test can leave either one recording into the
        // next test.
        RecordEngine.getInstance().stopRecord();
        PcmRecorder.getInstance().stop();
        ShadowAudioRecord.clearSource();
    }

    /** What the callbacks reported. */
    static final class Events implements RecordCallback {
        /**
         * The volatile fields are polled by Host.await on the test thread, while the lists are
         * reached only through synchronized methods.
         */
        volatile int starts;
        volatile long progress;
        volatile double peak;
        final List<String> finished = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        public void onStart() {
            starts++;
        }

        public void onAmplitude(double amplitude) {
            // Keeps the highest amplitude seen, so the WAV test can compare it with
            // Microphone.PEAK.
            peak = Math.max(peak, amplitude);
        }

        public void onProgress(long time) {
            progress = time;
        }

        public synchronized void onError(String message) {
            errors.add(message);
        }

        public synchronized void onFinish(String path, long time) {
            finished.add(path);
            times.add(time);
        }

        public void onStop() {
        }

        synchronized int finishes() {
            return finished.size();
        }
    }

    /**
     * The config and callback are set before startRecord so the new recording uses them.
     */
    private Events record(RecordConfig config) {
        Events events = new Events();
        RecordManager.getInstance().setConfig(config);
        RecordManager.getInstance().setCallback(events);
        RecordManager.getInstance().startRecord(activity);
        return events;
    }

    /**
     * Advances the main looper's clock, so work posted there with delays, such as the progress
     * updates checked below, runs without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void wavAndPcmRecordTheFedSamplesWithPauseAndResume() throws Exception {
        Microphone microphone = Microphone.install(16000);
        RecordConfig wav = RecordConfig.getWAVRecordConfig();
        wav.setEnablePause(true);
        PcmRecorder.getInstance().setConfig(wav); // as the demo does when WAV is picked
        Events events = record(wav);
        microphone.feed(2);
        Host.await(() -> events.progress == 2);
        RecordManager.getInstance().pauseRecord();
        // This second is fed while the recording is paused, so it has to stay unread until resume.
        microphone.feed(1);
        // A short real wait gives the recording side a chance to read, so the check below would
        // catch reads made during the pause.
        Thread.sleep(100);
        assertFalse("nothing is read while paused", microphone.drained());
        RecordManager.getInstance().resumeRecord();
        Host.await(() -> events.progress == 3);
        assertTrue(RecordManager.getInstance().isRecording());
        RecordManager.getInstance().stopRecord();

        assertEquals(1, events.starts);
        // The tolerance of 1 allows for rounding of the sine's peak sample.
        assertEquals(Microphone.PEAK, events.peak, 1);
        assertEquals(Long.valueOf(3), events.times.get(0));
        File file = new File(events.finished.get(0));
        assertTrue(file.getName().endsWith(".wav"));
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Three seconds at 16 kHz, 16-bit mono, give 3 × 32000 data bytes after the 44-byte
        // header. The second fed during the pause is read after resume, so no audio is lost.
        assertEquals(44 + 3 * 32000, file.length());
        assertEquals("RIFF", new String(header.array(), 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(header.array(), 8, 4, "US-ASCII"));
        // In a WAV header, offset 24 holds the sample rate and offset 40 the size of the data
        // chunk.
        assertEquals(16000, header.getInt(24));
        assertEquals(3 * 32000, header.getInt(40));

        RecordConfig pcm = RecordConfig.getPCMRecordConfig();
        PcmRecorder.getInstance().setConfig(pcm);
        Events raw = record(pcm);
        microphone.feed(2);
        Host.await(() -> raw.progress == 2);
        RecordManager.getInstance().stopRecord();
        File pcmFile = new File(raw.finished.get(0));
        assertTrue(pcmFile.getName().endsWith(".pcm"));
        // PCM has no header: 2 s × 32000 bytes.
        assertEquals(2 * 32000, pcmFile.length());
        assertFalse(RecordManager.getInstance().isRecording());
    }

    @Test
    public void amrPausesIntoSegmentsThatTheStopJoinsUnderOneHeader() throws Exception {
        RecordConfig amr = RecordConfig.getAMRRecordConfig();
        amr.setEnablePause(true);
        Events events = record(amr);
        ShadowMediaRecorder recorder = shadowOf(Microphone.recorder());
        assertEquals(MediaRecorder.OutputFormat.AMR_NB, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
        assertEquals(8000, recorder.getAudioSamplingRate());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        idle(2);
        // The AMR data is written before the pause, because the pause hands over the file as it
        // stands.
        String first = Microphone.recorderWrites(2);
        RecordManager.getInstance().pauseRecord();
        assertEquals(first, events.finished.get(0)); // a pause hands over the segment so far
        assertFalse(RecordManager.getInstance().isRecording());

        Thread.sleep(5); // segment files are named by the millisecond
        RecordManager.getInstance().resumeRecord();
        idle(1);
        String second = Microphone.recorderWrites(1);
        assertNotEquals(first, second);
        Thread.sleep(5);
        RecordManager.getInstance().stopRecord();
        Host.await(() -> events.finishes() == 2);
        // The reported time adds up the segments: 2 s before the pause and 1 s after it.
        assertEquals(Long.valueOf(3), events.times.get(1));
        byte[] joined = Files.readAllBytes(new File(events.finished.get(1)).toPath());
        // The joined file keeps a single 6-byte header followed by all 3 frames. The 0x3C at
        // offset 6 + 64 is the second segment's frame, placed right after the first segment's two
        // frames.
        assertEquals(6 + 3 * 32, joined.length);
        assertEquals("#!AMR\n", new String(joined, 0, 6, "US-ASCII"));
        assertEquals(0x3C, joined[6 + 2 * 32]);
    }

    @Test
    public void aStopWhilePausedStillJoinsTheSegments() throws Exception {
        RecordConfig amr = RecordConfig.getAMRRecordConfig();
        amr.setEnablePause(true);
        Events events = record(amr);
        idle(2);
        Microphone.recorderWrites(2);
        RecordManager.getInstance().pauseRecord();
        Thread.sleep(5);
        RecordManager.getInstance().resumeRecord();
        idle(1);
        Microphone.recorderWrites(1);
        RecordManager.getInstance().pauseRecord();
        RecordManager.getInstance().stopRecord();
        // Three finishes: one segment on each pause, then the joined file at stop.
        Host.await(() -> events.finishes() == 3);
        assertEquals(6 + 3 * 32, new File(events.finished.get(2)).length());
    }

    @Test
    public void mp3RecordsAacAt44kHzUntilTheCapOf900Seconds() throws Exception {
        RecordConfig mp3 = RecordConfig.getMP3RecordConfig();
        mp3.setMaxTime(900L); // the cap the web page's recorder sets
        Events events = record(mp3);
        ShadowMediaRecorder recorder = shadowOf(Microphone.recorder());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
        assertEquals(44100, recorder.getAudioSamplingRate());
        assertTrue(recorder.getOutputPath().endsWith(".aac"));

        // After 899 s the recording is still running. Two more seconds pass the 900 s cap, yet
        // progress stops at 900 and recording has ended.
        idle(899);
        assertEquals(899, events.progress);
        assertTrue(RecordEngine.getInstance().isRecording());
        idle(2);
        assertEquals(900, events.progress);
        assertFalse(RecordEngine.getInstance().isRecording());
        // A single segment is handed over as the .aac output file itself.
        assertEquals(recorder.getOutputPath(), events.finished.get(0));
        assertEquals(Long.valueOf(900), events.times.get(0));
        assertTrue(events.errors.isEmpty());
    }
}
