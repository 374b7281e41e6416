/*
 * Holds the view references and bindable variables for the notify_item_notify row layout. It also
 * provides the static entry points that inflate that layout or attach to an existing view. The
 * constructor keeps the eight views a subclass resolves, in the order that subclass passes them.
 * The setters for item, view model and photo adapter are abstract, and the getters return the
 * protected fields those setters write. Each overload without a component delegates to the
 * matching one that uses DataBindingUtil's default component.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyListPhotosAdapter;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.viewmodel.NotifyItemViewModel;
import com.valrivel.lib_widget.expandabletextview.ExpandableTextView;

public abstract class NotifyItemNotifyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNotifyItem;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout attachmentLayout;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ExpandableTextView contentText;

  @NonNull
  public final TextView replyButton;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final TextView sendTime;

  @Bindable
  protected NotifyBean.DataBean mItem;

  @Bindable
  protected NotifyItemViewModel mViewModel;

  @Bindable
  protected NotifyListPhotosAdapter mAdapter;

  /**
   * _localFieldCount is handed straight to ViewDataBinding. The view arguments must arrive in this
   * exact order, because each one is assigned to the field of the same name.
   */
  protected NotifyItemNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNotifyItem, ImageView avatar, LinearLayout attachmentLayout,
      RecyclerView photoList, ExpandableTextView contentText, TextView replyButton,
      TextView senderName, TextView sendTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNotifyItem = clNotifyItem;
    this.avatar = avatar;
    this.attachmentLayout = attachmentLayout;
    this.photoList = photoList;
    this.contentText = contentText;
    this.replyButton = replyButton;
    this.senderName = senderName;
    this.sendTime = sendTime;
  }

  public abstract void setItem(@Nullable NotifyBean.DataBean item);

  @Nullable
  public NotifyBean.DataBean getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable NotifyItemViewModel viewModel);

  @Nullable
  public NotifyItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable NotifyListPhotosAdapter adapter);

  @Nullable
  public NotifyListPhotosAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static NotifyItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates notify_item_notify and returns its binding. The root and
    // attachToRoot arguments keep their LayoutInflater meaning.
    return ViewDataBinding.<NotifyItemNotifyBinding>inflateInternal(inflater, R.layout.notify_item_notify, root, attachToRoot, component);
  }

  @NonNull
  public static NotifyItemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<NotifyItemNotifyBinding>inflateInternal(inflater, R.layout.notify_item_notify, null, false, component);
  }

  public static NotifyItemNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotifyItemNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns a plain ViewDataBinding for the given layout id, so the result is cast to this
    // type.
    return (NotifyItemNotifyBinding)bind(component, view, R.layout.notify_item_notify);
  }
}
