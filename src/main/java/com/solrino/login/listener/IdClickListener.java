package com.solrino.login.listener;

import android.view.View;

// Forwards a click to the handler together with the id this listener was created with.
public final class IdClickListener implements View.OnClickListener{
    /**
     * Receives every click; the int passed along tells the handler which view was clicked.
     */
    final ClickHandler handler;
    /**
     * Fixed at construction and passed unchanged on every click, so one handler can serve many
     * views.
     */
    final int index;

    public IdClickListener(ClickHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        handler.handleClick(index, view);
    }

    /**
     * Implementers switch on the index. An index they do not handle is silently ignored.
     */
    public interface ClickHandler {
        void handleClick(int index, View v);
    }
}
