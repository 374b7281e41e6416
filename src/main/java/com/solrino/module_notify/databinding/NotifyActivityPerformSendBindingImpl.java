/*
 * Binds the notify_activity_perform_send layout to a PublishViewModel and a
 * NotifyChooseReceiverAdapter, and binds the text field both ways to the view model's content
 * LiveData. Pending work is kept in a bit mask: 0x1 means the content changed, 0x2 a new view
 * model, 0x4 a new adapter and 0x8 a full rebind. Setters, the LiveData observer and invalidateAll
 * set bits; executeBindings clears the mask and redoes only the parts whose bits are set. Typed
 * text flows back through an inverse listener into the LiveData, and title bar clicks reach
 * onItemClick, which calls the view model.
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_notify.BR;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter;
import com.solrino.module_notify.viewmodel.PublishViewModel;

import java.util.List;

public class NotifyActivityPerformSendBindingImpl extends NotifyActivityPerformSendBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Six untagged views get slots 4 to 9; slots 0 to 3 hold the tagged root, title bar, text
        // field and receiver list.
        sViewsWithIds.put(R.id.tv_title_hint, 4);
        sViewsWithIds.put(R.id.rl_img, 5);
        sViewsWithIds.put(R.id.img_btn_positive, 6);
        sViewsWithIds.put(R.id.view_center, 7);
        sViewsWithIds.put(R.id.img_btn_negative, 8);
        sViewsWithIds.put(R.id.iv_notify_publish_select_receiver, 9);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.valrivel.lib_widget.titlebar.TitleBar titleBar;
    /**
     * Fires after the text field's contents change, once setTextWatcher has installed it during a
     * full rebind.
     */
    private androidx.databinding.InverseBindingListener contentEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(contentEdit);
            boolean viewModelContentJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
            boolean viewModelJavaLangObjectNull = false;
            com.solrino.module_notify.viewmodel.PublishViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If either the view model or its content LiveData is null, the typed text is not
            // stored anywhere.
            if (viewModelJavaLangObjectNull) {


                viewModelContent = viewModel.getContent();

                viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {




                    // setValue must run on the main thread. The observer registered in
                    // executeBindings then sets bit 0x1, and the next setText gets the same text,
                    // which the library's setText skips, so the update does not loop.
                    viewModelContent.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public NotifyActivityPerformSendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NotifyActivityPerformSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the content LiveData, observed through
        // updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.contentEdit.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (com.valrivel.lib_widget.titlebar.TitleBar) bindings[1];
        this.titleBar.setTag(null);
        this.receiverList.setTag(null);
        setRootTag(root);
        // The ids run opposite to the field names: mCallback1 carries id 2 and mCallback2 carries
        // id 1, and executeBindings pairs them with the title bar to match.
        mCallback1 = new com.solrino.module_notify.listener.PositionClickListener(this, 2);
        mCallback2 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone is enough, because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x8L;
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
        // Accepts the viewModel and receiverAdapter ids; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((PublishViewModel) variable);
        }
        else if (BR.receiverAdapter == variableId) {
            setReceiverAdapter((NotifyChooseReceiverAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setReceiverAdapter(@Nullable NotifyChooseReceiverAdapter ReceiverAdapter) {
        this.mReceiverAdapter = ReceiverAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.receiverAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the content LiveData, is observed; any other field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        // Only a whole-object change (BR._all) marks the content dirty; returning true tells the
        // base class to schedule a rebind.
        if (fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContentGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
        com.solrino.module_notify.viewmodel.PublishViewModel viewModel = mViewModel;
        com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter receiverAdapter = mReceiverAdapter;

        // 0xb is 0x1, 0x2 and 0x8 together: a new value, a new view model or a full rebind all
        // mean the LiveData must be fetched again.
        if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    viewModelContent = viewModel.getContent();
                }
            // Runs even when viewModelContent is null, so a removed view model also drops the
            // observer on the old LiveData; a new LiveData replaces the old registration.
            updateLiveDataRegistration(0, viewModelContent);


            if (viewModelContent != null) {
                viewModelContentGetValue = viewModelContent.getValue();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The maximum length comes from a string resource; Integer.parseInt throws
            // NumberFormatException if that string is not a plain integer.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.contentEdit, Integer.parseInt(contentEdit.getResources().getString(com.solrino.module_notify.R.string.notify_publish_content_max_length)));
            // Only the inverse listener is installed; the before, on and after text hooks are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)contentEditandroidTextAttrChanged);
            // The left image gets mCallback2 (id 1, postBack) and the right side gets mCallback1
            // (id 2, publishMessage).
            com.valrivel.lib_widget.titlebar.helper.TitleBarHelper.setLeftImageClickListener(this.titleBar, mCallback2);
            com.valrivel.lib_widget.titlebar.helper.TitleBarHelper.setRightClickListener(this.titleBar, mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: setViewModel sets 0x2, and 0x2 & 0xb is nonzero, so the new model's content
            // is written, or null if it has none.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentEdit, viewModelContentGetValue);
        }
        // 0xc is 0x4 and 0x8: a new adapter or a full rebind attaches the adapter again, and the
        // list argument is null, so no items are passed here.
        if ((dirtyFlags & 0xcL) != 0) {

            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.bindData(this.receiverList, receiverAdapter, (List) null);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // The model is read at click time; if none is set, the click does nothing.
        com.solrino.module_notify.viewmodel.PublishViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // Id 1 sends the user back and id 2 publishes, matching the ids given to the callbacks in
        // the constructor.
        switch(sourceId) {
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




                    viewModel.publishMessage(10);
                }
                break;
            }
        }
    }
    // bit flags of the bindings that still need to be evaluated
    private long mDirtyFlags = -1L;
    /**
     * Both wrap this object; their source ids are 2 and 1 respectively.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
}
