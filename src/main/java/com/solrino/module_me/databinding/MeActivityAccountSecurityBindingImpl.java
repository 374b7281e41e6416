/*
 * Binds the account security layout to an AccountSecurityViewModel. It finds the layout's views
 * once, keeps one click listener per clickable row, and redraws only on request. Pending work is
 * tracked as bits in mDirtyFlags: setViewModel and invalidateAll set bits and request a rebind,
 * and executeBindings takes and clears those bits, then updates only the views whose bit is set.
 * Clicks reach onItemClick with the numeric id each PositionClickListener was built with, and are
 * forwarded to whatever view model is current at click time.
 */
package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_me.BindingIds;
import com.solrino.module_me.R;
import com.solrino.module_me.listener.PositionClickListener;
import com.valrivel.lib_base.adapter.image.ImageBindingAdapter;

public class MeActivityAccountSecurityBindingImpl extends MeActivityAccountSecurityBinding implements PositionClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 6 and 7 of the bindings array are located by resource id. The constructor
        // also reads slots 0 to 5, which mapBindings fills without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_setting_bind_wechat, 6);
        sViewsWithIds.put(R.id.tv_me_setting_account_security_bin, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.widget.TextView passwordLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * All four listeners are created once in the constructor and reused. executeBindings only
     * attaches them.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;

    public MeActivityAccountSecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, one slot for each index from 0 to 7 read in the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MeActivityAccountSecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so this binding registers no observable fields, and onFieldChange
        // has nothing to handle. The casts follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.phoneLayout.setTag(null);
        this.deleteAccountLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.passwordLayout = (android.widget.TextView) bindings[5];
        this.passwordLayout.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 4);
        // The id given to each listener is what onItemClick switches on. 1 is phoneLayout, 2 is the
        // base passwordLayout, 3 is deleteAccountLayout and 4 is the passwordLayout text. The
        // attachment happens in executeBindings.
        mCallback1 = new PositionClickListener(this, 1);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 (0x2) is set, not 0x3. The 0x3 mask in executeBindings still matches
                // it, so a full refresh also recomputes visibility, which is false while no view
                // model is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the bits, and again
            // after any setter marks one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable id is accepted. Any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.solrino.module_me.viewmodel.AccountSecurityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_me.viewmodel.AccountSecurityViewModel ViewModel) {
        // The field is written before the bit is set, so the rebind reads the new model. Bit 0
        // (0x1) reruns the visibility update but not the listener attachment, because 0x1 & 0x2 is
        // 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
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
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // marks bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solrino.module_me.viewmodel.AccountSecurityViewModel viewModel = mViewModel;
        boolean viewModelNotRestrictedUser = false;

        // Example: after setViewModel alone, dirtyFlags is 0x1. Since 0x1 & 0x3 is non-zero,
        // isNotRestrictedUser is read, while the 0x2 block below is skipped. A null view model
        // leaves the value false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.notRestrictedUser
                    viewModelNotRestrictedUser = viewModel.isNotRestrictedUser();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindingAdapter.setVisible(this.mboundView2, viewModelNotRestrictedUser);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.phoneLayout.setOnClickListener(mCallback1);
            this.deleteAccountLayout.setOnClickListener(mCallback3);
            // super.passwordLayout is the base class field, a different view from this class's own
            // passwordLayout TextView at index 5. Each of the two gets its own listener.
            super.passwordLayout.setOnClickListener(mCallback2);
            this.passwordLayout.setOnClickListener(mCallback4);
        }
    }
    // callback impls, dispatched by the id each PositionClickListener was created with
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // mViewModel is read at click time, so a click before setViewModel, or after it is set to
        // null, does nothing.
        switch(sourceId) {
            case 1: {
                com.solrino.module_me.viewmodel.AccountSecurityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateBindPhone();
                }
                break;
            }
            case 2: {
                com.solrino.module_me.viewmodel.AccountSecurityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateChangePassword();
                }
                break;
            }
            case 3: {
                com.solrino.module_me.viewmodel.AccountSecurityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openPermissionPage();
                }
                break;
            }
            case 4: {
                com.solrino.module_me.viewmodel.AccountSecurityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.navigateCancelAccount();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): click listeners
    flag mapping end*/
}
