/*
 * Streams a URL to a file on its own thread through the shared OkHttp client. A map from URL to
 * Task ensures each URL downloads at most once at a time. pause and cancel set the task's state
 * and cancel its call; the read then fails, and the state decides whether the listener gets
 * onError, onPause or onCancel. Every listener call is posted to the activity's UI thread. The map
 * entry is removed when the thread ends, so the same URL can be started again, which downloads it
 * from the start.
 */
package com.valrivel.common.network.download2;

import android.app.Activity;
import android.text.TextUtils;

import com.valrivel.common.network.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on a background thread, one download per URL. Callbacks come on
 * the activity's UI thread.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /**
     * Read when a download starts, so changing it does not affect downloads already running.
     */
    private String cookie;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The Cookie header sent with the next downloads.
     */
    public DownloadManager setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    /**
     * Returns false, and calls nothing, when the URL is empty or already downloading.
     */
    public boolean download(Activity activity, String url, String dir, String fileName, ProgressListener listener) {
        // The URL alone is the key, so the same URL into a different file still counts as a
        // duplicate; true means a thread was started.
        if (TextUtils.isEmpty(url) || tasks.containsKey(url)) {
            return false;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(cookie)) {
            request.header("Cookie", cookie);
        }
        // The parent directories of this file are created only once the response has succeeded.
        Task task = new Task(activity, RetrofitClient.getClient().newCall(request.build()), new File(dir, fileName), listener);
        tasks.put(url, task);
        // remove runs after run returns, which covers success, pause, cancel and error, since run
        // catches every Exception.
        new Thread(() -> {
            task.run();
            tasks.remove(url);
        }, "download").start();
        return true;
    }

    public void pause(String url) {
        stop(url, Task.PAUSED);
    }

    /**
     * Stops the download of url; deleteFile also removes what was written.
     */
    public void cancel(String url, boolean deleteFile) {
        stop(url, deleteFile ? Task.CANCELLED_DELETE : Task.CANCELLED);
    }

    private void stop(String url, int state) {
        // An unknown, finished or null URL does nothing.
        Task task = url == null ? null : tasks.get(url);
        if (task != null) {
            // state is set before cancel, so when the cancelled call throws inside run, the catch
            // already sees PAUSED or a cancelled state.
            task.state = state;
            task.call.cancel();
        }
    }

    private static class Task {
        /**
         * RUNNING is the only state in which a failure is reported through onError.
         */
        static final int RUNNING = 0, PAUSED = 1, CANCELLED = 2, CANCELLED_DELETE = 3;
        final Activity activity;
        final Call call;
        final File file;
        final ProgressListener listener;
        /**
         * volatile because stop writes it on the caller's thread while run reads it on the
         * download thread.
         */
        volatile int state = RUNNING;

        Task(Activity activity, Call call, File file, ProgressListener listener) {
            this.activity = activity;
            this.call = call;
            this.file = file;
            this.listener = listener;
        }

        void run() {
            post(listener::onStart);
            // try-with-resources closes the response and its body on every path.
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx status or missing body takes the same path as a network failure;
                    // for example, a 404 reports "HTTP 404" while still running.
                    throw new IOException("HTTP " + response.code());
                }
                // -1 when the server sends no length, and that -1 is passed to onProgress as
                // total.
                long total = body.contentLength();
                long current = 0;
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        // Copied into a final local because the lambda runs later on the UI
                        // thread, after current has moved on.
                        final long done = current;
                        // One post per chunk of up to 8192 bytes, so a 1,048,576-byte file gives
                        // at least 128 progress calls.
                        post(() -> listener.onProgress(done, total));
                    }
                }
                post(() -> listener.onFinish(file.getPath()));
            } catch (Exception e) {
                // A paused or plain-cancelled download keeps its partly written file; only
                // CANCELLED_DELETE removes it.
                if (state == RUNNING) {
                    post(() -> listener.onError(e.getMessage()));
                } else if (state == PAUSED) {
                    post(listener::onPause);
                } else {
                    if (state == CANCELLED_DELETE) {
                        file.delete();
                    }
                    post(listener::onCancel);
                }
            }
        }

        private void post(Runnable runnable) {
            // runOnUiThread runs the action at once when already on the UI thread, and otherwise
            // queues it there.
            activity.runOnUiThread(runnable);
        }
    }
}
