/*
 * Adapts View.OnClickListener to a callback that also gets a fixed position, so one handler can
 * tell its click sources apart by the number given at construction.
 */
package com.renlavik.module_call.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final ClickCallback callback;
    final int position;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
    public interface ClickCallback {
        void onItemClick(int position, View view);
    }
}
