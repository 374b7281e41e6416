/*
 * Declares the typed binding for the me_fragment_me_parent layout. It exposes 25 views as public
 * final fields and a bindable MeFragmentViewModel, the same view model type that
 * MeFragmentMeBinding uses. Static inflate and bind factories create the binding for this layout,
 * and setViewModel is left abstract for the implementing subclass.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public abstract class MeFragmentMeParentBinding extends ViewDataBinding {
  /**
   * The field's name has the same spelling as its type; Java tells them apart by context, so
   * inside this class TextView in an expression means this field.
   */
  @NonNull
  public final TextView TextView;

  /**
   * bannerView is a FrameLayout container and bannerViewImage an ImageView; both are handed in
   * already resolved by the subclass.
   */
  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final ImageView bannerViewImage;

  @NonNull
  public final LinearLayout bottomDeploy;

  @NonNull
  public final LinearLayout bottomMine;

  /**
   * clInfoTopBar and clMainTop are ConstraintLayouts; nothing in this class reads or configures
   * them.
   */
  @NonNull
  public final ConstraintLayout clInfoTopBar;

  @NonNull
  public final ConstraintLayout clMainTop;

  @NonNull
  public final ImageView heardImageView;

  @NonNull
  public final ImageView messageEvent;

  @NonNull
  public final ImageView personalImageView;

  @NonNull
  public final TextView personalMessageHintView;

  @NonNull
  public final TextView personalPhoneView;

  /**
   * tvAttend, tvFansNumber and tvFollowNumber are separate TextViews with no text set here;
   * whoever holds the binding fills them.
   */
  @NonNull
  public final TextView tvAttend;

  @NonNull
  public final TextView tvFansNumber;

  @NonNull
  public final TextView tvFollowNumber;

  /**
   * topCoupons, topInfo and topOthers are RelativeLayouts, exposed for callers to attach handlers
   * or change visibility.
   */
  @NonNull
  public final RelativeLayout topCoupons;

  @NonNull
  public final RelativeLayout topInfo;

  @NonNull
  public final RelativeLayout topOthers;

  /**
   * A RecyclerView with no adapter set in this class.
   */
  @NonNull
  public final RecyclerView toolView;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvMineDesc;

  @NonNull
  public final TextView tvMineDesc4;

  @NonNull
  public final TextView tvMineDesc7;

  @NonNull
  public final TextView tvMineDesc8;

  @NonNull
  public final TextView tvMineDesc9;

  /**
   * Written only through the abstract setViewModel; the getter below returns whatever value was
   * last stored.
   */
  @Bindable
  protected MeFragmentViewModel mViewModel;

  /**
   * Each of the 25 view arguments is stored unchanged in its final field, so the subclass must
   * pass them in exactly this parameter order.
   */
  protected MeFragmentMeParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TextView, FrameLayout bannerView, ImageView bannerViewImage, LinearLayout bottomDeploy,
      LinearLayout bottomMine, ConstraintLayout clInfoTopBar, ConstraintLayout clMainTop,
      ImageView heardImageView, ImageView messageEvent, ImageView personalImageView,
      TextView personalMessageHintView, TextView personalPhoneView, TextView tvAttend,
      TextView tvFansNumber, TextView tvFollowNumber, RelativeLayout topCoupons,
      RelativeLayout topInfo, RelativeLayout topOthers, RecyclerView toolView, TextView tvInterest,
      TextView tvMineDesc, TextView tvMineDesc4, TextView tvMineDesc7, TextView tvMineDesc8,
      TextView tvMineDesc9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TextView = TextView;
    this.bannerView = bannerView;
    this.bannerViewImage = bannerViewImage;
    this.bottomDeploy = bottomDeploy;
    this.bottomMine = bottomMine;
    this.clInfoTopBar = clInfoTopBar;
    this.clMainTop = clMainTop;
    this.heardImageView = heardImageView;
    this.messageEvent = messageEvent;
    this.personalImageView = personalImageView;
    this.personalMessageHintView = personalMessageHintView;
    this.personalPhoneView = personalPhoneView;
    this.tvAttend = tvAttend;
    this.tvFansNumber = tvFansNumber;
    this.tvFollowNumber = tvFollowNumber;
    this.topCoupons = topCoupons;
    this.topInfo = topInfo;
    this.topOthers = topOthers;
    this.toolView = toolView;
    this.tvInterest = tvInterest;
    this.tvMineDesc = tvMineDesc;
    this.tvMineDesc4 = tvMineDesc4;
    this.tvMineDesc7 = tvMineDesc7;
    this.tvMineDesc8 = tvMineDesc8;
    this.tvMineDesc9 = tvMineDesc9;
  }

  @Nullable
  public MeFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable MeFragmentViewModel viewModel);

  @NonNull
  public static MeFragmentMeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise behaves like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeFragmentMeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is used as in LayoutInflater.inflate: the new view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<MeFragmentMeParentBinding>inflateInternal(inflater, R.layout.me_fragment_me_parent, root, attachToRoot, component);
  }

  @NonNull
  public static MeFragmentMeParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeFragmentMeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached.
    return ViewDataBinding.<MeFragmentMeParentBinding>inflateInternal(inflater, R.layout.me_fragment_me_parent, null, false, component);
  }

  public static MeFragmentMeParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeFragmentMeParentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that ViewDataBinding.bind returns for
    // me_fragment_me_parent.
    return (MeFragmentMeParentBinding)bind(component, view, R.layout.me_fragment_me_parent);
  }
}
