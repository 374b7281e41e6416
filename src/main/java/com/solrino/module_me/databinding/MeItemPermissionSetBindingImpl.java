/*
 * Binds one permission-guide list row: three TextViews show the title, content and action strings
 * of a PermissionGuideEntity, and a click on the row container asks the SettingPermissionViewModel
 * to open the app details settings. Setters record a dirty bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object's lock and pushes
 * only the affected values to the views. The container's click listener is attached only on the
 * first bind, because only invalidateAll sets bit 0x4.
 */
package com.solrino.module_me.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_me.BR;
import com.solrino.module_me.listener.PositionClickListener;

public class MeItemPermissionSetBindingImpl extends MeItemPermissionSetBinding implements PositionClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public MeItemPermissionSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings collects 5 views from root into an array. The four child views are handed to
        // the superclass and index 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MeItemPermissionSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags used to locate the views are cleared once the views are found, and setRootTag
        // then links the root view to this binding.
        this.actionView.setTag(null);
        this.containerLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // One listener with id 1 is created and reused for every bind, and its clicks come back
        // through onItemClick below.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only bit 0x4 set. executeBindings treats
                // 0x4 as covering both the guide texts (mask 0x6) and the click listener, so a
                // full rebind refreshes everything even though the view model bit 0x1 is not set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was not taken. A value of the wrong type for a known id fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_me.viewmodel.SettingPermissionViewModel) variable);
        }
        else if (BR.permissionGuide == variableId) {
            setPermissionGuide((com.solrino.module_me.bean.PermissionGuideEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_me.viewmodel.SettingPermissionViewModel Viewmodel) {
        this.mViewModel = Viewmodel;
        synchronized(this) {
            // Bit 0x1 marks viewModel, but no branch of executeBindings tests it. Setting a view
            // model only schedules a rebind and changes what onItemClick will call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setPermissionGuide(@Nullable com.solrino.module_me.bean.PermissionGuideEntity PermissionGuide) {
        this.mPermissionGuide = PermissionGuide;
        synchronized(this) {
            // Bit 0x2 marks permissionGuide and is part of mask 0x6, which rewrites the three
            // texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.permissionGuide);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during binding sets fresh
            // bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String permissionGuideTitle = null;
        com.solrino.module_me.viewmodel.SettingPermissionViewModel viewmodel = mViewModel;
        java.lang.String permissionGuideAction = null;
        java.lang.String permissionGuideContent = null;
        com.solrino.module_me.bean.PermissionGuideEntity permissionGuide = mPermissionGuide;

        // 0x6 is the permissionGuide bit or the first-bind bit. With a null guide the three
        // strings stay null, so a row rebound without a guide has its texts cleared rather than
        // keeping the previous text.
        if ((dirtyFlags & 0x6L) != 0) {
                if (permissionGuide != null) {
                    // read permissionGuide.title
                    permissionGuideTitle = permissionGuide.getTitle();
                    // read permissionGuide.content
                    permissionGuideContent = permissionGuide.getContent();
                    // read permissionGuide.action
                    permissionGuideAction = permissionGuide.getAction();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, permissionGuideAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, permissionGuideContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, permissionGuideTitle);
        }
        // Only the first-bind bit attaches the listener, so later guide or view model changes
        // leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.containerLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View v) {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.SettingPermissionViewModel viewmodel = mViewModel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;

        // The field is read once into a local, so the null check and the call see the same object.
        // With no view model bound, a click does nothing, and the position argument is never used.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        if (viewmodelJavaLangObjectNull) {
            viewmodel.openAppDetailsSettings();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): permissionGuide
        flag 2 (0x4L): null
    flag mapping end*/
}
