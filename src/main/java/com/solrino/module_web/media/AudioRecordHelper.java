/*
 * Drives the shared RecordManager singleton to record AMR audio for one activity and reports the
 * finished file through RecordCallback. The constructor installs an AMR config with a max time of
 * 900 and registers a listener that fills one reused AudioRecordResult. startRecording clears that
 * result and starts recording on the UI thread, stopRecording ends it, and setPaused toggles pause
 * and resume. Path, size and duration are set only when the recorder calls onFinish.
 */
package com.solrino.module_web.media;

import android.app.Activity;

import com.solrino.module_web.bean.AudioRecordResult;
import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.RecordManager;
import com.valrivel.lib_web.util.WebLog;

import java.io.File;

public class AudioRecordHelper {
    private static final String AMR_TYPE = "amr";

    Activity activity;
    RecordCallback callback;
    boolean paused;
    AudioRecordResult result;
    int recordTime;

    public AudioRecordHelper(Activity activity, RecordCallback callback) {
        this.activity = activity;
        this.callback = callback;
        initRecorder();
    }

    private void initRecorder() {
        RecordConfig recordConfig = RecordConfig.getAMRRecordConfig();
        recordConfig.setMaxTime(900L);
        RecordManager.getInstance().setConfig(recordConfig);
        RecordManager.getInstance().setCallback(new com.valrivel.lib_audio.recorder.RecordCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long l) {

            }

            @Override
            public void onAmplitude(double v) {

            }

            @Override
            public void onStop() {
            }

            @Override
            public void onFinish(String s, long l) {
                WebLog.debug("RecordUtil:filePath:" + s + ",时长：" + l);
                // The long duration from the recorder is narrowed to int.
                recordTime = (int) l;
                result.setPath(s);
                File file = new File(s);
                // When the file is missing, the size keeps the 0 set by startRecording.
                if (file.exists()) {
                    result.setSize(file.length());
                }
                if (callback != null) {
                    // The same result object is handed out every time and is overwritten by the
                    // next startRecording, so copy its values rather than keeping the reference.
                    callback.onRecordFinished(result);
                }
            }

            @Override
            public void onError(String s) {
                if (callback != null) {
                    callback.onRecordError(s);
                }
            }
        });
        // Created here so that onFinish and startRecording always find a result object.
        if (result == null) {
            result = new AudioRecordResult();
        }
    }

    public void startRecording(int maxDuration) {
        // Zero or a negative value keeps the current max time; a positive value changes the shared
        // config, so later recordings get it too.
        if (maxDuration > 0) {
            RecordConfig recordConfig = RecordManager.getInstance().getConfig();
            recordConfig.setMaxTime(maxDuration);
            RecordManager.getInstance().setConfig(recordConfig);
        }
        result.setType(AMR_TYPE);
        result.setPath("");
        result.setSize(0L);
        recordTime = 0;

        // With a null activity the fields are still reset, but recording never starts.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RecordManager.getInstance().startRecord(activity);
                }
            });
        }
    }

    public void stopRecording() {
        RecordManager.getInstance().stopRecord();
    }

    public void setPaused(boolean pause) {
        paused = pause;
        // Pauses when the flag is set and resumes when it is cleared.
        if (pause) {
            RecordManager.getInstance().pauseRecord();
        } else {
            RecordManager.getInstance().resumeRecord();
        }
    }

    /**
     * Seconds recorded by the last finished recording.
     */
    public int getRecordTime() {
        return recordTime;
    }

    public int getRecordState() {
        // 0 means paused and 1 anything else, including when no recording is running.
        return paused ? 0 : 1;
    }

    public interface RecordCallback {
        void onRecordFinished(AudioRecordResult result);
        void onRecordError(String message);
    }
}
