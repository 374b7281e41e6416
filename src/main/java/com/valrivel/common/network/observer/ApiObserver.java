/*
 * Base RxJava observer for API calls that passes each item to onSuccess and turns every error into
 * a ResponseThrowable for onFailure.
 */
package com.valrivel.common.network.observer;

import com.valrivel.common.network.error.ResponseThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T> implements Observer<T> {

    /**
     * The subscription is not recorded, so these calls are not tracked by DisposableManager.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Any other throwable is wrapped with code 1000, so onFailure never receives a raw
        // exception.
        if (e instanceof ResponseThrowable) {
            onFailure((ResponseThrowable) e);
        } else {
            // 非ResponseThrowable的异常统一包装为错误码1000
            onFailure(new ResponseThrowable(e, 1000));
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(ResponseThrowable e);
}
