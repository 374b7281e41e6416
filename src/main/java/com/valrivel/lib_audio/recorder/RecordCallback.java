/*
 * Recording lifecycle events; RecordEngine reports progress in whole seconds and gives onFinish a
 * file path.
 */
package com.valrivel.lib_audio.recorder;

/**
 * 录音回调
 */
public interface RecordCallback {

    void onStart();

    void onAmplitude(double amplitude);

    void onProgress(long time);

    void onError(String message);

    void onFinish(String path, long time);

    void onStop();
}
