/*
 * Central entry for opening links: web addresses and the two custom schemes go to the common web
 * page through ARouter, and anything else is handed to UriRouter. resolveUrl turns vcom-center and
 * vcom-area links into real addresses, taking the center base from app config and area bases from
 * the Domain returned by the area service. openPage turns a flag string into header, screen mode
 * and cache extras. appendResolvedParams fills empty query values through a caller-supplied
 * ParamResolver before opening. The resolving open methods show a toast asking the user to pick an
 * area when resolution yields an empty string.
 */
package com.valrivel.lib_base.route;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.R;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.util.ResponseDecoder;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;
import com.valrivel.utils.Utils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 跳转统一入口
 */
public class UrlRouter {

    // 单例实例
    private static volatile UrlRouter instance;

    private UrlRouter() {
    }

    // 双重检查单例
    public static UrlRouter getInstance() {
        if (instance == null) {
            synchronized (UrlRouter.class) {
                if (instance == null) {
                    instance = new UrlRouter();
                }
            }
        }

        return instance;
    }

    /**
     * A null or empty url shows the development hint instead of navigating; the http prefix test
     * also matches https.
     */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            showDevelopmentHint(Utils.getApp());
            return;
        }
        if (url.startsWith("http")) {
            // 动态的功能页面，重定向到统一的界面处理
            ARouter.getInstance().build("/Web/common")
                    .withString("url", url)
                    .navigation();
        } else {
            // Only the center_url form of vcom-center is resolved here; other vcom-center links
            // fall through to UriRouter.
            if (url.startsWith("vcom-area://") || url.startsWith("vcom-center://center_url")) {
                // 协议直接重定向到统一的界面处理
                String url1 = getInstance().resolveUrl(url);
                ARouter.getInstance().build("/Web/common")
                        .withString("url", url1)
                        .navigation();
            } else {
                // 其它所有直接走ARouter的路由重定向
                UriRouter.getInstance().route(Uri.parse(url));
            }
        }
    }

    /**
     * 打开界面并根据标识设置标题栏、屏幕模式和缓存
     */
    public void openPage(String url, String dataIdentify, String title) {
        if (TextUtils.isEmpty(url)) {
            showDevelopmentHint(Utils.getApp());
            return;
        }
        // Flags are substring tests on dataIdentify, so "fullScreen,useCache" gives showHeader
        // true, screenMode 1 and selfCache true. A null or empty dataIdentify turns the header
        // off, because showHeader needs a non-empty string without noHeader.
        boolean showHeader = !TextUtils.isEmpty(dataIdentify) && !dataIdentify.contains("noHeader");
        int screenMode = (!TextUtils.isEmpty(dataIdentify) && dataIdentify.contains("fullScreen"))
                ? 1 : 0;
        boolean selfCache = !TextUtils.isEmpty(dataIdentify) && dataIdentify.contains("useCache");
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putBoolean("showHeader", showHeader);
        bundle.putInt("screenMode", screenMode);
        bundle.putBoolean("selfCache", selfCache);
        // The bundle reaches only the two web-page branches; links routed through UriRouter ignore
        // the title and flags.
        if (url.startsWith("http")) {
            // 动态的功能页面携带标识，重定向到统一的界面处理
            bundle.putString("url", url);
            ARouter.getInstance().build("/Web/common").with(bundle).navigation();
        } else {
            if (url.startsWith("vcom-area://") || url.startsWith("vcom-center://center_url")) {
                // 协议直接重定向到统一的界面处理
                bundle.putString("url", getInstance().resolveUrl(url));
                ARouter.getInstance().build("/Web/common").with(bundle).navigation();
            } else {
                // 其它所有直接走ARouter的路由重定向
                UriRouter.getInstance().route(Uri.parse(url));
            }
        }
    }

    /**
     * 用户自定义解析uri参数值列表
     */
    public interface ParamResolver {
        /**
         * 解析占位参数值
         *
         * @param paramName 占位参数名称
         * @return 占位参数对应的值
         */
        String resolveParam(String paramName);
    }

    /**
     * 先解析url中的占位参数，再打开界面
     */
    public void openPageResolved(String url, String dataIdentify, String title, ParamResolver h5UrlParamResolver) {
        // 解析指定参数值到url中
        url = appendResolvedParams(url, h5UrlParamResolver);
        // A url without '?' comes back from appendResolvedParams unchanged, so plain links open as
        // given.
        openPage(url, dataIdentify, title);
    }


    /**
     * A query parameter with an empty value counts as a placeholder and is rewritten as name=value
     * using the resolver's answer. Example: "page?uid=&x=1" with the resolver returning "42" for
     * uid becomes "page?uid=42&x=1". Without a resolver the entry's own value is appended, and a
     * null or empty parameter map leaves the url unchanged.
     */
    public String appendResolvedParams(String url, ParamResolver h5UrlParamResolver) {
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            Map<String, String> paramNameAndValues = ResponseDecoder.getUrlParams(url);
            if (paramNameAndValues != null && !paramNameAndValues.isEmpty()) {
                for (Map.Entry<String, String> entry : paramNameAndValues.entrySet()) {
                    if (TextUtils.isEmpty(entry.getValue())) {
                        // 去除url占位参数，即解析参数值到url中
                        StringBuilder urlAppendBuilder = new StringBuilder(entry.getKey()).append("=");
                        if (h5UrlParamResolver != null) {
                            urlAppendBuilder.append(h5UrlParamResolver.resolveParam(entry.getKey()));
                        } else {
                            urlAppendBuilder.append(entry.getValue());
                        }
                        // 替换url中的占位参数
                        url = replaceParam(url, entry.getKey() + "=", urlAppendBuilder.toString());
                    }
                }
            }
        }
        return url;
    }

    /**
     * Replaces every occurrence of target that directly follows '?' or '&'; other hits are skipped
     * by searching again one character later, and a hit at index 0 never matches because a space
     * stands in as its preceding character. Example: "p?uid=&xuid=" with target "uid=" and
     * replacement "uid=7" gives "p?uid=7&xuid=".
     */
    private static String replaceParam(String url, String target, String replacement) {
        StringBuilder result = new StringBuilder();
        int start = 0;
        int index = url.indexOf(target);
        while (index >= 0) {
            char prev = index > 0 ? url.charAt(index - 1) : ' ';
            if (prev == '?' || prev == '&') {
                result.append(url, start, index).append(replacement);
                start = index + target.length();
                index = url.indexOf(target, start);
            } else {
                index = url.indexOf(target, index + 1);
            }
        }
        return result.append(url.substring(start)).toString();
    }

    public String resolveUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (url.startsWith("vcom-center://center_url")) {
                // 解析中心域名类型协议
                String config = AppConfig.getInstance().getConfig().getCenterServerUrl();
                try {
                    String c = uri.getSchemeSpecificPart().replace(uri.getHost(), config);
                    url = c.substring(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (url.startsWith("vcom-area://")) {
                    // 解析区域域名类型的协议
                    Domain domain = ((AreaService) ARouter.getInstance().build("/router_module_area/service_area")
                            .navigation()).getDomain();
                    // For vcom-area the host names a field declared on Domain itself, read by
                    // reflection, and its String value replaces the host the same way. A null
                    // Domain or a null field value yields an empty string, while a host matching
                    // no field leaves the link unchanged.
                    if (domain != null) {
                        Field[] fields = domain.getClass().getDeclaredFields();
                        for (int i = 0; i < fields.length; i++) {
                            fields[i].setAccessible(true);
                            if (fields[i].getName().equals(uri.getHost())) {
                                try {
                                    String config = (String) (fields[i].get(domain));
                                    if (config == null) {
                                        Logger2.e(uri.getHost() + "is null");
                                        url = "";
                                        break;
                                    } else {
                                        String c = uri.getSchemeSpecificPart().replace(uri.getHost(), config);
                                        url = c.substring(2);
                                    }
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        url = "";
                    }
                }
            }
        }
        return url;
    }

    /**
     * Same as openResolvedUrl with the header shown.
     */
    public void openUrlWithHeader(String url) {
        openResolvedUrl(url, true);
    }

    /**
     * The caller's bundle is passed as is, so it must carry the url and any flags.
     */
    public void openWebWithBundle(Bundle bundle) {
        ARouter.getInstance().build("/Web/common").with(bundle).navigation();
    }

    /**
     * Opens the /Web/h5 page with the header off and no scheme resolution.
     */
    public void openH5NoHeader(String url) {
        ARouter.getInstance().build("/Web/h5")
                .withString("url", url)
                .withBoolean("showHeader", false)
                .navigation();
    }

    /**
     * 解析协议的同时打开对应的地址
     */
    public void openResolvedUrl(String url, boolean showHeader) {
        // An empty result, from a null or empty input, a missing Domain or a null area field,
        // shows the select-area toast instead of opening.
        url = getInstance().resolveUrl(url);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("请先选择区域");
        } else {
            ARouter.getInstance().build("/Web/common").withString("url", url).withBoolean("showHeader", showHeader).navigation();
        }
    }

    /**
     * Opens the url as given, without resolving custom schemes.
     */
    public void openDirectUrl(String url, boolean showHeader) {
        ARouter.getInstance().build("/Web/common").withString("url", url).withBoolean("showHeader", showHeader).navigation();
    }

    /**
     * 解析协议的同时打开对应的地址，并传入标题
     */
    public void openResolvedTitled(String url, String title) {
        // Same empty check as openResolvedUrl, passing a title instead of a header flag.
        url = getInstance().resolveUrl(url);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("请先选择区域");
        } else {
            ARouter.getInstance().build("/Web/common").withString("url", url).withString("title",title).navigation();
        }
    }

    /**
     * The text comes from the hint_development string resource, read through the given context.
     */
    public void showDevelopmentHint(Context context) {
        ToastUtils.show(context.getString(R.string.hint_development));
    }


    /**
     * 解析协议的同时打开对应的地址，屏幕模式为全屏
     */
    public void openFullScreen(String url) {
        url = getInstance().resolveUrl(url);
        if (
                TextUtils.isEmpty(url)
        ) {
            ToastUtils.show("请先选择区域");
        } else {
            // Screen mode 1 is the value openPage sets for the fullScreen flag.
            int screenMode = 1;
            ARouter.getInstance().build("/Web/common")
                    .withString("url", url)
                    .withInt("screenMode", screenMode)
                    .navigation();
        }
    }


    public void openNative(String url, String title) {
        // Resolved the same way as the web methods, but opens the /Web/native route with the
        // title.
        url = getInstance().resolveUrl(url);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("请先选择区域");
        } else {
            ARouter.getInstance().build("/Web/native")
                    .withString("url", url)
                    .withString("title",title).navigation();
        }
    }

}
