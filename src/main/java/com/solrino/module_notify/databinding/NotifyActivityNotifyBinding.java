/*
 * Abstract binding for the notify_activity_notify layout. It gives typed access to a
 * SmartRefreshLayout, a RecyclerView, a page status layout and a title bar, plus a NotifyViewModel
 * slot. All inflate and bind overloads resolve to that layout. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated ones that accept it, and
 * those call ViewDataBinding.inflateInternal or bind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrino.module_notify.R;
import com.solrino.module_notify.viewmodel.NotifyViewModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.titlebar.TitleBar;

public abstract class NotifyActivityNotifyBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageStatusLayout statusLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Protected so the implementing subclass can assign it; it stays null until setViewModel runs.
   */
  @Bindable
  protected NotifyViewModel mViewModel;

  /**
   * A subclass passes the four views in this order: refresh layout, recycler view, status layout,
   * title bar.
   */
  protected NotifyActivityNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView, PageStatusLayout statusLayout,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.titleBar = titleBar;
  }

  /**
   * Implementations take a nullable model, so clearing it with null is allowed.
   */
  public abstract void setViewModel(@Nullable NotifyViewModel viewModel);

  @Nullable
  public NotifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NotifyActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; when attachToRoot is true and root is non-null, the inflated view is added
    // to root.
    return ViewDataBinding.<NotifyActivityNotifyBinding>inflateInternal(inflater, R.layout.notify_activity_notify, root, attachToRoot, component);
  }

  @NonNull
  public static NotifyActivityNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent.
    return ViewDataBinding.<NotifyActivityNotifyBinding>inflateInternal(inflater, R.layout.notify_activity_notify, null, false, component);
  }

  public static NotifyActivityNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotifyActivityNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of a notify_activity_notify layout so that the cast succeeds.
    return (NotifyActivityNotifyBinding)bind(component, view, R.layout.notify_activity_notify);
  }
}
