/*
 * Feeds hand-built thermometer frames to TemperatureParser and records each (type, data) pair its
 * listener reports, in call order. Each assertion indexes the pair that a given parse call
 * produced. frame() builds the envelope, and CLOCK packs a device timestamp into 32 bits that the
 * frames carry high byte first. One test decodes every tag, including a frame split across two
 * parse calls. The other shows that undersized frames and a stream that overflows the buffer
 * produce no result.
 */
package com.valrivel.device.vbluetooth.parser.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrivel.device.vbluetooth.bean.ParseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The thermometer's frames as TemperatureParser reads them: tags, split packets, the device clock, bad frames. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureParserTest {
    /**
     * types and results grow in lockstep, so index i of each comes from the same listener call.
     */
    private final List<Integer> types = new ArrayList<>();
    private final List<ParseData> results = new ArrayList<>();
    private final TemperatureParser parser = new TemperatureParser();

    @Before
    public void setUp() {
        parser.setListener((type, data) -> {
            types.add(type);
            results.add(data);
        });
    }

    /** FE FA len tag 0 body... 0D 0A */
    private static byte[] frame(int tag, int... body) {
        // The envelope takes seven bytes: FE FA, the length, the tag, a zero byte at index 4, and
        // 0D 0A. The body starts at index 5, so a two-byte body gives a 9-byte frame whose length
        // byte is 9.
        byte[] f = new byte[body.length + 7];
        f[0] = (byte) 0xFE;
        f[1] = (byte) 0xFA;
        // The length byte counts the whole frame, including the header and the terminator.
        f[2] = (byte) f.length;
        f[3] = (byte) tag;
        for (int i = 0; i < body.length; i++) {
            f[5 + i] = (byte) body[i];
        }
        f[f.length - 2] = 0x0D;
        f[f.length - 1] = 0x0A;
        return f;
    }

    /** 2024-03-05 08:07:09 as the device packs it: year-2000 (6 bits), month, day, hour, minute, second. */
    private static final int CLOCK = 24 << 26 | 3 << 22 | 5 << 17 | 8 << 12 | 7 << 6 | 9;

    @Test
    public void eachTagIsDecodedAndSplitPacketsAreJoined() {
        // A bare FE FA 0D 0A, with no length or tag, is reported as type 1 with null data. It is
        // the same four bytes the device sends to ask for a time sync.
        parser.parse(new byte[]{(byte) 0xFE, (byte) 0xFA, 0x0D, 0x0A});
        assertEquals(1, (int) types.get(0));
        assertNull(results.get(0));

        // The body is sized so the frame totals 0x1A (26) bytes. Only the first two body bytes
        // carry the value, in big-endian tenths: 0x016E = 366, which gives 36.6.
        int[] temperature = new int[0x1A - 7];
        temperature[0] = 0x01;
        temperature[1] = 0x6E; // 366
        parser.parse(frame(0x00, temperature));
        assertEquals(4, (int) types.get(1));
        assertEquals(36.6f, results.get(1).getTemperature(), 0.001f);

        // The body holds four id bytes, then two temperature bytes (0x0177 = 375, which gives
        // 37.5), then the four clock bytes, high byte first.
        parser.parse(frame(0x01, 0x12, 0x34, 0x56, 0x78, 0x01, 0x77,
                CLOCK >>> 24, CLOCK >> 16 & 0xFF, CLOCK >> 8 & 0xFF, CLOCK & 0xFF));
        assertEquals(3, (int) types.get(2));
        assertEquals("0305419896", results.get(2).getCardId());
        assertEquals(37.5f, results.get(2).getTemperature(), 0.001f);
        assertEquals("2024-3-5 8:7:9", results.get(2).getTime());

        // The non-ASCII characters make the code's UTF-8 byte length differ from its character
        // count, so this checks that the length byte counts bytes.
        byte[] code = "r=2&n=王小明&u=s001&c=C0101".getBytes(StandardCharsets.UTF_8);
        // The body is one length byte, the code bytes, two temperature bytes and four clock bytes,
        // which is why it is sized code.length + 7.
        int[] body = new int[code.length + 7];
        body[0] = code.length;
        for (int i = 0; i < code.length; i++) {
            body[1 + i] = code[i];
        }
        int at = 1 + code.length;
        body[at] = 0x01;
        body[at + 1] = 0x6C; // 364
        for (int i = 0; i < 4; i++) {
            body[at + 2 + i] = CLOCK >>> (24 - 8 * i) & 0xFF;
        }
        byte[] qr = frame(0x02, body);
        // The first 20 bytes on their own produce no callback; the parser holds them until the
        // rest of the frame arrives.
        parser.parse(Arrays.copyOfRange(qr, 0, 20));
        assertEquals(3, types.size());
        parser.parse(Arrays.copyOfRange(qr, 20, qr.length));
        assertEquals(2, (int) types.get(3));
        assertEquals("r=2&n=王小明&u=s001&c=C0101", results.get(3).getCardId());
        assertEquals(36.4f, results.get(3).getTemperature(), 0.001f);
        assertEquals("2024-3-5 8:7:9", results.get(3).getTime());
    }

    @Test
    public void shortTemperatureFramesAndOverflowingStreamsAreDropped() {
        // With a two-byte body the frame is 9 bytes long, short of 0x1A, so nothing is reported.
        parser.parse(frame(0x00, 0x01, 0x6E));
        assertTrue(types.isEmpty());

        // 280 bytes with no end of frame: the packet that overflows the buffer (270) empties it; the next frame reads clean
        for (int i = 0; i < 14; i++) {
            parser.parse(new byte[20]);
        }
        // temperature[0] stays 0, so the value is 0x0064 = 100 tenths, which gives 10.0.
        int[] temperature = new int[0x1A - 7];
        temperature[1] = 0x64; // 10.0
        parser.parse(frame(0x00, temperature));
        // A single callback shows that the zero-filled stream produced none of its own.
        assertEquals(Arrays.asList(4), types);
        assertEquals(10.0f, results.get(0).getTemperature(), 0.001f);
    }
}
