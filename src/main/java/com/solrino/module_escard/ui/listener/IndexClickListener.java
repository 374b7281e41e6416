/*
 * Binds a fixed index to each view's click, so one ItemClickCallback can serve many views and
 * still learn which position was tapped.
 */
package com.solrino.module_escard.ui.listener;

import android.view.View;

/**
 * 使用索引的点击监听器，将事件转发给普通的回调
 */
public final class IndexClickListener implements View.OnClickListener {

  final ItemClickCallback callback;
  final int index;

  public IndexClickListener(ItemClickCallback callback, int index) {
    this.callback = callback;
    this.index = index;
  }

  @Override public void onClick(View v) {
    callback.onItemClick(index, v);
  }

  public interface ItemClickCallback {
    void onItemClick(int index, View view);
  }
}
