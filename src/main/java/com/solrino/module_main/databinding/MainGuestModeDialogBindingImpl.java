/*
 * Generated binding that keeps the guest-mode dialog's three TextViews in two-way sync with three
 * MutableLiveData<String> fields of GuestModeViewModel: joinClassText with labelText, alertHint
 * with hintText, tryUseText with inputText. Setters and LiveData callbacks only set bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes those bits,
 * re-reads just the affected LiveData and writes the text. Edits flow back through three
 * InverseBindingListeners. Bits: 0x1 joinClassText, 0x2 alertHint, 0x4 tryUseText, 0x8 view model,
 * 0x10 full rebind.
 */
package com.solrino.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.BR;
import com.solrino.module_main.R;
import com.solrino.module_main.ui.guest.GuestModeViewModel;

public class MainGuestModeDialogBindingImpl extends MainGuestModeDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only ll_main_content is found by id, landing in slot 4 of the array mapBindings fills.
        // Slots 0 to 3 are tag-bound views: root, hintText, inputText and labelText, as the
        // constructor casts them.
        sViewsWithIds.put(R.id.ll_main_content, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when inputText's text changes once setTextWatcher has installed this listener. The
        // new text goes into tryUseText, and nothing happens when the view model or that LiveData
        // is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.tryUseText.value
            //         is viewModel.tryUseText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputText);
            // viewModel
            GuestModeViewModel viewModel = MainGuestModeDialogBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.tryUseText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTryUseText = null;
            // viewModel.tryUseText != null
            boolean viewModelTryUseTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTryUseText = viewModel.getTryUseText();

                viewModelTryUseTextJavaLangObjectNull = (viewModelTryUseText) != (null);
                if (viewModelTryUseTextJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread, which holds because
                    // TextView text-change callbacks arrive there.
                    viewModelTryUseText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener labelTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for labelText, feeding its text into joinClassText.
        @Override
        public void onChange() {
            // Inverse of viewModel.joinClassText.value
            //         is viewModel.joinClassText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(labelText);
            // viewModel
            GuestModeViewModel viewModel = MainGuestModeDialogBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.joinClassText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelJoinClassText = null;
            // viewModel.joinClassText != null
            boolean viewModelJoinClassTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelJoinClassText = viewModel.getJoinClassText();

                viewModelJoinClassTextJavaLangObjectNull = (viewModelJoinClassText) != (null);
                if (viewModelJoinClassTextJavaLangObjectNull) {




                    viewModelJoinClassText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener hintTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for hintText, feeding its text into alertHint.
        @Override
        public void onChange() {
            // Inverse of viewModel.alertHint.value
            //         is viewModel.alertHint.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hintText);
            // viewModel
            GuestModeViewModel viewModel = MainGuestModeDialogBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.alertHint
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlertHint = null;
            // viewModel.alertHint != null
            boolean viewModelAlertHintJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlertHint = viewModel.getAlertHint();

                viewModelAlertHintJavaLangObjectNull = (viewModelAlertHint) != (null);
                if (viewModelAlertHintJavaLangObjectNull) {




                    viewModelAlertHint.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public MainGuestModeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 5-slot array from the binding tags and
        // sViewsWithIds; the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainGuestModeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, one per LiveData registered in executeBindings:
        // slot 0 joinClassText, 1 alertHint, 2 tryUseText.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the lookup tags leaves the views untagged after mapping; setRootTag then marks
        // the root as belonging to this binding.
        this.inputText.setTag(null);
        this.labelText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the text watchers are installed and all three texts
        // are read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, yet it reaches every branch of executeBindings because each
                // mask contains it. For example, 0x10 & 0x19, 0x10 & 0x1a and 0x10 & 0x1c are all
                // non-zero, and the watcher block tests 0x10 alone. This also replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; executeBindings zeroes the flags when it
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only id handled; any other id returns false, telling the caller the
        // variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((GuestModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GuestModeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in masks 0x19, 0x1a and 0x1c, so a new view model makes all three
            // LiveData be re-read and re-observed. It does not reinstall the text watchers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot given to updateLiveDataRegistration in executeBindings,
        // so slot 0 holds joinClassText, 1 alertHint and 2 tryUseText.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelLabelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInputText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputText, int fieldId) {
        // Sets bit 0x1, which the 0x19 branch uses to re-read joinClassText and reset labelText. A
        // LiveData change arrives as BR._all; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLabelText, int fieldId) {
        // Bit 0x2 re-reads alertHint and refreshes hintText through the 0x1a branch.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHint, int fieldId) {
        // Bit 0x4 re-reads tryUseText and refreshes inputText through the 0x1c branch.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock means a change arriving mid-pass sets
            // a fresh bit and triggers another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        java.lang.String viewModelInputTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAlertHint = null;
        java.lang.String viewModelAlertHintGetValue = null;
        GuestModeViewModel viewModel = this.viewModel;
        java.lang.String viewModelJoinClassTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTryUseText = null;

        // 0x1f covers all five bits, so any dirty flag enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.joinClassText
                    viewModelJoinClassTextGetValue = null;
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                    // read viewModel.joinClassText
                    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelJoinClassText = null;
                    if (viewModelJavaLangObjectNull) {

                        viewModelJoinClassText = viewModel.getJoinClassText();
                    }


                    // Observes the current joinClassText in slot 0, replacing whatever the slot
                    // held before. With a null view model the slot receives null.
                    updateLiveDataRegistration(0, viewModelJoinClassText);


                    // A null LiveData leaves the value null, so labelText is set to null text.
                    if (viewModelJoinClassText != null) {
                        // read viewModel.joinClassText.getValue()
                        viewModelJoinClassTextGetValue = viewModelJoinClassText.getValue();
                    }
            }
            // Mask 0x1a matches alertHint (0x2), the view model (0x8) or a full rebind (0x10). For
            // example, flags 0x2 alone skip the joinClassText and tryUseText reads.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.alertHint
                    viewModelAlertHint = null;
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelAlertHint = viewModel.getAlertHint();
                    }


                    updateLiveDataRegistration(1, viewModelAlertHint);


                    if (viewModelAlertHint != null) {
                        // read viewModel.alertHint.getValue()
                        viewModelAlertHintGetValue = viewModelAlertHint.getValue();
                    }
            }
            // Mask 0x1c matches tryUseText (0x4); its value is written to inputText.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.tryUseText
                    viewModelTryUseText = null;
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelTryUseText = viewModel.getTryUseText();
                    }


                    updateLiveDataRegistration(2, viewModelTryUseText);


                    if (viewModelTryUseText != null) {
                        // read viewModel.tryUseText.getValue()
                        viewModelInputTextGetValue = viewModelTryUseText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
            // which stops the inverse listener from pushing the same value back in a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, viewModelInputTextGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Watchers are installed only on a full rebind (0x10), not on each LiveData change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, (null), (null), (null), inputTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.labelText, (null), (null), (null), labelTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hintText, (null), (null), (null), hintTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, viewModelJoinClassTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelAlertHintGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.joinClassText
        flag 1 (0x2L): viewModel.alertHint
        flag 2 (0x4L): viewModel.tryUseText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
