/*
 * Exposes the views of escard_bind_student_card as final fields assigned once in the constructor,
 * plus a view-model slot that only the concrete binding's setViewModel fills. inflate creates the
 * layout and its binding together, and bind wraps a root inflated elsewhere. Both go through the
 * default binding component, and the mapper's tag check decides which binding results.
 */
package com.solrino.module_escard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ailiwean.core.view.CusScanView;
import com.solrino.module_escard.R;
import com.solrino.module_escard.viewmodel.BindStudentCardViewModel;

/**
 * Base binding for escard_bind_student_card: the scanner, its title bar, the card number field
 * and the bind button, and the BindStudentCardViewModel variable.
 */
public abstract class EscardBindStudentCardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBind;

  /**
   * This type only holds the scanner view; starting or stopping it is up to whoever uses the
   * binding.
   */
  @NonNull
  public final CusScanView scanView;

  @NonNull
  public final EditText etStudentNo;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final RelativeLayout layoutScan;

  @NonNull
  public final TextView textview;

  /**
   * Null until the subclass's setViewModel runs; getViewModel returns it as stored.
   */
  @Bindable
  protected BindStudentCardViewModel mViewModel;

  protected EscardBindStudentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBind, CusScanView scanView, EditText etStudentNo, ImageView ivAlbum,
      ImageView ivFlash, RelativeLayout layoutScan, TextView textview) {
    // _localFieldCount tells ViewDataBinding how many observable fields the concrete binding
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
    this.scanView = scanView;
    this.etStudentNo = etStudentNo;
    this.ivAlbum = ivAlbum;
    this.ivFlash = ivFlash;
    this.layoutScan = layoutScan;
    this.textview = textview;
  }

  public abstract void setViewModel(@Nullable BindStudentCardViewModel viewModel);

  @Nullable
  public BindStudentCardViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EscardBindStudentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EscardBindStudentCardBinding>inflateInternal(inflater, R.layout.escard_bind_student_card, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static EscardBindStudentCardBinding bind(@NonNull View view) {
    // Throws from the mapper when the view's tag names another layout. The cast holds because the
    // mapper builds EscardBindStudentCardBindingImpl for this layout.
    return (EscardBindStudentCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.escard_bind_student_card);
  }
}
