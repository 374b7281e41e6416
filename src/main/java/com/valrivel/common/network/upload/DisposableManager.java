/*
 * Groups RxJava subscriptions under a string key in a lazily created singleton, so that all
 * subscriptions under one key can be cancelled together. add creates a CompositeDisposable for a
 * new key, dispose cancels and forgets one key, and disposeAll does so for every key.
 * UploadCallback registers every upload under the empty key.
 */
package com.valrivel.common.network.upload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @des 控制Network的生命周期
 */
public class DisposableManager {

    private static DisposableManager instance;
    private Map<String,CompositeDisposable> mDisposables;

    private DisposableManager() {
        mDisposables = new HashMap();
    }

    public static DisposableManager getInstance() {
        if (instance == null) {
            instance = new DisposableManager();
        }
        return instance;
    }

    public void add(String activityName, Disposable disposable) {
        // A disposed key is removed, so a later add under it starts a fresh CompositeDisposable.
        // Adding to a disposed one would dispose the new item at once.
        if (mDisposables.keySet().contains(activityName)) {
            mDisposables.get(activityName).add(disposable);
        } else {
            CompositeDisposable models = new CompositeDisposable();
            models.add(disposable);
            mDisposables.put(activityName, models);
        }
    }

    public void dispose(String activityName) {
        if (mDisposables.keySet().contains(activityName)) {
            mDisposables.get(activityName).dispose();
            mDisposables.remove(activityName);
        }
    }

    public void disposeAll() {
        Iterator<Map.Entry<String, CompositeDisposable>> iterator = mDisposables.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CompositeDisposable> entry = iterator.next();
            mDisposables.get(entry.getKey()).dispose();
            // Removing through the iterator avoids a ConcurrentModificationException.
            iterator.remove();
        }
    }
}
