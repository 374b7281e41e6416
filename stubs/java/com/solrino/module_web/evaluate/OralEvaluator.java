/* Stand-in for the oral-evaluation (speech scoring) SDK and its wrapper (not served): there is no
 * scoring engine, so an evaluation records and scores nothing; its start and stop are reported to the
 * listener as results ({"event":"start"|"stop"}), a request it cannot take as an error. */
package com.solrino.module_web.evaluate;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class OralEvaluator {

    private EvaluateListener listener;
    private boolean running;

    public void setListener(EvaluateListener listener) {
        this.listener = listener;
    }

    /**
     * @param json the request, e.g. {"content":"what","type":"word"}
     */
    public void start(String json, Activity activity) {
        if (listener == null) {
            return;
        }
        try {
            new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            listener.onError("params", "invalid evaluation request: " + json);
            return;
        }
        if (running) {
            listener.onError("busy", "an evaluation is running");
            return;
        }
        running = true;
        listener.onResult("{\"event\":\"start\"}");
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (listener != null) {
            listener.onResult("{\"event\":\"stop\"}");
        }
    }

    public interface EvaluateListener {
        /** A score (JSON) with the recording's local path. */
        default void onScore(String json, String localPath) {
        }

        void onResult(String json);

        default void onError(String eid, String error) {
        }
    }
}
