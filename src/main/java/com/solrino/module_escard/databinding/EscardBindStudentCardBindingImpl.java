/*
 * Binds the student-card binding layout to a BindStudentCardViewModel: the EditText etStudentNo is
 * kept two-way in sync with the view model's cardNumber LiveData, and three clickable views call
 * into the view model. Each change is recorded as a bit in mDirtyFlags under a lock (bit 0
 * cardNumber, bit 1 viewModel, bit 2 the one-time setup), and requestRebind schedules
 * executeBindings. That method takes and clears the bits, re-registers the LiveData and pushes
 * values to the views. Text typed by the user comes back through cardNumberInverseListener, and
 * clicks come back through onItemClick with the id given to each IndexClickListener.
 */
package com.solrino.module_escard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.solrino.module_escard.R;
import com.solrino.module_escard.ui.listener.IndexClickListener;

public class EscardBindStudentCardBindingImpl extends EscardBindStudentCardBinding implements IndexClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no binding expressions get slots 5 to 7 of the bindings array;
        // slots 0 to 4 hold the root and the four views set up in the constructor.
        sViewsWithIds.put(R.id.cus_scanview, 5);
        sViewsWithIds.put(R.id.textview, 6);
        sViewsWithIds.put(R.id.rl_scan_bind_title, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootContainer;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Copies the current EditText text into viewModel.cardNumber; if no view model is set yet, or
     * its cardNumber is null, the typed text is dropped rather than stored.
     */
    private InverseBindingListener cardNumberInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cardNumber.getValue()
            String cardNumberGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etStudentNo);
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.cardNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCardNumber = null;
            // viewModel
            com.solrino.module_escard.viewmodel.BindStudentCardViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCardNumber = viewModel.getCardNumber();

                viewModelJavaLangObjectNull = (viewModelCardNumber) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelCardNumber.setValue(((java.lang.String) cardNumberGetValue));
                }
            }
        }
    };

    public EscardBindStudentCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 to 7 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EscardBindStudentCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only cardNumber, registered as local field
        // 0 in executeBindings and handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.ailiwean.core.view.CusScanView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to find these views.
        this.btnBind.setTag(null);
        this.etStudentNo.setTag(null);
        this.ivAlbum.setTag(null);
        this.ivFlash.setTag(null);
        this.rootContainer = (android.widget.FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new IndexClickListener(this, 3);
        mCallback1 = new IndexClickListener(this, 1);
        mCallback2 = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 2 still makes the 0x7 checks in executeBindings true, so a full
                // invalidation both attaches the listeners and refreshes the card number text.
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
        // Only the viewModel variable is accepted; any other id leaves the binding unchanged and
        // returns false.
        if (com.solrino.module_escard.EscardBindingIds.viewModel == variableId) {
            setViewModel((com.solrino.module_escard.viewmodel.BindStudentCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_escard.viewmodel.BindStudentCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 forces the next executeBindings to read cardNumber from the new view model and
            // move the LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.solrino.module_escard.EscardBindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCardNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCardNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCardNumber, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the LiveData marks bit 0 and asks for a rebind; any
            // other field id returns false and is ignored.
            case com.solrino.module_escard.EscardBindingIds._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change that arrives while
            // bindings run sets new bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // local fields
        // viewModel.cardNumber.getValue()
        java.lang.String viewModelCardNumberGetValue1 = null;
        // viewModel.cardNumber
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCardNumber = null;
        // viewModel
        com.solrino.module_escard.viewmodel.BindStudentCardViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.cardNumber
                    viewModelCardNumber = viewModel.getCardNumber();
                }
                // Moves local field 0 onto the current cardNumber LiveData, or drops the
                // registration when it is null, so later value changes reach onFieldChange.
                updateLiveDataRegistration(0, viewModelCardNumber);

                if (viewModelCardNumber != null) {
                    // read viewModel.cardNumber.getValue()
                    viewModelCardNumberGetValue1 = viewModelCardNumber.getValue();
                }
        }
        // Bit 2 is set only by invalidateAll, so listeners and the text watcher are attached on a
        // full invalidation and not on every value change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnBind.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etStudentNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cardNumberInverseListener);
            this.ivAlbum.setOnClickListener(mCallback1);
            this.ivFlash.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or a null LiveData the text is set from null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etStudentNo, viewModelCardNumberGetValue1);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View view) {
        // viewModel
        com.solrino.module_escard.viewmodel.BindStudentCardViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Clicks do nothing while no view model is set.
        switch(sourceId) {
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.bindCard();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.postBack();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openHelp();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.cardNumber
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
