/*
 * Binds a profile layout that shows the signed-in user's details and a child's details to a
 * MeFragmentViewModel. The constructor maps the views, builds five numbered click listeners and
 * calls invalidateAll. After that, setViewModel and the observers on five LiveData values each set
 * one bit of mDirtyFlags and request a rebind. executeBindings takes and clears those bits,
 * re-registers each LiveData it reads and refreshes only the views tied to the set bits. Clicks
 * come back through onItemClick, which turns a listener's number into one view-model call, and
 * outside the field initializer every read or write of mDirtyFlags happens inside
 * synchronized(this).
 */
package com.solrino.module_me.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_me.BindingIds;
import com.solrino.module_me.R;
import com.solrino.module_me.listener.PositionClickListener;
import com.solrino.module_me.viewmodel.MeFragmentViewModel;
import com.valrivel.lib_base.adapter.image.ImageBindingAdapter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.util.NameMasker;

import java.util.List;

/**
 @Description : 我的 --家长端
 */
public class MeFragmentMeParentBindingImpl extends MeFragmentMeParentBinding implements PositionClickListener.Callback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 15 to 24, which are views that executeBindings never touches;
     * mapBindings uses this table to fill those slots of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_me_top, 15);
        sViewsWithIds.put(R.id.tv_me_title, 16);
        sViewsWithIds.put(R.id.me_iv_parent_setting, 17);
        sViewsWithIds.put(R.id.fl_me_parent, 18);
        sViewsWithIds.put(R.id.rl_my_my_child, 19);
        sViewsWithIds.put(R.id.me_tv_my_child, 20);
        sViewsWithIds.put(R.id.me_tv_change_child, 21);
        sViewsWithIds.put(R.id.iv_me_ucoin, 22);
        sViewsWithIds.put(R.id.rv_me_parent_main, 23);
        sViewsWithIds.put(R.id.tv_me_coin_num, 24);
    }

    /**
     * Pending-change bits: 0x1 getEnabled, 0x2 getUserInfo, 0x4 getTitleText, 0x8 getRoles and
     * 0x10 getShowRedDot, which are LiveData slots 0 to 4. 0x20 marks a replaced view model and
     * 0x40 a full rebind. The -1 start value is overwritten with 0x40 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views bound by tag, held here as the compiler holds views without ids
    private final android.widget.RelativeLayout rootRl;
    private final androidx.constraintlayout.widget.ConstraintLayout userInfoLayout;
    private final android.widget.ImageView avatarView;
    private final android.widget.TextView nameView;
    private final android.widget.TextView phoneView;
    private final androidx.constraintlayout.widget.ConstraintLayout childInfoLayout;
    private final android.widget.LinearLayout changeChildLayout;
    private final android.widget.ImageView childAvatarView;
    private final android.widget.TextView childNameView;
    private final android.widget.TextView classView;
    private final android.widget.TextView schoolView;
    private final android.widget.TextView childSignView;
    private final android.widget.TextView bindChildView;
    private final android.widget.LinearLayout couponLayout;
    private final android.widget.TextView cacheView;
    private final View.OnClickListener childSignClickListener;
    private final View.OnClickListener bindChildClickListener;
    private final View.OnClickListener couponClickListener;
    private final View.OnClickListener userInfoClickListener;
    private final View.OnClickListener childInfoClickListener;

    public MeFragmentMeParentBindingImpl(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {
        // 25 is the size of the bindings array, one entry per index from 0 to 24; slots 15 to 24
        // are found through sViewsWithIds and the rest through the layout's binding tags.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 25, sIncludes, sViewsWithIds));
    }

    private MeFragmentMeParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // 5 is the count of local observable fields, matching the LiveData slots 0 to 4 used by
        // onFieldChange and updateLiveDataRegistration; the same array entries also back the base
        // class's public view fields.
        super(bindingComponent, root, 5, (android.widget.TextView) bindings[8], (android.widget.FrameLayout) bindings[18],
                (android.widget.ImageView) bindings[22], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[13],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (android.widget.ImageView) bindings[7],
                (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[17], (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[20], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[9], (android.widget.RelativeLayout) bindings[0], (android.widget.RelativeLayout) bindings[15],
                (android.widget.RelativeLayout) bindings[19], (androidx.recyclerview.widget.RecyclerView) bindings[23], (android.widget.TextView) bindings[24],
                (TextView) bindings[11], (TextView) bindings[12], (android.widget.TextView) bindings[10],
                (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[14]);
        this.rootRl = (android.widget.RelativeLayout) bindings[0];
        this.userInfoLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.avatarView = (android.widget.ImageView) bindings[2];
        this.nameView = (android.widget.TextView) bindings[3];
        this.phoneView = (android.widget.TextView) bindings[4];
        this.childInfoLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.changeChildLayout = (android.widget.LinearLayout) bindings[6];
        this.childAvatarView = (android.widget.ImageView) bindings[7];
        this.childNameView = (android.widget.TextView) bindings[8];
        this.classView = (android.widget.TextView) bindings[9];
        this.schoolView = (android.widget.TextView) bindings[10];
        this.childSignView = (android.widget.TextView) bindings[11];
        this.bindChildView = (android.widget.TextView) bindings[12];
        this.couponLayout = (android.widget.LinearLayout) bindings[13];
        this.cacheView = (android.widget.TextView) bindings[14];
        // These views were found by their binding tags, so the tags are cleared once the views are
        // cached.
        this.childSignView.setTag(null);
        this.changeChildLayout.setTag(null);
        this.couponLayout.setTag(null);
        this.childInfoLayout.setTag(null);
        this.userInfoLayout.setTag(null);
        this.childAvatarView.setTag(null);
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.phoneView.setTag(null);
        this.childNameView.setTag(null);
        this.rootRl.setTag(null);
        this.bindChildView.setTag(null);
        this.classView.setTag(null);
        this.schoolView.setTag(null);
        this.cacheView.setTag(null);
        setRootTag(root);
        // listeners
        childSignClickListener = new PositionClickListener(this, 3);
        // Each number is the sourceId that onItemClick switches on: 1 user info area, 2 child info
        // area, 3 child sign view, 4 bind child view, 5 coupon layout.
        bindChildClickListener = new PositionClickListener(this, 4);
        couponClickListener = new PositionClickListener(this, 5);
        userInfoClickListener = new PositionClickListener(this, 1);
        childInfoClickListener = new PositionClickListener(this, 2);
        // Called last so that all fields and listeners exist before the first pass runs, and that
        // pass sees 0x40 and binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because every mask in executeBindings includes 0x40, so
            // 0x40 alone makes every branch run and any other pending bits would add nothing.
            mDirtyFlags = 0x40l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is known here; any other id leaves state untouched and returns
        // false, so the caller can tell the value was not applied.
        if (BindingIds.viewModel == variableId) {
            setViewModel((com.solrino.module_me.viewmodel.MeFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_me.viewmodel.MeFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every LiveData mask in executeBindings, so a new view model makes
            // the next pass read and re-register all five LiveData values. 0x40 stays clear, so
            // the click listeners are not attached again.
            mDirtyFlags |= 0x20l;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Each handler marks its own
        // bit and returns true so the base class schedules a rebind; an unknown slot returns false
        // and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onSwitchChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onUserInfoChanged((androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onRoleListChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.valrivel.lib_base.bean.ChooseRoleBean.DataBean>>) object, fieldId);
            case 4 :
                return onSignStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onSwitchChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SwitchState, int fieldId) {
        // Only a whole-value change (BindingIds._all) counts here, and any other field id returns
        // false; the four handlers below follow the same rule with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onUserInfoChanged(androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo> UserInfo, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    private boolean onRoleListChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.valrivel.lib_base.bean.ChooseRoleBean.DataBean>> RoleList, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    private boolean onSignStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SignStateChanged, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a change that lands during
            // this pass sets a fresh bit and brings another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUserInfoGradeClass = null;
        String viewModelHasSignText = null;
        String viewModelUserInfoRealNameMasked = null;
        String viewModelUserInfoBizAvatarUrl = null;
        boolean roleSizeGreater1 = false;
        String viewModelUserInfoPhoneMasked = null;
        String viewModelUserInfoSchoolName = null;
        boolean notViewModelHasSign = false;
        boolean notViewModelLogState = false;
        boolean viewModelLogState = false;
        String viewModelUserInfoAvatarUrl = null;
        String viewModelUserInfoBizRealNameMasked = null;
        String viewModelTitleValue = null;
        MeFragmentViewModel viewModel = mViewModel;

        // 0x7f covers every bit a setter or observer can set. For example, a user info change
        // alone gives 0x2, so only the 0x62 branch runs, while setViewModel gives 0x20, which
        // matches all five branches.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.getEnabled()
                MutableLiveData<Boolean> viewModelLogStateData = viewModel != null ? viewModel.getEnabled() : null;
                // Registering slot 0 on every read keeps the observed LiveData in step with the
                // current view model; a null view model gives null here, and safeUnbox turns the
                // missing value into false.
                updateLiveDataRegistration(0, viewModelLogStateData);
                viewModelLogState = ViewDataBinding.safeUnbox(viewModelLogStateData != null ? viewModelLogStateData.getValue() : null);
                notViewModelLogState = !viewModelLogState;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read viewModel.getUserInfo()
                MutableLiveData<CacheUserInfo> viewModelUserInfo = viewModel != null ? viewModel.getUserInfo() : null;
                updateLiveDataRegistration(1, viewModelUserInfo);
                CacheUserInfo viewModelUserInfoValue = viewModelUserInfo != null ? viewModelUserInfo.getValue() : null;
                String realName = null;
                String bizUserName = null;
                String bizRealName = null;
                String userName = null;
                String phone = null;
                String gradeName = null;
                String classInfo = null;
                // With no view model or no user info value, every field stays null, and those
                // nulls still go to NameMasker and getBaseAvaTarUrl below.
                if (viewModelUserInfoValue != null) {
                    realName = viewModelUserInfoValue.getRealName();
                    bizUserName = viewModelUserInfoValue.getBizUserName();
                    bizRealName = viewModelUserInfoValue.getBizRealName();
                    userName = viewModelUserInfoValue.getUserName();
                    phone = viewModelUserInfoValue.getPhone();
                    gradeName = viewModelUserInfoValue.getGradeName();
                    classInfo = viewModelUserInfoValue.getClassInfo();
                    viewModelUserInfoSchoolName = viewModelUserInfoValue.getSchoolName();
                }
                viewModelUserInfoRealNameMasked = NameMasker.maskName(realName);
                viewModelUserInfoBizAvatarUrl = ImageUrlProvideConstant.getBaseAvaTarUrl(bizUserName, 100);
                viewModelUserInfoBizRealNameMasked = NameMasker.maskName(bizRealName);
                viewModelUserInfoAvatarUrl = ImageUrlProvideConstant.getBaseAvaTarUrl(userName, 300);
                viewModelUserInfoPhoneMasked = NameMasker.maskPhone(phone);
                // Grade name and class info are joined directly, with no separator.
                viewModelUserInfoGradeClass = gradeName + classInfo;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.getTitleText()
                MutableLiveData<String> viewModelTitle = viewModel != null ? viewModel.getTitleText() : null;
                updateLiveDataRegistration(2, viewModelTitle);
                viewModelTitleValue = viewModelTitle != null ? viewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.getRoles()
                MutableLiveData<List<ChooseRoleBean.DataBean>> viewModelRoleList = viewModel != null ? viewModel.getRoles() : null;
                updateLiveDataRegistration(3, viewModelRoleList);
                List<ChooseRoleBean.DataBean> viewModelRoleListValue = viewModelRoleList != null ? viewModelRoleList.getValue() : null;
                // A missing list counts as size 0, so roleSizeGreater1 is true only for two or
                // more roles: 2 roles give true, while 1 role or none give false.
                int viewModelRoleListSize = viewModelRoleListValue != null ? viewModelRoleListValue.size() : 0;
                roleSizeGreater1 = viewModelRoleListSize > 1;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                // read viewModel.getShowRedDot()
                MutableLiveData<Boolean> viewModelHasSign = viewModel != null ? viewModel.getShowRedDot() : null;
                updateLiveDataRegistration(4, viewModelHasSign);
                boolean viewModelHasSignValue = ViewDataBinding.safeUnbox(viewModelHasSign != null ? viewModelHasSign.getValue() : null);
                dirtyFlags |= viewModelHasSignValue ? 0x100L : 0x80L;
                notViewModelHasSign = !viewModelHasSignValue;
                Resources resources = this.childSignView.getResources();
                // A true red-dot value picks me_my_child_has_sign and, through
                // notViewModelHasSign, disables childSignView. False, which is also the result
                // when the value is absent, picks me_my_child_sign and leaves the view enabled.
                // The strings come from the view's own resources.
                viewModelHasSignText = viewModelHasSignValue
                        ? resources.getString(R.string.me_my_child_has_sign)
                        : resources.getString(R.string.me_my_child_sign);
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.childSignView.setEnabled(notViewModelHasSign);
            TextViewBindingAdapter.setText(this.childSignView, viewModelHasSignText);
        }
        // 0x40 is set only by invalidateAll, so the listeners are attached only on those passes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.childSignView.setOnClickListener(childSignClickListener);
            this.couponLayout.setOnClickListener(couponClickListener);
            this.childInfoLayout.setOnClickListener(childInfoClickListener);
            this.userInfoLayout.setOnClickListener(userInfoClickListener);
            this.bindChildView.setOnClickListener(bindChildClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ImageBindingAdapter.setVisible(this.changeChildLayout, roleSizeGreater1);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Both avatars and all five texts come from the one user info value: the child views
            // use the biz name and biz avatar, and the top views use the user's own.
            ImageBindingAdapter.loadImage(this.childAvatarView, viewModelUserInfoBizAvatarUrl, (Drawable) null, true, 0, viewModelUserInfoBizRealNameMasked, 134);
            ImageBindingAdapter.loadImage(this.avatarView, viewModelUserInfoAvatarUrl, (Drawable) null, true, 0, viewModelUserInfoRealNameMasked, 0);
            TextViewBindingAdapter.setText(this.nameView, viewModelUserInfoRealNameMasked);
            TextViewBindingAdapter.setText(this.phoneView, viewModelUserInfoPhoneMasked);
            TextViewBindingAdapter.setText(this.childNameView, viewModelUserInfoBizRealNameMasked);
            TextViewBindingAdapter.setText(this.classView, viewModelUserInfoGradeClass);
            TextViewBindingAdapter.setText(this.schoolView, viewModelUserInfoSchoolName);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The enabled flag and its negation go to setVisible, so bindChildView always gets the
            // opposite of the class and school views; for example, enabled true gives false for
            // bindChildView and true for the other two.
            ImageBindingAdapter.setVisible(this.bindChildView, notViewModelLogState);
            ImageBindingAdapter.setVisible(this.classView, viewModelLogState);
            ImageBindingAdapter.setVisible(this.schoolView, viewModelLogState);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.cacheView, viewModelTitleValue);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.MeFragmentViewModel viewModel = mViewModel;

        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null view model makes every click do nothing, as does a sourceId outside 1 to 5; the
        // local copy means one click works on one view model throughout.
        if (viewModelJavaLangObjectNull) {
                switch(sourceId) {
                    case 1: {
                        viewModel.openMyInfo();
                        break;
                    }
                    case 2: {
                        viewModel.openStudentInfo();
                        break;
                    }
                    case 3: {
                        viewModel.refreshRoles();
                        break;
                    }
                    case 4: {
                        viewModel.openParentJoinClass();
                        break;
                    }
                    case 5: {
                        viewModel.openUbMobile();
                        break;
                    }
                }
        }
    }
}
