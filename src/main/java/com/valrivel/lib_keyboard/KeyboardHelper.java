/*
 * Builds a button keyboard the first time it is shown, adds it to the given root and then toggles
 * its visibility as the attached field gains or loses focus. Key presses edit the field's Editable
 * directly at its selection, so typed text goes only into target. attach must run before any key
 * is used, because show and every key handler read target. The keyboard view is built once and
 * reused for every later show.
 */
package com.valrivel.lib_keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A small in-app keyboard (digits, letters, shift, delete, done) added at the bottom of root;
 * it shows while the attached field has focus, so the system keyboard never sees the text.
 */
public class KeyboardHelper {
    /**
     * Each string is one row of keys. Row 0 holds the digits, which switchCase skips by starting
     * at index 1.
     */
    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private final Activity activity;
    private final ViewGroup root;
    private EditTextWithKeyBoard target;
    private LinearLayout keyboard;
    private boolean upperCase;

    public KeyboardHelper(Activity activity, View root) {
        this.activity = activity;
        // The cast means root must be a ViewGroup, or construction throws ClassCastException.
        this.root = (ViewGroup) root;
    }

    public void attach(EditTextWithKeyBoard editText) {
        // Only one field is tracked, so attaching another replaces target, and the shared keyboard
        // then types into the new field.
        target = editText;
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                show();
            } else {
                hide();
            }
        });
        // A click on a field that already has focus causes no focus change, so this line reopens a
        // keyboard that hide() closed.
        editText.setOnClickListener(v -> show());
    }

    public boolean isShowing() {
        return keyboard != null && keyboard.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        if (keyboard != null) {
            keyboard.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard and leaves the field.
     */
    public void dismiss() {
        hide();
        if (target != null) {
            target.clearFocus();
        }
    }

    private void show() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closes any system keyboard already open for this window before the custom keyboard
            // appears.
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
        if (keyboard == null) {
            keyboard = build();
            // Added once, as the last child of root, at full width and with its natural height.
            root.addView(keyboard, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        keyboard.setVisibility(View.VISIBLE);
    }

    private LinearLayout build() {
        LinearLayout board = new LinearLayout(activity);
        board.setOrientation(LinearLayout.VERTICAL);
        for (String row : ROWS) {
            LinearLayout line = newRow(board);
            for (char c : row.toCharArray()) {
                Button key = addKey(line, String.valueOf(c));
                // Types the button's current text, so after a shift press the upper-case letter is
                // inserted.
                key.setOnClickListener(v -> type(((Button) v).getText()));
            }
        }
        LinearLayout last = newRow(board);
        addKey(last, "⇧").setOnClickListener(v -> switchCase(board));
        addKey(last, "⌫").setOnClickListener(v -> {
            int start = target.getSelectionStart();
            int end = target.getSelectionEnd();
            // With a selection, deletes the selected range in either direction. Without one,
            // removes the single character before the cursor and does nothing at position 0.
            if (start != end) {
                target.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                target.getText().delete(start - 1, start);
            }
        });
        addKey(last, "完成").setOnClickListener(v -> dismiss());
        return board;
    }

    private void type(CharSequence text) {
        // Clamps -1 (no selection) to 0, so text then goes in at the start. With a selection such
        // as 2..5, the selected text is replaced.
        int start = Math.max(target.getSelectionStart(), 0);
        int end = Math.max(target.getSelectionEnd(), 0);
        target.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    private void switchCase(LinearLayout board) {
        upperCase = !upperCase;
        // Walks the three letter rows by child index, which depends on build adding them first and
        // in ROWS order. The last row, holding shift, delete and done, is never touched.
        for (int i = 1; i < ROWS.length; i++) {
            LinearLayout line = (LinearLayout) board.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                Button key = (Button) line.getChildAt(j);
                String text = key.getText().toString();
                key.setText(upperCase ? text.toUpperCase() : text.toLowerCase());
            }
        }
    }

    private LinearLayout newRow(LinearLayout board) {
        LinearLayout line = new LinearLayout(activity);
        board.addView(line);
        return line;
    }

    private Button addKey(LinearLayout line, String text) {
        Button key = new Button(activity);
        key.setText(text);
        key.setAllCaps(false);
        key.setPadding(0, 0, 0, 0);
        // A width of 0 with weight 1 gives every key in a row an equal share of the width.
        line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return key;
    }
}
