/*
 * Ties a fixed list position to a view click: each instance stores a callback and the position it
 * was built with. onClick passes that position and the clicked view to the callback.
 */
package com.solrino.contact.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final ClickCallback callback;

    final int position;

    public PositionClickListener(ClickCallback mCallback, int mPosition) {
        this.callback = mCallback;
        this.position = mPosition;
    }

    @Override
    public void onClick(View v) {
        this.callback.onPositionClick(this.position, v);
    }

    public interface ClickCallback {
        void onPositionClick(int position, View v);
    }

}
