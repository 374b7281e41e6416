/*
 * Turns a local picture file into a data URL by decoding it to a bitmap and Base64-encoding that.
 */
package com.valrivel.lib_base.image;

import android.graphics.BitmapFactory;

import com.valrivel.lib_base.util.BitmapUtils;

/**
 * Conversions of local pictures.
 */
public class ImageUtils {

    /**
     * The picture at path as a data URL ("data:image/jpeg;base64,...").
     */
    public static String toBase64(String path) {
        // The whole file is decoded at full size before it is encoded.
        return BitmapUtils.encodeToBase64(BitmapFactory.decodeFile(path));
    }
}
