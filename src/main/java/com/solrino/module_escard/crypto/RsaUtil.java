/*
 * Supplies RSA helpers that build keys from decimal strings and encrypt or decrypt text longer
 * than one RSA block. encryptSegmented cuts the text into chunks, encrypts each one and joins the
 * results as uppercase hex through bytesToHex. decryptSegmented runs the other way: it turns hex
 * text into bytes with packHexNibbles and hexDigitValue, cuts them into modulus-sized blocks with
 * splitBytes, and joins each decrypted block as a string. encryptWithPublicKey stands apart,
 * taking a Base64 X.509 key and producing one PKCS1-padded block as Base64. No state is shared
 * between calls.
 */
package com.solrino.module_escard.crypto;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

public class RsaUtil {
       /**
     * RSA加解密填充方式
     */
    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    // 生成秘钥对
    public static HashMap<String, Object> generateKeyPair() throws NoSuchAlgorithmException {
        // Makes a new 2048-bit pair on each call and returns it in a map under "public" and
        // "private", so callers must cast the values back to RSAPublicKey and RSAPrivateKey.
        HashMap<String, Object> map = new HashMap<String, Object>();
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        keyPairGen.initialize(2048);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        map.put("public", publicKey);
        map.put("private", privateKey);
        return map;
    }

