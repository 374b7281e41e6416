/*
 * Implements the records-screen binding. The constructor maps five views, keeps the root
 * LinearLayout and wires a ClickListener with id 1 back to this object. Setting the view model
 * marks dirty bit 0x1 and requests a rebind. executeBindings then installs the model's refresh and
 * load-more commands on the refresh layout. Only on a full invalidation (bit 0x2) does it also set
 * the title bar's left-image click listener. That click reaches onItemClick, which calls postBack
 * on the current model if one is set.
 */
package com.renlavik.module_call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrivel.lib_base.adapter.image.ImageBindingAdapter;
import com.valrivel.lib_base.callback.BindingCommand;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.titlebar.TitleBar;
import com.valrivel.lib_widget.titlebar.helper.TitleBarHelper;
import com.renlavik.module_call.BR;
import com.renlavik.module_call.R;
import com.renlavik.module_call.listener.ClickListener;
import com.renlavik.module_call.viewmodel.CalledRecordsModel;

// 通话记录
public class CalledActivityRecordsBindingImpl extends CalledActivityRecordsBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no bound expressions get fixed slots: the status layout gets 3 and
        // the list gets 4. Slots 0 to 2 hold the root, title bar and refresh layout, whose tags
        // the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_call_history, 3);
        sViewsWithIds.put(R.id.rv_call_history, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener mCallback1;

    public CalledActivityRecordsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CalledActivityRecordsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SmartRefreshLayout) bindings[2]
            , (RecyclerView) bindings[4]
            , (PageStatusLayout) bindings[3]
            , (TitleBar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags used to locate these views are cleared once the views are mapped.
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. It makes the next pass set the title bar
                // listener, and since mask 0x3 includes it, the refresh listeners too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit left set means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, telling the caller the
        // variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((CalledRecordsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CalledRecordsModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next pass reinstall the refresh listeners with the new model's
            // commands, without touching the title bar listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so field changes never cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change made during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        CalledRecordsModel viewModel = this.viewModel;
        // viewModel.refreshCommand
        BindingCommand viewModelRefreshCommand = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.loadMoreCommand
        BindingCommand viewModelLoadMoreCommand = null;



        // With no model, both commands stay null and are handed to setRefreshListeners as null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelRefreshCommand = viewModel.refreshCommand;
            viewModelLoadMoreCommand = viewModel.loadMoreCommand;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.setRefreshListeners(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TitleBarHelper.setLeftImageClickListener(this.titleBar, mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CalledRecordsModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // 1 is the only callback id here; a click made before a model is set does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.postBack();
        }
    }
    // dirty flag
    private    long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
