/*
 * Abstract binding for the notify_activity_mould layout. It exposes the MagicIndicator, page
 * status layout, title bar and view pager as final fields, alongside a MouldActivityViewModel
 * slot. Every inflate and bind overload targets that single layout resource. The forms without a
 * component argument supply DataBindingUtil's default component and delegate to the deprecated
 * forms that take one.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solrino.module_notify.R;
import com.solrino.module_notify.viewmodel.MouldActivityViewModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.titlebar.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class NotifyActivityMouldBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicatorContainer;

  @NonNull
  public final PageStatusLayout statusLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Null until a setViewModel implementation assigns it; getViewModel returns it as it is.
   */
  @Bindable
  protected MouldActivityViewModel mViewModel;

  protected NotifyActivityMouldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicatorContainer, PageStatusLayout statusLayout, TitleBar titleBar,
      ViewPager viewPager) {
    // The status layout comes between the indicator and the title bar in this parameter order, and
    // a subclass's bindings indexes must follow that order.
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorContainer = indicatorContainer;
    this.statusLayout = statusLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * A null model is accepted; implementations record it and request a rebind.
   */
  public abstract void setViewModel(@Nullable MouldActivityViewModel viewModel);

  @Nullable
  public MouldActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NotifyActivityMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For example, inflate(inflater, parent, false) yields a binding whose root is not yet added
    // to parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyActivityMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotifyActivityMouldBinding>inflateInternal(inflater, R.layout.notify_activity_mould, root, attachToRoot, component);
  }

  @NonNull
  public static NotifyActivityMouldBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null root and attachToRoot set to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyActivityMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotifyActivityMouldBinding>inflateInternal(inflater, R.layout.notify_activity_mould, null, false, component);
  }

  public static NotifyActivityMouldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotifyActivityMouldBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from notify_activity_mould can be bound here.
    return (NotifyActivityMouldBinding)bind(component, view, R.layout.notify_activity_mould);
  }
}
