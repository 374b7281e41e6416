package com.valrivel.common.network.download2;

/**
 * Download callbacks; DownloadManager calls them on the main thread.
 */
public interface ProgressListener {
    void onStart();

    void onProgress(long current, long total);

    void onPause();

    void onCancel();

    void onFinish(String path);

    void onError(String message);
}
