/*
 * Captures a fixed position at construction, so one callback can serve many views and still learn
 * which one was tapped.
 */
package com.solrino.module_main.click;

import android.view.View;

/**
 * 将点击事件连同位置转发给回调
 */
public final class PositionClickListener implements View.OnClickListener {
    final OnItemClickCallback listener;
    /**
     * Fixed when the listener is built; if the view is later reused for another row, a new
     * listener must be set.
     */
    final int position;

    public PositionClickListener(OnItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override public void onClick(View v) {
        // Passes the clicked view along with the stored position; a null callback throws on the
        // first click.
        listener.onItemClick(position, v);
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, View view);
    }
}
