/*
 * Pulls a key out of a string that carries hex text after a "smartStudyCard=" marker. decodeRCode
 * loads an encrypted JSON asset through readAssetDecrypted and builds an RSA private key from its
 * modulus and exponent with RsaUtil. It then decrypts the text after the marker, reverses the
 * result and keeps what comes before the first underscore. Any failure is caught, and the input
 * comes back unchanged.
 */
package com.solrino.module_escard.crypto;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.valrivel.lib_base.util.DesCipher;
import com.valrivel.vpush.util.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.interfaces.RSAPrivateKey;

import org.json.JSONObject;

public class RCodeDecoder {


    public static String decodeRCode(Context context, String rCode) {


        String outKey = rCode;

        //解码
        int index = rCode.indexOf("smartStudyCard=");
        // Only a marker found after at least one leading character is decoded; a string that
        // starts with the marker is returned as it was.
        if (index > 0) {

            // 15 is the length of "smartStudyCard=", so for "x?smartStudyCard=ABCD" index is 2 and
            // "ABCD" remains.
            rCode = rCode.substring(15 + index);


            try {
                String mKeyString = readAssetDecrypted(context, "rcode_rsa.json");
                JSONObject mJsonObject = new JSONObject(mKeyString);
                String mModule = mJsonObject.getString("module");
                String mPrivateExponent = mJsonObject.getString("private_exponent");

                RSAPrivateKey mPrivateKey = RsaUtil.buildPrivateKey(mModule, mPrivateExponent);

                String w = RsaUtil.decryptSegmented(rCode, mPrivateKey);
                StringBuilder stringBuilder = new StringBuilder(w);
                // The decrypted text is stored reversed, so "321_cba" becomes "abc_123" here.
                w = stringBuilder.reverse().toString();

                Logger2.error("decodeRCode: " + outKey);
                if (!TextUtils.isEmpty(w)) {
                    String[] split = w.split("_");
                    if (split != null && split.length > 0) {
                        // Keeps the text before the first underscore: "abc_123" gives "abc", and
                        // text with no underscore is kept whole.
                        outKey = split[0];
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        Logger2.error("decodeRCode: " + outKey);
        return outKey;
    }


    /**
     * Joins the asset's lines with no separators, trims the result and decrypts it with DesCipher.
     * If the asset cannot be opened or read, the empty starting value is returned. The finally
     * block closes the reader either way.
     */
    public static String readAssetDecrypted(Context context, String assestName) {
        StringBuilder mStringBuilder = new StringBuilder();
        AssetManager mAssetManager = context.getAssets();
        BufferedReader mBufferedReader = null;
        String output = "";

        try {

            mBufferedReader = new BufferedReader(
                    new InputStreamReader(mAssetManager.open(assestName)));

            String line;
            while ((line = mBufferedReader.readLine()) != null) {
                mStringBuilder.append(line);
            }

            output = mStringBuilder.toString().trim();
            DesCipher mDesCipher = new DesCipher();
            mDesCipher.setKey("vcomnryyvcomnryyvcomnryy");
            mDesCipher.setMode(0);
            mDesCipher.setText(output);
            output = mDesCipher.crypt();


        } catch (Exception e) {

            mStringBuilder.delete(0, mStringBuilder.length());


        } finally {

            if (mBufferedReader != null) {

                try {
                    mBufferedReader.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }

        return output;
    }

}
