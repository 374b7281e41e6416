/*
 * Computes the MD5 fingerprint of an app's signing certificate as lowercase hex. getSignatures
 * reads the package's signatures from PackageManager, and getAppSignature hashes the first one and
 * encodes it with toHex.
 */
package com.valrivel.lib_base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {

    public static String getAppSignature(Context context){
        Signature[] signatures = getSignatures(context, context.getPackageName());
        // Any failure yields null, including a null array from getSignatures, which shows up here
        // as an exception.
        try {
            String md5HexStr = md5Hex(signatures[0].toByteArray());
            return md5HexStr;
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5Hex(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(bytes);
        return toHex(digest.digest());
    }

    /**
     * Each byte is masked to 0–255 and written as two lowercase hex digits, so the result is twice
     * the byte length. For example, byte -1 gives "ff", and byte 10 gives "a", padded to "0a".
     * Null input returns null.
     */
    public static String toHex(byte[] bytes) {
        if(bytes==null){
            return null;
        }
        StringBuilder ret = new StringBuilder(bytes.length<<1);
        String tmp;
        for (int i = 0; i < bytes.length; i++) {
            tmp = Integer.toString(bytes[i] & 0XFF, 16);
            if (tmp.length()==1){
                tmp="0"+tmp;
            }
            ret.append(tmp);
        }
        return ret.toString();
    }


    /**
     * 获取对应的签名
     * @param packageName 对应的包名
     * @return 返回签名数组
     */

    public static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo;

        // Null is returned for an empty name or a package that is not installed.
        if (TextUtils.isEmpty(packageName)) return null;
        try {
            /**
             * 安卓末尾的签名文件在获取PackageInfo的时候必须加上GET_SIGNATURES参数
             */
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            if (packageInfo != null) {
                return packageInfo.signatures;

            }

        } catch (PackageManager.NameNotFoundException e) {

        }
        return null;
    }
}
