/*
 * Turns a View click into Callback.onItemClick with the fixed position given at construction, so
 * one callback can tell several views apart.
 */
package com.solrino.module_me.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final  Callback callback;
    final  int position;
    public PositionClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public interface Callback {
        void onItemClick(int position, View v);
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }
}
