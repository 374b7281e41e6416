/*
 * Demo screen for EmptyView that shows a loading state, waits two seconds on a background thread,
 * then switches to an error state with a retry button. Pressing retry calls loadData again, so the
 * loading and then error cycle repeats as many times as the user retries.
 */
package com.valrivel.lib_widget.demo.emptyview;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.emptyview.EmptyView;

public class EmptyViewActivity extends AppCompatActivity {
    EmptyView emptyView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_activity_empty_view);
        emptyView= findViewById(R.id.emptyView);
        loadData();
    }


    private void loadData() {
        // Shows the loading message at once on the UI thread, before the worker thread starts.
        emptyView.showLoading("正在加载中...");
        // A new thread is started on each call, so repeated retries each create their own thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    // EmptyView is a view, so the state change is posted back to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading state is hidden before the retry state is shown.
                            emptyView.hide();
                            emptyView.showWithRetry(R.mipmap.ic_launcher_round,"加载出错了，请重试",null,new EmptyView.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    // Retrying calls loadData again, which loads and then fails
                                    // again after another two seconds.
                                    loadData();
                                }
                            });
                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the UI is not updated and the loading state
                    // stays on screen.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
