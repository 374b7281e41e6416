/*
 * Exposes the list view and a view-model slot for escard_activity_main, plus two static entry
 * points. inflate builds the layout and its binding in one step, and bind wraps an already
 * inflated root. Both use the default binding component. EscardActivityMainBindingImpl supplies
 * setViewModel.
 */
package com.solrino.module_escard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_escard.R;
import com.solrino.module_escard.viewmodel.EscardActivityViewModel;

/**
 * Base binding for escard_activity_main: the function list and the EscardActivityViewModel
 * variable.
 */
public abstract class EscardActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvElectricCard;

  /**
   * Filled only by the subclass's setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected EscardActivityViewModel mViewModel;

  protected EscardActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvElectricCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvElectricCard = rvElectricCard;
  }

  public abstract void setViewModel(@Nullable EscardActivityViewModel viewModel);

  @Nullable
  public EscardActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EscardActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<EscardActivityMainBinding>inflateInternal(inflater, R.layout.escard_activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static EscardActivityMainBinding bind(@NonNull View view) {
    // The view must be this layout's root with its layout tag, or DataBinderMapperImpl throws. The
    // cast relies on the mapper returning this layout's binding.
    return (EscardActivityMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.escard_activity_main);
  }
}
