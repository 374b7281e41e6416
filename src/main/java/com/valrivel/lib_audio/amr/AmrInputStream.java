/*
 * Takes PCM from the wrapped stream in 320-byte chunks and queues each chunk into the encoder with
 * a timestamp derived from the byte count. Encoded bytes are returned one output buffer at a time.
 * Each read alternates feeding one input and draining one output until a new buffer is ready or
 * the encoder signals end of stream. close() stops and releases the encoder and then closes the
 * wrapped stream.
 */
package com.valrivel.lib_audio.amr;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Encodes 8 kHz 16-bit mono PCM read from the given stream into AMR-NB frames (12.2 kbps, no file
 * header) through the host's "audio/3gpp" MediaCodec encoder.
 */
public class AmrInputStream extends InputStream {
    private static final int SAMPLE_RATE = 8000;
    private static final int FRAME_BYTES = 320; // 20 ms of PCM
    /**
     * Each dequeue waits at most 10 ms, so read() loops instead of blocking indefinitely on one
     * call.
     */
    private static final long TIMEOUT_US = 10000;

    private final InputStream pcmStream;
    private final MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final byte[] pcm = new byte[FRAME_BYTES];
    private final byte[] one = new byte[1];
    /**
     * Current encoded buffer and position in it; when the position equals the length, the buffer
     * is used up and a new feed and drain round starts.
     */
    private byte[] frames = new byte[0];
    private int framesPos;
    private long presentationUs;
    private boolean inputDone;
    private boolean outputDone;

    public AmrInputStream(InputStream pcmStream) throws IOException {
        this.pcmStream = pcmStream;
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AMR_NB, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    @Override
    public int read() throws IOException {
        // Masks to 0–255 so a data byte of 0xFF is not mistaken for -1, which means end of stream.
        return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        // Each pass feeds at most one PCM chunk and drains at most one output, until a buffer is
        // ready or end of stream is reached.
        while (framesPos == frames.length && !outputDone) {
            feedInput();
            drainOutput();
        }
        if (framesPos == frames.length) {
            return -1;
        }
        // Never spans two encoder outputs; a call returns at most what is left of the current one.
        int n = Math.min(length, frames.length - framesPos);
        System.arraycopy(frames, framesPos, b, offset, n);
        framesPos += n;
        return n;
    }

    private void feedInput() throws IOException {
        // Once end of stream is queued, no more input is sent and only draining continues.
        if (inputDone) {
            return;
        }
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        // No input buffer was free within the timeout; the next pass tries again.
        if (index < 0) {
            return;
        }
        int n = 0;
        int read;
        // Fills a whole 20 ms frame where possible, topping up short reads until the source
        // returns 0 or -1.
        while (n < FRAME_BYTES && (read = pcmStream.read(pcm, n, FRAME_BYTES - n)) > 0) {
            n += read;
        }
        // Source exhausted: an empty END_OF_STREAM buffer lets the encoder flush and later flag
        // its last output.
        if (n == 0) {
            codec.queueInputBuffer(index, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputDone = true;
            return;
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        buffer.put(pcm, 0, n);
        codec.queueInputBuffer(index, 0, n, presentationUs, 0);
        // Advances by the duration of the bytes queued: 320 / (8000 × 2) s = 20000 µs for a full
        // frame.
        presentationUs += n * 1000000L / (SAMPLE_RATE * 2);
    }

    private void drainOutput() {
        int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
        if (index < 0) {
            return;
        }
        // Codec-config and empty buffers are skipped; only encoded frames replace frames.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
            ByteBuffer buffer = codec.getOutputBuffer(index);
            buffer.position(info.offset);
            // Safe to replace, because drainOutput only runs once read() has used up the previous
            // buffer.
            frames = new byte[info.size];
            buffer.get(frames);
            framesPos = 0;
        }
        // Every dequeued buffer is handed back, including skipped ones, so the codec can reuse it.
        codec.releaseOutputBuffer(index, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            outputDone = true;
        }
    }

    @Override
    public void close() throws IOException {
        codec.stop();
        codec.release();
        pcmStream.close();
    }
}
