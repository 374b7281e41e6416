/*
 * Adapts View.OnClickListener to a ClickCallback that also receives a position fixed at
 * construction; a null callback throws NullPointerException when a click arrives.
 */
package com.solrino.module_notify.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }

    final int position;
    final ClickCallback callback;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }
}
