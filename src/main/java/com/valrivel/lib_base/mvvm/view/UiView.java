/*
 * Control surface of a screen with pull-to-refresh, load-more, empty-state and dialog switches,
 * plus access to its Context.
 */
package com.valrivel.lib_base.mvvm.view;

import android.content.Context;

public interface UiView{
    void setEmptyEnabled(boolean emptyEnabled);

    Context getContext();

    void setDialogEnabled(boolean dialogEnabled);

    void showRefresh();

    void hideRefresh();

    void setRefreshEnabled(boolean refreshEnabled);

    void showLoadMore();

    void hideLoadMore();

    void setLoadMoreEnabled(boolean loadMoreEnabled);
}
