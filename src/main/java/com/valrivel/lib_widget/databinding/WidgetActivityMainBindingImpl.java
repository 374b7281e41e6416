/*
 * Concrete binding for widget_activity_main. The constructor maps the root's tree into a six-slot
 * array, passes the five buttons and the root LinearLayout up to the superclass, and marks the
 * binding dirty. Because no variables or observed fields exist, the binding only keeps one dirty
 * flag, guarded by synchronized blocks. invalidateAll sets that flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.valrivel.lib_widget.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_widget.R;

public class WidgetActivityMainBindingImpl extends WidgetActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because mapBindings puts the root in slot 0.
        sViewsWithIds.put(R.id.btnRecyclerViewAdapter, 1);
        sViewsWithIds.put(R.id.btnRecyclerViewMultiItem, 2);
        sViewsWithIds.put(R.id.btnEmptyView, 3);
        sViewsWithIds.put(R.id.btnDialog, 4);
        sViewsWithIds.put(R.id.btnNumKeyborad, 5);
    }

    // has pending changes
    private long mDirtyFlags = 0xffffffffffffffffL;

    public WidgetActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root plus five buttons mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WidgetActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered to the superclass parameter order: btnDialog=4, btnEmptyView=3,
        // btnNumKeyborad=5, adapter=1, multi-item=2, and root=0.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (Button) bindings[5]
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // mRoot holds slot 0, which is the root view. Its tag is cleared before setRootTag links
        // this binding to it.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track one by one.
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
        // With no variables declared, every id is accepted and true is returned without storing
        // anything.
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
            // Nothing has to be pushed to the views, so a rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }

}
