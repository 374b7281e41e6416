/*
 * Records microphone audio with AudioRecord into a new file named by timestamp, adding a 44-byte
 * WAV header when the format is WAV. A process-wide singleton moves through IDLE, RECORDING, PAUSE
 * and STOP. start() launches a worker thread that runs record(); pause(), resume() and stop() only
 * change the volatile state, which the loop polls. The worker reports onStart, onAmplitude and
 * onProgress, then exactly one of onFinish or onError, after setting the state back to IDLE. A new
 * recording can only begin from IDLE.
 */
package com.valrivel.lib_audio;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;

import com.valrivel.lib_audio.recorder.RecordCallback;
import com.valrivel.lib_audio.utils.FileUtils;
import com.valrivel.lib_log.Logger2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 用 AudioRecord 录制 WAV 和 PCM（16 位单声道）。进度和时长以秒计，按已录的数据量算；回调在录音线程上。
 */
public class PcmRecorder {
    private static final int WAV_HEADER_LENGTH = 44;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile PcmRecorder instance = null;

    private boolean showLog;
    private RecordConfig config = new RecordConfig();
    private RecordCallback callback;
    /**
     * Volatile because caller threads write it while the recording thread checks it on every loop
     * pass.
     */
    private volatile RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private Thread recordThread;

    private PcmRecorder() {
    }

