/*
 * Runs named RxJava timers whose callbacks arrive on the Android main thread, and lets callers
 * cancel them by key. Each start method builds a one-entry map from its key to the subscription's
 * Disposable. It appends that map to timerTasks as the subscription begins, so several timers may
 * share a key, and entries stay in the list after they end. cancelTimer disposes every live entry
 * with a given key, cancelAll disposes all of them, and onDestroy calls cancelAll.
 */
package com.renlavik.module_call.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.renlavik.module_call.callback.ITimer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RxTimerHelper implements ITimer {

    /**
     * One single-entry map per started timer; the list only grows, and the isDisposed checks skip
     * finished entries when cancelling.
     */
    private List<Map<String, io.reactivex.disposables.Disposable>> timerTasks;

    public RxTimerHelper() {
        timerTasks = new ArrayList<>();
    }

    /**
     * Receives the raw value emitted by startDelayed or startInterval.
     */
    public interface TickCallback {

        void onTick(long tick);

    }

    /**
     * onTick gets the remaining count, and onFinish follows the last tick.
     */
    public interface RangeCallback {

        void onFinish();

        void onTick(long tick);
    }

    public void startDelayed(final String key, long delay, TimeUnit timeUnit, final TickCallback callback) {
        final Map<String, io.reactivex.disposables.Disposable> taskMap = new HashMap<>();
        // Emits a single 0 after the delay and then completes. Completion disposes only this timer,
        // not other timers started with the same key.
        Observable.timer(delay, timeUnit)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        // Looks the disposable up in this call's own map, which onSubscribe filled
                        // before any event could arrive.
                        taskMap.get(key).dispose();
                    }

                    @Override
                    public void onComplete() {
                        taskMap.get(key).dispose();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // onSubscribe runs before the first emission, so the timer can be
                        // cancelled by key from the moment it starts.
                        taskMap.put(key, d);
                        RxTimerHelper.this.timerTasks.add(taskMap);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        notifyTick(aLong);
                    }

                    public void notifyTick(Long aLong) {
                        if (callback != null) {
                            callback.onTick(aLong);
                        }
                    }
                });
    }

    /**
     * delay is both the first wait and the period: with 1 second, values 0, 1, 2 ... arrive at 1
     * s, 2 s, 3 s on the main thread.
     */
    public void startInterval(final String key, long delay, TimeUnit timeUnit, final TickCallback callback) {
        final Map<String, io.reactivex.disposables.Disposable> taskMap = new HashMap<>();
        Observable.interval(delay, timeUnit)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // The interval never completes on its own, so it runs until cancelTimer or
                    // cancelAll disposes it.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        taskMap.put(key, d);
                        RxTimerHelper.this.timerTasks.add(taskMap);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        notifyTick(aLong);
                    }

                    public void notifyTick(Long aLong) {
                        if (callback != null) {
                            callback.onTick(aLong);
                        }
                    }
                });
    }

    public void startCountdown(final String key, final long total, final RangeCallback callback) {
        final Map<String, io.reactivex.disposables.Disposable> taskMap = new HashMap<>();
        // Emits total + 1 values, 0 through total, one per second starting at once; with total 3
        // the callback receives 3, 2, 1, 0 and then onFinish.
        Observable.intervalRange(0, total + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    // Sits after observeOn, so the tick and finish callbacks below run on the main
                    // thread; this step stores the disposable when subscribe() is called.
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        taskMap.put(key, disposable);
                        RxTimerHelper.this.timerTasks.add(taskMap);
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The Consumer is raw, so values arrive as Object and are cast back to
                        // Long.
                        notifyTick(((Long) o).longValue());
                    }

                    public void notifyTick(long aLong) throws Exception {
                        if (callback != null) {
                            callback.onTick(total - aLong);
                        }
                    }
                })
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        if (null != callback) {
                            callback.onFinish();
                            // Disposing after completion marks the entry as disposed, so later
                            // cancel calls skip it.
                            taskMap.get(key).dispose();
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        taskMap.get(key).dispose();
                    }
                })
                .subscribe();

    }

    public void startCountdownRange(final String key, long start, final long end, long delay, long skip, TimeUnit timeUnit,
                                    final RangeCallback callback) {
        final Map<String, io.reactivex.disposables.Disposable> taskMap = new HashMap<>();
        // The second argument is a count, not a last value: values run from start to start + end,
        // so start 0 and end 5 report 5 down to 0; delay is the wait before the first value and
        // skip the period between values.
        Observable.intervalRange(start, end + 1, delay, skip, timeUnit)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        taskMap.put(key, disposable);
                        RxTimerHelper.this.timerTasks.add(taskMap);
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        notifyTick(((Long) o).longValue());
                    }

                    public void notifyTick(long aLong) throws Exception {
                        if (callback != null) {
                            callback.onTick(end - aLong);
                        }
                    }
                })
                .doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        if (null != callback) {
                            callback.onFinish();
                            taskMap.get(key).dispose();
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        taskMap.get(key).dispose();
                    }
                })
                .subscribe();
    }

    /**
     * Visits every stored map and disposes each live timer with this key, so all timers sharing
     * the key stop; TextUtils.equals also matches a null key, and an unknown key does nothing.
     */
    public void cancelTimer(String cancelKey) {
        for (int i = 0; i < timerTasks.size(); i++) {
            for (String key : timerTasks.get(i).keySet()) {
                if (TextUtils.equals(cancelKey, key)) {
                    io.reactivex.disposables.Disposable disposable = timerTasks.get(i).get(cancelKey);
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        Log.d("=========", "====" + cancelKey + " 定时器取消======");
                    }
                }
            }
        }
    }

    /**
     * Disposes every live timer and logs once per timer disposed; the list keeps its entries.
     */
    public void cancelAll() {
        for (int i = 0; i < timerTasks.size(); i++) {
            for (String key : timerTasks.get(i).keySet()) {
                io.reactivex.disposables.Disposable disposable = timerTasks.get(i).get(key);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    Log.d("=========", "====取消所有定时器======");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        cancelAll();
    }

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }
}
