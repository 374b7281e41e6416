/*
 * Data-binding base type for the activity_aidio_test layout. It keeps a final, non-null reference
 * to every view with an id and provides the static ways to obtain a binding. inflate builds a new
 * view tree from the layout, while bind wraps a tree that was already inflated from it. The
 * overloads without a component use DataBindingUtil's default component, and
 * ActivityAidioTestBindingImpl provides the concrete object.
 */
package com.valrivel.lib_audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_audio.R;

/**
 * Binding of the audio demo layout activity_aidio_test: one field per view with an id.
 */
public abstract class ActivityAidioTestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPausePlay;

  @NonNull
  public final Button btnPauseRecord;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final Button btnResumeRecord;

  @NonNull
  public final Button btnStartRecord;

  @NonNull
  public final Button btnStopPlay;

  @NonNull
  public final RadioButton rbAmr;

  @NonNull
  public final RadioButton rbMp3;

  @NonNull
  public final RadioButton rbPcm;

  @NonNull
  public final RadioButton rbWav;

  @NonNull
  public final RadioGroup rgFormat;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvPlayState;

  /**
   * The views arrive in parameter order from the Impl, which takes them from the mapBindings
   * array; _localFieldCount is the number of observable fields, 0 for this layout.
   */
  protected ActivityAidioTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPausePlay,
      Button btnPauseRecord,
      Button btnPlay,
      Button btnRecord,
      Button btnResumeRecord,
      Button btnStartRecord,
      Button btnStopPlay,
      RadioButton rbAmr,
      RadioButton rbMp3,
      RadioButton rbPcm,
      RadioButton rbWav,
      RadioGroup rgFormat,
      TextView tvFilePath,
      TextView tvPlayState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPausePlay = btnPausePlay;
    this.btnPauseRecord = btnPauseRecord;
    this.btnPlay = btnPlay;
    this.btnRecord = btnRecord;
    this.btnResumeRecord = btnResumeRecord;
    this.btnStartRecord = btnStartRecord;
    this.btnStopPlay = btnStopPlay;
    this.rbAmr = rbAmr;
    this.rbMp3 = rbMp3;
    this.rbPcm = rbPcm;
    this.rbWav = rbWav;
    this.rgFormat = rgFormat;
    this.tvFilePath = tvFilePath;
    this.tvPlayState = tvPlayState;
  }

  @NonNull
  public static ActivityAidioTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAidioTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built by the mapper; with
    // attachToRoot true the new views are also added to root.
    return ViewDataBinding.<ActivityAidioTestBinding>inflateInternal(inflater, R.layout.activity_aidio_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAidioTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAidioTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view is returned detached and its layout_ attributes
    // are not resolved against a container.
    return ViewDataBinding.<ActivityAidioTestBinding>inflateInternal(inflater, R.layout.activity_aidio_test, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_aidio_test, e.g. the content view of an
   * activity.
   */
  public static ActivityAidioTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAidioTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the mapper check the view's tag: an untagged view throws a
    // RuntimeException and one from another layout throws an IllegalArgumentException.
    return (ActivityAidioTestBinding)bind(component, view, R.layout.activity_aidio_test);
  }
}
