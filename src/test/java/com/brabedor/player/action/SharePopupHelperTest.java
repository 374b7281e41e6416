/*
 * Checks the two share sheets a page gets from a webShare bridge message, and what the app reports
 * back through onUxSharedReq. With style float a PopupWindow appears whose rows depend on
 * platform; a pick or a cancel closes it and evaluates JavaScript with two codes. Without a style
 * the sheet is a dialog, and closing it without a pick is reported too.
 */
package com.brabedor.player.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.brabedor.lib_db2.R;
import com.brabedor.player.PlayerRig;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page's share sheet in its other forms: the floating window (pick, cancel), the white sheet closed without a pick. */
@RunWith(RobolectricTestRunner.class)
public class SharePopupHelperTest {
    private WebView page;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        page = PlayerRig.openPage();
    }

    @Test
    public void floatingSheetShowsThePlatformsTargetsAndTellsThePickOrTheCancel() throws Exception {
        String share = "{\"style\":\"float\",\"platform\":\"3\",\"title\":\"春游\",\"pageUrl\":\"https://school.example/n/7\"}";
        PlayerRig.post(page, "webShare", share);
        PopupWindow sheet = shadowOf(Host.app()).getLatestPopupWindow();
        View content = sheet.getContentView();
        // With platform 3 the llWX row is hidden and the llQQ row is shown.
        assertEquals(View.GONE, content.findViewById(R.id.llWX).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.llQQ).getVisibility());
        content.findViewById(R.id.llQQ).performClick();
        // Idling lets any work the click posted finish before the sheet state and the script are
        // checked.
        PlayerRig.idle(0);
        assertFalse(sheet.isShowing());
        assertEquals("javascript:onUxSharedReq('3','-1')", PlayerRig.lastJs(page));

        // The first sheet is closed, so the message is posted again to get a fresh one for the
        // cancel case.
        PlayerRig.post(page, "webShare", share);
        sheet = shadowOf(Host.app()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.tvCancle).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("javascript:onUxSharedReq('0','-2')", PlayerRig.lastJs(page));
    }

    @Test
    public void whiteSheetClosedWithoutAPickTellsThePage() throws Exception {
        PlayerRig.post(page, "webShare", "{\"platform\":\"1,2\",\"title\":\"春游\"}");
        // Without a style the sheet is a Dialog, so it is found through ShadowDialog instead of
        // the popup window.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancle).performClick();
        PlayerRig.idle(0);
        assertEquals("javascript:onUxSharedReq('1','-2')", PlayerRig.lastJs(page));
    }
}
