/*
 * Returns the web page addresses of the privacy policy, third-party SDK notice and user service
 * agreement, each chosen by whether the caller is the main package.
 */
package com.valrivel.lib_base.util;

/**
 * 协议地址工具类：隐私政策、第三方SDK说明、用户服务协议的页面地址。
 */
public class AgreementUrls {

    private static final String BASE_URL = "https://agreements.example";

    /**
     * Only this getter returns a different page for each flag; the third-party and service getters
     * return the same path either way.
     */
    public static String getPrivacyUrl(boolean isMainPackage) {
        return isMainPackage
                ? "https://agreements.example" + "/A01/hhhtpravite/qcjypravite.html"
                : "https://agreements.example" + "/A01/hhhtpravite/qcjyjfpravite.html";
    }

    public static String getThirdPartyUrl(boolean isMainPackage) {
        return isMainPackage
                ? BASE_URL + "/A01/hhhtpravite/qcjyetpravite.html"
                : BASE_URL + "/A01/hhhtpravite/qcjyetpravite.html";
    }

    public static String getServiceUrl(boolean isMainPackage) {
        return isMainPackage
                ? BASE_URL + "/A01/hhhtpravite/qcjyservice.html"
                : BASE_URL + "/A01/hhhtpravite/qcjyservice.html";
    }
}
