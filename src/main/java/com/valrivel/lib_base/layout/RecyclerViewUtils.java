/*
 * Installs a new LinearLayoutManager built from the RecyclerView's own context, replacing any
 * earlier layout manager. It scrolls horizontally when isHorizontal is true and vertically
 * otherwise.
 */
package com.valrivel.lib_base.layout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {
    /**
     * 设置列表布局
     * @param recyclerView RecyclerView
     * @param isHorizontal 列表是水平滚动还是垂直滚动
     */
    public static void setLinearLayoutManager(RecyclerView recyclerView, boolean isHorizontal) {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(recyclerView.getContext());
        layoutmanager.setOrientation(isHorizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);

    }
}
