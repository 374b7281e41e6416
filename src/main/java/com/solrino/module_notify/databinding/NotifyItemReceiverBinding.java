/*
 * Holds the avatar and name views and the bindable item for the notify_item_receiver row layout.
 * It also provides static factories that inflate that layout or attach to an existing view.
 * setItem is left abstract for the concrete binding, and getItem returns the field that setter
 * writes. Overloads without a component fall back to DataBindingUtil's default component.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.NotifyReceiverBean;

public abstract class NotifyItemReceiverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @Bindable
  protected NotifyReceiverBean.DataBean mItem;

  /**
   * The views are assigned to the same-named fields in the order the subclass passes them.
   */
  protected NotifyItemReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.name = name;
  }

  public abstract void setItem(@Nullable NotifyReceiverBean.DataBean item);

  @Nullable
  public NotifyReceiverBean.DataBean getItem() {
    return mItem;
  }

  @NonNull
  public static NotifyItemReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyItemReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated under the given parent, and it is attached only when attachToRoot is
    // true.
    return ViewDataBinding.<NotifyItemReceiverBinding>inflateInternal(inflater, R.layout.notify_item_receiver, root, attachToRoot, component);
  }

  @NonNull
  public static NotifyItemReceiverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyItemReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller must add the root
    // view itself.
    return ViewDataBinding.<NotifyItemReceiverBinding>inflateInternal(inflater, R.layout.notify_item_receiver, null, false, component);
  }

  public static NotifyItemReceiverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotifyItemReceiverBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns a plain ViewDataBinding for this layout id, so the result is cast to this type.
    return (NotifyItemReceiverBinding)bind(component, view, R.layout.notify_item_receiver);
  }
}
