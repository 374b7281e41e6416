package com.valrivel.common.network.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * @des CookieStore插口
 */
public interface CookieStore {
    /**
     * 保存cookies
     *
     * @param httpUrl 请求地址
     * @param cookies cookie组
     */
    void addCookies(HttpUrl httpUrl, List<Cookie> cookies);

    /**
     * 保存cookie
     *
     * @param httpUrl 请求地址
     * @param cookie cookie
     */
    void addCookie(HttpUrl httpUrl, Cookie cookie);

    /**
     * 获取cookies
     *
     * @param httpUrl 请求地址
     * @return cookies
     */
    List<Cookie> getCookies(HttpUrl httpUrl);

    /**
     * 获取所有cookie
     *
     * @return allCookies
     */
    List<Cookie> getAllCookies();

    /**
     * 复制cookie
     *
     * @param httpUrl 请求地址
     * @return pasteCookies
     */
    List<Cookie> copyCookies(HttpUrl httpUrl);

    /**
     * 删除cookie
     *
     * @param httpUrl 请求地址
     * @param cookie cookie
     */
    boolean removeCookie(HttpUrl httpUrl, Cookie cookie);

    /**
     * 删除cookies
     *
     * @param httpUrl 请求地址
     */
    boolean removeCookies(HttpUrl httpUrl);

    /**
     * 删除所有cookies
     */
    boolean removeAllCookies();
}
