/*
 * Sends bridge calls through a WebPage opened on a portal page after login, and checks the
 * JavaScript callback each one answers with. For calls that answer at once, post returns the
 * callback script. The keyboard answers only after its popup is clicked, so that test reads lastJs
 * instead.
 */
package com.solrino.module_web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;

import com.ailiwean.core.ScanSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Device methods of the bridge: QR scan, the number keyboard, network state, device facts, WeChat mini programs. */
@RunWith(RobolectricTestRunner.class)
public class JsDeviceTest {
    /**
     * A new page is opened for each test in setUp.
     */
    private WebPage page;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        page = WebPage.open("h5/tools.html");
    }

    @Test
    public void scanRcodeAnswersTheCodeInFrontOfTheCamera() throws Exception {
        // Encodes a 200×200 QR matrix, which is then drawn into a bitmap.
        BitMatrix matrix = new QRCodeWriter().encode("https://school.example/sign?id=7", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap code = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies each cell into a pixel, black where the matrix bit is set and white elsewhere.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ScanSource.bitmap = code;
        // The scanned text comes back JSON-encoded, with its slashes escaped as "\/".
        assertEquals("javascript:onUxScanResult(\"https:\\/\\/school.example\\/sign?id=7\")", page.post("scanRcode", "{}"));
    }

    @Test
    public void openKeybroadAnswersTheTypedNumber() {
        page.post("openKeybroad", "{}");
        PopupWindow keyboard = shadowOf(Host.app()).getLatestPopupWindow();
        View keys = keyboard.getContentView();
        // Pressing 1, then dot, then 5 builds "1.5"; submit sends it and closes the popup.
        keys.findViewById(R.id.button1).performClick();
        keys.findViewById(R.id.buttonDot).performClick();
        keys.findViewById(R.id.button5).performClick();
        keys.findViewById(R.id.rlSubmit).performClick();
        assertEquals("javascript:onUxKeybroadResult('1.5')", page.lastJs());
        assertTrue(!keyboard.isShowing());
    }

    @Test
    public void getNetworkStatusFollowsTheConnection() {
        // A connected device answers '1'; with no active network it answers '0'.
        assertEquals("javascript:onUxNetworkStatus('1')", page.post("getNetworkStatus", "{}"));
        ConnectivityManager network = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("javascript:onUxNetworkStatus('0')", page.post("getNetworkStatus", "{}"));
    }

    @Test
    public void getDeviceInfoDescribesTheDevice() {
        String js = page.post("getDeviceInfo", "{}");
        // The JSON starts with the brand and names the OS and SDK level, as the Build values give
        // them.
        assertTrue(js, js.startsWith("javascript:onUxDeviceInfo('{\"brand\":\"" + android.os.Build.BRAND + "\"")
                && js.contains("\"os\":\"android\",\"sdk\":\"" + android.os.Build.VERSION.SDK_INT + "\""));
    }

    @Test
    public void openWXMiniProgramAsksForWeChat() {
        // With a path, the missing app gives the install toast; with no path, the empty-path toast
        // wins even though the app is still missing, so the path is checked first.
        page.post("openWXMiniProgram", "{\"path\":\"pages/index/index\"}");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        page.post("openWXMiniProgram", "{}");
        assertEquals("小程序地址不能为空", ShadowToast.getTextOfLatestToast());
    }
}
