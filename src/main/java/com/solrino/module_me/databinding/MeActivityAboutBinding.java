/*
 * Declares typed views and the SettingAboutViewModel variable for the me_activity_about layout.
 * Subclasses implement setViewModel. The static inflate methods build the layout and return the
 * binding, and bindView wraps a view already built from it. The overloads without a component pass
 * the default component.
 */
package com.solrino.module_me.databinding;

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

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.SettingAboutViewModel;

public abstract class MeActivityAboutBinding extends ViewDataBinding {
  /**
   * In the implementing binding, a tap here calls the view model's onVersionTapped.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final View includeView;

  @NonNull
  public final TextView copyWechatView;

  /**
   * A tap here calls the view model's dialPhone.
   */
  @NonNull
  public final TextView feedbackView;

  @NonNull
  public final TextView phoneView;

  /**
   * A tap here calls openServiceAgreement.
   */
  @NonNull
  public final TextView serviceItem;

  /**
   * A tap here calls openThirdPartyList.
   */
  @NonNull
  public final TextView agreementView;

  /**
   * A tap here calls openPrivacyAgreement.
   */
  @NonNull
  public final TextView privacyView;

  @NonNull
  public final TextView updateView;

  /**
   * Shows the version label string followed by AppConfig2.getVersionName() once bindings run.
   */
  @NonNull
  public final TextView versionView;

  @NonNull
  public final TextView wechatAccountView;

  /**
   * Read by the click handlers at tap time; while it is null, taps on the wired views do nothing.
   */
  @Bindable
  protected SettingAboutViewModel viewModel;

  /**
   * Stores the twelve view handles in parameter order; the implementing class decides which layout
   * slot feeds each one.
   */
  protected MeActivityAboutBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView backButton, ImageView qrCodeImage, View includeView, TextView copyWechatView,
      TextView feedbackView, TextView phoneView, TextView serviceItem, TextView agreementView,
      TextView privacyView, TextView updateView, TextView versionView,
      TextView wechatAccountView) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.qrCodeImage = qrCodeImage;
    this.includeView = includeView;
    this.copyWechatView = copyWechatView;
    this.feedbackView = feedbackView;
    this.phoneView = phoneView;
    this.serviceItem = serviceItem;
    this.agreementView = agreementView;
    this.privacyView = privacyView;
    this.updateView = updateView;
    this.versionView = versionView;
    this.wechatAccountView = wechatAccountView;
  }

  public abstract void setViewModel(@Nullable SettingAboutViewModel viewModel);

  @Nullable
  public SettingAboutViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MeActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeActivityAboutBinding>inflateInternal(inflater, R.layout.me_activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static MeActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MeActivityAboutBinding>inflateInternal(inflater, R.layout.me_activity_about, null, false, component);
  }

  public static MeActivityAboutBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeActivityAboutBinding bindView(@NonNull View view, @Nullable Object component) {
    return (MeActivityAboutBinding)bind(component, view, R.layout.me_activity_about);
  }
}
