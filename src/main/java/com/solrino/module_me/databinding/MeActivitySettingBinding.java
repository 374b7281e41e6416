/*
 * Declares the typed binding for the me_activity_setting layout. It exposes public final fields
 * for the layout's check boxes, rows, arrows and title view, plus the bound
 * SettingActivityViewModel. Instances come from the static inflate and bind methods, which go
 * through ViewDataBinding and return the generated subclass. That subclass supplies the views to
 * the constructor and implements setViewModel.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.SettingActivityViewModel;

public abstract class MeActivitySettingBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read back by getViewModel. It is null until a model
   * is set.
   */
  @Bindable
  protected SettingActivityViewModel mViewModel;

  @NonNull
  public final RelativeLayout remindLayout;

  @NonNull
  public final CheckBox pushCheckBox;

  @NonNull
  public final CheckBox ringCheckBox;

  @NonNull
  public final CheckBox vibrationCheckBox;

  @NonNull
  public final CheckBox eyeCheckBox;

  @NonNull
  public final RelativeLayout eyeSetLayout;

  @NonNull
  public final RelativeLayout clearCacheLayout;

  @NonNull
  public final ImageView remindArrow;

  @NonNull
  public final ImageView cacheArrow;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout ringLayout;

  @NonNull
  public final RelativeLayout vibrationLayout;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final View settingMoreTitle;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final RelativeLayout settingSwitchLayout;

  /**
   * The parameter order differs from the field order: clearCacheLayout comes before eyeSetLayout,
   * and cacheArrow comes before remindArrow. A subclass must pass views in this parameter order,
   * not in field order, or the fields receive the wrong views.
   */
  protected MeActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout remindLayout, CheckBox pushCheckBox, CheckBox ringCheckBox,
      CheckBox vibrationCheckBox, CheckBox eyeCheckBox, RelativeLayout clearCacheLayout,
      RelativeLayout eyeSetLayout, ImageView cacheArrow, ImageView remindArrow,
      LinearLayout rootLayout, RelativeLayout ringLayout, RelativeLayout vibrationLayout,
      RelativeLayout switchLayout, View settingMoreTitle, RelativeLayout playLayout,
      RelativeLayout settingSwitchLayout) {
    // _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.remindLayout = remindLayout;
    this.pushCheckBox = pushCheckBox;
    this.ringCheckBox = ringCheckBox;
    this.vibrationCheckBox = vibrationCheckBox;
    this.eyeCheckBox = eyeCheckBox;
    this.eyeSetLayout = eyeSetLayout;
    this.clearCacheLayout = clearCacheLayout;
    this.remindArrow = remindArrow;
    this.cacheArrow = cacheArrow;
    this.rootLayout = rootLayout;
    this.ringLayout = ringLayout;
    this.vibrationLayout = vibrationLayout;
    this.switchLayout = switchLayout;
    this.settingMoreTitle = settingMoreTitle;
    this.playLayout = playLayout;
    this.settingSwitchLayout = settingSwitchLayout;
  }

  public abstract void setViewModel(@Nullable SettingActivityViewModel viewModel);

  @Nullable
  public SettingActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MeActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Inflation is keyed by R.layout.me_activity_setting,
    // and the result is attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeActivitySettingBinding>inflateInternal(inflater, R.layout.me_activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static MeActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, which leaves the root view unattached
    // for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MeActivitySettingBinding>inflateInternal(inflater, R.layout.me_activity_setting, null, false, component);
  }

  public static MeActivitySettingBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the base bind is cast to this type.
    return (MeActivitySettingBinding)bind(component, view, R.layout.me_activity_setting);
  }
}
