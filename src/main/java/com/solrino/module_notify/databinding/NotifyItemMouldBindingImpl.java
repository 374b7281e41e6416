/*
 * Binds one list row to a record's content and routes clicks on its name view to the fragment view
 * model. The two setters store a variable, set its bit in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose inputs changed. The constructor must end with invalidateAll so that the first pass
 * installs the click listener and the text. On a click, onItemClick reads the current view model
 * and record and passes the record's content to setMessage only when both are non-null.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.BR;

public class NotifyItemMouldBindingImpl extends NotifyItemMouldBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

    /**
     * Both tables are null because the layout has no included layouts and no views found by id, so
     * every bound view is located by its binding tag.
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
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public NotifyItemMouldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: index 0 is the root RelativeLayout and index 1 is the name
        // TextView passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NotifyItemMouldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags once the views are resolved leaves them free for other uses after the
        // mapping is done.
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field is assigned rather than OR-ed, yet 0x4 is inside every mask that
                // executeBindings tests, so a full invalidate still refreshes the text and rewires
                // the listener.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false so the caller can tell that the variable does not belong to
        // this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_notify.viewmodel.MouldFragmentViewModel) variable);
        }
        else if (BR.item == variableId) {
            // The layout variable with id BR.item is stored through setRecord into mRecord.
            setRecord((com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean) variable);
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
            // Bit 0x1 matches no mask in executeBindings, so a view-model change redraws nothing
            // and the view model is only read when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setRecord(@Nullable com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean Record) {
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared inside one lock, so a setter that runs during the pass
            // sets its bit again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.solrino.module_notify.viewmodel.MouldFragmentViewModel viewModel = mViewModel;
        // record
        com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean record = mRecord;
        // record.content
        java.lang.String recordContent = null;

        // The mask 0x6 means record (0x2) or full invalidate (0x4). For example, setRecord alone
        // leaves 0x2, and 0x2 & 0x6 = 2, so the text is refreshed, while a view-model-only 0x1
        // gives 0 and skips it.
        if ((dirtyFlags & 0x6L) != 0) {



                // When the record is null, recordContent stays null and that null is passed to
                // setText below.
                if (record != null) {
                    // read record.content
                    recordContent = record.getContent();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only on a full invalidate (0x4), not on every record
            // change.
            this.tvName.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, recordContent);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        com.solrino.module_notify.viewmodel.MouldFragmentViewModel viewModel = mViewModel;
        // record
        com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean record = mRecord;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // record != null
        boolean recordJavaLangObjectNull = false;



        // The position and view arguments are ignored. Both null checks must pass before the
        // content is forwarded.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        recordJavaLangObjectNull = (record) != (null);
        if (viewModelJavaLangObjectNull) {
            if (recordJavaLangObjectNull) {




                viewModel.setMessage(record.getContent());
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): record
        flag 2 (0x4L): null
    flag mapping end*/
}
