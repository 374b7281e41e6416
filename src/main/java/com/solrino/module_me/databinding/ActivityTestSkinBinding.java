/*
 * Declares typed handles for the activity_test_skin layout: a radio group and its two skin radio
 * buttons. The static inflate methods build the layout and return the binding, and bindView wraps
 * a view already built from that layout. Every overload without a component argument passes the
 * default component on to its deprecated twin.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;

public abstract class ActivityTestSkinBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton skinBlack;

  @NonNull
  public final RadioButton skinDefault;

  @NonNull
  public final RadioGroup skinGroup;

  /**
   * Stores the views it is given. localFieldCount goes to ViewDataBinding as the number of
   * observed local fields.
   */
  protected ActivityTestSkinBinding(Object bindingComponent, View root, int localFieldCount,
      RadioButton skinBlack, RadioButton skinDefault, RadioGroup skinGroup) {
    super(bindingComponent, root, localFieldCount);
    this.skinBlack = skinBlack;
    this.skinDefault = skinDefault;
    this.skinGroup = skinGroup;
  }

  @NonNull
  public static ActivityTestSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestSkinBinding>inflateInternal(inflater, R.layout.activity_test_skin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestSkinBinding>inflateInternal(inflater, R.layout.activity_test_skin, null, false, component);
  }

  public static ActivityTestSkinBinding bindView(@NonNull View view) {
    // Wraps an existing view inflated from activity_test_skin, using the default binding
    // component.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestSkinBinding bindView(@NonNull View view, @Nullable Object component) {
    return (ActivityTestSkinBinding)bind(component, view, R.layout.activity_test_skin);
  }
}
