/*
 * Reusable ObservableTransformers for compose. They handle thread switching for subscription and
 * delivery, and map any error to ResponseThrowable so subscribers deal with one error type.
 */
package com.valrivel.common.network.rx;

import com.valrivel.common.network.error.ResponseThrowable;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> ioTransformer() {
        // Only subscription moves to the io scheduler; items arrive on whichever thread produces
        // them.
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> mainTransformer() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes on io and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns every error into a ResponseThrowable: the HTTP status for an HttpException, else 1000.
     */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        // A ResponseThrowable passes through unchanged, so composing this twice does not wrap it
        // again. For example, a 401 HttpException becomes code 401, and an IOException becomes
        // code 1000.
        return upstream -> upstream.onErrorResumeNext((Throwable e) -> Observable.<T>error(
                e instanceof ResponseThrowable ? e
                        : new ResponseThrowable(e, e instanceof HttpException ? ((HttpException) e).code() : 1000)));
    }
}
