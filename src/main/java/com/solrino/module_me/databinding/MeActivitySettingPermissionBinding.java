/*
 * Declares the typed binding for the permission-settings layout. It holds two bindable variables,
 * a SettingPermissionViewModel and a PermissionAdapter, and offers static factories that either
 * inflate me_activity_setting_permission or bind a view that already exists. The setters are
 * abstract and are implemented by MeActivitySettingPermissionBindingImpl, which pushes the adapter
 * into the layout's RecyclerView; the getters here only read back the stored fields.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;
import com.solrino.module_me.adapter.PermissionAdapter;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;

public abstract class MeActivitySettingPermissionBinding extends ViewDataBinding {
  @Bindable
  protected SettingPermissionViewModel mViewModel;

  /**
   * Written only through setPermissionAdapter; a new value here is what makes the subclass rebind
   * the list.
   */
  @Bindable
  protected PermissionAdapter mPermissionAdapter;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches for
   * changes.
   */
  protected MeActivitySettingPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public SettingPermissionViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public PermissionAdapter getPermissionAdapter() {
    return mPermissionAdapter;
  }

  public abstract void setViewModel(@Nullable SettingPermissionViewModel viewModel);

  public abstract void setPermissionAdapter(@Nullable PermissionAdapter permissionAdapter);

  @NonNull
  public static MeActivitySettingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivitySettingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as in LayoutInflater.inflate: the new view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<MeActivitySettingPermissionBinding>inflateInternal(inflater, R.layout.me_activity_setting_permission, root, attachToRoot, component);
  }

  @NonNull
  public static MeActivitySettingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivitySettingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // the caller must add it.
    return ViewDataBinding.<MeActivitySettingPermissionBinding>inflateInternal(inflater, R.layout.me_activity_setting_permission, null, false, component);
  }

  public static MeActivitySettingPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeActivitySettingPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns a general binding for the given
    // layout id.
    return (MeActivitySettingPermissionBinding)bind(component, view, R.layout.me_activity_setting_permission);
  }
}
