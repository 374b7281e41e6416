/*
 * Adapts a CookieStore to OkHttp's CookieJar. OkHttp calls saveFromResponse with the cookies of
 * each response and loadForRequest before each request, and both delegate to the store. Both
 * methods are synchronized on this manager.
 */
package com.valrivel.common.network.cookie;

import java.util.List;

import com.valrivel.common.network.cookie.store.CookieStore;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * @des 管理Cookie的CookieJar
 */
public class CookieManager implements CookieJar {

    private CookieStore cookieStore;

    public CookieManager(CookieStore cookieStore) {
        // Rejecting null here means the delegating methods never need a null check.
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
        this.cookieStore.addCookies(httpUrl, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
        return cookieStore.getCookies(httpUrl);
    }

    /**
     * The CookieStore
     *
     * @return cookieStore
     */
    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
