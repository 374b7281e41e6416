/*
 * Shows a NumKeyboard in a full-width popup at the bottom of the parent's window. The popup closes
 * before submit or dismiss is passed on to the caller's listener.
 */
package com.valrivel.lib_widget.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.valrivel.lib_widget.R;

public class NumKeyboardPopup {

    public static void show(Context context, View parent, NumKeyboard.OnKeyboardListener listener){
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.widget_numkeyborad_layout, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the
            // keypad.
            PopupWindow popupWindow = new PopupWindow(-1, -2);
            popupWindow.setContentView(view);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
            NumKeyboard numKeyboard = view.findViewById(R.id.numKeyboard);
            numKeyboard.setKeyboardListener(new NumKeyboard.OnKeyboardListener() {
                @Override
                public void onSubmit(String content) {
                    popupWindow.dismiss();
                    // The listener must be non-null, since it is called with no check after the
                    // popup closes.
                    listener.onSubmit(content);
                }

                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                    listener.onDismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
