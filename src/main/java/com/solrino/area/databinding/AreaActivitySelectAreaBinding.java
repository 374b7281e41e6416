/*
 * Data binding base class for the area selection screen layout, exposing its three checked text
 * views and the area RecyclerView as final fields. Each static inflate and bind method ends in the
 * ViewDataBinding helpers with this layout id. The overloads without a component argument just
 * supply the default binding component to the deprecated ones. The concrete subclass fills the
 * fields from the views it maps out of the inflated layout.
 */
package com.solrino.area.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.area.R;

public abstract class AreaActivitySelectAreaBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView cityView;

  @NonNull
  public final CheckedTextView countryView;

  @NonNull
  public final CheckedTextView provinceView;

  @NonNull
  public final RecyclerView areaListView;

  /**
   * Stores the views handed in by the subclass. The base constructor receives the binding
   * component, the root view and the number of observed local fields.
   */
  protected AreaActivitySelectAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView cityView, CheckedTextView countryView, CheckedTextView provinceView,
      RecyclerView areaListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityView = cityView;
    this.countryView = countryView;
    this.provinceView = provinceView;
    this.areaListView = areaListView;
  }

  @NonNull
  public static AreaActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AreaActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed selection layout and returns its binding, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<AreaActivitySelectAreaBinding>inflateInternal(inflater, R.layout.area_activity_select_area, root, attachToRoot, component);
  }

  @NonNull
  public static AreaActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AreaActivitySelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AreaActivitySelectAreaBinding>inflateInternal(inflater, R.layout.area_activity_select_area, null, false, component);
  }

  public static AreaActivitySelectAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AreaActivitySelectAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating a new one. The cast assumes the
    // view was inflated from this same layout.
    return (AreaActivitySelectAreaBinding)bind(component, view, R.layout.area_activity_select_area);
  }
}
