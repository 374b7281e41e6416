/*
 * Records AMR, or MP3 as MPEG-4 with AAC, through one MediaRecorder at a time, held as a
 * singleton. Pausing is done by stopping into a separate segment file, and a final stop merges the
 * segments with AudioMerger. While recording, a Handler timer fires every second: it counts
 * elapsedTime, reports progress, starts a thread that samples the amplitude, and calls stopRecord
 * once config.getMaxTime is reached. The int state and pauseSegments link startRecord, pauseRecord
 * and stopRecord: a fresh start clears both, a pause records the current path, and a stop either
 * finishes from paused or stops the live recorder.
 */
package com.valrivel.lib_audio.recorder;

import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.utils.AudioMerger;
import com.valrivel.lib_audio.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 编码生成AMR格式和MP3格式
 */
public class RecordEngine {
    private static volatile RecordEngine instance = null;
    private RecordCallback callback;
    private boolean recording = false;
    private MediaRecorder mediaRecorder;
    private RecordConfig config = null;
    /**
     * Counts timer ticks, so it holds whole seconds, not milliseconds.
     */
    private long elapsedTime = 0;
    private String outputPath;
    // 101 idle, 102 recording, 103 paused, 104 stopped
    int state = 101;

    /**
     * Handler() binds to the Looper of the thread that first calls getInstance, so that thread
     * needs one, and timer ticks and timed stops run on it.
     */
    private Handler handler = new Handler();
    private Runnable timerTask = null;

    /**
     * Paths of the closed segments, in recording order; merged only when more than one exists.
     */
    List<String> pauseSegments;


    private RecordEngine() {
        // initConfig runs here on a new default RecordConfig; a config passed later through
        // setConfig keeps whatever output format and encoder it already carries.
        initConfig();
        pauseSegments = new ArrayList<String>();
    }


