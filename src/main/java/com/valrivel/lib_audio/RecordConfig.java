/*
 * Settings for one recording. The static factories give presets: AMR-NB at 8000 Hz, MP3 written as
 * MPEG-4/AAC at 44100 Hz, and WAV and PCM at 16000 Hz. Any preset can then be changed through the
 * setters. The save directory and the file-path helpers are static, so one directory serves every
 * instance. The recorder reads the format, rate, source and maximum time from the instance it is
 * given.
 */
package com.valrivel.lib_audio;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Environment;

import com.valrivel.lib_audio.recorder.RecordConstants;
import com.valrivel.lib_audio.utils.FileUtils;

import java.io.File;

/**
 * 录音配置：格式、MediaRecorder 参数、采样率、最长时长（秒）和是否可暂停。
 */
public class RecordConfig {

    /**
     * Shared by every config, so the static file paths follow the last setSandBoxDir.
     */
    private static String recordDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + RecordConstants.SAVE_DIR;

    private RecordFormat format = RecordFormat.AMR;
    private int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
    private int audioEncode = MediaRecorder.AudioEncoder.AMR_NB;
    private int sampleRate = 8000;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private boolean supportSampleRate = true;
    private boolean enablePause = false;
    /**
     * Kept in seconds: the millisecond constant is divided by 1000, so 60000 would give 60.
     */
    private long maxTime = RecordConstants.MAX_DURATION_MS / 1000;

    /**
     * The field defaults are already the AMR preset, so no value is changed here.
     */
    public static RecordConfig getAMRRecordConfig() {
        return new RecordConfig();
    }

    public static RecordConfig getMP3RecordConfig() {
        RecordConfig config = new RecordConfig();
        config.format = RecordFormat.MP3;
        config.outputFormat = MediaRecorder.OutputFormat.MPEG_4;
        config.audioEncode = MediaRecorder.AudioEncoder.AAC;
        config.sampleRate = 44100;
        return config;
    }

    public static RecordConfig getWAVRecordConfig() {
        RecordConfig config = new RecordConfig();
        config.format = RecordFormat.WAV;
        // Only the format and rate change: PcmRecorder captures WAV and PCM itself and reads only
        // format, rate, source and maximum time.
        config.sampleRate = 16000;
        return config;
    }

    public static RecordConfig getPCMRecordConfig() {
        // Same 16000 Hz settings as WAV; only the format differs, and so the extension and the
        // absence of a header.
        RecordConfig config = getWAVRecordConfig();
        config.format = RecordFormat.PCM;
        return config;
    }

    /**
     * A new name per call (ms), so pause segments never overwrite each other.
     */
    public static String getAMRFilePath() {
        return recordDir + "/" + System.currentTimeMillis() + RecordFormat.AMR.getExtension();
    }

    public static String getAACFilePath() {
        // Uses ".aac" directly, since RecordFormat has no AAC entry.
        return recordDir + "/" + System.currentTimeMillis() + ".aac";
    }

    /**
     * Records into the app's own external files dir instead of the shared storage root, or into
     * its internal files dir when external storage is unavailable.
     */
    public void setSandBoxDir(Activity activity) {
        File dir = activity.getExternalFilesDir(null);
        // Assigns the static field, so instances created earlier also switch to this directory.
        recordDir = (dir != null ? dir : activity.getFilesDir()).getAbsolutePath() + RecordConstants.SAVE_DIR;
        // Creates the directory now; PcmRecorder.start checks it again and reports a failure
        // through onError.
        FileUtils.createOrExistsDir(recordDir);
    }

    public String getRecordDir() {
        return recordDir;
    }

    public RecordFormat getFormat() {
        return format;
    }

    public void setFormat(RecordFormat format) {
        this.format = format;
    }

    public long getMaxTime() {
        return maxTime;
    }

    /**
     * Seconds, compared against the whole seconds PcmRecorder has recorded.
     */
    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public boolean isEnablePause() {
        return enablePause;
    }

    public void setEnablePause(boolean enablePause) {
        this.enablePause = enablePause;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(int outputFormat) {
        this.outputFormat = outputFormat;
    }

    public int getAudioEncode() {
        return audioEncode;
    }

    public void setAudioEncode(int audioEncode) {
        this.audioEncode = audioEncode;
    }

    /**
     * 0 once the device refused the rate (setSupportSampleRate(false)): the recorder then keeps its default.
     */
    public int getSampleRate() {
        return supportSampleRate ? sampleRate : 0;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Leaves the stored rate untouched, so switching back to true restores the earlier value.
     */
    public void setSupportSampleRate(boolean supportSampleRate) {
        this.supportSampleRate = supportSampleRate;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public enum RecordFormat {
        /**
         * Each extension is appended to a millisecond timestamp to name a file.
         */
        AMR(".amr"), MP3(".mp3"), WAV(".wav"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
