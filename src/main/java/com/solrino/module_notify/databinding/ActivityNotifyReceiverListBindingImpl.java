/*
 * Concrete binding for the receiver list layout that routes a title bar click to the view model's
 * postBack. The constructor maps the views, creates a click listener whose callback is this
 * object, and marks everything dirty. executeBindings installs that listener on the title bar
 * through TitleBarHelper.setLeftImageClickListener whenever bit 0x2 is set. Changing the view
 * model only sets bit 0x1 and does not reinstall anything, because each click reads the current
 * mViewModel at the moment it happens.
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_notify.BR;
import com.solrino.module_notify.R;

public class ActivityNotifyReceiverListBindingImpl extends ActivityNotifyReceiverListBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Views with ids get fixed slots 2 and 3 in the bindings array; slot 0 is the root
    // LinearLayout and slot 1 is the title bar.
    sViewsWithIds.put(R.id.indicator_container, 2);
    sViewsWithIds.put(R.id.vp_notify_receiver, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback2;
  // state
  private long mDirtyFlags = -1L;
  public ActivityNotifyReceiverListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four is the total number of slots that mapBindings fills, covering indexes 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityNotifyReceiverListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
      , (com.valrivel.lib_widget.titlebar.TitleBar) bindings[1]
      , (androidx.viewpager.widget.ViewPager) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tags removes the markers that mapBindings used to find these views.
    this.mboundView0.setTag(null);
    this.titleBar.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback2 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means full invalidation; it replaces the starting value of -1, so only the
        // listener branch in executeBindings runs.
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
    if (BR.viewModel == variableId) {
      setViewModel((com.solrino.module_notify.viewmodel.ReceiverActivityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.ReceiverActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 records the new model, but executeBindings acts only on 0x2, so this rebind
            // changes no view.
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
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, so a change made during binding sets fresh
      // bits for the next pass.
      mDirtyFlags = 0;
    }
    com.solrino.module_notify.viewmodel.ReceiverActivityViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x2L) != 0) {

        com.valrivel.lib_widget.titlebar.helper.TitleBarHelper.setLeftImageClickListener(this.titleBar, this.mCallback2);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
    // localize variables for thread safety
    com.solrino.module_notify.viewmodel.ReceiverActivityViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // With no view model set, a click does nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




        viewModel.postBack();
    }
  }
  /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
