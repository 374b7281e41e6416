/*
 * Declares the typed binding for the me_activity_myclass layout. It holds the root LinearLayout,
 * the RecyclerView list, the title view and the bound MyClassViewModel. The static inflate and
 * bind methods create instances through ViewDataBinding, which returns the concrete subclass, and
 * that subclass implements setViewModel.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.MyClassViewModel;

public abstract class MeActivityMyclassBinding extends ViewDataBinding {
  /**
   * Set only through the subclass's setViewModel. getViewModel returns it as is, and it is null
   * until a model is set.
   */
  @Bindable
  protected MyClassViewModel mViewModel;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView myClassList;

  @NonNull
  public final View settingMoreTitle;

  /**
   * The subclass passes its views already cast, in this parameter order. The local field count is
   * passed on to ViewDataBinding.
   */
  protected MeActivityMyclassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RecyclerView myClassList, View settingMoreTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.myClassList = myClassList;
    this.settingMoreTitle = settingMoreTitle;
  }

  public abstract void setViewModel(@Nullable MyClassViewModel viewModel);

  @Nullable
  public MyClassViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MeActivityMyclassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The four-argument form inflates R.layout.me_activity_myclass
    // into root and attaches the result only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivityMyclassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeActivityMyclassBinding>inflateInternal(inflater, R.layout.me_activity_myclass, root, attachToRoot, component);
  }

  @NonNull
  public static MeActivityMyclassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivityMyclassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MeActivityMyclassBinding>inflateInternal(inflater, R.layout.me_activity_myclass, null, false, component);
  }

  public static MeActivityMyclassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeActivityMyclassBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by R.layout.me_activity_myclass, and its result is cast to this type.
    return (MeActivityMyclassBinding)bind(component, view, R.layout.me_activity_myclass);
  }
}
