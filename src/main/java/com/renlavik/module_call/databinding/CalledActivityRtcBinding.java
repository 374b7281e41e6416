/*
 * Abstract binding for the called_activity_rtc layout. It holds one final, non-null reference per
 * view with an id, plus the bindable CalledViewModel, and a concrete subclass supplies
 * setViewModel. Callers get an instance through the static inflate or bind methods. All of them go
 * through ViewDataBinding with this layout's id and the default binding component unless one is
 * passed. Once bound, the screen reaches its views through these fields instead of findViewById.
 */
package com.renlavik.module_call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.renlavik.module_call.R;
import com.renlavik.module_call.viewmodel.CalledViewModel;

/**
 * Binding for called_activity_rtc: the waiting and in-call panels, the voice and video layouts,
 * the local and six remote video views and the call buttons, with a bindable CalledViewModel.
 */
public abstract class CalledActivityRtcBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llCallInfo;

  @NonNull
  public final LinearLayout llVideoCall;

  @NonNull
  public final LinearLayout llVoiceCall;

  @NonNull
  public final LinearLayout llWaiting;

  @NonNull
  public final LinearLayout llWaitingTips;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button hangupButton;

  @NonNull
  public final Button trtcBtnLogInfo;

  @NonNull
  public final Button muteAudioButton;

  @NonNull
  public final Button muteVideoButton;

  @NonNull
  public final Button switchCameraButton;

  @NonNull
  public final LinearLayout trtcLlController;

  @NonNull
  public final TXCloudVideoView videoViewRemote1;

  @NonNull
  public final TXCloudVideoView videoViewRemote2;

  @NonNull
  public final TXCloudVideoView videoViewRemote3;

  @NonNull
  public final TXCloudVideoView videoViewRemote4;

  @NonNull
  public final TXCloudVideoView videoViewRemote5;

  @NonNull
  public final TXCloudVideoView videoViewRemote6;

  @NonNull
  public final TXCloudVideoView localVideoView;

  @NonNull
  public final TextView callDurationText;

  @NonNull
  public final TextView tvCallState;

  @NonNull
  public final TextView tvVideoTips;

  @NonNull
  public final TextView remainingDurationText;

  @NonNull
  public final TextView callerNameText;

  @Bindable
  protected CalledViewModel viewModel;

  /**
   * Called by the concrete binding once the layout's views are found. _localFieldCount is the
   * number of observable locals the layout tracks, and each view argument is stored without checks
   * in the field of the same name.
   */
  protected CalledActivityRtcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottomBtn, LinearLayout llCallInfo, LinearLayout llVideoCall,
      LinearLayout llVoiceCall, LinearLayout llWaiting, LinearLayout llWaitingTips,
      Button acceptButton, Button hangupButton, Button trtcBtnLogInfo, Button muteAudioButton,
      Button muteVideoButton, Button switchCameraButton, LinearLayout trtcLlController,
      TXCloudVideoView videoViewRemote1, TXCloudVideoView videoViewRemote2,
      TXCloudVideoView videoViewRemote3, TXCloudVideoView videoViewRemote4,
      TXCloudVideoView videoViewRemote5, TXCloudVideoView videoViewRemote6,
      TXCloudVideoView localVideoView, TextView callDurationText, TextView tvCallState,
      TextView tvVideoTips, TextView remainingDurationText, TextView callerNameText) {
    // The parent is set up first with the root view and binding component, before the view fields
    // are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomBtn = llBottomBtn;
    this.llCallInfo = llCallInfo;
    this.llVideoCall = llVideoCall;
    this.llVoiceCall = llVoiceCall;
    this.llWaiting = llWaiting;
    this.llWaitingTips = llWaitingTips;
    this.acceptButton = acceptButton;
    this.hangupButton = hangupButton;
    this.trtcBtnLogInfo = trtcBtnLogInfo;
    this.muteAudioButton = muteAudioButton;
    this.muteVideoButton = muteVideoButton;
    this.switchCameraButton = switchCameraButton;
    this.trtcLlController = trtcLlController;
    this.videoViewRemote1 = videoViewRemote1;
    this.videoViewRemote2 = videoViewRemote2;
    this.videoViewRemote3 = videoViewRemote3;
    this.videoViewRemote4 = videoViewRemote4;
    this.videoViewRemote5 = videoViewRemote5;
    this.videoViewRemote6 = videoViewRemote6;
    this.localVideoView = localVideoView;
    this.callDurationText = callDurationText;
    this.tvCallState = tvCallState;
    this.tvVideoTips = tvVideoTips;
    this.remainingDurationText = remainingDurationText;
    this.callerNameText = callerNameText;
  }

  /**
   * Implemented by the concrete binding, which stores the model that getViewModel returns; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable CalledViewModel viewModel);

  @Nullable
  public CalledViewModel getViewModel() {
    // Null until setViewModel has been called.
    return viewModel;
  }

  @NonNull
  public static CalledActivityRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this is the overload callers normally use. Passing a
    // root with attachToRoot false gives the views layout params without adding them.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalledActivityRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates called_activity_rtc and builds the binding for it; the generic
    // argument fixes the returned type.
    return ViewDataBinding.<CalledActivityRtcBinding>inflateInternal(inflater, R.layout.called_activity_rtc, root, attachToRoot, component);
  }

  @NonNull
  public static CalledActivityRtcBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above with no parent, so the root view gets no layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalledActivityRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the caller must add the result to a parent.
    return ViewDataBinding.<CalledActivityRtcBinding>inflateInternal(inflater, R.layout.called_activity_rtc, null, false, component);
  }

  public static CalledActivityRtcBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from called_activity_rtc, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalledActivityRtcBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from called_activity_rtc; the layout id lets ViewDataBinding pick the
    // matching binding for it.
    return (CalledActivityRtcBinding)bind(component, view, R.layout.called_activity_rtc);
  }
}
