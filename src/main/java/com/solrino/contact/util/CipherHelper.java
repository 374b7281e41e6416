/*
 * Decrypts a field only when it looks like Base64 ciphertext. Any other text, null or empty input
 * is returned unchanged, so callers can pass every field through decrypt. When decrypting, the key
 * comes from the native library, which is given the app's signature. Decryption errors are thrown
 * to the caller.
 */
package com.solrino.contact.util;

import android.text.TextUtils;

import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.crypto.AesStringCodec;
import com.valrivel.lib_base.util.NativeHelper;
import com.valrivel.lib_base.util.SignatureUtils;

import java.security.GeneralSecurityException;
import java.util.regex.Pattern;

/**
 * Decrypts the contact fields the portal sends encrypted (Base64 AES under the key of the native
 * key library, as ChatActivity decrypts the phone). Plain text, such as the names the other
 * screens show as they come, is returned as it is.
 */
public class CipherHelper {
    /**
     * Matches only Base64 characters in groups of four, at least 16 characters in all, with
     * optional = padding at the end. An 11-digit number has a length that is not a multiple of 4,
     * so it is returned unchanged.
     */
    private static final Pattern CIPHER_TEXT =
            Pattern.compile("^(?:[A-Za-z0-9+/]{4}){4,}(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    public static String decrypt(String text) throws Exception {
        if (TextUtils.isEmpty(text) || !CIPHER_TEXT.matcher(text).matches()) {
            return text;
        }
        try {
            // The key depends on the signature of the installed app, so a different signature
            // yields a different key.
            String key = NativeHelper.getInstance().stringFromJNI(
                    SignatureUtils.getAppSignature(BaseApplication.getInstance()));
            // Any failure while decrypting, such as a wrong key or bad padding, leaves through the
            // declared throws Exception.
            return AesStringCodec.decrypt(key, text);
        } catch (LinkageError e) {
            // No native key library in this host: the key, and so the text, cannot be had.
            throw new GeneralSecurityException("native key library not available", e);
        }
    }
}
