/*
 * Decrypts stored account data and reads the payload of a dot-separated token. parse passes a key,
 * derived from the app signature by a native helper, to AesStringCodec. parseToken decodes the
 * middle of exactly three parts into a TokenBean, returning null on any failure.
 */
package com.valrivel.lib_base.token;

import android.util.Base64;

import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.TokenBean;
import com.valrivel.lib_base.crypto.AesStringCodec;
import com.valrivel.lib_base.util.NativeHelper;
import com.valrivel.lib_base.util.SignatureUtils;
import com.valrivel.utils.JsonUtils;

public class TokenParser {

    /**
     * 解密保存的账户信息
     * @param token 加密的账户信息
     * @return 原始账户信息，解密失败时返回传入的内容
     */
    public static String parse(String token) {
        String sigin = SignatureUtils.getAppSignature(BaseApplication.getInstance());
        String key = NativeHelper.getInstance().stringFromJNI(sigin);
        // Starting from the input means a failed decrypt hands back the raw text unchanged.
        String result = token;
        try {
            result = AesStringCodec.decrypt(key, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析Token的载荷部分，失败时返回 null
     */
    public static TokenBean parseToken(String str) {
        TokenBean token = null;

        try {
            token = JsonUtils.fromJson(decodeBase64(splitToken(str)[1]), TokenBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 解码Base64
     */
    private static String decodeBase64(String str) throws Exception {
        try {
            // These flags accept '-' and '_' in place of '+' and '/' and do not require '='
            // padding.
            byte[] b = Base64.decode(str, Base64.NO_PADDING|Base64.NO_WRAP|Base64.URL_SAFE);
            return new String(b, "UTF-8");
        } catch (Exception e) {
            throw new Exception("base64 decode error.");
        }
    }

    private static String[] splitToken(String str) throws Exception {
        String[] array = str.split("\\.");
        // String.split drops trailing empty strings, so "a.b." yields two parts; this restores the
        // empty third part so such a token is accepted.
        if (array.length == 2 && str.endsWith(".")) {
            array = new String[]{array[0], array[1], ""};
        }

        if (array.length != 3) {
            throw new Exception("token format is error.");
        }
        return array;
    }
}
