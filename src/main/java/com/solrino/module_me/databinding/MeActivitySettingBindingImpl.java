/*
 * Binds the settings layout to a SettingActivityViewModel in both directions. Four check boxes
 * show four MutableLiveData<Boolean> switches, and a text view shows a MutableLiveData<String>;
 * user toggles flow back into the same LiveData through inverse-binding listeners. Each LiveData
 * is watched in its own local field slot, and a change sets that slot's dirty bit through
 * onFieldChange. executeBindings then rereads and redraws only the views whose mask contains a set
 * bit. Row clicks go through PositionClickListener ids to onItemClick, which calls the view
 * model's navigation and logout methods.
 */
package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_me.BindingIds;
import com.solrino.module_me.R;
import com.solrino.module_me.listener.PositionClickListener;
import com.valrivel.lib_base.adapter.image.ImageBindingAdapter;

public class MeActivitySettingBindingImpl extends MeActivitySettingBinding implements PositionClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 19 are found by resource id. Slots 0 to 10 are filled by mapBindings without
        // this table and are cast in the constructor.
        sViewsWithIds.put(R.id.setting_more_title, 11);
        sViewsWithIds.put(R.id.switch_layout, 12);
        sViewsWithIds.put(R.id.ring_layout, 13);
        sViewsWithIds.put(R.id.vibration_layout, 14);
        sViewsWithIds.put(R.id.rl_me_setting_play, 15);
        sViewsWithIds.put(R.id.eye_set_layout, 16);
        sViewsWithIds.put(R.id.iv_setting_remind_arrow, 17);
        sViewsWithIds.put(R.id.clear_cache_layout, 18);
        sViewsWithIds.put(R.id.iv_setting_cache_arrow, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView tvMeRemindTime;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each listener's dispatch id is set in the constructor and differs from the digit in its
     * field name: mCallback4 has id 1, mCallback5 has 2, mCallback6 has 3 and mCallback3 has 4.
     */
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener pushCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back into viewModel.getMobilePlaySwitch()
            boolean callbackArg0 = pushCheckBox.isChecked();
            // viewModel.getMobilePlaySwitch()
            MutableLiveData<java.lang.Boolean> viewModelGetMobilePlaySwitch = null;
            // viewModel
            com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;

            // When the view model or its LiveData is null, the new checked state is not stored
            // anywhere.
            if (viewModel != null) {

                viewModelGetMobilePlaySwitch = viewModel.getMobilePlaySwitch();

                if (viewModelGetMobilePlaySwitch != null) {

                    // setValue notifies observers, which marks slot 0 dirty. The rebind then calls
                    // setChecked with the same value, which changes nothing and so does not fire
                    // this listener again.
                    viewModelGetMobilePlaySwitch.setValue(((java.lang.Boolean) (callbackArg0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener ringCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back into viewModel.getPushRingSwitch()
            boolean callbackArg0 = ringCheckBox.isChecked();
            // viewModel.getPushRingSwitch()
            MutableLiveData<java.lang.Boolean> viewModelGetPushRingSwitch = null;
            // viewModel
            com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;

            if (viewModel != null) {

                viewModelGetPushRingSwitch = viewModel.getPushRingSwitch();

                if (viewModelGetPushRingSwitch != null) {

                    // Same write-back as for pushCheckBox, into the LiveData watched in slot 1.
                    viewModelGetPushRingSwitch.setValue(((java.lang.Boolean) (callbackArg0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener vibrationCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back into viewModel.getPushNotifySwitch()
            boolean callbackArg0 = vibrationCheckBox.isChecked();
            // viewModel.getPushNotifySwitch()
            MutableLiveData<java.lang.Boolean> viewModelGetPushNotifySwitch = null;
            // viewModel
            com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;

            if (viewModel != null) {

                viewModelGetPushNotifySwitch = viewModel.getPushNotifySwitch();

                if (viewModelGetPushNotifySwitch != null) {

                    // Same write-back, into the LiveData watched in slot 2. That LiveData also
                    // drives mboundView2's visibility.
                    viewModelGetPushNotifySwitch.setValue(((java.lang.Boolean) (callbackArg0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener eyeCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back into viewModel.getPushVibrationSwitch()
            boolean callbackArg0 = eyeCheckBox.isChecked();
            // viewModel.getPushVibrationSwitch()
            MutableLiveData<java.lang.Boolean> viewModelGetPushVibrationSwitch = null;
            // viewModel
            com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;

            if (viewModel != null) {

                viewModelGetPushVibrationSwitch = viewModel.getPushVibrationSwitch();

                if (viewModelGetPushVibrationSwitch != null) {

                    // Same write-back, into the LiveData watched in slot 4.
                    viewModelGetPushVibrationSwitch.setValue(((java.lang.Boolean) (callbackArg0)));
                }
            }
        }
    };

    public MeActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots cover indexes 0 to 19. The highest is iv_setting_cache_arrow at 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MeActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 5 reserves the LiveData slots 0 to 4 used by updateLiveDataRegistration
        // and onFieldChange. The casts follow the base constructor's order, so a field and the
        // layout id of its view do not always share a name: switchLayout gets slot 15
        // (rl_me_setting_play), playLayout slot 12 (switch_layout), vibrationLayout slot 13
        // (ring_layout) and settingSwitchLayout slot 14 (vibration_layout).
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            );
        // The tag resets cover exactly slots 0 to 10, the views not listed in sViewsWithIds.
        this.eyeCheckBox.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.pushCheckBox.setTag(null);
        this.remindLayout.setTag(null);
        this.ringCheckBox.setTag(null);
        this.ringLayout.setTag(null);
        this.tvMeRemindTime = (android.widget.TextView) bindings[6];
        this.tvMeRemindTime.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.vibrationCheckBox.setTag(null);
        // The root view is linked to this binding before invalidateAll schedules the first pass.
        setRootTag(root);
        // listeners
        mCallback6 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 1);
        mCallback5 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 6 (0x40) is set, yet every mask in executeBindings includes 0x40. The
                // first pass therefore attaches all listeners and reads every LiveData, giving
                // false or null values while no view model is set.
                mDirtyFlags = 0x40L;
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
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.solrino.module_me.viewmodel.SettingActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_me.viewmodel.SettingActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 5 (0x20) is in each value mask from 0x61 to 0x70 but is not part of 0x40. A new
            // model therefore rereads and re-registers all five LiveData without attaching the
            // listeners again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the indexes passed to updateLiveDataRegistration: 0 mobile play,
        // 1 push ring, 2 push notify, 3 remind duration, 4 push vibration. An unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetMobilePlaySwitch((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGetPushRingSwitch((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelGetPushNotifySwitch((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelGetRemindDuration((MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelGetPushVibrationSwitch((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetMobilePlaySwitch(MutableLiveData<java.lang.Boolean> ViewModelGetMobilePlaySwitch, int fieldId) {
        // Only the _all field id marks bit 0x1 and returns true. Any other id returns false and
        // leaves the flags as they are.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPushRingSwitch(MutableLiveData<java.lang.Boolean> ViewModelGetPushRingSwitch, int fieldId) {
        // Same rule as slot 0, marking bit 0x2.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPushNotifySwitch(MutableLiveData<java.lang.Boolean> ViewModelGetPushNotifySwitch, int fieldId) {
        // Same rule, marking bit 0x4.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetRemindDuration(MutableLiveData<java.lang.String> ViewModelGetRemindDuration, int fieldId) {
        // Same rule, marking bit 0x8 for the remind duration text.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPushVibrationSwitch(MutableLiveData<java.lang.Boolean> ViewModelGetPushVibrationSwitch, int fieldId) {
        // Same rule, marking bit 0x10.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bit set during this pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelGetPushRingSwitchViewModelKtSafeUnbox = false;
        boolean viewModelGetMobilePlaySwitchViewModelKtSafeUnbox = false;
        boolean viewModelGetPushNotifySwitchViewModelKtSafeUnbox = false;
        MutableLiveData<java.lang.Boolean> viewModelGetMobilePlaySwitch = null;
        boolean viewModelGetPushVibrationSwitchViewModelKtSafeUnbox = false;
        MutableLiveData<java.lang.String> viewModelGetRemindDuration = null;
        MutableLiveData<java.lang.Boolean> viewModelGetPushRingSwitch = null;
        MutableLiveData<java.lang.Boolean> viewModelGetPushNotifySwitch = null;
        // viewModel
        com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelGetPushRingSwitchViewModelKtSafeUnboxJavaLangObjectNull = null;
        java.lang.Boolean viewModelGetMobilePlaySwitchViewModelKtSafeUnboxJavaLangObjectNull = null;
        java.lang.Boolean viewModelGetPushVibrationSwitchViewModelKtSafeUnboxJavaLangObjectNull = null;
        MutableLiveData<java.lang.Boolean> viewModelGetPushVibrationSwitch = null;
        java.lang.Boolean viewModelGetPushNotifySwitchViewModelKtSafeUnboxJavaLangObjectNull = null;
        java.lang.String viewModelGetRemindDurationGetValue = null;

        // 0x7f covers bits 0 to 6, so no LiveData is read when none of the defined bits is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is bit 0 plus the view-model bit 0x20 and the listeners bit 0x40. Example:
            // a push-ring change sets only 0x2, so 0x2 & 0x61 is 0 and this block is skipped,
            // while the 0x62 block rereads that LiveData.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read viewModel.getMobilePlaySwitch()
                    viewModelGetMobilePlaySwitch = null;
                if (viewModel != null) {
                    // read viewModel.getMobilePlaySwitch()
                    viewModelGetMobilePlaySwitch = viewModel.getMobilePlaySwitch();
                }
                // Registering null when there is no view model releases whatever slot 0 watched
                // before, so an earlier model's LiveData stops triggering rebinds here.
                updateLiveDataRegistration(0, viewModelGetMobilePlaySwitch);


                // getValue may return null before the LiveData is first set. safeUnbox then turns
                // null into false, so the box shows unchecked.
                if (viewModelGetMobilePlaySwitch != null) {
                    // read viewModel.getMobilePlaySwitch().getValue()
                    viewModelGetMobilePlaySwitchViewModelKtSafeUnboxJavaLangObjectNull = viewModelGetMobilePlaySwitch.getValue();
                }

                    // read safeUnbox(viewModel.getMobilePlaySwitch().getValue())
                    viewModelGetMobilePlaySwitchViewModelKtSafeUnbox = safeUnbox(viewModelGetMobilePlaySwitchViewModelKtSafeUnboxJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read viewModel.getPushRingSwitch()
                    viewModelGetPushRingSwitch = null;
                if (viewModel != null) {
                    // read viewModel.getPushRingSwitch()
                    viewModelGetPushRingSwitch = viewModel.getPushRingSwitch();
                }
                updateLiveDataRegistration(1, viewModelGetPushRingSwitch);


                if (viewModelGetPushRingSwitch != null) {
                    // read viewModel.getPushRingSwitch().getValue()
                    viewModelGetPushRingSwitchViewModelKtSafeUnboxJavaLangObjectNull = viewModelGetPushRingSwitch.getValue();
                }

                    // read safeUnbox(viewModel.getPushRingSwitch().getValue())
                    viewModelGetPushRingSwitchViewModelKtSafeUnbox = safeUnbox(viewModelGetPushRingSwitchViewModelKtSafeUnboxJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.getPushNotifySwitch()
                    viewModelGetPushNotifySwitch = null;
                if (viewModel != null) {
                    // read viewModel.getPushNotifySwitch()
                    viewModelGetPushNotifySwitch = viewModel.getPushNotifySwitch();
                }
                updateLiveDataRegistration(2, viewModelGetPushNotifySwitch);


                if (viewModelGetPushNotifySwitch != null) {
                    // read viewModel.getPushNotifySwitch().getValue()
                    viewModelGetPushNotifySwitchViewModelKtSafeUnboxJavaLangObjectNull = viewModelGetPushNotifySwitch.getValue();
                }

                    // read safeUnbox(viewModel.getPushNotifySwitch().getValue())
                    viewModelGetPushNotifySwitchViewModelKtSafeUnbox = safeUnbox(viewModelGetPushNotifySwitchViewModelKtSafeUnboxJavaLangObjectNull);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.getRemindDuration()
                    viewModelGetRemindDuration = null;
                if (viewModel != null) {
                    // read viewModel.getRemindDuration()
                    viewModelGetRemindDuration = viewModel.getRemindDuration();
                }
                // The remind duration stays a String and needs no unboxing. It remains null when
                // the view model or its LiveData is null.
                updateLiveDataRegistration(3, viewModelGetRemindDuration);


                if (viewModelGetRemindDuration != null) {
                    // read viewModel.getRemindDuration().getValue()
                    viewModelGetRemindDurationGetValue = viewModelGetRemindDuration.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read viewModel.getPushVibrationSwitch()
                    viewModelGetPushVibrationSwitch = null;
                if (viewModel != null) {
                    // read viewModel.getPushVibrationSwitch()
                    viewModelGetPushVibrationSwitch = viewModel.getPushVibrationSwitch();
                }
                updateLiveDataRegistration(4, viewModelGetPushVibrationSwitch);


                if (viewModelGetPushVibrationSwitch != null) {
                    // read viewModel.getPushVibrationSwitch().getValue()
                    viewModelGetPushVibrationSwitchViewModelKtSafeUnboxJavaLangObjectNull = viewModelGetPushVibrationSwitch.getValue();
                }

                    // read safeUnbox(viewModel.getPushVibrationSwitch().getValue())
                    viewModelGetPushVibrationSwitchViewModelKtSafeUnbox = safeUnbox(viewModelGetPushVibrationSwitchViewModelKtSafeUnboxJavaLangObjectNull);
            }
        }
        // Listeners are attached only when bit 0x40 is set. For each check box, setListeners
        // combines a null plain listener and the inverse listener into one checked-change
        // listener.
        if ((dirtyFlags & 0x40L) != 0) {

            this.remindLayout.setOnClickListener(mCallback6);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.pushCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, pushCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.ringCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, ringCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.vibrationCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, vibrationCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.eyeCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, eyeCheckBoxandroidCheckedAttrChanged);
            // ringLayout carries id 4 and so calls openRepairTools. remindLayout (id 3) calls
            // openAboutSettings, mboundView7 (id 1) calls openAccountSecurity and mboundView8 (id
            // 2) calls logout.
            this.ringLayout.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback5);
        }
        // The listeners above are attached before setChecked runs. On the first pass, a true value
        // from the model therefore fires the inverse listener, which writes the same value back
        // into the LiveData.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.pushCheckBox, viewModelGetMobilePlaySwitchViewModelKtSafeUnbox);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ringCheckBox, viewModelGetPushRingSwitchViewModelKtSafeUnbox);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The push notify value drives both vibrationCheckBox's checked state and the
            // visibility of mboundView2.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.vibrationCheckBox, viewModelGetPushNotifySwitchViewModelKtSafeUnbox);
            ImageBindingAdapter.setVisible(this.mboundView2, viewModelGetPushNotifySwitchViewModelKtSafeUnbox);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.eyeCheckBox, viewModelGetPushVibrationSwitchViewModelKtSafeUnbox);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The text updates only when bit 0x8, 0x20 or 0x40 is set, which together form mask
            // 0x68.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMeRemindTime, viewModelGetRemindDurationGetValue);
        }
    }
    // callback impls, dispatched by the id each PositionClickListener was created with
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // The view model is read when the click happens. With none set, the click is
                // ignored.
                com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openAccountSecurity();
                }
                break;
            }
            case 2: {
                com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.logout();
                }
                break;
            }
            case 3: {
                com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openAboutSettings();
                }
                break;
            }
            case 4: {
                com.solrino.module_me.viewmodel.SettingActivityViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openRepairTools();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getMobilePlaySwitch()
        flag 1 (0x2L): viewModel.getPushRingSwitch()
        flag 2 (0x4L): viewModel.getPushNotifySwitch()
        flag 3 (0x8L): viewModel.getRemindDuration()
        flag 4 (0x10L): viewModel.getPushVibrationSwitch()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): listeners
    flag mapping end*/
}