    // 构建公钥
    public static RSAPublicKey buildPublicKey(String module, String exponent) {
        // Both strings are parsed as base-10 integers. A bad number or a rejected spec is caught
        // and null is returned, so callers must check for null.
        try {
            BigInteger moudles = new BigInteger(module);
            BigInteger publicExponent = new BigInteger(exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(moudles, publicExponent);
            RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);
            return pubKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 构建私钥
    public static RSAPrivateKey buildPrivateKey(String module, String exponent) {
        // Works like buildPublicKey but with a private exponent, and also returns null on any
        // failure; RCodeDecoder passes the result straight into decryptSegmented.
        try {
            BigInteger moudles = new BigInteger(module);
            BigInteger privateExponent = new BigInteger(exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(moudles, privateExponent);
            return (RSAPrivateKey) keyFactory.generatePrivate(privateKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


 /**
     * 使用公钥分段加密,数据转成16进制字符串
     */
    public static String encryptSegmented(String data, RSAPublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/NONE/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Block size in bytes, taken from the modulus: a 2048-bit modulus gives 256, so the text
        // is cut into chunks of 245 characters.
        int key_len = publicKey.getModulus().bitLength() / 8;
        String[] datas = splitString(data, key_len - 11);

        StringBuilder sb = new StringBuilder();
        for (String s : datas) {
            byte[] bytes = cipher.doFinal(s.getBytes());
            // RSA output is one modulus long, so with a 2048-bit key each chunk adds 512 hex
            // characters.
            sb.append(bytesToHex(bytes));
        }
        return sb.toString();
    }

    /**
     * 使用私钥分段解密,数据为16进制字符串
     */
    public static String decryptSegmented(String data, RSAPrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/NONE/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // Two hex characters make one byte, so 1024 characters become 512 bytes, which splitBytes
        // cuts into two 256-byte blocks for a 2048-bit key.
        int key_len = privateKey.getModulus().bitLength() / 8;
        byte[] bytes = data.getBytes();
        byte[] bcd = packHexNibbles(bytes, bytes.length);
        byte[][] arrays = splitBytes(bcd, key_len);

        StringBuilder sb = new StringBuilder();
        for (byte[] array : arrays) {
            // Each block's plaintext is turned into a String with the platform charset and
            // appended in block order.
            sb.append(new String(cipher.doFinal(array)));
        }
        return sb.toString();
    }

    /**
     * Packs pairs of ASCII hex digits into bytes, high nibble first, so the characters "3F" become
     * 0x3F. For an even nLen the output is half the length of the input.
     */
    public static byte[] packHexNibbles(byte[] pBuffer, int nLen) {
        byte[] temp = new byte[nLen / 2];
        for (int i = 0, j = 0; i < (nLen + 1) / 2; i++) {
            temp[i] = hexDigitValue(pBuffer[j++]);
            byte l = 0;
            if (j < nLen) {
                l = hexDigitValue(pBuffer[j++]);
            }
            temp[i] = (byte) (l + (temp[i] << 4));
        }
        return temp;
    }

    //  BCD转换为十六进制字符串
    public static  String bytesToHex(byte[] bytes) {
        // Writes two uppercase hex characters per byte; masking with 0xf0 and 0x0f keeps negative
        // bytes in range, so -1 becomes "FF".
        char[] buf = new char[bytes.length * 2];
        for (int index = 0; index < bytes.length; index++) {
            byte bt = bytes[index];
            char c = (char) (((bt & 0xf0) >> 4) & 0x0f);
            buf[index * 2] = (char) (c > 9 ? c + 'A' - 10 : c + '0');
            c = (char) (bt & 0x0f);
            buf[index * 2 + 1] = (char) (c > 9 ? c + 'A' - 10 : c + '0');
        }
        return new String(buf);
    }


      /**
       * Gives the value 0 to 15 of a hex digit in either case, so 'b' and 'B' both give 11.
       */
      public static byte hexDigitValue(byte ch) {
        byte nValue;
        if (('0' <= ch) && (ch <= '9')) {
            nValue = (byte) (ch - '0');
        } else if (('A' <= ch) && (ch <= 'F')) {
            nValue = (byte) (ch - 'A' + 10);
        } else if (('a' <= ch) && (ch <= 'f')) {
            nValue = (byte) (ch - 'a' + 10);
        } else {
            nValue = (byte) (ch - '0');
        }

        return nValue;
    }

    /**
     * Cuts the string into pieces of len characters, with a shorter last piece: length 10 and len
     * 4 give pieces of 4, 4 and 2. An empty string gives an empty array, and a len of 0 throws
     * ArithmeticException.
     */
    public static String[] splitString(String string, int len) {
        int x = string.length() / len;
        int y = string.length() % len;
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        String[] strings = new String[x + z];
        String str = "";
        for (int i = 0; i < x + z; i++) {
            if (i == x + z - 1 && y != 0) {
                str = string.substring(i * len, i * len + y);

            } else {
                str = string.substring(i * len, i * len + len);
            }
            strings[i] = str;
        }
        return strings;
    }

    /**
     * Every block is allocated at len bytes, so the last one holds its y data bytes followed by
     * zeros. For 600 bytes and len 256 that gives three blocks, the last with 88 data bytes and
     * 168 zeros.
     */
    public static byte[][] splitBytes(byte[] bytes, int len) {
        int x = bytes.length / len;
        int y = bytes.length % len;
        int z = 0;
        if (y != 0) {
            z = 1;
        }
        byte[][] arrays = new byte[x + z][];
        for (int i = 0; i < x + z; i++) {
            byte[] array = new byte[len];
            if (i == x + z - 1 && y != 0) {
                System.arraycopy(bytes, i * len, array, 0, y);
            } else {
                System.arraycopy(bytes, i * len, array, 0, len);
            }
            arrays[i] = array;
        }
        return arrays;
    }

 /**
     * 用公钥加密
     */
    public static String encryptWithPublicKey(String pubKey, String content){
        // Decodes a Base64 X.509 public key, encrypts the UTF-8 bytes of content as a single
        // block, and returns Base64 text. Any failure returns an empty string instead of throwing.
        try {
            byte[] publicDER = Base64.decode(pubKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // 生成公钥
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicDER);
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

            // 加密
            Cipher cipherPublic = Cipher.getInstance(RSA_TRANSFORMATION);
            // 1 is the value of Cipher.ENCRYPT_MODE.
            cipherPublic.init(1, rsaPublicKey);
            byte[] bytes = cipherPublic.doFinal(content.getBytes("UTF-8"));

            // With Base64.DEFAULT, Android wraps the output with line breaks and ends it with one.
            return Base64.encodeToString(bytes,Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }
}
