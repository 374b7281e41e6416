/*
 * Static helpers that attach a BaseQuickAdapter and its data to a list, and add even spacing
 * around every item.
 */
package com.valrivel.lib_widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * Binding adapters for RecyclerViews in data-binding layouts.
 */
public class RecyclerViewBindings {

    /**
     * Sets the adapter on the list and, when data is given, shows it.
     */
    public static void bindData(RecyclerView recyclerView, BaseQuickAdapter adapter, List data) {
        if (adapter == null) {
            return;
        }
        // The adapter is only set when it differs, so repeated calls with the same adapter just
        // refresh the data.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        // null data keeps the adapter's current items.
        if (data != null) {
            adapter.setNewData(data);
        }
    }

    /**
     * Spaces the items by the given dp, half on each side of every item.
     */
    public static void configure(RecyclerView recyclerView, int spaceDp) {
        // For example, 10 dp at density 3 gives 15 px per side: 30 px between neighbours and 15 px
        // at the edges. Each call adds another decoration, and their offsets add up.
        final int half = (int) (spaceDp * recyclerView.getResources().getDisplayMetrics().density / 2);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(half, half, half, half);
            }
        });
    }
}
