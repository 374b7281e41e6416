/*
 * Abstract data-binding class for the guest-mode dialog layout. It holds three TextViews and one
 * LinearLayout from that layout as final fields, plus a bindable GuestModeViewModel. The generated
 * subclass implements setViewModel and the refresh logic. Every static inflate and bind overload
 * ends in ViewDataBinding with R.layout.main_guest_mode_dialog, and the non-deprecated overloads
 * pass DataBindingUtil's default component.
 */
package com.solrino.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.R;
import com.solrino.module_main.ui.guest.GuestModeViewModel;

public abstract class MainGuestModeDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView inputText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  /**
   * Written only through the subclass's setViewModel and returned by getViewModel; it stays null
   * until a model is set.
   */
  @Bindable
  protected GuestModeViewModel viewModel;

  protected MainGuestModeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inputText, LinearLayout contentLayout, TextView labelText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputText = inputText;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  public abstract void setViewModel(@Nullable GuestModeViewModel viewModel);

  @Nullable
  public GuestModeViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MainGuestModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload; with attachToRoot true the inflated root is added
    // to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainGuestModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainGuestModeDialogBinding>inflateInternal(inflater, R.layout.main_guest_mode_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MainGuestModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainGuestModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<MainGuestModeDialogBinding>inflateInternal(inflater, R.layout.main_guest_mode_dialog, null, false, component);
  }

  public static MainGuestModeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainGuestModeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast relies on that layout id resolving
    // to this binding class.
    return (MainGuestModeDialogBinding)bind(component, view, R.layout.main_guest_mode_dialog);
  }
}
