/*
 * Classifies WebView URLs with an exact about:blank check and an error-page check.
 */
package com.valrivel.lib_web.util;

public class WebUrls {
    public static final String BLANK_URL = "about:blank";

    public static boolean isBlankUrl(String url){
        return BLANK_URL.equals(url);
    }

    /**
     * True for a "404" prefix, either Chinese error text, or any URL containing about:blank; a
     * null url throws NullPointerException.
     */
    public static boolean isErrorPage(String url) {
        return url.startsWith("404")
                || url.contains("网页无法打开")
                || url.contains("找不到网页")
                || url.contains(getBlankUrl());
    }

    public static String getBlankUrl() {
        return BLANK_URL;
    }
}
