/*
 * Fills one row of the list page layout from an ItemData: executeBindings reads the item's title
 * and left icon and sets them on the title TextView and icon ImageView. Bit 0 of mDirtyFlags marks
 * a new item and bit 1 a full invalidation; either one triggers both updates. The binding observes
 * no fields, so later changes inside an ItemData show only after setItemData or invalidateAll is
 * called again.
 */
package com.solrino.module_escard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_escard.R;

public class EscardListPageItemBindingImpl extends EscardListPageItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7 hold views with ids but no binding expressions; this class never writes to
        // them, so rightIcon, rightText, the two line views and the container are left to other
        // code.
        sViewsWithIds.put(R.id.rl_contain, 3);
        sViewsWithIds.put(R.id.iv_me_item_right, 4);
        sViewsWithIds.put(R.id.tv_me_item_right, 5);
        sViewsWithIds.put(R.id.line_view, 6);
        sViewsWithIds.put(R.id.line_space, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootContainer;

    public EscardListPageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the two bound views at 1 and 2, and the five id-only views at 3
        // to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EscardListPageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Only the root, icon and title carry binding tags, so only these three are cleared.
        this.icon.setTag(null);
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full refresh; it makes the 0x3 checks in executeBindings pass even
                // with no item set.
                mDirtyFlags = 0x2L;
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
        // The variable id is item while the setter is named setItemData; both refer to mItem.
        if (com.solrino.module_escard.EscardBindingIds.item == variableId) {
            setItemData((com.solrino.module_escard.bean.EscardListItemBean.ItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable com.solrino.module_escard.bean.EscardListItemBean.ItemData Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.solrino.module_escard.EscardBindingIds.item);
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
        // field names
        java.lang.String itemTitle = null;
        // With a null item the icon resource stays 0 and the title null, and both are still pushed
        // to the views.
        int itemLeftIcon = 0;
        // local fields
        // item
        com.solrino.module_escard.bean.EscardListItemBean.ItemData item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.leftIcon
                    itemLeftIcon = item.getLeftIcon();
                }
        }
        // Uses the same mask as the read above, so views are written exactly when the values were
        // re-read.
        if ((dirtyFlags & 0x3L) != 0) {

            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.setImageResource(this.icon, itemLeftIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
