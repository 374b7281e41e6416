/*
 * Upload observer that sends results to onSuccess, errors to onFailure and completion to onFinish,
 * and turns byte progress into a percentage.
 */
package com.valrivel.common.network.upload;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class UploadCallback<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
        // Every upload registers under the empty key, so DisposableManager.dispose("") cancels
        // them all.
        DisposableManager.getInstance().add("", d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onProgress(long progress, long total) {
        // Uses long arithmetic before the cast, so 512 of 2048 gives 51200/2048 = 25. Runs on the
        // thread that writes the body, not through observeOn.
        onProgress((int) (progress * 100 / total));
    }

    public void onFinish() {
    }

    public abstract void onProgress(int percent);

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable e);
}
