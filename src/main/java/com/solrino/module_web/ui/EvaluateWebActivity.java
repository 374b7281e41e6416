/*
 * Test screen for oral evaluation. onCreate creates an OralEvaluator and attaches a listener whose
 * result and error callbacks do nothing. start builds a fixed request (content "what", type
 * "word"), starts evaluation with this activity, and stops it two seconds later.
 */
package com.solrino.module_web.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.solrino.module_web.R;
import com.solrino.module_web.evaluate.OralEvaluator;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateWebActivity extends Activity {

    private OralEvaluator evaluator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_evaluate);
        if (evaluator == null) {
            evaluator = new OralEvaluator();
        }
        evaluator.setListener(new OralEvaluator.EvaluateListener() {
            @Override
            public void onResult(String json) {

            }

            @Override
            public void onError(String eid, String error) {

            }
        });
    }


    public void start(View v){

        JSONObject data = new JSONObject();
        try {
            //内容
            data.put("content", "what");
            //评测类型
            data.put("type", "word");
            //启动评测
            evaluator.start(data.toString(), EvaluateWebActivity.this);

            // Handler() binds to the calling thread's looper, so when start runs on the main
            // thread, stop runs there 2000 ms later, whatever state evaluation is in.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    evaluator.stop();
                }
            },2000);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
