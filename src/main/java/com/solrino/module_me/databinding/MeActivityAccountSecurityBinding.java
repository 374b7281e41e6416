/*
 * Declares typed handles for the me_activity_account_security layout: four RelativeLayout rows, a
 * status TextView and an AccountSecurityViewModel variable. Subclasses store the view model
 * through setViewModel, and getViewModel returns what was last stored, or null before that. The
 * inflate methods build the layout and bindView wraps a view already built from it. The overloads
 * without a component pass the default component.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.AccountSecurityViewModel;

public abstract class MeActivityAccountSecurityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout deleteAccountLayout;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final RelativeLayout passwordLayout;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final TextView statusView;

  /**
   * Written by the implementing setViewModel and returned by getViewModel.
   */
  @Bindable
  protected AccountSecurityViewModel mViewModel;

  /**
   * Keeps the five views in parameter order; localFieldCount is handed to ViewDataBinding.
   */
  protected MeActivityAccountSecurityBinding(Object bindingComponent, View root,
      int localFieldCount, RelativeLayout deleteAccountLayout, RelativeLayout emailLayout,
      RelativeLayout passwordLayout, RelativeLayout phoneLayout, TextView statusView) {
    super(bindingComponent, root, localFieldCount);
    this.deleteAccountLayout = deleteAccountLayout;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.phoneLayout = phoneLayout;
    this.statusView = statusView;
  }

  public abstract void setViewModel(@Nullable AccountSecurityViewModel viewModel);

  @Nullable
  public AccountSecurityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MeActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, then takes the same path as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeActivityAccountSecurityBinding>inflateInternal(inflater, R.layout.me_activity_account_security, root, attachToRoot, component);
  }

  @NonNull
  public static MeActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MeActivityAccountSecurityBinding>inflateInternal(inflater, R.layout.me_activity_account_security, null, false, component);
  }

  public static MeActivityAccountSecurityBinding bindView(@NonNull View view) {
    // Wraps a view already inflated from me_activity_account_security, using the default
    // component.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeActivityAccountSecurityBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (MeActivityAccountSecurityBinding)bind(component, view, R.layout.me_activity_account_security);
  }
}
