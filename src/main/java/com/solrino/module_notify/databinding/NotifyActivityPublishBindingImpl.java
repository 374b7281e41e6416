/*
 * Connects the publish screen's views to a PublishViewModel and two list adapters, and keeps the
 * text fields, image list, receiver list and enable states in step with the view model's LiveData.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits and refreshes just the views whose masks
 * match. Two inverse listeners copy typed text back into the view model, and four position click
 * listeners send taps to onItemClick, which calls the view model by position. The constructor ends
 * with invalidateAll so that the one-time setup under flag 0x80 runs on the first pass.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solrino.module_notify.BR;
import com.solrino.module_notify.R;

/**
 * The class is its own ClickCallback: each PositionClickListener made in the constructor carries a
 * number, and onItemClick switches on that number.
 */
public class NotifyActivityPublishBindingImpl extends NotifyActivityPublishBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three resource ids to their slots, 11 to 13, in the bindings array that mapBindings
        // fills; all other slots are found without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_notify_publish_use_mould, 11);
        sViewsWithIds.put(R.id.iv_notify_publish_select_receiver, 12);
        sViewsWithIds.put(R.id.ll_notify_publish_send, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.Button send;
    @NonNull
    private final android.widget.TextView mouldTextView;
    @NonNull
    private final android.widget.TextView titleTextView;
    @NonNull
    private final android.widget.ImageView selectReceiverImage;
    @NonNull
    private final android.widget.TextView sendTextView;
    // listeners
    private InverseBindingListener contentInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.content.getValue()
            String contentGet = TextViewBindingAdapter.getTextString(contentEdit);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solrino.module_notify.viewmodel.PublishViewModel viewModel = NotifyActivityPublishBindingImpl.this.mViewModel;

            // Text typed into contentEdit is dropped when no view model is bound, and also when
            // the view model's content LiveData is null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.content
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = viewModel.getContent();

                if (viewModelContent != null) {
                    // setValue notifies the observer in slot 0, so onContentChanged sets 0x1 and a
                    // later pass writes the same text back into contentEdit.
                    viewModelContent.setValue(((java.lang.String) (contentGet)));
                }
            }
        }
    };
    /**
     * Works like contentInverseListener but for titleTextView: whatever text that view shows is
     * copied into countText, with the same two null checks.
     */
    private InverseBindingListener titleInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.countText.getValue()
            String titleGet = TextViewBindingAdapter.getTextString(titleTextView);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solrino.module_notify.viewmodel.PublishViewModel viewModel = NotifyActivityPublishBindingImpl.this.mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.countText
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCountText = viewModel.getCountText();

                if (viewModelCountText != null) {
                    viewModelCountText.setValue(((java.lang.String) (titleGet)));
                }
            }
        }
    };
    /**
     * The number given to each listener in the constructor decides which onItemClick case runs,
     * not the field name; for example mboundView2 carries 3 and so calls openTemplate.
     */
    private final android.view.View.OnClickListener mboundView2;
    private final android.view.View.OnClickListener mboundView1;
    private final android.view.View.OnClickListener mboundView4;
    private final android.view.View.OnClickListener mboundView3;

    public NotifyActivityPublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array, indexes 0 to 13, from the root view; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NotifyActivityPublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, 0 to 3, which updateLiveDataRegistration
        // and onFieldChange must agree on.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.valrivel.lib_widget.titlebar.TitleBar) bindings[1]
            );
        // Each view mapped here has its tag set to null; the views at indexes 11 to 13, found
        // through sViewsWithIds, get no such call.
        this.contentEdit.setTag(null);
        this.layout1.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.send = (android.widget.Button) bindings[10];
        this.send.setTag(null);
        this.mouldTextView = (android.widget.TextView) bindings[2];
        this.mouldTextView.setTag(null);
        this.titleTextView = (android.widget.TextView) bindings[4];
        this.titleTextView.setTag(null);
        this.selectReceiverImage = (android.widget.ImageView) bindings[7];
        this.selectReceiverImage.setTag(null);
        this.sendTextView = (android.widget.TextView) bindings[8];
        this.sendTextView.setTag(null);
        this.imageList.setTag(null);
        this.receiverList.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // listeners
        mboundView2 = new com.solrino.module_notify.listener.PositionClickListener(this, 3);
        mboundView1 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
        mboundView4 = new com.solrino.module_notify.listener.PositionClickListener(this, 4);
        mboundView3 = new com.solrino.module_notify.listener.PositionClickListener(this, 2);
        // Comes after every view and listener field is assigned, because the rebind it requests
        // reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x80 is set, but every mask in executeBindings includes 0x80, so this one
                // flag forces a full pass: for example 0x80 & 0x91 = 0x80, which is non-zero.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings; the starting value -1 also counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown variable id returns false and changes nothing; a known id given a value of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_notify.viewmodel.PublishViewModel) variable);
        }
        else if (BR.imageAdapter == variableId) {
            setImageAdapter((com.solrino.module_notify.adapter.NotifyChooseImageAdapter) variable);
        }
        else if (BR.receiverAdapter == variableId) {
            setReceiverAdapter((com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.PublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of the masks 0x91, 0x93, 0xb8 and 0x9c, so a new view model re-reads
            // all four LiveData fields and re-registers their observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setImageAdapter(@Nullable com.solrino.module_notify.adapter.NotifyChooseImageAdapter ImageAdapter) {
        this.mImageAdapter = ImageAdapter;
        synchronized(this) {
            // 0x20 appears in mask 0xb8 only, so a new image adapter re-reads mediaList and
            // rebinds imageList, and leaves the other views alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.imageAdapter);
        super.requestRebind();
    }
    @Override
    public void setReceiverAdapter(@Nullable com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter ReceiverAdapter) {
        this.mReceiverAdapter = ReceiverAdapter;
        synchronized(this) {
            // 0x40 lies outside 0xbf and is in 0xc0 only, so a new receiver adapter skips every
            // LiveData read and just rebinds receiverList.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.receiverAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings:
        // 0 content, 1 countText, 2 addEnabled, 3 mediaList. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onMediaChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.luck.picture.lib.entity.LocalMedia>>) object, fieldId);
        }
        return false;
    }
    private boolean onContentChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        // Only the whole-object field id marks the flag and returns true; any other field id
        // returns false and leaves the flags as they are. The three handlers below follow the same
        // rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCountText, int fieldId) {
        // 0x2 is only in mask 0x93, so a countText change re-reads countText and rewrites
        // titleTextView.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAddEnabled, int fieldId) {
        // 0x4 is only in 0x9c, so an addEnabled change recomputes enabled and updates layout1,
        // selectReceiverImage and sendTextView.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMediaChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.luck.picture.lib.entity.LocalMedia>> ViewModelMediaList, int fieldId) {
        // 0x8 is in both 0xb8 and 0x9c, so a new media list rebinds imageList and also recomputes
        // enabled.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAddEnabled = null;
        com.solrino.module_notify.viewmodel.PublishViewModel viewModel = mViewModel;
        com.solrino.module_notify.adapter.NotifyChooseImageAdapter imageAdapter = mImageAdapter;
        java.lang.String viewModelContentGetValue1 = null;
        java.lang.String currentInputCount = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCountText = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.luck.picture.lib.entity.LocalMedia>> viewModelMediaList = null;
        boolean enabled = false;
        java.util.List<com.luck.picture.lib.entity.LocalMedia> viewModelMediaListGetValue = null;
        com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter receiverAdapter = mReceiverAdapter;
        java.lang.Boolean viewModelEnabled = null;

        // 0xbf covers every flag except receiverAdapter (0x40), which needs no LiveData read.
        if ((dirtyFlags & 0xbfL) != 0) {


            // 0x91 is the initial flag 0x80, plus viewModel 0x10, plus content 0x1.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelContent = viewModel.getContent();
                    }
                    // The call runs even when viewModelContent is null, so slot 0 stops watching
                    // any LiveData left from an earlier view model.
                    updateLiveDataRegistration(0, viewModelContent);


                    if (viewModelContent != null) {
                        // read viewModel.content.getValue()
                        viewModelContentGetValue1 = viewModelContent.getValue();
                    }
            }
            // With content (0x1) too, so the count follows the typed text.
            if ((dirtyFlags & 0x93L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countText
                        viewModelCountText = viewModel.getCountText();
                    }
                    // Slot 1 must match case 1 in onFieldChange; otherwise countText changes would
                    // set the wrong flag.
                    updateLiveDataRegistration(1, viewModelCountText);


                    if (viewModelCountText != null) {
                        // read viewModel.countText.getValue()
                        currentInputCount = viewModelCountText.getValue();
                    }
            }
            // 0xb8 is 0x80, plus imageAdapter 0x20, plus viewModel 0x10, plus mediaList 0x8.
            if ((dirtyFlags & 0xb8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mediaList
                        viewModelMediaList = viewModel.getMediaList();
                    }
                    updateLiveDataRegistration(3, viewModelMediaList);


                    if (viewModelMediaList != null) {
                        // read viewModel.mediaList.getValue()
                        viewModelMediaListGetValue = viewModelMediaList.getValue();
                    }
            }
            // With mediaList (0x8) too, so nine images turn adding off.
            if ((dirtyFlags & 0x9cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addEnabled
                        viewModelAddEnabled = viewModel.getAddEnabled();
                    }
                    updateLiveDataRegistration(2, viewModelAddEnabled);


                    // With no view model or no addEnabled LiveData, viewModelEnabled stays null
                    // and safeUnbox yields false, so the add controls end up disabled.
                    if (viewModelAddEnabled != null) {
                        // read viewModel.addEnabled.getValue()
                        viewModelEnabled = viewModelAddEnabled.getValue();
                    }


                    // read safeUnbox(viewModel.addEnabled.getValue())
                    enabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabled);
            }
        }
        // Only invalidateAll sets 0x80, so these listeners and settings are applied on the first
        // pass and after any later invalidateAll, but not on ordinary data changes.
        if ((dirtyFlags & 0x80L) != 0) {

            // Integer.parseInt throws NumberFormatException unless the string resource holds a
            // plain decimal integer.
            androidx.databinding.adapters.TextViewBindingAdapter.setMaxLength(this.contentEdit, java.lang.Integer.parseInt(contentEdit.getResources().getString(R.string.notify_publish_content_max_length)));
            // Only the inverse listener is passed, so editing contentEdit does nothing more than
            // write the text into viewModel.content.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentInverseListener);
            this.send.setOnClickListener(mboundView4);
            this.mouldTextView.setOnClickListener(mboundView3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleInverseListener);
            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.configure(this.imageList, 10);
            com.valrivel.lib_widget.titlebar.helper.TitleBarHelper.setLeftImageClickListener(this.titleBar, mboundView1);
        }
        if ((dirtyFlags & 0x9cL) != 0) {

            // setOnClick attaches mboundView2 (position 3) and also makes layout1 clickable or not
            // according to enabled.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.layout1, mboundView2, enabled);
            this.selectReceiverImage.setEnabled(enabled);
            this.sendTextView.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // Uses the same 0x91 mask as the read above, so the value is fresh whenever this runs;
            // it is null when the view model or its LiveData is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentEdit, viewModelContentGetValue1);
        }
        if ((dirtyFlags & 0x93L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, currentInputCount);
        }
        // imageAdapter was read from mImageAdapter at the start of the pass and may be null; it is
        // passed together with the current media list.
        if ((dirtyFlags & 0xb8L) != 0) {

            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.bindData(this.imageList, imageAdapter, viewModelMediaListGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Runs on the initial flag or on a new receiver adapter. The list argument here is
            // always null, so only the adapter is supplied.
            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.bindData(this.receiverList, receiverAdapter, (java.util.List)null);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.solrino.module_notify.viewmodel.PublishViewModel viewModel = mViewModel;
        // Positions other than 1 to 4 match no case and do nothing, and each case does nothing
        // when no view model is bound.
        switch(position) {
            case 1: {
                if (viewModel != null) {
                    viewModel.postBack();
                }
                break;
                }
            case 2: {
                if (viewModel != null) {
                    viewModel.openMouldActivity();
                }
                break;
                }
            case 3: {
                if (viewModel != null) {
                    viewModel.openTemplate();
                }
                break;
                }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.publishMessage(1);
                }
                break;
                }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.content
        flag 1 (0x2L): viewModel.countText
        flag 2 (0x4L): viewModel.addEnabled
        flag 3 (0x8L): viewModel.mediaList
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): imageAdapter
        flag 6 (0x40L): receiverAdapter
        flag 7 (0x80L): null
    flag mapping end*/
}
