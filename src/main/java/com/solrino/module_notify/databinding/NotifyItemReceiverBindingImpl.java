/*
 * Fills a receiver row from one item. The item's username gives the avatar URL, its masked real
 * name goes to the image loader, and its real name is shown in the name view. setItem sets bit 0x1
 * and invalidateAll sets 0x2. executeBindings takes and clears those bits under the lock and, if
 * either is set, recomputes and applies every value. This row has no click handling.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.BR;

public class NotifyItemReceiverBindingImpl extends NotifyItemReceiverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NotifyItemReceiverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root ConstraintLayout, 1 is the avatar and 2 is the
        // name, all located by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NotifyItemReceiverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.avatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 still satisfies the single 0x3 mask below, so a full invalidate
                // redraws both views.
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
        // Only BR.item belongs to this layout. Any other id returns false.
        if (BR.item == variableId) {
            setItem((com.solrino.module_notify.bean.NotifyReceiverBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.solrino.module_notify.bean.NotifyReceiverBean.DataBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit is the only variable bit. Together with 0x2 it forms the 0x3 mask that
            // every branch tests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item
        com.solrino.module_notify.bean.NotifyReceiverBean.DataBean item = mItem;
        // ImageUrlProvideConstant.getBaseAvaTarUrl(item.username, 50)
        java.lang.String imageUrl6MipmapNameUsernameDefaultJavaLangString = null;
        // item.realname
        java.lang.String itemRealname = null;
        // item.username
        java.lang.String itemUsername = null;
        // NameMasker.doMasked(item.realname)
        java.lang.String nameMaskerDoMaskedItemRealname = null;

        // Both the read block and the apply block use 0x3, so either an item change or a full
        // invalidate recomputes the URL and the masked name.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both the real name and the username null. Those nulls are
                // then passed to the URL and masking calls below.
                if (item != null) {
                    // read item.realname
                    itemRealname = item.getRealname();
                    // read item.username
                    itemUsername = item.getUsername();
                }


                // read ImageUrlProvideConstant.getBaseAvaTarUrl(item.username, 50)
                imageUrl6MipmapNameUsernameDefaultJavaLangString = com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseAvaTarUrl(itemUsername, 50);
                // read NameMasker.doMasked(item.realname)
                nameMaskerDoMaskedItemRealname = com.valrivel.lib_base.util.NameMasker.doMasked(itemRealname);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar load receives the masked name, while the name view on the next line is
            // given the unmasked real name.
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.loadImage(this.avatar, imageUrl6MipmapNameUsernameDefaultJavaLangString, (android.graphics.drawable.Drawable) null, true, 0, nameMaskerDoMaskedItemRealname, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, itemRealname);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
