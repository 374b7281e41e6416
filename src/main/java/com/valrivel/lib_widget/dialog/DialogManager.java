/*
 * Lazily creates one shared instance that opens DialogPlus dialogs at the bottom, center or top
 * around a view the caller supplies, and keeps the most recently opened one so dismiss() can close
 * it. The static create() builds and shows a dialog on its own without touching that stored
 * reference.
 */
package com.valrivel.lib_widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.OnClickListener;

public class DialogManager {
    /**
     * volatile lets the double-checked locking in getInstance() hand other threads a fully built
     * object, and the second null check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    private static volatile DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }

        return instance;
    }

    private DialogManager() {
    }

    /**
     * Holds only the last dialog opened through a show method; opening another replaces it, after
     * which the earlier dialog can no longer be closed through dismiss().
     */
    private DialogPlus dialogPlus;

    /**
     * 底部对话框
     *
     * @param context      上下文
     * @param view         内容
     * @param outsideTouch 点击外部是否销毁
     * @param listener     监听器
     */
    public void showBottom(Context context, View view, boolean outsideTouch, OnClickListener listener) {
        dialogPlus = create(context, view, Gravity.BOTTOM, outsideTouch, false, listener);
    }

    /**
     * 中心对话框
     *
     * @param context  上下文
     * @param view     内容
     * @param listener 监听器
     */
    public void showCenter(Context context, View view, OnClickListener listener) {
        dialogPlus = create(context, view, Gravity.CENTER, true, false, listener);
    }

    public void showTop(Context context, View view, OnClickListener listener) {
        dialogPlus = create(context, view, Gravity.TOP, true, false, listener);
    }

    /**
     * isDrag is passed to setExpanded, and the three show methods all pass false for it.
     */
    public static DialogPlus create(Context context, View view, int gravity, boolean outsideTouch, boolean isDrag, OnClickListener listener) {
        DialogPlus dialog = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(view)).setGravity(gravity)
                .setCancelable(outsideTouch).setExpanded(isDrag).setOnClickListener(listener).create();
        dialog.show();
        return dialog;
    }

    /**
     * Does nothing if no show method has run yet.
     */
    public void dismiss() {
        if (dialogPlus != null)
            dialogPlus.dismiss();
    }
}
