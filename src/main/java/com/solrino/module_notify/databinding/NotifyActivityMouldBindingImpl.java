/*
 * Concrete binding for the template screen. On a full binding pass it hands mCallback3 to
 * TitleBarHelper.setLeftImageClickListener for the title bar, and a click calls postBack on
 * whichever MouldActivityViewModel is current at click time. State lives in mDirtyFlags, where 0x1
 * marks a new view model and 0x2 a full invalidation. The constructor sets 0x2 through
 * invalidateAll so the listener is installed, while later setViewModel calls request a rebind that
 * updates no views.
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_notify.BR;
import com.solrino.module_notify.R;

public class NotifyActivityMouldBindingImpl extends NotifyActivityMouldBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Slots 2 to 4 hold the status layout, indicator and view pager; slot 0 is the root and slot 1
    // is the title bar, which is not listed here.
    sViewsWithIds.put(R.id.status_notify_mould, 2);
    sViewsWithIds.put(R.id.indicator_container, 3);
    sViewsWithIds.put(R.id.vp_notify_mould, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback3;
  // state
  private long mDirtyFlags = -1L;
  public NotifyActivityMouldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots cover indexes 0 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private NotifyActivityMouldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[3]
      , (com.valrivel.lib_widget.statuslayout.PageStatusLayout) bindings[2]
      , (com.valrivel.lib_widget.titlebar.TitleBar) bindings[1]
      , (androidx.viewpager.widget.ViewPager) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleBar.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback3 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending bits, including the constructor's starting value of -1, with 0x2
        // alone.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit remains set, for example right after setViewModel sets 0x1 and before
        // executeBindings runs.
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
      setViewModel((com.solrino.module_notify.viewmodel.MouldActivityViewModel) variable);
    }
    else {
      // Returning false tells the caller that this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.MouldActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count passed up is 0, so no field
    // change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.solrino.module_notify.viewmodel.MouldActivityViewModel viewModel = mViewModel;
    // Runs only after an invalidation; a dirty value of 0x1 alone skips this block.
    if ((dirtyFlags & 0x2L) != 0) {

        com.valrivel.lib_widget.titlebar.helper.TitleBarHelper.setLeftImageClickListener(this.titleBar, this.mCallback3);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
    // localize variables for thread safety
    com.solrino.module_notify.viewmodel.MouldActivityViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    // The null check keeps clicks made before a view model is set from throwing.
    if (viewModelJavaLangObjectNull) {




        viewModel.postBack();
    }
  }
  /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
