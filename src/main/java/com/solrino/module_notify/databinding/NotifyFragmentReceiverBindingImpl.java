/*
 * Keeps the receiver screen in step with two bound variables, an adapter and a view model, through
 * dirty bits. Each setter stores its value, sets its bit and asks for a rebind. executeBindings
 * later clears the bits and updates only the views those bits touch. Bit 0x1 is the adapter, 0x2
 * the view model and 0x4 the one-time setup requested by invalidateAll. The view model is read
 * again at click time, so the button callback always uses the latest one set.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.BR;

/**
 * Binds the receiver list: refresh and load-more commands, the adapter, and the remind button,
 * shown on the unread list only, which calls viewModel.sendNotice.
 */
public class NotifyFragmentReceiverBindingImpl extends NotifyFragmentReceiverBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

    /**
     * Both static tables stay null because there are no included layouts and no views bound by id
     * alone, so mapBindings gathers only the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public NotifyFragmentReceiverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the five tagged views into an array indexed by tag number, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NotifyFragmentReceiverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Entries 1 to 3 become the base class's contentLayout, refreshLayout and recyclerView;
        // the 0 is the count of observed local fields, since nothing here is observed.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Tags are cleared once mapped so they do not stay on the views.
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
        // Schedules the first pass so every expression is applied and the listener attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the setup bit alone is enough, because 0x4 lies in
                // every mask of executeBindings (0x6, 0x4, 0x5) and so refreshes all views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids change nothing and return false; a value of the wrong type fails its cast
        // with ClassCastException.
        if (BR.adapter == variableId) {
            setAdapter((com.solrino.module_notify.adapter.NotifyReceiverapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.solrino.module_notify.adapter.NotifyReceiverapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Adapter bit only, so with mask 0x5 the next pass re-runs just the RecyclerView
            // binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls under mask 0x6, so a new view model refreshes the button's visibility
            // and the refresh listeners but leaves the adapter alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a setter called while this pass runs
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // adapter
        com.solrino.module_notify.adapter.NotifyReceiverapter adapter = mAdapter;
        // viewModel
        com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel viewModel = mViewModel;
        // viewModel.refreshCommand
        com.valrivel.lib_base.callback.BindingCommand viewModelRefreshCommand = null;
        // viewModel.loadMoreCommand
        com.valrivel.lib_base.callback.BindingCommand viewModelLoadMoreCommand = null;
        // viewModel.unread
        boolean viewModelUnread = false;

        // With a null view model the commands stay null and unread stays false, so false is what
        // reaches setVisible.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.refreshCommand
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    // read viewModel.loadMoreCommand
                    viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                    // read viewModel.isUnread()
                    viewModelUnread = viewModel.isUnread();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.setVisible(this.mboundView4, viewModelUnread);
            // Refresh and load-more commands are handed over together; either may be null.
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.setRefreshListeners(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only on the setup bit, since mCallback1 never changes and re-attaching it later
            // would change nothing.
            this.mboundView4.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Hands over the adapter with no list; the list argument is always null here.
            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.bindData(this.recyclerView, adapter, (java.util.List) null);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel viewModel = mViewModel;

        // The source id and clicked view are ignored, and a click before any view model is set
        // does nothing.
        if (viewModel != null) {
            viewModel.sendNotice();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
