/*
 * Abstract binding for the activity_notify_receiver_list layout. It exposes the MagicIndicator,
 * title bar and view pager as final fields and holds a ReceiverActivityViewModel that a subclass
 * binds. Every static inflate and bind method resolves to that one layout resource. The forms
 * without a component argument pass DataBindingUtil's default component, and the deprecated forms
 * accept an explicit one.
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
import com.solrino.module_notify.viewmodel.ReceiverActivityViewModel;
import com.valrivel.lib_widget.titlebar.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityNotifyReceiverListBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicatorContainer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Read through getViewModel and stays null until a setViewModel implementation assigns it.
   */
  @Bindable
  protected ReceiverActivityViewModel mViewModel;

  protected ActivityNotifyReceiverListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator indicatorContainer, TitleBar titleBar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorContainer = indicatorContainer;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable ReceiverActivityViewModel viewModel);

  @Nullable
  public ReceiverActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNotifyReceiverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifyReceiverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also becomes the parent of
    // the inflated view.
    return ViewDataBinding.<ActivityNotifyReceiverListBinding>inflateInternal(inflater, R.layout.activity_notify_receiver_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotifyReceiverListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifyReceiverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityNotifyReceiverListBinding>inflateInternal(inflater, R.layout.activity_notify_receiver_list, null, false, component);
  }

  public static ActivityNotifyReceiverListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotifyReceiverListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_notify_receiver_list layout for this cast to hold.
    return (ActivityNotifyReceiverListBinding)bind(component, view, R.layout.activity_notify_receiver_list);
  }
}
