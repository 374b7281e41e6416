/*
 * Binds HomeFragmentViewModel to main_fragment_home. It observes three LiveData values from the
 * view model and turns them into two texts, a masked real name and an avatar URL for the views.
 * Each change sets a bit in mDirtyFlags under the instance lock and asks for a rebind.
 * executeBindings later snapshots and clears the bits and refreshes only the views whose inputs
 * changed. Two PositionClickListener instances, built with this callback and positions 1 and 2,
 * are set on avatarView and nicknameText. onItemClick handles those two positions.
 */
package com.solrino.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_main.BR;
import com.solrino.module_main.R;
import com.solrino.module_main.ui.home.HomeFragmentViewModel;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.util.NameMasker;

public class MainFragmentHomeBindingImpl extends MainFragmentHomeBinding implements com.solrino.module_main.click.PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_guideline, 4);
        sViewsWithIds.put(R.id.indicator_container, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
        sViewsWithIds.put(R.id.main_guideline3, 7);
        sViewsWithIds.put(R.id.main_uber, 8);
        sViewsWithIds.put(R.id.main_scan, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MainFragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, three expression views and six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MainFragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observer slots, one for each LiveData the layout reads: 0 for title, 1 for message
        // and 2 for userInfo. These match the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.valrivel.lib_widget.NoScrollViewPager) bindings[6]
            );
        this.messageText.setTag(null);
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.solrino.module_main.click.PositionClickListener(this, 2);
        mCallback1 = new com.solrino.module_main.click.PositionClickListener(this, 1);
        // Sets only the full-refresh bit 0x10, which is part of every mask in executeBindings. The
        // first pass therefore reads all values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            setViewModel((HomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeFragmentViewModel ViewModel) {
        // Bit 0x8 is in the title, message and user info masks, so a new view model makes the next
        // pass re-read all three LiveData values and re-register their observers. The click
        // listeners are gated only by 0x10 and are not reattached.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when an observed value in a slot changes. Each case sets its own dirty bit and
        // returns true so the base class requests a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeUserInfo((androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only the BR._all field id sets the bit. Any other id leaves the flags unchanged and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserInfo(androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo> ViewModelUserInfo, int fieldId) {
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
        // The flags are copied and zeroed under the lock, so changes that arrive during this pass
        // set fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelUserInfoRealName = null;
        java.lang.String viewModelUserInfoUserName = null;
        com.solrino.module_main.ui.home.HomeFragmentViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;
        java.lang.String viewModelMessageGetValue = null;
        androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo> viewModelUserInfo = null;
        com.valrivel.lib_base.bean.CacheUserInfo viewModelUserInfoGetValue = null;
        java.lang.String maskedRealName = null;
        java.lang.String avatarUrl = null;

        // 0x1f is the union of all bits. Each inner block runs when its own LiveData bit, the view
        // model bit 0x8 or the full-refresh bit 0x10 is set. For example, a message change alone
        // gives 0x2, so only the 0x1a block and the messageText update run.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getWelcomeText();
                    }
                    // Runs even when the LiveData is null, so a missing view model or a replaced
                    // view model releases whatever was registered in slot 0.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.getUnreadText();
                    }
                    updateLiveDataRegistration(1, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.getValue()
                        viewModelMessageGetValue = viewModelMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userInfo
                        viewModelUserInfo = viewModel.getUserInfo();
                    }
                    updateLiveDataRegistration(2, viewModelUserInfo);


                    if (viewModelUserInfo != null) {
                        // read viewModel.userInfo.getValue()
                        viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                    }


                    // With no view model, no LiveData or a null user value, both names stay null
                    // and are still passed to the masker and the URL builder below.
                    if (viewModelUserInfoGetValue != null) {
                        // read viewModel.userInfo.getValue().realName
                        viewModelUserInfoRealName = viewModelUserInfoGetValue.getRealName();
                        // read viewModel.userInfo.getValue().userName
                        viewModelUserInfoUserName = viewModelUserInfoGetValue.getUserName();
                    }
                    // read com.valrivel.lib_base.util.NameMasker.mask(viewModel.userInfo.getValue().realName)
                    maskedRealName = NameMasker.mask(viewModelUserInfoRealName);
                    // The URL is built from userName, and the masked realName goes to loadImage
                    // with it. Both therefore refresh together under bit 0x4.
                    avatarUrl = ImageUrlProvideConstant.getBaseAvaTarUrl(viewModelUserInfoUserName, 50);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // messageText shows the value read from getUnreadText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelMessageGetValue);
        }
        // Only a full refresh attaches the listeners. The callbacks read mViewModel at click time,
        // so swapping the view model needs no new listeners.
        if ((dirtyFlags & 0x10L) != 0) {

            this.avatarView.setOnClickListener(mCallback1);
            this.nicknameText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.loadImage(this.avatarView, avatarUrl, (android.graphics.drawable.Drawable) null, true, 0, maskedRealName, 0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // nicknameText shows the value read from getWelcomeText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, viewModelTitleGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.solrino.module_main.ui.home.HomeFragmentViewModel viewModel = mViewModel;



        // mViewModel is copied to a local first, so the null check and the call use the same
        // reference. Positions 1 and 2 both call openUserInfo. A null view model or any other
        // position does nothing.
        switch (position) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openUserInfo();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openUserInfo();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
