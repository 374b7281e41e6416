/*
 * Defines the contract StickyHeaderDecoration uses to group rows and build their headers.
 */
package com.solrino.contact.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall into groups, each shown under one header that sticks to the top.
 */
public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * Rows with the same id share one header.
     */
    long getHeaderId(int position);

    /**
     * Called once per group id. The decoration caches and measures the view, so it is never added
     * to the RecyclerView.
     */
    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Gets the position of the first row the decoration met for the group, and is called only once
     * per group.
     */
    void bindHeaderData(T holder, int position);
}