    public static RecordEngine getInstance() {
        if (instance == null) {
            synchronized (RecordEngine.class) {
                if (instance == null) {
                    instance = new RecordEngine();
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

    public RecordCallback getRecordCallback() {
        return callback;
    }

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * AMR gets the AMR_NB container and encoder, and MP3 gets MPEG_4 with AAC at 44100 Hz; any
     * other format is left unchanged.
     */
    public void initConfig() {
        if (config == null) {
            config = new RecordConfig();
        }

        if (config.getFormat() == RecordConfig.RecordFormat.AMR) {
            config.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            config.setAudioEncode(MediaRecorder.AudioEncoder.AMR_NB);
        } else if (config.getFormat() == RecordConfig.RecordFormat.MP3) {
            config.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            config.setAudioEncode(MediaRecorder.AudioEncoder.AAC);
            config.setSampleRate(44100);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecord(RecordCallback callback) {
        String fileName = RecordConfig.getAMRFilePath();
        if (config.getFormat() == RecordConfig.RecordFormat.MP3) {
            fileName = RecordConfig.getAACFilePath();
        }
        startRecord(fileName, callback);
    }

    public void startRecord(String outputPath, RecordCallback callback) {

        initTimerTask();
        // The callback is replaced before the duplicate check, so even a rejected call makes the
        // new callback the one that receives this error and later events.
        this.callback = callback;
        // A duplicate call is rejected before the reset below, so a running recording is kept.
        if (recording) {
            if (this.callback != null) {
                this.callback.onError("正在录音中，请先停止录音...");
            }
            return;
        }
        // A resume from pause (state 103) keeps the earlier segments and time, so 12 seconds
        // before the pause continue as 13 on the next tick; any other state starts over at zero.
        if (state != 103) {
            pauseSegments.clear();
            elapsedTime = 0;
        }

        String defSuffix = RecordConfig.getAMRFilePath();
        if (config.getFormat() == RecordConfig.RecordFormat.MP3) {
            defSuffix = RecordConfig.getAACFilePath();
        }

        // A null or empty path falls back to the format's default file path.
        this.outputPath = TextUtils.isEmpty(outputPath) ? defSuffix : outputPath;

        // stopAndRelease always nulls the recorder, so every start, a resume included, builds a
        // new one, and initRecorder first deletes any file already at this path.
        if (mediaRecorder == null) {
            initRecorder();
        }

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            if (this.callback != null) {
                this.callback.onStart();
            }
            state = 102;

            //开始计时
            handler.postDelayed(timerTask, 1000);


        } catch (IllegalStateException e) {
            // recording is still false here, so if stop fails inside stopAndRelease no second
            // error is sent; notifyError resets state to 101, so the next start begins fresh.
            notifyError(102, "录音失败：" + e.getMessage());
            stopAndRelease();
        } catch (RuntimeException e) {
            stopAndRelease();
            notifyError(103, "录音失败：" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(104, "录音失败：" + e.getMessage());
            // A prepare failure releases the recorder directly, skipping stopAndRelease, so no
            // onFinish is sent.
            mediaRecorder.release();
            mediaRecorder = null;
        }

    }


    private void initTimerTask() {
        if (timerTask == null) {
            timerTask = new Runnable() {
                @Override
                public void run() {
                    // With a max of 60, the tick that takes elapsedTime from 59 to 60 reports 60,
                    // and the next tick stops, about 61 seconds after start.
                    if (elapsedTime < config.getMaxTime()) {
                        elapsedTime++;
                        callback.onProgress(elapsedTime);
                        handler.postDelayed(timerTask, 1000);

                        // 25 samples 40 ms apart fill roughly one tick; once recording ends,
                        // getMaxAmplitude returns 0.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                for (int i = 0; i < 25; i++) {
                                    callback.onAmplitude(getMaxAmplitude());
                                    try {
                                        sleep(40);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();

                    } else {
                        // When elapsedTime reaches getMaxTime, recording ends as a final stop,
                        // so segments are merged.
                        stopRecord();
                    }
                }
            };
        }
    }


    /**
     * Any start failure sends state back to idle, so the next start clears the earlier segments.
     */
    private void notifyError(int code, String message) {
        if (this.callback != null) {
            this.callback.onError(message);
        }
        state = 101;
    }


    /**
     * 手动释放录音资源
     */
    public void stopRecord() {
        if (state == 103) {
            // Already paused: the recorder is released and the last segment is stored.
            state = 104;
            // Here onFinish runs on a new thread when merging, and on the caller's thread
            // otherwise.
            if (callback != null) {
                if (pauseSegments.size() > 1) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            File file = AudioMerger.merge(pauseSegments);
                            callback.onFinish(file.getAbsolutePath(), elapsedTime);
                        }
                    }.start();
                } else {
                    callback.onFinish(outputPath, elapsedTime);
                }
            }
            return;
        }
        // state is set to 104 before stop, so the merge thread in stopAndRelease sees a final stop
        // and merges instead of reporting only the last segment.
        state = 104;
        if (config.isEnablePause()) {
            pauseSegments.add(outputPath);
        }
        stop();
    }

    /**
     * 手动停止录音
     */
    public void stop() {
        stopAndRelease();
    }

    /**
     * 手动暂停录音
     */
    public void pauseRecord() {
        // When pause is disabled, nothing happens. Otherwise the segment closed here is still
        // reported through onFinish: with two or more segments, state 103 makes stopAndRelease's
        // thread pass outputPath rather than merging.
        if (config.isEnablePause()) {
            state = 103;
            pauseSegments.add(outputPath);
            stop();
        }
    }


    /**
     * 获取录音文件时长
     */
    public long getDuration() {
        // Returns 0 until some recording has set an output path.
        return TextUtils.isEmpty(this.outputPath) ? 0 : FileUtils.getDuration(outputPath);
    }


    /**
     * 创建录音工具
     */
    private void initRecorder() {
        // The setters run in the order MediaRecorder requires: source, then output format, then
        // encoder. The sampling rate is set only when positive; otherwise the recorder's default
        // is used.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(config.getAudioSource());
        mediaRecorder.setOutputFormat(config.getOutputFormat());
        mediaRecorder.setAudioEncoder(config.getAudioEncode());

        if (config.getSampleRate() > 0) {
            mediaRecorder.setAudioSamplingRate(config.getSampleRate());
        }
        File file = new File(outputPath);
        if (file.exists()) {
            file.delete();
        }
        mediaRecorder.setOutputFile(outputPath);
    }

    /**
     * 停止录音以及一些资源释放
     */
    private void stopAndRelease() {
        if (mediaRecorder != null) {
            // Taken before clearing, so a stop failure after real recording reports onError, while
            // cleanup of a recorder that never started stays silent.
            boolean wasRecording = recording;
            recording = false;
            try {

                // Removing the timer first means no tick can run against a stopped recorder.
                handler.removeCallbacks(timerTask);
                mediaRecorder.stop();


                if (callback != null) {

                    if (config.isEnablePause() && pauseSegments.size() > 1) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                if (state == 104) {
                                    File file = AudioMerger.merge(pauseSegments);
                                    callback.onFinish(file.getAbsolutePath(), elapsedTime);
                                } else {
                                    callback.onFinish(outputPath, elapsedTime);
                                }
                            }
                        }.start();
                    } else {
                        callback.onFinish(outputPath, elapsedTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (wasRecording && callback != null) {
                    callback.onError("录音失败：" + e.getMessage());
                }
            }
            // Placed after the catch, so the recorder is released and nulled whether stop
            // succeeded or not.
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * 重新启动录音设备
     */
    private void restartRecorder() {
        config.setSupportSampleRate(false);
        initRecorder();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            if (callback != null) {
                callback.onStart();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("录音失败：" + e.getMessage());
            }
        }
    }

    public double getMaxAmplitude() {
        try {
            // A local copy means a stopAndRelease that nulls the field between the check and the
            // call can't cause a null dereference; an IllegalStateException also yields 0.
            MediaRecorder recorder = mediaRecorder;
            if (recorder != null && recording) {
                return recorder.getMaxAmplitude();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }


}
