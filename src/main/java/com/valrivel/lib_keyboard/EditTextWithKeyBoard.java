/*
 * A text field that never opens the system soft keyboard when it gains focus, so KeyboardHelper
 * can show its own keys instead.
 */
package com.valrivel.lib_keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field typed through KeyboardHelper's in-app keyboard instead of the system one.
 */
public class EditTextWithKeyBoard extends AppCompatEditText {

    public EditTextWithKeyBoard(Context context) {
        this(context, null);
    }

    public EditTextWithKeyBoard(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle, so a field inflated from XML keeps the standard
        // text-field look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns off the soft keyboard on focus. The field still takes focus, and KeyboardHelper
        // listens for that focus change.
        setShowSoftInputOnFocus(false);
    }
}