    public static PcmRecorder getInstance() {
        if (instance == null) {
            synchronized (PcmRecorder.class) {
                if (instance == null) {
                    instance = new PcmRecorder();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.showLog = showLog;
    }

    public void setConfig(RecordConfig config) {
        this.config = config;
    }

    public RecordConfig getConfig() {
        return config;
    }

    public void setFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public void start() {
        // A start while a recording runs, is paused or is still stopping is rejected through
        // onError and not queued.
        if (state != RecordHelper.RecordState.IDLE) {
            notifyError("正在录音中，请先停止录音...");
            return;
        }
        // The directory is the static one in RecordConfig, so it follows the last setSandBoxDir.
        if (!FileUtils.createOrExistsDir(config.getRecordDir())) {
            notifyError("文件夹创建失败：" + config.getRecordDir());
            return;
        }
        // Example: a WAV recording started at millisecond 123456789 goes to
        // <recordDir>/123456789.wav.
        final String path = config.getRecordDir() + "/" + System.currentTimeMillis() + config.getFormat().getExtension();
        // Set before the thread starts, so an immediate pause() or stop() already sees RECORDING.
        state = RecordHelper.RecordState.RECORDING;
        recordThread = new Thread() {
            @Override
            public void run() {
                record(path);
            }
        };
        recordThread.start();
    }

    /**
     * Keeps the file open; the samples of the pause are not written.
     */
    public void pause() {
        // Only RECORDING moves to PAUSE; calls in any other state are ignored.
        if (state == RecordHelper.RecordState.RECORDING) {
            state = RecordHelper.RecordState.PAUSE;
        }
    }

    public void resume() {
        if (state == RecordHelper.RecordState.PAUSE) {
            state = RecordHelper.RecordState.RECORDING;
        }
    }

    /**
     * Returns once the file is written and onFinish has run.
     */
    public void stop() {
        if (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE) {
            // STOP ends the worker's loop at its next check; the worker then closes the file and
            // writes the header.
            state = RecordHelper.RecordState.STOP;
            Thread thread = recordThread;
            // A join from the worker itself, e.g. stop() called inside onProgress, would never
            // return, so that case skips the wait.
            if (thread != null && thread != Thread.currentThread()) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; stop then returns without waiting for the file
                    // to be finished.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private void record(String path) {
        int sampleRate = config.getSampleRate();
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Negative values are AudioRecord error codes, e.g. for a rate of 0. The state returns to
        // IDLE before onError, so start() can be called again.
        if (bufferSize <= 0) {
            state = RecordHelper.RecordState.IDLE;
            notifyError("录音失败：AudioRecord.getMinBufferSize: " + bufferSize);
            return;
        }
        AudioRecord audioRecord = new AudioRecord(config.getAudioSource(), sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Non-WAV formats get the raw samples with no header; this class never encodes.
        boolean wav = config.getFormat() == RecordConfig.RecordFormat.WAV;
        long dataLength = 0;
        // Whole seconds recorded so far, compared with getMaxTime, so a maximum of 0 writes no
        // audio.
        long elapsedTime = 0;
        String error = null;
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (wav) {
                // Reserves the header with zeros; writeWavHeader overwrites these bytes once the
                // data length is known.
                out.write(new byte[WAV_HEADER_LENGTH]);
            }
            audioRecord.startRecording();
            if (callback != null) {
                callback.onStart();
            }
            // One buffer of the minimum size is reused for every read; only the first read bytes
            // are valid.
            byte[] buffer = new byte[bufferSize];
            // ends on stop() or at the configured maximum
            while (state != RecordHelper.RecordState.STOP && elapsedTime < config.getMaxTime()) {
                // While paused, capture is stopped and the thread polls every 20 ms. Nothing is
                // written and the progress time does not advance.
                if (state == RecordHelper.RecordState.PAUSE) {
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                    Thread.sleep(20);
                    continue;
                }
                // Restarts capture after a pause.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.startRecording();
                }
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    // A negative read is an AudioRecord error; it becomes the error message and
                    // ends the loop.
                    throw new IOException("AudioRecord.read: " + read);
                }
                out.write(buffer, 0, read);
                dataLength += read;
                if (callback != null) {
                    callback.onAmplitude(maxAmplitude(buffer, read));
                }
                // Seconds = bytes / (rate × 2 bytes per sample). E.g. at 16000 Hz, 32000 bytes
                // make one second, so 96000 bytes give 3 and onProgress fires once for each new
                // whole second.
                long time = dataLength / (sampleRate * 2L);
                if (time > elapsedTime) {
                    elapsedTime = time;
                    if (callback != null) {
                        callback.onProgress(elapsedTime);
                    }
                }
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            // RuntimeException is caught too, e.g. an IllegalStateException from startRecording,
            // so the finally block still releases the recorder.
            error = "录音失败：" + e.getMessage();
        } finally {
            // Runs after errors as well; release frees the microphone for the next start.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
        }
        // The header is filled in only when recording ended without an error.
        if (error == null && wav) {
            try {
                writeWavHeader(path, dataLength, sampleRate);
            } catch (IOException e) {
                error = "录音失败：" + e.getMessage();
            }
        }
        // IDLE is set before the final callback, so a callback may call start() again, and a
        // stop() from it does nothing.
        state = RecordHelper.RecordState.IDLE;
        if (showLog) {
            Logger2.log("PcmRecorder:" + path + ",bytes:" + dataLength + ",error:" + error);
        }
        if (error != null) {
            // Errors go to onError only and onFinish is not called; the partly written file is
            // left on disk.
            notifyError(error);
        } else if (callback != null) {
            callback.onFinish(path, elapsedTime);
        }
    }

    private void notifyError(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    /**
     * Peak of the 16-bit little-endian samples, on MediaRecorder.getMaxAmplitude's scale.
     */
    private static double maxAmplitude(byte[] buffer, int length) {
        int max = 0;
        // Stops one byte early so an odd trailing byte is ignored.
        for (int i = 0; i + 1 < length; i += 2) {
            // Low byte masked and high byte shifted with its sign; e.g. bytes 0x00, 0x80 give
            // -32768, whose absolute value as an int is 32768.
            int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
            if (sample > max) {
                max = sample;
            }
        }
        return max;
    }

    /**
     * RIFF header of a 16-bit mono PCM WAV file.
     */
    private static void writeWavHeader(String path, long dataLength, int sampleRate) throws IOException {
        byte[] header = new byte[WAV_HEADER_LENGTH];
        putString(header, 0, "RIFF");
        // RIFF size = file length minus 8, i.e. 36 more header bytes plus the data.
        putInt(header, 4, (int) (dataLength + 36));
        putString(header, 8, "WAVE");
        putString(header, 12, "fmt ");
        // fmt chunk of 16 bytes, format 1 (PCM), 1 channel.
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, 1);
        putInt(header, 24, sampleRate);
        // Byte rate = rate × 2 for mono 16-bit, e.g. 32000 at 16000 Hz; block align 2, bits per
        // sample 16.
        putInt(header, 28, sampleRate * 2);
        putShort(header, 32, 2);
        putShort(header, 34, 16);
        putString(header, 36, "data");
        // The size fields are 32-bit, so the long length is cast to int.
        putInt(header, 40, (int) dataLength);
        // "rw" opens the file without truncating it, so writing at position 0 replaces only the 44
        // reserved bytes.
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.write(header);
        }
    }

    private static void putString(byte[] header, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            // Each char becomes one byte; only the ASCII chunk ids are passed in.
            header[offset + i] = (byte) value.charAt(i);
        }
    }

    private static void putInt(byte[] header, int offset, int value) {
        // Little-endian: the low 16 bits go first, so 16000 (0x3E80) is stored as 80 3E 00 00.
        putShort(header, offset, value);
        putShort(header, offset + 2, value >> 16);
    }

    private static void putShort(byte[] header, int offset, int value) {
        // The byte casts keep only the low 8 bits of each part.
        header[offset] = (byte) value;
        header[offset + 1] = (byte) (value >> 8);
    }
}
