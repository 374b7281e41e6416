/*
 * Implements the me-fragment binding. Two LiveData fields of the view model, userInfo and
 * titleText, drive the header views and the description text. A dirty-flag word records what
 * changed: 0x1 userInfo, 0x2 titleText, 0x4 a new view model and 0x8 invalidateAll.
 * executeBindings uses this word to refresh only the affected views. Clicks on meLayoutUserInfo go
 * through a PositionClickListener built with this binding as its callback, and onItemClick
 * forwards them to the view model.
 */
package com.solrino.module_me.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_me.BindingIds;
import com.solrino.module_me.R;
import com.solrino.module_me.listener.PositionClickListener;
import com.solrino.module_me.viewmodel.MeFragmentViewModel;
import com.valrivel.lib_base.adapter.image.ImageBindingAdapter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.util.NameMasker;

public class MeFragmentMeBindingImpl extends MeFragmentMeBinding implements PositionClickListener.Callback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 6 to 8 hold views found by id alone; they have no expressions, so their tags are not
    // cleared.
    sViewsWithIds.put(R.id.arrow, 6);
    sViewsWithIds.put(R.id.iv_me_ucoin, 7);
    sViewsWithIds.put(R.id.rv_me_main, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Built once in the constructor with this binding as its Callback and the id 1; it is attached
   * to meLayoutUserInfo only when bit 0x8 is set.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  /**
   * Starts with every bit set until the constructor's invalidateAll narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;
  public MeFragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 9 slots: 0 is the root LinearLayout, 1 to 5 the tagged header and
    // description views, and 6 to 8 the id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private MeFragmentMeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: slot 0 observes userInfo and slot 1 observes titleText.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[5]
        );
    this.meLayoutUserInfo.setTag(null);
    this.meUserIcon.setTag(null);
    this.meUserName.setTag(null);
    this.meUserPhone.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvMeDesc.setTag(null);
    setRootTag(root);
    // Created after the views are assigned and before invalidateAll, so the first binding pass can
    // attach it.
    mCallback1 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 falls inside every mask in executeBindings, so every view is refreshed and the
        // click listener is set.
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
    // Accepts only the viewModel id and returns false for any other.
    if (BindingIds.viewModel == variableId) {
      setViewModel((com.solrino.module_me.viewmodel.MeFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable MeFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x4 is included in both the 0xd and 0xe masks, so a new view model refreshes both
        // the user info and the title.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateLiveDataRegistration calls in executeBindings; unknown slots
    // report no change.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo>) object, fieldId);
        case 1 :
            return onChangeViewModelTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUserInfo(MutableLiveData<CacheUserInfo> ViewModelUserInfo, int fieldId) {
      // LiveData changes arrive with BindingIds._all; true asks the base class to schedule a
      // rebind.
      if (fieldId == BindingIds._all) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeViewModelTitleText(MutableLiveData<String> ViewModelTitleText, int fieldId) {
      if (fieldId == BindingIds._all) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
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
      // Copies and clears the flags under the lock, so a change made during the pass is kept for
      // the next one.
      mDirtyFlags = 0;
    }
    java.lang.String viewModelUserInfoRealName = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelTitleTextGet = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleText = null;
    java.lang.String viewModelUserInfoUserName = null;
    java.lang.String viewModelUserInfoPhone = null;
    java.lang.String viewModelTitleTextGetValue = null;
    com.valrivel.lib_base.bean.CacheUserInfo viewModelUserInfoGetValue = null;
    androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo> viewModelUserInfo = null;
    com.solrino.module_me.viewmodel.MeFragmentViewModel viewModel = mViewModel;
    java.lang.String viewModelUserInfoRealNameJavaLangStringNullViewModelUserInfoRealNameNameMaskerMaskNameViewModelUserInfoRealName = null;
    java.lang.String viewModelUserInfoUserNameJavaLangStringNullViewModelUserInfoUserNameImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUserName300 = null;
    java.lang.String viewModelUserInfoPhoneJavaLangStringNullViewModelUserInfoPhoneNameMaskerMaskPhoneViewModelUserInfoPhone = null;

    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd is 0x8 | 0x4 | 0x1. Example: a titleText change alone sets 0x2, and 0x2 & 0xd = 0,
        // so the name, phone and avatar are left untouched.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo = viewModel.getUserInfo();
                }
                // Re-registers slot 0 on the current LiveData, so a replaced view model's userInfo
                // stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelUserInfo);


                if (viewModelUserInfo != null) {
                    // read viewModel.userInfo.getValue()
                    viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                }


                // With a null view model, LiveData or value, realName, userName and phone stay
                // null and are still passed to NameMasker and getBaseAvaTarUrl below.
                if (viewModelUserInfoGetValue != null) {
                    // read viewModel.userInfo.getValue().realName
                    viewModelUserInfoRealName = viewModelUserInfoGetValue.getRealName();
                    // read viewModel.userInfo.getValue().userName
                    viewModelUserInfoUserName = viewModelUserInfoGetValue.getUserName();
                    // read viewModel.userInfo.getValue().phone
                    viewModelUserInfoPhone = viewModelUserInfoGetValue.getPhone();
                }


                // read NameMasker.maskName(viewModel.userInfo.getValue().realName)
                viewModelUserInfoRealNameJavaLangStringNullViewModelUserInfoRealNameNameMaskerMaskNameViewModelUserInfoRealName = NameMasker.maskName(viewModelUserInfoRealName);
                // read ImageUrlProvideConstant.getBaseAvaTarUrl(viewModel.userInfo.getValue().userName, 300)
                viewModelUserInfoUserNameJavaLangStringNullViewModelUserInfoUserNameImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUserName300 = ImageUrlProvideConstant.getBaseAvaTarUrl(viewModelUserInfoUserName, 300);
                // read NameMasker.maskPhone(viewModel.userInfo.getValue().phone)
                viewModelUserInfoPhoneJavaLangStringNullViewModelUserInfoPhoneNameMaskerMaskPhoneViewModelUserInfoPhone = NameMasker.maskPhone(viewModelUserInfoPhone);
        }

        // 0xe is 0x8 | 0x4 | 0x2, so only a title change, a new view model or invalidateAll
        // reaches this branch.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                }
                updateLiveDataRegistration(1, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read viewModel.titleText.getValue()
                    viewModelTitleTextGetValue = viewModelTitleText.getValue();
                }


                // Despite its name, this is the String value itself, with no unboxing, and it
                // stays null when there is no view model, LiveData or value.
                androidxDatabindingViewDataBindingSafeUnboxViewModelTitleTextGet = viewModelTitleTextGetValue;
        }
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Set only on full invalidation; mCallback1 does not change, so later passes have no need
        // to set it again.
        this.meLayoutUserInfo.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // The masked name from NameMasker.maskName is passed to loadImage as well as shown in
        // meUserName; the avatar address comes from getBaseAvaTarUrl with 300 as its second
        // argument.
        ImageBindingAdapter.loadImage(this.meUserIcon, viewModelUserInfoUserNameJavaLangStringNullViewModelUserInfoUserNameImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUserName300, (Drawable) null, true, 0, viewModelUserInfoRealNameJavaLangStringNullViewModelUserInfoRealNameNameMaskerMaskNameViewModelUserInfoRealName, 0);
        // TextViewBindingAdapter.setText skips the update when the text is unchanged, whereas
        // tvMeDesc below is set directly on every title pass.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meUserName, viewModelUserInfoRealNameJavaLangStringNullViewModelUserInfoRealNameNameMaskerMaskNameViewModelUserInfoRealName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.meUserPhone, viewModelUserInfoPhoneJavaLangStringNullViewModelUserInfoPhoneNameMaskerMaskPhoneViewModelUserInfoPhone);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.tvMeDesc.setText(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleTextGet);
    }
  }

  // Click on the user info area opens the user's profile
  @Override
  public final void onItemClick(int position, android.view.View view) {
    // Reads mViewModel at click time, so clicks reach whichever view model is current; with none
    // set, the click does nothing.
    com.solrino.module_me.viewmodel.MeFragmentViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

        viewModel.openMyInfo();
    }
  }
}
