/*
 * ViewModel base for paged lists with pull-to-refresh and load-more. Data-binding commands call
 * the abstract refreshData and loadMoreData, and results go out through listData. The finish
 * methods tell the view to stop its spinners through a second event holder, uiChangeEvent2. Each
 * finish method fires only if the view has first called getUiChangeEvent; otherwise it does
 * nothing.
 */
package com.valrivel.lib_base.mvvm.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.callback.BindingAction;
import com.valrivel.lib_base.callback.BindingCommand;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.mvvm.model.BaseModel;

import java.util.List;

public abstract class BaseRefreshViewModel<T, M extends BaseModel> extends BaseViewModel<M> {
    /**
     * isRefreshing starts null; the other three fields are set in the constructor.
     */
    public ObservableField<Boolean> isRefreshing = new ObservableField<>();
    public ObservableField<Boolean> enableRefresh = new ObservableField<>();
    public ObservableField<Boolean> enableLoadMore = new ObservableField<>();
    public ObservableField<Integer> page = new ObservableField<>();

    protected UIChangeRefreshLiveData uiChangeEvent2;

    public UIChangeRefreshLiveData getUiChangeEvent() {
        if (uiChangeEvent2 == null) {
            uiChangeEvent2 = new UIChangeRefreshLiveData();
        }
        return uiChangeEvent2;
    }

    /**
     * Each getter creates its event on first call through the outer getOrCreateEvent and keeps it,
     * so the view and the ViewModel share one instance per event.
     */
    public final class UIChangeRefreshLiveData extends SingleLiveEvent {
        private SingleLiveEvent<Void> refreshEvent;
        private SingleLiveEvent<Void> finishRefreshEvent;
        private SingleLiveEvent<Void> dismissEvent;
        private SingleLiveEvent<Void> loadMoreEvent;
        private SingleLiveEvent<Void> noMoreDataEvent;

        public SingleLiveEvent<Void> getRefreshEvent() {
            refreshEvent = getOrCreateEvent(refreshEvent);
            return refreshEvent;
        }

        public SingleLiveEvent<Void> getFinishLoadMoreEvent() {
            // The finish-load-more event is held in the loadMoreEvent field.
            loadMoreEvent = getOrCreateEvent(loadMoreEvent);
            return loadMoreEvent;
        }

        public SingleLiveEvent<Void> getNoMoreDataEvent() {
            noMoreDataEvent = getOrCreateEvent(noMoreDataEvent);
            return noMoreDataEvent;
        }

        public SingleLiveEvent<Void> getFinishRefreshEvent() {
            finishRefreshEvent = getOrCreateEvent(finishRefreshEvent);
            return finishRefreshEvent;
        }

        public SingleLiveEvent<Void> getDismissEvent() {
            dismissEvent = getOrCreateEvent(dismissEvent);
            return dismissEvent;
        }
    }

    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            refreshData();
        }
    });
    public BindingCommand loadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            loadMoreData();
        }
    });
    /**
     * Same action as refreshCommand, exposed under a second name for layouts.
     */
    public BindingCommand reloadCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            refreshData();
        }
    });

    public BaseRefreshViewModel(Application application) {
        super(application);
        // These run from the constructor, so an override of isEnableRefresh or isEnableLoadMore
        // must not depend on subclass fields, which are not yet initialized at this point.
        enableRefresh.set(isEnableRefresh());
        enableLoadMore.set(isEnableLoadMore());
        // Page numbers start at 1.
        page.set(1);
    }

    public abstract void refreshData();

    public abstract void loadMoreData();

    public void finishRefreshing() {
        // Nothing is signalled if the view never subscribed through getUiChangeEvent.
        if (uiChangeEvent2 != null) {
            uiChangeEvent2.getFinishRefreshEvent().call();
        }
    }

    public void finishLoadingMore() {
        if (uiChangeEvent2 != null) {
            uiChangeEvent2.getFinishLoadMoreEvent().call();
        }
    }

    public void dismissDialog() {
        if (uiChangeEvent2 != null) {
            uiChangeEvent2.getDismissEvent().call();
        }
    }

    protected MutableLiveData<List<T>> listData;

    public MutableLiveData<List<T>> getListData() {
        // Created on first request and reused, so every caller observes the same LiveData.
        if (listData == null) {
            listData = new MutableLiveData<>();
        }
        return listData;
    }


    /**
     * 是否启用下拉刷新
     */
    public boolean isEnableRefresh() {
        return true;
    }

    public boolean isEnableLoadMore() {
        return true;
    }

}
