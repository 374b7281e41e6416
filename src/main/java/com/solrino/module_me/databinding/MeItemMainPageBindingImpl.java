/*
 * Fills a list item's icon and title from a ViewChildDataBean. setChildData stores the bean, sets
 * dirty bit 0x2 and requests a rebind; executeBindings then reads the bean's title and icon and
 * pushes them to titleView and iconView. The view model is stored but never read, and nothing is
 * observed, so only setChildData and invalidateAll (bit 0x4) lead to a refresh.
 */
package com.solrino.module_me.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solrino.module_me.BindingIds;
import com.solrino.module_me.R;

/**
@Description : 我的-首页-默认样式ViewBinding
 */
public class MeItemMainPageBindingImpl extends MeItemMainPageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 are found by id; slots 0 to 2, holding the root, icon and title, are found
        // by tag, and 9 slots in total go to mapBindings.
        sViewsWithIds.put(R.id.rl_contain, 3);
        sViewsWithIds.put(R.id.iv_me_item_right, 4);
        sViewsWithIds.put(R.id.tv_me_item_right, 5);
        sViewsWithIds.put(R.id.tv_me_item_num, 6);
        sViewsWithIds.put(R.id.line_view, 7);
        sViewsWithIds.put(R.id.line_space, 8);
    }

    /**
     * Bit 0x2 marks new child data and 0x4 marks a full rebind; the -1 start value is overwritten
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootRl;

    public MeItemMainPageBindingImpl(@NonNull androidx.databinding.DataBindingComponent _bindingComponent, @NonNull View _root) {

        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    private MeItemMainPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // 0 local fields means nothing in this layout is observed, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[7]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        // Slots 0 to 2 were found by tag, so these three tags are cleared.
        this.iconView.setTag(null);
        this.rootRl = (android.widget.LinearLayout)bindings[0];
        this.rootRl.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4l;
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
            setViewModel((com.solrino.module_me.viewmodel.MePageItemViewModel) variable);
        }
        else if (BindingIds.childData == variableId) {
            setChildData((com.valrivel.lib_base.bean.ViewChildDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_me.viewmodel.MePageItemViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and executeBindings never reads
        // mViewModel, so a new view model causes no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setChildData(@Nullable com.valrivel.lib_base.bean.ViewChildDataBean ChildData) {
        this.mChildData = ChildData;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BindingIds.childData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valrivel.lib_base.bean.ViewChildDataBean childData = mChildData;
        java.lang.String childDataTitle = null;
        java.lang.Object childDataIcon = null;

        // 0x6 matches new child data (0x2) or a full rebind (0x4). A null bean leaves both title
        // and icon null, and those nulls are still pushed to the views below.
        if ((dirtyFlags & 0x6l) != 0) {



                if (childData != null) {
                    // read childData.title
                    childDataTitle = childData.getTitle();
                    // read childData.icon
                    childDataIcon = childData.getIcon();
                }
        }
        if ((dirtyFlags & 0x6l) != 0) {
            // The icon is held as an Object, so whatever getIcon returns goes to loadImage
            // unchanged.
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.loadImage(this.iconView, childDataIcon, (Drawable) null, false, 0, null, 0);
            TextViewBindingAdapter.setText(this.titleView, childDataTitle);
        }
    }
}
