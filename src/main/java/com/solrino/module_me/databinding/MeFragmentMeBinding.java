/*
 * Declares the typed binding for the me_fragment_me layout. It exposes eight view fields covering
 * the user-info header, the description text and the main RecyclerView, plus a bindable
 * MeFragmentViewModel. MeFragmentMeBindingImpl implements setViewModel and fills in name, phone,
 * avatar and description from the view model. The static inflate and bind factories here create
 * that binding.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.MeFragmentViewModel;

public abstract class MeFragmentMeBinding extends ViewDataBinding {
  /**
   * arrow, ivMeUcoin and rvMeMain have no binding expressions in the subclass, so any setup they
   * need, such as a list adapter, is done by the code that holds the binding.
   */
  @NonNull
  public final TextView arrow;

  @NonNull
  public final ImageView ivMeUcoin;

  /**
   * Clicks on this header are wired by the subclass to the view model's openMyInfo.
   */
  @NonNull
  public final ConstraintLayout meLayoutUserInfo;

  @NonNull
  public final ImageView meUserIcon;

  @NonNull
  public final TextView meUserName;

  @NonNull
  public final TextView meUserPhone;

  @NonNull
  public final RecyclerView rvMeMain;

  @NonNull
  public final TextView tvMeDesc;

  /**
   * Written only through setViewModel, which in the subclass sets a dirty bit and requests a
   * rebind.
   */
  @Bindable
  protected MeFragmentViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in its final field; the subclass supplies them in this
   * declared order.
   */
  protected MeFragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrow, ImageView ivMeUcoin, ConstraintLayout meLayoutUserInfo, ImageView meUserIcon,
      TextView meUserName, TextView meUserPhone, RecyclerView rvMeMain, TextView tvMeDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.ivMeUcoin = ivMeUcoin;
    this.meLayoutUserInfo = meLayoutUserInfo;
    this.meUserIcon = meUserIcon;
    this.meUserName = meUserName;
    this.meUserPhone = meUserPhone;
    this.rvMeMain = rvMeMain;
    this.tvMeDesc = tvMeDesc;
  }

  @Nullable
  public MeFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MeFragmentViewModel viewModel);

  @NonNull
  public static MeFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as in LayoutInflater.inflate: the view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<MeFragmentMeBinding>inflateInternal(inflater, R.layout.me_fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static MeFragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<MeFragmentMeBinding>inflateInternal(inflater, R.layout.me_fragment_me, null, false, component);
  }

  public static MeFragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeFragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that ViewDataBinding.bind returns for me_fragment_me.
    return (MeFragmentMeBinding)bind(component, view, R.layout.me_fragment_me);
  }
}
