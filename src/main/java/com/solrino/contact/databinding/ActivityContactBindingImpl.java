/*
 * Fills ActivityContactBinding from an inflated activity_contact view tree. mapBindings collects
 * the views into an array indexed by sViewsWithIds, and the constructor hands them to the parent
 * in its parameter order. No variable is set, so the dirty-flag cycle only records that a rebind
 * was requested and later cleared.
 */
package com.solrino.contact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.contact.R;

public class ActivityContactBindingImpl extends ActivityContactBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 of the bindings array is kept for the root ConstraintLayout, so the view ids map
        // to slots 1 through 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contact_include, 1);
        sViewsWithIds.put(R.id.rlSearch, 2);
        sViewsWithIds.put(R.id.edtInput, 3);
        sViewsWithIds.put(R.id.igvClear, 4);
        sViewsWithIds.put(R.id.rlInvite, 5);
        sViewsWithIds.put(R.id.igvInvite, 6);
        sViewsWithIds.put(R.id.tvInvite, 7);
        sViewsWithIds.put(R.id.rvContact, 8);
        sViewsWithIds.put(R.id.charIndexView, 9);
        sViewsWithIds.put(R.id.tvIndex, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size: the root plus the ten ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; for example, charIndexView is slot 9 but the
        // first view argument, so each cast must match its id's slot.
        super(bindingComponent, root, 0
            ,(com.solrino.contact.view.CharIndexView) bindings[9]
            ,(android.view.View) bindings[1]
            ,(android.widget.EditText) bindings[3]
            ,(android.widget.ImageView) bindings[4]
            ,(android.widget.ImageView) bindings[6]
            ,(android.widget.RelativeLayout) bindings[5]
            ,(android.widget.RelativeLayout) bindings[2]
            ,(androidx.recyclerview.widget.RecyclerView) bindings[8]
            ,(android.widget.TextView) bindings[10]
            ,(android.widget.TextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 1 marks pending work for hasPendingBindings until executeBindings
                // resets it to 0.
                mDirtyFlags = 0x1L;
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
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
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
}
