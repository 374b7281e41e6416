/*
 * Binds the mould fragment's refresh layout and record list to a MouldFragmentViewModel and a
 * MouldContentAdapter. setViewModel, setAdapter and the records LiveData observer each set one bit
 * in mDirtyFlags and request a rebind. executeBindings then reads the commands and the records and
 * pushes them into the views according to those bits. invalidateAll in the constructor sets 0x8,
 * so the first pass also configures the RecyclerView once.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.BR;
import com.solrino.module_notify.R;

public class NotifyFragmentMouldBindingImpl extends NotifyFragmentMouldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // statusLayout, at index 3, is found by this id and gets no setTag(null) call in the
        // constructor.
        sViewsWithIds.put(R.id.status_mould, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public NotifyFragmentMouldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root ConstraintLayout, 1 refreshLayout, 2 recyclerView and 3
        // statusLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotifyFragmentMouldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observed LiveData slot, 0, which holds recordsLiveData.
        super(bindingComponent, root, 1
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.valrivel.lib_widget.statuslayout.PageStatusLayout) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets 0x8, which every mask in executeBindings includes, so this forces the first full
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: 0x8 & 0xa = 0x8 and 0x8 & 0xf = 0x8, so the refresh listeners,
                // configure and bindData all run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_notify.viewmodel.MouldFragmentViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.solrino.module_notify.adapter.MouldContentAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.MouldFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is in both 0xa and 0xf, so a new view model re-reads both commands and the
            // records and rebinds everything.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.solrino.module_notify.adapter.MouldContentAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x4 is only in 0xf, but that block still re-reads recordsLiveData, so a new adapter
            // is bound together with the current records.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 matches updateLiveDataRegistration(0, ...) in executeBindings; any other
                // slot returns false.
                return onListChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onListChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean>> ViewModelRecordsLiveData, int fieldId) {
        // Only the whole-object field id sets 0x1 and returns true; any other id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solrino.module_notify.viewmodel.MouldFragmentViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean>> viewModelRecordsLiveData = null;
        java.util.List<com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean> viewModelRecordsLiveDataGetValue = null;
        com.solrino.module_notify.adapter.MouldContentAdapter adapter = mAdapter;
        com.valrivel.lib_base.callback.BindingCommand viewModelLoadMoreCommand = null;
        com.valrivel.lib_base.callback.BindingCommand viewModelRefreshCommand = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // The commands are read only under 0xa, the initial flag or a new view model. On a
                // records-only change both stay null, but the block that uses them does not run
                // then.
                if ((dirtyFlags & 0xaL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.loadMoreCommand
                            viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                            // read viewModel.refreshCommand
                            viewModelRefreshCommand = viewModel.refreshCommand;
                        }
                }


                // Read for every flag in 0xf, not just 0x1, so slot 0 always follows the current
                // view model; with no view model the slot is unregistered and the list value stays
                // null.
                if (viewModel != null) {
                    // read viewModel.recordsLiveData
                    viewModelRecordsLiveData = viewModel.getRecordsLiveData();
                }
                updateLiveDataRegistration(0, viewModelRecordsLiveData);


                if (viewModelRecordsLiveData != null) {
                    // read viewModel.recordsLiveData.getValue()
                    viewModelRecordsLiveDataGetValue = viewModelRecordsLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Both commands are passed as read, and each is null when no view model is bound.
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.setRefreshListeners(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only under 0x8, so it happens on the first pass or after invalidateAll, not on
            // ordinary data changes.
            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.configure(this.recyclerView, 15);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Every flag rebinds the list; the records are null when the view model or its
            // LiveData is missing.
            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.bindData(this.recyclerView, adapter, viewModelRecordsLiveDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.recordsLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
