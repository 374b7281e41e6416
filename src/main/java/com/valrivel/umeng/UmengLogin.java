/*
 * Defines the sign-in callback and the result wrapper that UmengClient hands back. OnLoginListener
 * must handle success and error, while cancel is optional. LoginData reads named fields from the
 * map Umeng returned.
 */
package com.valrivel.umeng;

import java.util.Map;

public class UmengLogin {

    public interface OnLoginListener {
        void onSucceed(Platform platform, LoginData data);

        default void onCancel(Platform platform) {
        }

        void onError(Platform platform, Throwable throwable);
    }

    /**
     * The user info Umeng returns, by its unified keys.
     */
    public static class LoginData {
        private final Map<String, String> info;

        LoginData(Map<String, String> info) {
            this.info = info;
        }

        /**
         * Each getter returns null when the SDK's map has no such key.
         */
        public String getUnionId() {
            return info.get("unionid");
        }

        public String getNickName() {
            return info.get("name");
        }

        public String getHeadUrl() {
            return info.get("iconurl");
        }

        public String getGender() {
            return info.get("gender");
        }
    }
}
