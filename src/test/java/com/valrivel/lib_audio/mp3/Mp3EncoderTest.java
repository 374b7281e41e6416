/*
 * Calls the static Mp3Encoder methods directly. encode returns -1 before initDefault and again
 * after close, and produces MPEG frames between the two, while flush drains the output still held.
 * A second test registers tracks with ShadowMediaExtractor and checks Mp3Duration.readDuration,
 * which gives milliseconds for an MP3 file and 0 for other files or missing ones.
 */
package com.valrivel.lib_audio.mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.valrivel.app.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The LAME glue (libmp3lame, loaded once per JVM: keep its tests in this class) and reading an MP3 file's duration. */
@RunWith(RobolectricTestRunner.class)
public class Mp3EncoderTest {

    @Test
    public void encodesASineIntoMp3FramesOnlyBetweenInitAndClose() {
        // One second of a 440 Hz tone at 44.1 kHz with a peak of 8000.
        short[] sine = new short[44100];
        for (int i = 0; i < sine.length; i++) {
            sine[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
        }
        // The buffer is 1.25 × the sample count + 7200 bytes, which is 62325 bytes for 44100
        // samples.
        byte[] buffer = new byte[(int) (1.25 * sine.length) + 7200];
        assertEquals(-1, Mp3Encoder.encode(sine, null, sine.length, buffer));

        Mp3Encoder.initDefault(44100, 1, 44100, 64);
        ByteArrayOutputStream mp3 = new ByteArrayOutputStream();
        int n = Mp3Encoder.encode(sine, null, sine.length, buffer);
        assertTrue(n > 0);
        mp3.write(buffer, 0, n);
        // flush writes out the frames the encoder still holds, which a plain encode call leaves
        // behind.
        n = Mp3Encoder.flush(buffer);
        assertTrue(n > 0);
        mp3.write(buffer, 0, n);
        Mp3Encoder.close();

        byte[] bytes = mp3.toByteArray();
        assertEquals(0xFF, bytes[0] & 0xFF); // frame sync: 11 set bits, MPEG-1 layer III
        // Masking with 0xFE ignores the last bit, so a second byte of either 0xFA or 0xFB passes.
        assertEquals(0xFA, bytes[1] & 0xFE);
        // 1 s at 64 kbit/s: about 8000 bytes of frames
        assertTrue(String.valueOf(bytes.length), bytes.length > 7000 && bytes.length < 10000);
        assertEquals(-1, Mp3Encoder.encode(sine, null, sine.length, buffer));
    }

    @Test
    public void readDurationReadsMp3FilesOnly() throws Exception {
        File mp3 = new File(Host.app().getFilesDir(), "a.mp3");
        File aac = new File(Host.app().getFilesDir(), "a.aac");
        // Both files get the same MPEG track format below, so the 0 for the .aac file has to come
        // from the file itself rather than from the track metadata.
        Files.write(mp3.toPath(), new byte[]{(byte) 0xFF, (byte) 0xFB});
        Files.write(aac.toPath(), new byte[]{(byte) 0xFF, (byte) 0xF1});
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 1);
        // 3500000 µs is read back as 3500 ms.
        format.setLong(MediaFormat.KEY_DURATION, 3_500_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mp3.getPath()), format, new byte[0]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(aac.getPath()), format, new byte[0]);

        assertEquals(3500, Mp3Duration.readDuration(mp3.getPath()));
        assertEquals(0, Mp3Duration.readDuration(aac.getPath()));
        // A file that does not exist also yields 0 instead of throwing.
        assertEquals(0, Mp3Duration.readDuration(new File(Host.app().getFilesDir(), "none.mp3").getPath()));
    }
}
