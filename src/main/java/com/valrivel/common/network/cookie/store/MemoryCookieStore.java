/*
 * Keeps cookies in memory in a map keyed by url.host(), so they are lost when the process ends.
 * getCookies creates an empty list for a host that has none, and the add methods only write into
 * an existing list. Cookies for a host are therefore kept only after getCookies has run for it,
 * which CookieManager.loadForRequest does before each request. Adding a cookie replaces any stored
 * cookie with the same name.
 */
package com.valrivel.common.network.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * @des MemoryCookieStore类
 */
public class MemoryCookieStore implements CookieStore {

    private final HashMap<String, List<Cookie>> cookies;

    public MemoryCookieStore() {
        cookies = new HashMap<>();
    }

    @Override
    public synchronized void addCookies(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> storedOldCookie = this.cookies.get(url.host());

        // With no list yet for this host, the new cookies are dropped; see getCookies.
        if (storedOldCookie == null) return;

        List<Cookie> cookiesForRemove = new ArrayList<>();
        for (Cookie newCookie : cookies) {
            for (Cookie oldCookie : storedOldCookie) {
                // Matching is on name alone, not domain or path, so a new "sid" evicts every
                // stored "sid" for the host.
                if (newCookie.name().equals(oldCookie.name()))
                    cookiesForRemove.add(oldCookie);
            }
        }
        // Old matches go first so that each name appears once, provided the incoming list has no
        // duplicate names of its own.
        storedOldCookie.removeAll(cookiesForRemove);
        storedOldCookie.addAll(cookies);
    }

    @Override
    public synchronized void addCookie(HttpUrl url, Cookie cookie) {
        List<Cookie> storedOldCookie = this.cookies.get(url.host());

        if (storedOldCookie == null) return;

        List<Cookie> cookiesForRemove = new ArrayList<>();
        for (Cookie oldCookie : storedOldCookie) {
            if (cookie.name().equals(oldCookie.name()))
                cookiesForRemove.add(oldCookie);
        }
        storedOldCookie.removeAll(cookiesForRemove);
        storedOldCookie.add(cookie);
    }

    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        // Returns the stored list itself, not a copy, so a caller that modifies it changes the
        // store; copyCookies returns a copy.
        List<Cookie> ret = cookies.get(url.host());
        if (ret == null) {
            ret = new ArrayList<>();
            cookies.put(url.host(), ret);
        }
        return ret;
    }

    @Override
    public synchronized List<Cookie> getAllCookies() {
        List<Cookie> ret = new ArrayList<>();
        for (Map.Entry<String, List<Cookie>> entry : cookies.entrySet()) {
            ret.addAll(entry.getValue());
        }
        return ret;
    }

    @Override
    public List<Cookie> copyCookies(HttpUrl url) {
        List<Cookie> re = new ArrayList<>();
        List<Cookie> hostCookie = cookies.get(url.host());
        if (hostCookie != null)
            re.addAll(hostCookie);
        return re;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        List<Cookie> storedOldCookie = this.cookies.get(url.host());
        // Removal uses Cookie.equals, so every field must match, unlike the name-only match in the
        // add methods.
        return cookie != null && storedOldCookie != null && storedOldCookie.remove(cookie);
    }

    @Override
    public synchronized boolean removeCookies(HttpUrl url) {
        // Returns false when the host had no entry.
        return cookies.remove(url.host()) != null;
    }

    @Override
    public synchronized boolean removeAllCookies() {
        cookies.clear();
        return true;
    }
}
