/*
 * Implements the permission-settings binding. The constructor finds the layout's LinearLayout root
 * and its RecyclerView, and a dirty-flag word records what changed since the last binding pass.
 * When executeBindings runs, it hands the current PermissionAdapter to
 * RecyclerViewBindings.bindData. Bit 0x2 marks a new adapter and bit 0x4 a full invalidation.
 * setViewModel only stores its reference, because no binding step reads the view model.
 */
package com.solrino.module_me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_me.BindingIds;
import com.solrino.module_me.adapter.PermissionAdapter;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;
import com.valrivel.lib_widget.recyclerview.RecyclerViewBindings;

import java.util.List;

public class MeActivitySettingPermissionBindingImpl extends MeActivitySettingPermissionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no included layouts and no id-only views, mapBindings finds both views through their
    // binding tags alone.
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final RecyclerView permissionList;

  /**
   * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x4 before
   * any binding runs.
   */
  private long mDirtyFlags = -1L;
  public MeActivitySettingPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a 2-slot array: slot 0 is the root LinearLayout and slot 1 is the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private MeActivitySettingPermissionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields: nothing in this layout is observed for changes.
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view, which leaves the view's tag free for
    // other code.
    this.mboundView0.setTag(null);
    this.permissionList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.permissionList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 falls inside the 0x6 mask in executeBindings, so a full invalidation always
        // rebinds the adapter.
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
    // Returns false for any id this binding does not own, so callers can tell that the variable
    // was not taken.
    if (BindingIds.viewModel == variableId) {
      setViewModel((com.solrino.module_me.viewmodel.SettingPermissionViewModel) variable);
    }
    else if (BindingIds.permissionAdapter == variableId) {
      setPermissionAdapter((com.solrino.module_me.adapter.PermissionAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable SettingPermissionViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }
  public void setPermissionAdapter(@Nullable PermissionAdapter PermissionAdapter) {
    this.mPermissionAdapter = PermissionAdapter;
    synchronized(this) {
        // Example: flags 0x2 give 0x2 & 0x6 = 0x2, so the next pass rebinds the list with this
        // adapter.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.permissionAdapter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change that arrives during the pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.solrino.module_me.adapter.PermissionAdapter permissionAdapter = mPermissionAdapter;
    if ((dirtyFlags & 0x6L) != 0) {
      // Passes null as the list argument; the adapter is the field read above and stays null until
      // setPermissionAdapter is called.
      RecyclerViewBindings.bindData(this.permissionList, permissionAdapter, (List)null);
    }
  }
}
