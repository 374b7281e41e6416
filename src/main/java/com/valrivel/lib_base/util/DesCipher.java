/*
 * Encrypts or decrypts a string with Triple DES in CBC mode with PKCS5 padding, through the
 * provider named "BC". A caller sets mode, text and key, then calls crypt: mode 1 turns the text's
 * bytes into lowercase hex ciphertext, and mode 0 turns such hex back into a string. Both
 * directions use the same fixed IV, so decryption needs ciphertext made with that IV and the same
 * key.
 */
package com.valrivel.lib_base.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    public DesCipher() {
    }

    public DesCipher(int mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    /**
     * -1 means unset; crypt accepts only 1 for encrypt and 0 for decrypt.
     */
    private int mode = -1;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Its bytes form the DESede key and it must be set before crypt, since a null key throws
     * before the try block; a length DESede rejects makes init fail, and crypt then returns null.
     */
    private String key;
    // CBC 模式的初始化向量
    private static final byte[] keyStr = {49, 50, 51, 52, 53, 54, 55, 56};

    public String crypt() {
        String str = null;
        Cipher cipher = null;

        //1.根据协议DESede生成一个SecretKey对象
        SecretKey deskey = new SecretKeySpec(key.getBytes(), "DESede");

        try {
            // Any failure from here on, such as a missing provider, a rejected key or bad padding
            // on decrypt, is printed and crypt returns null.
            cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", "BC");
            IvParameterSpec ips = new IvParameterSpec(keyStr);
            //选择加密或解密之前将输入的字符串转为byte数组
            byte[] src = null;
            if (mode == 1) {
                //加密
                src = text.getBytes();
                cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
            } else if (mode == 0) {
                //解密
                src = hexToBytes(text);
                cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
            } else {
                System.out.println("加解密设置错误，请确认输入：1为加密；0为解密");
                return null;
            }
            byte[] ret = cipher.doFinal(src);
            //加密或解密后的数据保存在ret（byte[]里），转义成String后返回
            if (mode == 1) {
                str = bytesToHex(ret);
            } else if (mode == 0) {
                str = new String(ret);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return str;

    }

    /*
     * 把byte[]数组转成16进制的字符串
     * */
    public static final String bytesToHex(byte[] bytesrc) {
        StringBuffer hexStrB = new StringBuffer(bytesrc.length * 2);
        for (int i = 0; i < bytesrc.length; i++) {
            // Values below 0x10 get a leading zero so every byte takes exactly two chars: byte -1
            // gives "ff" and byte 10 gives "0a".
            if ((bytesrc[i] & 0xFF) < 0x10)
                hexStrB.append("0");
            hexStrB.append(Long.toString(bytesrc[i] & 0xFF, 0x10));
        }
        return hexStrB.toString();
    }

    /*
     *把16进制的字符串转成byte[]数组
     */
    public static final byte[] hexToBytes(String hexStr) {
        // Expects an even number of lowercase hex chars, as bytesToHex produces: "0aff" becomes
        // {10, -1}.
        char[] hex = hexStr.toCharArray();
        int length = hex.length / 2;
        byte[] raw = new byte[length];
        for (int i = 0; i * 2 < hex.length; i++) {
            int value = (hexCharToValue(hex[i * 2]) << 4) | hexCharToValue(hex[2 * i + 1]);
            raw[i] = (byte) (value);
        }
        return raw;
    }

    /**
     * Maps one lowercase hex digit to 0 through 15; every other character maps to 0.
     */
    private static final byte hexCharToValue(char hex) {
        switch (hex) {
            case '0':
                return 0;
            case '1':
                return 1;
            case '2':
                return 2;
            case '3':
                return 3;
            case '4':
                return 4;
            case '5':
                return 5;
            case '6':
                return 6;
            case '7':
                return 7;
            case '8':
                return 8;
            case '9':
                return 9;
            case 'a':
                return 10;
            case 'b':
                return 11;
            case 'c':
                return 12;
            case 'd':
                return 13;
            case 'e':
                return 14;
            case 'f':
                return 15;
            default:
                return 0;
        }
    }
}
