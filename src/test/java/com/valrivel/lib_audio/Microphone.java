/*
 * Simulates the microphone for recording tests. Audio reads return a sine wave, but only up to a
 * byte budget that the test grants through feed, and the recorder's output file is written on
 * demand. The budget in fed is shared between the test thread (feed, drained) and the recording
 * side (readInByteArray), and sample keeps the wave's phase across reads. install has to run
 * before recording starts, because it registers this source with ShadowAudioRecord.
 */
package com.valrivel.lib_audio;

import android.media.MediaRecorder;

import com.valrivel.lib_audio.recorder.RecordEngine;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's microphone in tests. AudioRecord reads a 500 Hz sine (peak PEAK), only as many samples
 * as the test has fed; MediaRecorder writes no file here, so the microphone writes the recorder's
 * output file (an AMR header and 32-byte frames).
 */
public final class Microphone implements ShadowAudioRecord.AudioRecordSource {
    public static final int PEAK = 8000;
    /**
     * Bytes still allowed to be read. It is atomic because feed and reads can happen on different
     * threads.
     */
    private final AtomicLong fed = new AtomicLong();
    private final int rate;
    /**
     * A running sample index, so the sine continues across reads instead of restarting with each
     * buffer.
     */
    private long sample;

    private Microphone(int rate) {
        this.rate = rate;
    }

    public static Microphone install(int rate) {
        Microphone microphone = new Microphone(rate);
        ShadowAudioRecord.setSource(microphone);
        return microphone;
    }

    public void feed(int seconds) {
        // Each 16-bit mono sample takes two bytes, so at 16000 Hz feed(2) allows 64000 bytes.
        fed.addAndGet(seconds * rate * 2L);
    }

    public boolean drained() {
        return fed.get() == 0;
    }

    /** Blocks a little while nothing is fed, as a device read waits for the next samples. */
    @Override
    public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
        // Waits up to about 20 ms for a feed and then returns 0 if there is still none, so a
        // reading loop keeps polling instead of hanging.
        long until = System.currentTimeMillis() + 20;
        while (fed.get() == 0 && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                break;
            }
        }
        // size & ~1 rounds down to an even count so no sample is split; for example, size 1023
        // with 64000 bytes fed reads 1022.
        int n = (int) Math.min(size & ~1, fed.get());
        for (int i = 0; i < n; i += 2) {
            short s = (short) Math.round(PEAK * Math.sin(2 * Math.PI * 500 * sample++ / rate));
            // Samples are written little-endian, low byte first.
            buffer[offset + i] = (byte) s;
            buffer[offset + i + 1] = (byte) (s >> 8);
        }
        // The budget is reduced only after the bytes are written, so drained() turns true only
        // once every fed byte has been read.
        fed.addAndGet(-n);
        return n;
    }

    /** RecordEngine's current MediaRecorder. */
    public static MediaRecorder recorder() throws ReflectiveOperationException {
        // Reads RecordEngine's field named mediaRecorder through reflection, because the test
        // needs the very recorder the engine configured.
        Field field = RecordEngine.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        return (MediaRecorder) field.get(RecordEngine.getInstance());
    }

    /** Writes what the running MediaRecorder would have recorded: "#!AMR\n" and the frames; returns its path. */
    public static String recorderWrites(int frames) throws ReflectiveOperationException, IOException {
        // The path comes from the engine's own recorder, so the file lands where the code under
        // test looks for it. Its size is 6 + 32 × frames; for example, 2 frames give 70 bytes.
        String path = shadowOf(recorder()).getOutputPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (int i = 0; i < frames; i++) {
                byte[] frame = new byte[32];
                // Each frame starts with 0x3C, which the tests look for at frame offsets.
                frame[0] = 0x3C;
                out.write(frame);
            }
        }
        return path;
    }
}
