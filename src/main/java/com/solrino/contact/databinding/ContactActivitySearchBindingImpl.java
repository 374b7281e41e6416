/*
 * Binds the search screen's layout to SearchViewModel. The constructor maps the views and marks
 * everything dirty. Setting the view model raises bit 0x1 and asks for a rebind. executeBindings
 * then clears the dirty bits under the lock and attaches one reused click listener to the clear
 * icon. The listener calls the view model that was set at bind time. mDirtyFlags is read and
 * written only inside synchronized blocks, because a change from another thread must not be lost
 * between the read and the reset.
 */
package com.solrino.contact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.contact.BR;
import com.solrino.contact.R;
import com.solrino.contact.viewmodel.SearchViewModel;

/**
 * Dirty bits: 0x1 view model, 0x2 full invalidation. The one expression is the click of the
 * history clear icon, viewModel.clearSearchHistory().
 */
public class ContactActivitySearchBindingImpl extends ContactActivitySearchBinding  {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Views that carry no id are tagged in the
        // layout instead.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root and slot 1 the history clear icon, tagged binding_1 in the layout.
        sViewsWithIds.put(R.id.includeView, 2);
        sViewsWithIds.put(R.id.igbBack, 3);
        sViewsWithIds.put(R.id.edtSearch, 4);
        sViewsWithIds.put(R.id.igvSearch, 5);
        sViewsWithIds.put(R.id.tvCancel, 6);
        sViewsWithIds.put(R.id.llHistory, 7);
        sViewsWithIds.put(R.id.rlHistory, 8);
        sViewsWithIds.put(R.id.flowLayout, 9);
        sViewsWithIds.put(R.id.llHot, 10);
        sViewsWithIds.put(R.id.rlHot, 11);
        sViewsWithIds.put(R.id.rvSearch, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private OnClickListenerImpl clearHistoryListener;

    public ContactActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, 0 to 12, which matches the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ContactActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order of the base constructor's parameters, not in slot
        // order. For example, the clear icon comes third as bindings[1].
        super(bindingComponent, root, 0
            ,(android.view.View) bindings[2]
            ,(android.widget.EditText) bindings[4]
            ,(android.widget.ImageView) bindings[1]
            ,(android.widget.ImageView) bindings[5]
            ,(android.widget.ImageButton) bindings[3]
            ,(android.widget.TextView) bindings[6]
            ,(android.widget.LinearLayout) bindings[7]
            ,(android.widget.LinearLayout) bindings[10]
            ,(android.widget.RelativeLayout) bindings[8]
            ,(android.widget.RelativeLayout) bindings[11]
            ,(androidx.recyclerview.widget.RecyclerView) bindings[12]
            ,(com.solrino.contact.view.XCFlowLayout) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags on the root and the clear icon now that they are mapped, leaving
        // only the root tag set by setRootTag.
        this.rootLayout.setTag(null);
        this.igvClear.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2. Bit 0x1 may be dropped here, which is
                // harmless because executeBindings acts on either bit.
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
        // Only the viewModel id is handled. Any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        // Stores the field before raising the dirty bit, so a rebind already running sees either
        // the old state or the new one.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes the bits and clears them in one lock. A setViewModel that arrives during
            // binding therefore raises the bits again and gets its own pass.
            mDirtyFlags = 0;
        }
        SearchViewModel viewModel = mViewModel;
        OnClickListenerImpl clickListener = null;

        // Mask 0x3 means the view model changed or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null view model leaves the icon without a click listener.
                if (viewModel != null) {
                    // Reuses one listener instance. setValue returns null for a null view model,
                    // so the icon then gets no listener.
                    clickListener = (clearHistoryListener == null ? (clearHistoryListener = new OnClickListenerImpl()) : clearHistoryListener).setValue(viewModel);
                }
                // Also runs with null, which removes a listener attached by an earlier binding.
                this.igvClear.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * A listener handed out by setValue always holds a non-null view model, so onClick can call it
     * without a check.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private SearchViewModel value;

        public OnClickListenerImpl setValue(SearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.clearSearchHistory();
        }
    }
}
