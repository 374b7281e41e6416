/*
 * get and post only shape the request; call adds the bearer header, enqueues the request on the
 * shared client and turns any response into one of the two callback methods. A code and message
 * found in a JSON body override the HTTP ones.
 */
package com.brabedor.player.network;

import com.valrivel.common.network.RetrofitClient;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls a menu action's url with the user's token. The callback comes on OkHttp's thread with the
 * body's code and message and the whole body as data.
 */
public class HttpHelper {

    public static void get(String url, String token, ResultCallback callback) {
        call(new Request.Builder().url(url).get(), token, callback);
    }

    public static void post(String url, String token, ResultCallback callback) {
        // Every POST sends the same empty JSON object as its body.
        call(new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), "{}")), token, callback);
    }

    private static void call(Request.Builder builder, String token, final ResultCallback callback) {
        // A null token is concatenated as the text "Bearer null".
        builder.addHeader("Authorization", "Bearer " + token);
        RetrofitClient.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports code -1 with the exception's message, which can be
                // null.
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept as a string and used both
                // for parsing and as data; no body gives "".
                String body = response.body() == null ? "" : response.body().string();
                int code = response.code();
                String msg = response.message();
                try {
                    JSONObject json = new JSONObject(body);
                    // Example: HTTP 200 with {"code":401,"msg":"expired"} gives onSuccess(401,
                    // "expired", body), because only the HTTP status picks the branch; "message"
                    // wins over "msg" when both exist.
                    code = json.optInt("code", code);
                    msg = json.optString("message", json.optString("msg", msg));
                } catch (Exception e) {
                    // not JSON: the HTTP status stands
                }
                if (response.isSuccessful()) {
                    callback.onSuccess(code, msg, body);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public interface ResultCallback {
        void onSuccess(int code, String msg, String data);

        void onFailure(int code, String msg);
    }
}
