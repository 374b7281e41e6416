package com.valrivel.lib_base.bus;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.valrivel.lib_log.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 * <p>
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue() or call().
 * 事件订阅
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    /**
     * Set by each setValue and cleared by the first observer that consumes it, so one value
     * reaches at most one observer.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Only a log message; registration still goes ahead. With several observers, whichever
        // runs first gets the value.
        if (hasActiveObservers()) {
            Logger2.debug(new Object[]{"SingleLiveEvent","Multiple observers registered but only one will be notified of changes."});
        }

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // An atomic swap from true to false stops redelivery when the LiveData replays its
                // last value, for example after rotation.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Must be set before super.setValue, because that call dispatches to the active observers
        // right away.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * 发布通知，无参数
     */
    @MainThread
    public void call() {
        // Delivers null, so observers must accept a null value.
        setValue(null);
    }
}
