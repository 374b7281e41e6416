/* Stand-in for the ailiwean QR scanner's CusScanView (com.ailiwean.core, not served on Maven Central): an in-layout scanner that reads the code in front of the device camera (ScanSource) while its owner is resumed and the camera is open. */
package com.ailiwean.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ailiwean.core.ScanSource;

public class CusScanView extends FrameLayout {
    private ResultCallBack callBack;
    private boolean resumed;

    public CusScanView(Context context) {
        super(context);
    }

    public CusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the camera when the owner resumes and closes it when it pauses. */
    public void synchLifeStart(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumed = true;
                openCamera(0);
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                resumed = false;
            }
        });
    }

    public void setResultCallBack(ResultCallBack callBack) {
        this.callBack = callBack;
    }

    /** Scans once; a read code closes the camera until it is opened again. */
    public void openCamera(int cameraId) {
        post(() -> {
            if (!resumed) {
                return;
            }
            String text = ScanSource.take();
            if (text != null && callBack != null) {
                callBack.onResult(text);
            }
        });
    }

    public interface ResultCallBack {
        void onResult(String result);
    }
}
