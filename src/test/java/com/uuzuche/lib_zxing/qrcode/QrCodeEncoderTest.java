/*
 * Encodes a URL that contains non-ASCII text into a 240-pixel QR bitmap and checks its width and
 * the transparent corner. It then composites the bitmap over white and decodes it with ZXing's
 * QRCodeReader to get the same text back. NATIVE graphics mode makes Bitmap and Canvas draw real
 * pixels, so the decode is possible.
 */
package com.uuzuche.lib_zxing.qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The QR encoder draws a code that ZXing reads back, black on a transparent background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeEncoderTest {

    @Test
    public void encodedBitmapDecodesBackToTheText() throws Exception {
        String text = "https://school.example/sign?id=7&name=张老师";
        Bitmap code = QrCodeEncoder.encodeToBitmap(text, 240);
        assertEquals(240, code.getWidth());
        assertEquals(0, Color.alpha(code.getPixel(0, 0)));

        // RGBLuminanceSource uses only the color channels, so the transparent background would
        // read as black. Drawing the code over white first restores the contrast the reader needs.
        Bitmap onWhite = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(onWhite);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 0, 0, null);
        // getPixels fills the array row by row, with a stride equal to the width.
        int[] pixels = new int[onWhite.getWidth() * onWhite.getHeight()];
        onWhite.getPixels(pixels, 0, onWhite.getWidth(), 0, 0, onWhite.getWidth(), onWhite.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(onWhite.getWidth(), onWhite.getHeight(), pixels);
        // QRCodeReader.decode throws when it finds no code, which fails the test just as a text
        // mismatch would.
        assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
