/*
 * Concrete binding for activity_alert_dilaog. The constructor maps the root's view tree into a
 * four-slot array, assigns the three buttons and the root ConstraintLayout, and then marks the
 * binding dirty. The layout declares no variables or observed fields, so the dirty cycle only sets
 * and clears a flag: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. Every access to the flag is synchronized on the binding.
 */
package com.valrivel.lib_widget.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_widget.R;

public class ActivityAlertDilaogBindingImpl extends ActivityAlertDilaogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are the array slots that mapBindings fills. Slot 0 is taken by the root, so
        // the buttons use slots 1 to 3.
        sViewsWithIds.put(R.id.btnDialogTop, 1);
        sViewsWithIds.put(R.id.btnDialogCenter, 2);
        sViewsWithIds.put(R.id.btnDialogBottom, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    // has pending changes
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAlertDilaogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots: the root plus the three buttons mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAlertDilaogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local observed fields. Slots are reordered to match the superclass
        // parameters: bottom=3, center=2, top=1.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (Button) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the tag the root carried after inflation, so setRootTag can link this binding to
        // the view instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables to track one by one.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and true is returned without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a rebind only clears the flag. hasPendingBindings then
            // reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
