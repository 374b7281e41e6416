/*
 * Implements the reminder-settings binding as a two-way link between btnSwitch and the view
 * model's pushRingEnabled LiveData. executeBindings reads the LiveData's value into the switch's
 * checked state and registers to observe the LiveData. When the user toggles the switch, the
 * inverse listener writes the new state back through setValue. A dirty-flag word ties these paths
 * together: 0x1 means the LiveData changed, 0x2 means a new view model, and 0x4 means
 * invalidateAll. Only the 0x4 case attaches the listener.
 */
package com.solrino.module_me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_me.BindingIds;
import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.RemindViewModel;

public class MeActivitySettingRemindBindingImpl extends MeActivitySettingRemindBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps five view ids to slots 3 through 7, so mapBindings can find views that carry an id but
    // no binding expression; slots 0 to 2 come from binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.switch_layout, 3);
    sViewsWithIds.put(R.id.ring_layout, 4);
    sViewsWithIds.put(R.id.btn_ring_switch, 5);
    sViewsWithIds.put(R.id.vibration_layout, 6);
    sViewsWithIds.put(R.id.btn_vibration_switch, 7);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;

  @NonNull
  private final android.widget.LinearLayout mboundView1;

  // Writes the switch state back into the view model
  private androidx.databinding.InverseBindingListener btnSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.pushRingEnabled.getValue()
          //         is viewModel.pushRingEnabled.setValue((boolean) checked)
          boolean checked = btnSwitch.isChecked();
          // Reads mViewModel at the moment of the toggle, so a view model set later receives the
          // writes; if the view model or its LiveData is null, the toggle is dropped.
          RemindViewModel viewModel = mViewModel;
          androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPushRingEnabled = null;
          // viewModel != null
          boolean viewModelJavaLangObjectNull = false;
          // viewModel.pushRingEnabled != null
          boolean viewModelPushRingEnabledJavaLangObjectNull = false;



          viewModelJavaLangObjectNull = (viewModel) != (null);
          if (viewModelJavaLangObjectNull) {


              viewModelPushRingEnabled = viewModel.getPushRingEnabled();

              viewModelPushRingEnabledJavaLangObjectNull = (viewModelPushRingEnabled) != (null);
              if (viewModelPushRingEnabledJavaLangObjectNull) {




                  // LiveData.setValue must run on the main thread; the LiveData then notifies this
                  // binding, which sets bit 0x1 and re-applies the same checked value.
                  viewModelPushRingEnabled.setValue(((boolean) (checked)));
              }
          }
      }
  };

  /**
   * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;
  public MeActivitySettingRemindBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 8 slots: 0 is the ScrollView root, 1 the inner LinearLayout, 2 btnSwitch,
    // and 3 to 7 the id-only views listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private MeActivitySettingRemindBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, slot 0, is reserved for observing pushRingEnabled; the view slots are
    // passed in the order the base constructor declares its parameters.
    super(bindingComponent, root, 1
        , (android.widget.CheckBox) bindings[5]
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.CheckBox) bindings[7]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        );
    // Only btnSwitch and the two layouts carry binding tags, so only they have their tags cleared.
    this.btnSwitch.setTag(null);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 falls inside both the 0x7 and 0x4 masks, so the checked state is re-read and the
        // listener is attached.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only the viewModel id and returns false for any other.
    if (BindingIds.viewModel == variableId) {
      setViewModel((com.solrino.module_me.viewmodel.RemindViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable RemindViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Example: flags 0x2 give 0x2 & 0x7 != 0, so the checked state is refreshed, but 0x2 & 0x4
        // = 0, so the listener is not attached again.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field; any other slot reports no change.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelPushRingEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPushRingEnabled(MutableLiveData<Boolean> ViewModelPushRingEnabled, int fieldId) {
      // LiveData changes arrive with BindingIds._all; returning true asks the base class to
      // schedule a rebind.
      if (fieldId == BindingIds._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copies and clears the flags under the lock, so changes made during the pass are kept for
      // the next one.
      mDirtyFlags = 0;
    }
    // Starts at false but is overwritten by getValue, which can return null.
    java.lang.Boolean viewModelPushRingEnabledGetValue = false;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPushRingEnabled = null;
    com.solrino.module_me.viewmodel.RemindViewModel viewModel = mViewModel;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPushRingEnabledGet = false;

    if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.pushRingEnabled
                viewModelPushRingEnabled = viewModel.getPushRingEnabled();
            }
            // Registers slot 0 on the current LiveData (or on null), so an old view model's
            // LiveData no longer triggers rebinds; updates are delivered only once a lifecycle
            // owner is set on the binding.
            updateLiveDataRegistration(0, viewModelPushRingEnabled);


            if (viewModelPushRingEnabled != null) {
                // read viewModel.pushRingEnabled.getValue()
                viewModelPushRingEnabledGetValue = viewModelPushRingEnabled.getValue();
            }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pushRingEnabled.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelPushRingEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPushRingEnabledGetValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // safeUnbox turns a null value into false. The adapter only changes the switch when the
        // value differs from its current state, which stops the write-back from looping.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelPushRingEnabledGet);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Attached only on full invalidation; the null OnCheckedChangeListener means the inverse
        // listener is the only callback this binding installs.
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.btnSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, btnSwitchandroidCheckedAttrChanged);
    }
  }
}
