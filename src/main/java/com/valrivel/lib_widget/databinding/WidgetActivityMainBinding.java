/*
 * Abstract binding for the widget_activity_main layout. It exposes five buttons and the root
 * LinearLayout as final fields, each assigned once through the protected constructor. Static
 * inflate and bind factories either create the layout or wrap a view that already exists. The
 * non-deprecated overloads supply DataBindingUtil's default component and forward to deprecated
 * overloads, which call ViewDataBinding.inflateInternal or the base bind with the
 * widget_activity_main resource.
 */
package com.valrivel.lib_widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_widget.R;

public abstract class WidgetActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDialog;

  @NonNull
  public final Button btnEmptyView;

  @NonNull
  public final Button btnNumKeyborad;

  @NonNull
  public final Button btnRecyclerViewAdapter;

  @NonNull
  public final Button btnRecyclerViewMultiItem;

  /**
   * This is the layout's root view itself, not a child of it.
   */
  @NonNull
  public final LinearLayout mRoot;

  /**
   * Subclasses must pass the views in exactly this parameter order, because a different order
   * would bind fields to the wrong buttons.
   */
  protected WidgetActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDialog, Button btnEmptyView, Button btnNumKeyborad,
      Button btnRecyclerViewAdapter, Button btnRecyclerViewMultiItem, LinearLayout mRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialog = btnDialog;
    this.btnEmptyView = btnEmptyView;
    this.btnNumKeyborad = btnNumKeyborad;
    this.btnRecyclerViewAdapter = btnRecyclerViewAdapter;
    this.btnRecyclerViewMultiItem = btnRecyclerViewMultiItem;
    this.mRoot = mRoot;
  }

  @NonNull
  public static WidgetActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so the caller does not need to provide one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates widget_activity_main and binds it in one step, with root and attachToRoot
    // controlling the parent and attachment.
    return ViewDataBinding.<WidgetActivityMainBinding>inflateInternal(inflater, R.layout.widget_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WidgetActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached anywhere, so the caller must add its root view to a hierarchy.
    return ViewDataBinding.<WidgetActivityMainBinding>inflateInternal(inflater, R.layout.widget_activity_main, null, false, component);
  }

  public static WidgetActivityMainBinding bind(@NonNull View view) {
    // Wraps an inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WidgetActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a widget_activity_main hierarchy.
    return (WidgetActivityMainBinding)bind(component, view, R.layout.widget_activity_main);
  }
}
