/*
 * Infers soft-keyboard show and hide events from changes in the window's visible height, measured
 * on every global layout of the decor view, and reports the height difference to an optional
 * listener.
 */
package com.solrino.chat.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightDetector {
    private KeyboardListener listener;
    private View rootView;
    /**
     * Last measured visible height; 0 means no baseline yet, so the first layout only records it.
     */
    int previousHeight;

    public KeyboardHeightDetector(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int currentHeight = r.height();
                if (previousHeight == 0) {
                    previousHeight = currentHeight;
                } else if (previousHeight == currentHeight) {
                } else if (previousHeight - currentHeight > 200) {
                    //键盘弹出
                    if (null != listener) {
                        // A shrink of more than 200 px counts as the keyboard opening, e.g. 2000
                        // to 1200 reports 800; a change of 200 or less leaves the baseline
                        // unchanged.
                        listener.onKeyboardShown(previousHeight - currentHeight);
                    }
                    previousHeight = currentHeight;
                } else if (currentHeight - previousHeight > 200) {
                    //键盘隐藏
                    if (null != listener) {
                        listener.onKeyboardHidden(currentHeight - previousHeight);
                    }
                    // The baseline moves on each detected change even when no listener is set, so
                    // such events are dropped rather than replayed later.
                    previousHeight = currentHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setListener(KeyboardListener listener) {
        this.setOnSoftKeyBoardChangeListener(listener);
    }

    public interface KeyboardListener {
        /**
         * 键盘弹出
         *
         * @param keyboardHeight
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         * 键盘隐藏
         *
         * @param keyboardHeight
         */
        void onKeyboardHidden(int keyboardHeight);
    }

}
