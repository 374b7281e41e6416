/*
 * Opens the bind-card screen through its ARouter route and feeds the scanner a QR bitmap through
 * ScanSource. The first code cannot be decoded by the app, so it is filled in as printed, the
 * device vibrates and the screen stays open. A second later the scanner reads again and takes a
 * plain card number. tearDown clears ScanSource.bitmap so that later tests do not scan a leftover
 * image.
 */
package com.solrino.module_escard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.ailiwean.core.ScanSource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrino.module_escard.databinding.EscardBindStudentCardBinding;
import com.valrivel.app.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Binding a student card, as its route opens it: the scanner fills in the card number. */
@RunWith(RobolectricTestRunner.class)
public class BindStudentCardActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        ScanSource.bitmap = null;
    }

    private static Bitmap printedCode(String text) throws Exception {
        // Encodes with ZXing directly and paints black modules on white, so the scanner sees an
        // opaque code with no further processing.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return code;
    }

    @Test
    public void aScannedCodeItCannotDecodeIsFilledInAsPrintedAndTheScannerReopens() throws Exception {
        // an R-code: without the app's RSA key asset it cannot be decoded
        String rCode = "https://card.example/bind?smartStudyCard=3F9A07C2E1B45D68";
        ScanSource.bitmap = printedCode(rCode);
        // The route's intent is recorded as started, then Host.launch builds the activity from it.
        ARouter.getInstance().build("/EsCard/BindStudentCardActivity").navigation(Host.app());
        BindStudentCardActivity screen = Host.launch(Host.nextStarted());
        // Idling lets the first scan run and deliver its text to the form.
        shadowOf(Looper.getMainLooper()).idle();
        // The binding is fetched from the content view's first child to read the card-number
        // field.
        EscardBindStudentCardBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));

        assertEquals(rCode, binding.etStudentNo.getText().toString());
        // The scan is marked by a 200 ms vibration, with no toast and the screen still open.
        assertEquals(200, shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // a second later the camera reads again: a plain card number is taken as printed
        ScanSource.bitmap = printedCode("20240001");
        // Moving the main clock on by one second triggers the next camera read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("20240001", binding.etStudentNo.getText().toString());
    }
}
