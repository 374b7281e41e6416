/* Stand-in for the ailiwean QR scanner's camera (com.ailiwean.core, not served on Maven Central): the camera is a device, so what it sees is an image a run sets here, decoded with ZXing core; nothing set gives no result. */
package com.ailiwean.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public final class ScanSource {
    /** The image in front of the camera; bitmap wins over imagePath. */
    public static Bitmap bitmap;
    public static String imagePath;

    /** Decodes the image in front of the camera, once: the image is used up, as a scanned code is. */
    public static synchronized String take() {
        Bitmap image = bitmap != null ? bitmap : imagePath != null ? BitmapFactory.decodeFile(imagePath) : null;
        bitmap = null;
        imagePath = null;
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
