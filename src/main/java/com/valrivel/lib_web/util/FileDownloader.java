/*
 * Downloads a URL to a local file on OkHttp's asynchronous queue and reports the outcome through a
 * two-method callback. download first checks the network permissions. It then builds a GET
 * request, sends it through one lazily created shared client, and streams the response body into
 * the file in 1024-byte chunks. Failures reach the callback as a status code plus an optional
 * exception. The code is -1 for a missing permission, an empty body, or I/O and network errors,
 * and the HTTP code for a non-success reply.
 */
package com.valrivel.lib_web.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Http 下载工具辅助类
 */

public class FileDownloader {
    /**
     * Created on first use by getClient and reused for every later download.
     */
    private static OkHttpClient httpClient;

    public static void download(Context context, String url, File file, DownloadCallback callback) {
        if (!hasNetworkPermission(context)) {
            //日志打印错误原因
            WebLog.debug("has no network permission to download file");
            callback.onFailure2(-1, null);
            return;
        }

        Request request = (new Request.Builder())
                .url(url)
                .build();

        // enqueue returns at once and both callbacks run on OkHttp's background dispatcher thread,
        // so callers that update views must post back to the main thread themselves.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len;
                FileOutputStream fos = null;

                if (response.isSuccessful()) {
                    try {
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            callback.onFailure2(-1, null);
                        } else {
                            is = responseBody.byteStream();
                            // Opening the stream creates the target file or truncates an existing
                            // one before any bytes are copied, so a failed copy leaves a partial
                            // file.
                            fos = new FileOutputStream(file);
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            callback.onSuccess();
                        }
                    } catch (IOException e) {
                        callback.onFailure2(-1, e);
                        e.printStackTrace();
                    } finally {
                        // Runs whether or not the copy succeeded; a close error also reports -1
                        // with the exception, which can follow an earlier onSuccess or onFailure2
                        // call.
                        try {
                            if (is != null) is.close();
                            if (fos != null) fos.close();
                        } catch (IOException e) {
                            callback.onFailure2(-1, e);
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Non-success reply: the HTTP code (e.g. 404) is passed with no exception and
                    // the body is not read.
                    callback.onFailure2(response.code(), null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection, DNS and timeout failures and cancelled calls arrive here with -1 and
                // the IOException.
                callback.onFailure2(-1, e);
            }
        });
    }

    /**
     * Creates the client on the first call and returns that same instance afterwards.
     */
    private static OkHttpClient getClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * Below Android M (API 23) permissions are granted at install time, so this returns true
     * without reading the context; from M on, a null context or either missing permission yields
     * false.
     */
    private static boolean hasNetworkPermission(Context context) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = (context != null && context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED);
        }
        return flag;
    }

    /**
     * statusCode is -1 unless the server answered with a non-success code; e is null when there is
     * no exception to pass.
     */
    public interface DownloadCallback {

        void onSuccess();

        void onFailure2(int statusCode, Exception e);

    }
}
