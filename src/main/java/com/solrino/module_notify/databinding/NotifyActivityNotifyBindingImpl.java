/*
 * Binds the notify_activity_notify layout's views to a NotifyViewModel and records pending work in
 * a bit mask. Bit 0x1 marks a new view model and bit 0x2 marks a full rebind. setViewModel and
 * invalidateAll set a bit and request a rebind, and executeBindings clears the mask and then
 * applies only the work whose bits were set. Title bar clicks reach onItemClick with a source id
 * and are passed on to whichever view model is current at click time.
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_notify.BR;
import com.solrino.module_notify.R;
import com.solrino.module_notify.viewmodel.NotifyViewModel;


public class NotifyActivityNotifyBindingImpl extends NotifyActivityNotifyBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding tag get fixed slots 3 and 4 in the bindings array;
        // slots 0 to 2 hold the tagged root, title bar and refresh layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_notify, 3);
        sViewsWithIds.put(R.id.rv_notify, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public NotifyActivityNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover every index, 0 to 4, that the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NotifyActivityNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, so onFieldChange has nothing to
        // mark dirty.
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.valrivel.lib_widget.statuslayout.PageStatusLayout) bindings[3]
            , (com.valrivel.lib_widget.titlebar.TitleBar) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 are the source ids that onItemClick switches on.
        mCallback1 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
        mCallback2 = new com.solrino.module_notify.listener.PositionClickListener(this, 2);
        // Replaces the initial -1 mask with 0x2, so the first executeBindings wires every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; 0x2 already triggers
                // every branch that 0x1 would.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel variable is known here; any other id returns false, so the caller can
        // tell the value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((NotifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valrivel.lib_base.callback.BindingCommand viewModelLoadMoreCommand = null;
        com.valrivel.lib_base.callback.BindingCommand viewModelRefreshCommand = null;
        com.solrino.module_notify.viewmodel.NotifyViewModel viewModel = mViewModel;

        // Example: after setViewModel the mask is 0x1; 0x1 & 0x3 is nonzero, so the commands are
        // read again, while 0x1 & 0x2 is zero, so the title bar is left alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model, both commands stay null and are still passed to the refresh
                // layout.
                if (viewModel != null) {
                    viewModelRefreshCommand = viewModel.refreshCommand;
                    viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.setRefreshListeners(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only a full rebind installs these. The callbacks read mViewModel at click time, so
            // they need no rewiring when the model changes.
            com.valrivel.lib_widget.titlebar.helper.TitleBarHelper.setLeftImageClickListener(this.titleBar, mCallback1);
            com.valrivel.lib_widget.titlebar.helper.TitleBarHelper.setRightClickListener(this.titleBar, mCallback2);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The field is read when the click happens; if no model is set, the click does nothing.
        com.solrino.module_notify.viewmodel.NotifyViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Source 1 is wired to the title bar's left image and source 2 to its right side.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.postBack();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.navigateToPublish();
                }
                break;
            }
        }
    }
    // bit flags of the bindings that still need to be evaluated
    private long mDirtyFlags = -1L;
    /**
     * Both are created in the constructor and wrap this object, each with a different source id.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
}
