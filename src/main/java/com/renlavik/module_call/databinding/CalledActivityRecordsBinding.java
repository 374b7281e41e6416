/*
 * Declares the typed binding for the called_activity_records layout. It exposes the refresh
 * layout, list, status layout and title bar as final fields, and holds a CalledRecordsModel that
 * subclasses store in setViewModel. The inflate overloads create that layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.renlavik.module_call.databinding;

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
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.titlebar.TitleBar;
import com.renlavik.module_call.R;
import com.renlavik.module_call.viewmodel.CalledRecordsModel;

public abstract class CalledActivityRecordsBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageStatusLayout statusLayout;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected CalledRecordsModel viewModel;

  /**
   * The subclass maps the four views from the inflated hierarchy and passes them in here.
   * _localFieldCount is the number of observed fields the base class keeps observer slots for.
   */
  protected CalledActivityRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView recyclerView, PageStatusLayout statusLayout,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable CalledRecordsModel viewModel);

  @Nullable
  public CalledRecordsModel getViewModel() {
    return viewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static CalledActivityRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalledActivityRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CalledActivityRecordsBinding>inflateInternal(inflater, R.layout.called_activity_records, root, attachToRoot, component);
  }

  @NonNull
  public static CalledActivityRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalledActivityRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container's layout parameters are applied to the root.
    return ViewDataBinding.<CalledActivityRecordsBinding>inflateInternal(inflater, R.layout.called_activity_records, null, false, component);
  }

  public static CalledActivityRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalledActivityRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding to create for view.
    return (CalledActivityRecordsBinding)bind(component, view, R.layout.called_activity_records);
  }
}
