/*
 * Abstract binding for the activity_alert_dilaog layout. It exposes that layout's three buttons as
 * final fields and offers static factories that either inflate the layout or wrap a view that
 * already exists. Each convenience overload fills in DataBindingUtil's default component and
 * forwards to a deprecated overload. That overload passes the layout resource to
 * ViewDataBinding.inflateInternal or to the base bind, and the concrete subclass is what those
 * calls produce.
 */
package com.valrivel.lib_widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_widget.R;

public abstract class ActivityAlertDilaogBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, so callers can hold the reference for
   * the binding's lifetime.
   */
  @NonNull
  public final Button btnDialogBottom;

  @NonNull
  public final Button btnDialogCenter;

  @NonNull
  public final Button btnDialogTop;

  /**
   * Subclasses must pass the buttons in bottom, center, top order, because a different order would
   * attach each field to the wrong view.
   */
  protected ActivityAlertDilaogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDialogBottom, Button btnDialogCenter, Button btnDialogTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogBottom = btnDialogBottom;
    this.btnDialogCenter = btnDialogCenter;
    this.btnDialogTop = btnDialogTop;
  }

  @NonNull
  public static ActivityAlertDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAlertDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_alert_dilaog and binds it in one step, while root and attachToRoot only
    // decide the parent and whether the tree is added to it.
    return ViewDataBinding.<ActivityAlertDilaogBinding>inflateInternal(inflater, R.layout.activity_alert_dilaog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAlertDilaogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAlertDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view into a hierarchy itself.
    return ViewDataBinding.<ActivityAlertDilaogBinding>inflateInternal(inflater, R.layout.activity_alert_dilaog, null, false, component);
  }

  public static ActivityAlertDilaogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAlertDilaogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_alert_dilaog hierarchy.
    return (ActivityAlertDilaogBinding)bind(component, view, R.layout.activity_alert_dilaog);
  }
}
