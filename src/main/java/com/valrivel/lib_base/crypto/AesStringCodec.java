/*
 * Offers AES encryption and decryption of text, but both methods throw a GeneralSecurityException
 * on every call, whatever key and text they are given.
 */
package com.valrivel.lib_base.crypto;

import java.security.GeneralSecurityException;

/**
 * AES text codec under the key from the native key library (NativeHelper). That key is hidden
 * material that is not available here, so both directions refuse.
 */
public class AesStringCodec {

    /**
     * Callers must catch the checked exception; no result is ever returned.
     */
    public static String decrypt(String key, String text) throws Exception {
        throw new GeneralSecurityException("AES key material (native-lib) not available");
    }

    public static String encrypt(String key, String text) throws Exception {
        throw new GeneralSecurityException("AES key material (native-lib) not available");
    }
}
