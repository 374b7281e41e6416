/* Stand-in for the ailiwean QR scanner's scan-screen builder (com.ailiwean.core, not served on Maven Central): a scan reads the code in front of the device camera (ScanSource) and returns its text on the main thread; with no code there is no result. */
package com.ailiwean.core.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.ailiwean.core.ScanCallback;
import com.ailiwean.core.ScanSource;

public class ScanBuilder {
    private final Context context;
    private boolean vibrate;

    private ScanBuilder(Context context) {
        this.context = context;
    }

    public static ScanBuilder with(Context context) {
        return new ScanBuilder(context);
    }

    /** Vibrates when a code is read. */
    public ScanBuilder setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public void forResult(ScanCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String text = ScanSource.take();
            if (text == null) {
                return;
            }
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrate && vibrator != null) {
                vibrator.vibrate(200);
            }
            callback.onResult(text);
        });
    }
}
