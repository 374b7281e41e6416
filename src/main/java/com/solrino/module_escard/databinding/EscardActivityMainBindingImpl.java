/*
 * Binds escard_activity_main. mapBindings collects the root LinearLayout and the RecyclerView into
 * two slots, and the constructor keeps both and schedules a first pass. The dirty flags are the
 * only mutable state, and they are read and written under this instance's lock.
 */
package com.solrino.module_escard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_escard.R;

/**
 * No expression in this layout reads the view model, so executeBindings only clears flags.
 */
public class EscardActivityMainBindingImpl extends EscardActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.rv_electric_card goes to slot 1 and the root takes slot 0, so mapBindings is sized
        // 2.
        sViewsWithIds.put(R.id.rv_electric_card, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public EscardActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EscardActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which fits onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that matching relied on, now that the binding exists.
        this.mboundView0.setTag(null);
        // Records this binding on the root so later lookups on the view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 alone marks a pending pass, and requestRebind schedules
                // executeBindings.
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
        // Only viewModel, id 13, is accepted. Any other id returns false so the caller knows
        // nothing was set.
        if (com.solrino.module_escard.EscardBindingIds.viewModel == variableId) {
            setViewModel((com.solrino.module_escard.viewmodel.EscardActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_escard.viewmodel.EscardActivityViewModel ViewModel) {
        // Only stores the value; it sets no dirty flag and sends no notification, so nothing
        // rebinds.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
