/*
 * Opens the number keyboard popup from the demo menu, which setUp launches, and types by clicking
 * its key views. press clicks the given keys in order and returns the result field's text, so
 * calling it with no keys only reads the field. A submitted value shows as a toast, and each
 * keyboard opened from the menu starts from a lone 0.
 */
package com.valrivel.lib_widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valrivel.app.host.Host;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The number keyboard popup as the demo menu opens it: a lone 0, digits, one dot, delete, submit and dismiss. */
@RunWith(RobolectricTestRunner.class)
public class NumKeyboardTest {
    private MainActivity menu;

    @Before
    public void setUp() {
        Host.start();
        menu = Host.launch(new Intent(Host.app(), MainActivity.class));
    }

    private PopupWindow openKeyboard() {
        menu.findViewById(R.id.btnNumKeyborad).performClick();
        // The popup is the latest one recorded by the application shadow after the click.
        return shadowOf(Host.app()).getLatestPopupWindow();
    }

    private static String press(View keys, int... ids) {
        for (int id : ids) {
            keys.findViewById(id).performClick();
        }
        return ((EditText) keys.findViewById(R.id.tvResult)).getText().toString();
    }

    @Test
    public void zeroThenSubmitGivesZero() {
        PopupWindow keyboard = openKeyboard();
        View keys = keyboard.getContentView();
        // An untouched keyboard reads 0.
        assertEquals("0", press(keys));
        // A 0 typed on a lone zero adds nothing.
        assertEquals("0", press(keys, R.id.button0));
        keys.findViewById(R.id.rlSubmit).performClick();
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        assertFalse(keyboard.isShowing());
    }

    @Test
    public void digitsReplaceALoneZeroOneDotAndDeleteBackToZero() {
        PopupWindow keyboard = openKeyboard();
        View keys = keyboard.getContentView();
        // A dot keeps the lone zero, giving "0.". The second dot after "0.5" is ignored.
        assertEquals("0.", press(keys, R.id.buttonDot));
        assertEquals("0.5", press(keys, R.id.button5, R.id.buttonDot));
        // Three deletes take "0.5" back to the lone 0.
        assertEquals("0", press(keys, R.id.rlDelete, R.id.rlDelete, R.id.rlDelete));
        // 8 replaces the lone zero instead of giving 08.
        assertEquals("83", press(keys, R.id.button8, R.id.button3));
        keys.findViewById(R.id.rlSubmit).performClick();
        assertEquals("83", ShadowToast.getTextOfLatestToast());

        keyboard = openKeyboard();
        // Dismiss closes the popup without submitting, so the latest toast is still 83 and not 7.
        press(keyboard.getContentView(), R.id.button7, R.id.rlDismiss);
        assertFalse(keyboard.isShowing());
        assertEquals("83", ShadowToast.getTextOfLatestToast());
    }
}
