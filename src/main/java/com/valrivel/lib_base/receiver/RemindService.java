/*
 * Runs the eye-rest timer on the main thread with one Handler and one pending Runnable.
 * onStartCommand either sets the interval passed in or arms the saved one, and each schedule call
 * first cancels the previous timer, so at most one reminder is ever waiting. When it fires, the
 * pending flag is cleared and the broadcast goes out; a later start without an extra arms the
 * timer again.
 */
package com.valrivel.lib_base.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_base.util.BroadcastUtils;

/**
 * Eye-rest timer: when the interval has passed it broadcasts "com.solrino.RemindAction", which the
 * screens' RemindReceiverObserver shows as a dialog. The extra "timeLenth" sets a new interval in
 * seconds (-1 turns it off); a start without it arms the saved interval unless a timer is pending.
 */
public class RemindService extends Service {
    /**
     * Bound to the main looper, so the reminder and onStartCommand share one thread and pending
     * needs no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pending;

    private final Runnable remind = new Runnable() {
        @Override
        public void run() {
            // Cleared before the broadcast, so the next plain start arms a new timer.
            pending = false;
            BroadcastUtils.sendSecureBroadcast(RemindService.this, new Intent("com.solrino.RemindAction"));
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An explicit interval always replaces the current timer, even one that is still pending.
        if (intent != null && intent.hasExtra("timeLenth")) {
            schedule(intent.getIntExtra("timeLenth", -1));
        } else if (!pending) {
            schedule(getSavedSeconds());
        }
        // The service is not recreated after being killed, so the timer stays off until the next
        // start.
        return START_NOT_STICKY;
    }

    private void schedule(int seconds) {
        handler.removeCallbacks(remind);
        // Zero or a negative value, such as -1 for "off", cancels the timer and leaves nothing
        // pending.
        pending = seconds > 0;
        if (pending) {
            // Multiplying in long avoids int overflow for very long intervals.
            handler.postDelayed(remind, seconds * 1000L);
        }
    }

    /**
     * The settings screen saves the chosen label, "永不" or minutes such as "30分钟".
     */
    private int getSavedSeconds() {
        // Keeps only the digits: "30分钟" becomes "30", which gives 1800 seconds, while "永不" becomes
        // "", which gives -1 (off).
        String minutes = SpUtils.getString("time_remind_lenth", "").replaceAll("\\D", "");
        return minutes.isEmpty() ? -1 : Integer.parseInt(minutes) * 60;
    }

    @Override
    public void onDestroy() {
        // Cancels the reminder so nothing is broadcast once the service is gone.
        handler.removeCallbacks(remind);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
