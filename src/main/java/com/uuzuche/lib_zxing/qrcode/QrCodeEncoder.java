/*
 * Renders text as a square QR code bitmap. ZXing encodes the content as UTF-8 into a BitMatrix of
 * the requested size. Each set module becomes an opaque black pixel, and the pixels are copied
 * into an ARGB_8888 bitmap. An encoding failure surfaces as WriterException.
 */
package com.uuzuche.lib_zxing.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码的生成类
 */
public final class QrCodeEncoder {

    private static final int COLOR_BLACK = 0xFF000000;

    /**
     * 生成二维码图片
     */
    public static Bitmap encodeToBitmap(String content,int heightAndWidth) throws WriterException {

        //配置参数
        Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII text, such as Chinese, encode correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //二维码宽高
        int width = heightAndWidth;
        int height = heightAndWidth;
        // 实例化MultiFormatWriter，生成二维码
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE,
                width, height, hints);

        //转成bitmap
        width = matrix.getWidth();
        // The matrix size is read back because it can exceed the requested size when the code
        // needs more room.
        height = matrix.getHeight();
        // Unset entries stay 0, which is fully transparent, so only black modules are drawn.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index; for example, at width 200, point (3, 2) is stored at 2 *
                    // 200 + 3 = 403.
                    pixels[y * width + x] = COLOR_BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

    }

}
