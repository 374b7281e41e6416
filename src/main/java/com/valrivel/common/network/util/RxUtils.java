package com.valrivel.common.network.util;

import io.reactivex.Observable;

public class RxUtils {

    public static <T> Observable<T> error(Throwable throwable) {
        return Observable.error(throwable);
    }
}
