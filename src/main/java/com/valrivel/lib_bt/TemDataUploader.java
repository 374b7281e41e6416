/*
 * Sends a batch of temperature records to the server and reports the outcome through
 * UploadCallback. The URL and creating user id come from preferences and the token from
 * TemDataUploadService; each record becomes a Tempreture bean, and Gson turns the list into a JSON
 * array that OkHttp posts asynchronously. Every path ends in one callback call.
 */
package com.valrivel.lib_bt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valrivel.lib_bt.bean.Tempreture;
import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.PrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;

public class TemDataUploader {
    public static void upload(List<TemData> list, final UploadCallback callback) {

        String uploadUrl = PrefsUtils.getInstance().getString("upload_server");
        String userId = PrefsUtils.getInstance().getString("userid");
        // The URL is checked before the token, so with both missing the error reported is the
        // empty address.
        if (TextUtils.isEmpty(uploadUrl)) {
            callback.onUploadError("上传地址为空");
            return;
        }


        if (TextUtils.isEmpty(TemDataUploadService.accessToken)) {
            Logger2.log("btlog-->:" + "upload", "accessToken为空");
            callback.onUploadError("accessToken为空");
            return;
        }
        // A new client with 20-second connect, write and read timeouts is built on every call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();


        //构造Json请求
        List<Tempreture> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TemData item = list.get(i);
            Tempreture tempreture = new Tempreture();
            // createUser is the preference user id for every record, while username is the user
            // stored with each record.
            tempreture.setCreateUser(userId);
            tempreture.setMeasureTime(item.getTimeLong());
            tempreture.setUsername(item.getUserId());
            tempreture.setTemperature(item.getTem());
            tempreture.setUsertype(item.getUsertype());
            items.add(tempreture);
        }
        Gson gson = new Gson();
        String json = gson.toJson(items);
        Logger2.log("btlog-->:" + "upload", "json:" + json);
        // FormBody.create resolves to RequestBody's static factory, so the body is the raw JSON
        // text sent as application/json, not form fields.
        RequestBody body = FormBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json);
        Request request = new Request.Builder()
                .url(uploadUrl)
                .addHeader("authorization", TemDataUploadService.accessToken)
                .post(body)
                .build();

        // enqueue returns at once; the callbacks below run on OkHttp's worker threads, not the
        // caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.log("btlog-->:" + "upload", "onFailure:" + e.toString());
                callback.onUploadError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger2.log("btlog-->:" + "upload", "onResponse:" + response.toString());
                // Only a successful HTTP status counts as success, so the records are marked
                // uploaded; any other status is reported as an error.
                if (response.isSuccessful()) {
                    callback.onUploadSuccess();
                } else {
                    callback.onUploadError("HTTP " + response.code());
                }
            }
        });
    }

    /**
     * Implemented by TemDataUploadService to rewrite record states; both methods may be called off
     * the main thread.
     */
    public interface UploadCallback {
        /**
         * 成功
         */
        void onUploadSuccess();

        /**
         * 失败
         */
        void onUploadError(String error);
    }
}
