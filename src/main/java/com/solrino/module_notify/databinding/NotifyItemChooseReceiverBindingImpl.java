/*
 * Binds one picked-receiver row to three variables with dirty bits: setters mark 0x1, 0x2 or 0x4,
 * and executeBindings applies them later. Only selectResult drives a view, by filling the text
 * with its realname. The view model and position are read when the remove icon is clicked, so
 * changing them schedules a pass that redraws nothing. Bit 0x8 is the one-time setup that attaches
 * the click listener.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.BR;

/**
 * Binds one picked receiver: the name from selectResult, and the remove icon, which hands the
 * row's position to viewModel.setScroll.
 */
public class NotifyItemChooseReceiverBindingImpl extends NotifyItemChooseReceiverBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public NotifyItemChooseReceiverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: the root row, the name text and the remove icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NotifyItemChooseReceiverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The setup bit lies in both masks (0x9 and 0x8), so the first pass sets the text
                // and attaches the listener.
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
        if (BR.selectResult == variableId) {
            setSelectResult((com.valrivel.lib_base.bean.SelectResult) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_notify.viewmodel.PublishViewModel) variable);
        }
        else if (BR.position == variableId) {
            // Casting an Object to int unboxes an Integer, so null throws NullPointerException and
            // any other type ClassCastException.
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectResult(@Nullable com.valrivel.lib_base.bean.SelectResult SelectResult) {
        this.mSelectResult = SelectResult;
        synchronized(this) {
            // Bit 0x1 matches mask 0x9, so the name is re-read on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectResult);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.PublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x4 matches no mask; the position is only used on the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-then-clear under the lock keeps bits set by concurrent setters for a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // selectResult
        com.valrivel.lib_base.bean.SelectResult selectResult = mSelectResult;
        // selectResult.realname
        java.lang.String selectResultRealname = null;

        // Example: setSelectResult alone leaves bits 0x1, and 0x1 & 0x9 is non-zero, so the name
        // is read; setViewModel alone leaves 0x2 and the text is untouched.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null selectResult leaves the name null, and null is what reaches setText.
                if (selectResult != null) {
                    // read selectResult.realname
                    selectResultRealname = selectResult.getRealname();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, selectResultRealname);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on the setup pass, since the listener object never changes.
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel
        com.solrino.module_notify.viewmodel.PublishViewModel viewModel = mViewModel;
        // position
        int position = mPosition;

        // Both values are read at click time, so a reused row passes its latest position to
        // setScroll; without a view model the click is dropped.
        if (viewModel != null) {
            viewModel.setScroll(position);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectResult
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
