/*
 * Uploads one local file to a URL along with form fields taken from a JSON object, and reports the
 * outcome through a callback that carries the file path. upload checks the URL, then that the file
 * exists, then the params, and stops at the first one that fails. It then flattens the params with
 * jsonToMap and hands the file and map to the shared upload service. That service's typed callback
 * is adapted here to the simpler string-based UploadCallback.
 */
package com.solrino.module_web.media;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.valrivel.common.network.upload.UploadService;
import com.valrivel.lib_log.Logger2;
import com.valrivel.lib_web.util.WebLog;

/**
 * 文件上传功能,单文件
 */
public class FileUploader {

    /**
     * Every outcome, including the early validation failures, reaches callback together with
     * filePath, so a caller uploading several files can tell the results apart. A null callback
     * still runs the upload but reports nothing. A null filePath is not checked, and new File
     * throws NullPointerException.
     */
    public static void upload(String url, final String filePath, JSONObject params,final UploadCallback callback) {
        if(TextUtils.isEmpty(url)){
            if (callback != null) {
                callback.onFailure(new Exception("缺少上传地址"), filePath);
            }
            return ;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onFailure(new Exception("文件不存在"), filePath);
            }
            return ;
        }
        if (params == null) {
            if (callback != null) {
                callback.onFailure(new Exception("缺少参数"), filePath);
            }
            return ;
        }
        Map<String, String> map = jsonToMap(params);
        UploadService.getInstance().uploadFile(url, file, map, new com.valrivel.common.network.upload.UploadCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                if (callback != null) {
                    try {
                        // The whole body is read into a string here. A read error is reported
                        // through onFailure instead of onSuccess.
                        String string = responseBody.string();
                        WebLog.debug(string);
                        callback.onSuccess(string, filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onFailure(e, filePath);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                WebLog.error(e.toString());
                if (callback != null) {
                    callback.onFailure(e, filePath);
                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress is only logged. UploadCallback has no progress method, so callers never
                // see it.
                Logger2.log(new Object[] { "upload-progress：", progress + "" });
            }
        });
    }

    /**
     * Converts each top-level key through String.valueOf. Numbers and booleans become their text,
     * and nested objects become JSON text: {"id":7,"ok":true} gives id to "7" and ok to "true". If
     * get throws, the key is still stored with a null value.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = null;
            try {
                value = String.valueOf(json.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * onSuccess receives the full response body as text, and both methods echo the path passed to
     * upload.
     */
    public interface UploadCallback {

        void onSuccess(String response, String filePath);

        void onFailure(Throwable throwable, String filePath);
    }
}
