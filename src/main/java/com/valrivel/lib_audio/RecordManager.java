/*
 * Keeps one shared recording setup (a RecordConfig and a RecordCallback) and sends each start,
 * stop, pause and resume to a recorder chosen by the config's format. AMR and MP3 go to
 * RecordEngine, while WAV and PCM go to PcmRecorder. startRecord needs setConfig and setCallback
 * to have been called first. It stops any recording in progress, asks for the record-audio
 * permission, and starts recording only once that permission is granted. stopRecord, pauseRecord
 * and resumeRecord read config directly, so setConfig must come before any of them.
 */
package com.valrivel.lib_audio;

import android.app.Activity;

import com.valrivel.permission.PermissionConstants;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.lib_audio.recorder.RecordCallback;
import com.valrivel.lib_audio.recorder.RecordEngine;
import com.valrivel.lib_log.Logger2;

public class RecordManager {
    /**
     * The permission callback reads these fields when the grant arrives, not when startRecord is
     * called, so a setConfig or setCallback made in between changes what gets recorded.
     */
    RecordConfig config;
    RecordCallback callback;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance; the
     * second null check inside the lock stops two racing threads from each creating one.
     */
    private static volatile RecordManager instance = null;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void setConfig(RecordConfig config) {
        this.config = config;
    }

    public RecordConfig getConfig() {
        return this.config;
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void startRecord(final Activity activity) {
        // Without both values it logs and returns before asking for permission, so no recorder is
        // touched.
        if (this.config == null || this.callback == null) {
            Logger2.log("RecordConfig and RecordLister is need");
            return;
        }
        // The running recording is finished through its own engine before a new one is requested.
        if (isRecording()) {
            stopRecord();
        }
        // Recording begins only inside onGranted, which runs later than this call, so startRecord
        // returns before anything is recording.
        PermissionHelper.getInstance().request(activity, PermissionConstants.RECORD_AUDIO, true, new
                PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The activity is handed to the config before any recorder starts or any
                        // file path is read.
                        config.setSandBoxDir(activity);
                        // MP3 records to the AAC file path; RecordEngine sets its format and
                        // output file from the config set on the next line.
                        if (config.getFormat() == RecordConfig.RecordFormat.AMR) {
                            RecordEngine.getInstance().setConfig(config);
                            RecordEngine.getInstance().startRecord(RecordConfig.getAMRFilePath(), callback);
                        } else if (config.getFormat() == RecordConfig.RecordFormat.MP3) {
                            RecordEngine.getInstance().setConfig(config);
                            RecordEngine.getInstance().startRecord(RecordConfig.getAACFilePath(), callback);
                        } else if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
                            // WAV and PCM differ here only in the format passed; PcmRecorder gets
                            // the callback but not this config.
                            PcmRecorder.getInstance().setFormat(RecordConfig.RecordFormat.WAV);
                            PcmRecorder.getInstance().setRecordCallback(callback);
                            PcmRecorder.getInstance().start();
                        } else if (config.getFormat() == RecordConfig.RecordFormat.PCM) {
                            PcmRecorder.getInstance().setFormat(RecordConfig.RecordFormat.PCM);
                            PcmRecorder.getInstance().setRecordCallback(callback);
                            PcmRecorder.getInstance().start();
                        }
                    }

                    @Override
                    public void onDenied() {
                        // On denial only a log line is written; the callback receives nothing.
                        Logger2.log("权限被拒");
                    }
                });
    }

    public void stopRecord() {
        // A format outside these four makes stop do nothing.
        if (config.getFormat() == RecordConfig.RecordFormat.AMR || config.getFormat() == RecordConfig.RecordFormat.MP3) {
            RecordEngine.getInstance().stopRecord();
        } else if (config.getFormat() == RecordConfig.RecordFormat.WAV || config.getFormat() == RecordConfig.RecordFormat.PCM) {
            PcmRecorder.getInstance().stop();
        }
    }

    /**
     * Only AMR and WAV have a pause path; for MP3 or PCM this call does nothing.
     */
    public void pauseRecord() {
        if (config.getFormat() == RecordConfig.RecordFormat.AMR) {
            RecordEngine.getInstance().pauseRecord();
        } else if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
            PcmRecorder.getInstance().pause();
        }
    }

    /**
     * Continues after pauseRecord: AMR starts a new segment that the final stop merges.
     */
    public void resumeRecord() {
        // RecordEngine keeps the earlier segments and elapsed seconds only because its state is
        // still paused (103) when this start arrives.
        if (config.getFormat() == RecordConfig.RecordFormat.AMR) {
            RecordEngine.getInstance().startRecord(RecordConfig.getAMRFilePath(), callback);
        } else if (config.getFormat() == RecordConfig.RecordFormat.WAV) {
            PcmRecorder.getInstance().resume();
        }
    }

    /**
     * Only AMR and MP3 ask RecordEngine; every other format, and a null config, falls through to
     * the PcmRecorder state.
     */
    public boolean isRecording() {
        if (config != null) {
            if (config.getFormat() == RecordConfig.RecordFormat.AMR || config.getFormat() == RecordConfig.RecordFormat.MP3) {
                return RecordEngine.getInstance().isRecording();
            }
        }
        // With a null config or the WAV or PCM format, only the RECORDING state counts; every
        // other state returns false.
        RecordHelper.RecordState recordState;
        recordState = PcmRecorder.getInstance().getState();
        if (recordState == RecordHelper.RecordState.RECORDING) {
            return true;
        }
        return false;
    }

}
