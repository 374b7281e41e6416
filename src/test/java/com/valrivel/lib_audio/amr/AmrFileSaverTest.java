/*
 * Feeds a PCM file to AmrFileSaver, which runs as its own thread and reports through SaveCallback,
 * and checks where and how the AMR file is written. The first case registers a fake encoder and
 * checks the name pattern, the AMR header and the frame count. The second blocks every name the
 * save could pick and checks that only the start is reported.
 */
package com.valrivel.lib_audio.amr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import com.valrivel.app.host.Host;
import com.valrivel.lib_audio.PcmRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * PCM to AMR through AmrInputStream and the host's "audio/3gpp" encoder. No AMR-NB encoder is served
 * here: the registered codec turns each 20 ms of PCM into one 32-byte 12.2 kbit/s frame of silence.
 */
@RunWith(RobolectricTestRunner.class)
public class AmrFileSaverTest {

    @After
    public void tearDown() {
        // Codecs registered on ShadowMediaCodec are global, so they are cleared after each case.
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void savesAPcmFileAsATimestampedAmrFileInTheRecordDir() throws Exception {
        // The fake encoder takes 320-byte input buffers and gives 32-byte outputs. It consumes a
        // whole buffer and writes 0x3C followed by 31 zero bytes.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AMR_NB, new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
            if (in.hasRemaining()) {
                in.position(in.limit());
                out.put((byte) 0x3C).put(new byte[31]);
            }
        }));
        File pcm = new File(Host.app().getFilesDir(), "voice.pcm");
        Files.write(pcm.toPath(), new byte[8000 * 2]); // 1 s at 8 kHz
        AtomicReference<String> saved = new AtomicReference<>();
        AmrFileSaver saver = new AmrFileSaver(pcm, new AmrFileSaver.SaveCallback() {
            public void onSaveStart() {
            }

            public void onSaved(String path) {
                saved.set(path);
            }
        });
        saver.start();
        // join waits up to 10 s for the saver thread, by which time onSaved should have set the
        // path.
        saver.join(10000);

        File amr = new File(saved.get());
        assertEquals(new File(PcmRecorder.getInstance().getConfig().getRecordDir()), amr.getParentFile());
        assertTrue(amr.getName(), amr.getName().matches("\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.amr"));
        byte[] bytes = Files.readAllBytes(amr.toPath());
        // 16000 bytes of PCM in 320-byte buffers make 50 frames of 32 bytes, behind the 6-byte
        // header: 6 + 1600 = 1606 bytes.
        assertEquals(6 + 50 * 32, bytes.length);
        assertEquals("#!AMR\n", new String(bytes, 0, 6, "US-ASCII"));
        // The last frame starts at 6 + 49 × 32 = 1574, so its first byte proves that all 50 frames
        // were written.
        assertEquals(0x3C, bytes[6 + 49 * 32]);
    }

    @Test
    public void aSaveThatCannotWriteItsFileIsNotReportedAsSaved() throws Exception {
        File pcm = new File(Host.app().getFilesDir(), "voice.pcm");
        Files.write(pcm.toPath(), new byte[8000 * 2]);
        // a folder already stands under each name the save can take in the next seconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE);
        for (int s = 0; s < 6; s++) {
            File name = new File(PcmRecorder.getInstance().getConfig().getRecordDir(),
                    sdf.format(new Date(System.currentTimeMillis() + s * 1000L)) + ".amr");
            name.delete();
            name.mkdirs();
        }
        AtomicReference<String> reported = new AtomicReference<>();
        AmrFileSaver saver = new AmrFileSaver(pcm, new AmrFileSaver.SaveCallback() {
            public void onSaveStart() {
                reported.set("start");
            }

            public void onSaved(String path) {
                reported.set("saved");
            }
        });
        saver.start();
        saver.join(10000);
        assertEquals("start", reported.get());
    }
}
