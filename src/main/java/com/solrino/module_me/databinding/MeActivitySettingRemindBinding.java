/*
 * Declares the typed binding for the reminder-settings layout. It exposes three CheckBox switches
 * and three RelativeLayout rows as public fields, plus a bindable RemindViewModel. Static inflate
 * and bind factories create the binding for me_activity_setting_remind.
 * MeActivitySettingRemindBindingImpl implements setViewModel and links btnSwitch to the view
 * model.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.RemindViewModel;

public abstract class MeActivitySettingRemindBinding extends ViewDataBinding {
  /**
   * Of the three switches, only btnSwitch is tied to data in the subclass; btnRingSwitch and
   * btnVibrationSwitch are plain view references for other code to drive.
   */
  @NonNull
  public final CheckBox btnRingSwitch;

  @NonNull
  public final CheckBox btnSwitch;

  @NonNull
  public final CheckBox btnVibrationSwitch;

  /**
   * The three rows are passed in by the subclass, which finds them by view id; nothing in the
   * binding reads them.
   */
  @NonNull
  public final RelativeLayout ringLayout;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final RelativeLayout vibrationLayout;

  /**
   * Written only through setViewModel, which in the subclass also schedules a rebind.
   */
  @Bindable
  protected RemindViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the matching final field, so callers must pass the
   * views in this parameter order.
   */
  protected MeActivitySettingRemindBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox btnRingSwitch, CheckBox btnSwitch, CheckBox btnVibrationSwitch,
      RelativeLayout ringLayout, RelativeLayout switchLayout, RelativeLayout vibrationLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRingSwitch = btnRingSwitch;
    this.btnSwitch = btnSwitch;
    this.btnVibrationSwitch = btnVibrationSwitch;
    this.ringLayout = ringLayout;
    this.switchLayout = switchLayout;
    this.vibrationLayout = vibrationLayout;
  }

  @Nullable
  public RemindViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable RemindViewModel viewModel);

  @NonNull
  public static MeActivitySettingRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivitySettingRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as in LayoutInflater.inflate: the view joins it only when attachToRoot is true.
    return ViewDataBinding.<MeActivitySettingRemindBinding>inflateInternal(inflater, R.layout.me_activity_setting_remind, root, attachToRoot, component);
  }

  @NonNull
  public static MeActivitySettingRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivitySettingRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<MeActivitySettingRemindBinding>inflateInternal(inflater, R.layout.me_activity_setting_remind, null, false, component);
  }

  public static MeActivitySettingRemindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeActivitySettingRemindBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general binding that ViewDataBinding.bind returns for this layout id.
    return (MeActivitySettingRemindBinding)bind(component, view, R.layout.me_activity_setting_remind);
  }
}
