/*
 * Reads a text file from the app's assets into one string. Lines are joined with no separator, so
 * lines "a" and " b " give "a b " and then "a b" after the final trim; any read failure clears
 * what was gathered and yields an empty string.
 */
package com.valrivel.lib_base.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取asset 文本内容
 */

public class AssetTextReader {

    public static String readAssetText(Context context, String filePath) {
        StringBuilder text = new StringBuilder();
        BufferedReader br = null;
        AssetManager am = context.getAssets();
        try {
            br = new BufferedReader(new InputStreamReader(am.open(filePath)));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                text.append(strLine);
            }
        } catch (Exception e) {
            text.delete(0, text.length());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text.toString().trim();
    }

}
