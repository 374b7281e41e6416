/*
 * Builds a new fixed-size pool on every call; the caller owns it and must shut it down.
 */
package com.valrivel.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    public static ExecutorService getFixedPool(int size) {
        return Executors.newFixedThreadPool(size);
    }
}
