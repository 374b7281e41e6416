/*
 * Fills the notify row from three variables. The item supplies the sender avatar, name and send
 * time. The view model supplies attachment visibility, the attachment icon, the first previewable
 * attachment's name and the reply button text. The adapter and the view model's attachments
 * together feed the photo list. Each setter sets one bit (adapter 0x1, view model 0x2, item 0x4),
 * and invalidateAll sets 0x8. executeBindings first reads values under combined masks and then
 * applies them to the views, which keeps unrelated views untouched. A click on the reply button
 * asks the view model to open the receiver list.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.BR;
import com.solrino.module_notify.R;

public class NotifyItemNotifyBindingImpl extends NotifyItemNotifyBinding implements com.solrino.module_notify.listener.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // cl_notify_item and tv_notify_content have no binding expressions, so they are mapped by
        // id to slots 9 and 10 and never have their tags cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_notify_item, 9);
        sViewsWithIds.put(R.id.tv_notify_content, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public NotifyItemNotifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: 0 to 8 are tagged views, and 9 and 10 are the two views found by id
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NotifyItemNotifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices are not in field order. For example, photoList is slot 3 and sendTime
        // is slot 7, so the casts must match the layout's tag numbering.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valrivel.lib_widget.expandabletextview.ExpandableTextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.avatar.setTag(null);
        this.attachmentLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.photoList.setTag(null);
        this.replyButton.setTag(null);
        this.senderName.setTag(null);
        this.sendTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.solrino.module_notify.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask tested in executeBindings (0xb, 0xa, 0xc, 0x8), so a
                // full invalidate recomputes and applies everything.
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
        // Unknown ids return false, so the caller can tell the variable is not part of this
        // layout.
        if (BR.adapter == variableId) {
            setAdapter((com.solrino.module_notify.adapter.NotifyListPhotosAdapter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_notify.viewmodel.NotifyItemViewModel) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.solrino.module_notify.bean.NotifyBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.solrino.module_notify.adapter.NotifyListPhotosAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The adapter bit belongs only to mask 0xb, which drives the photo list data. An
            // adapter change therefore leaves the text and visibility views untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.NotifyItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.solrino.module_notify.bean.NotifyBean.DataBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        // adapter
        com.solrino.module_notify.adapter.NotifyListPhotosAdapter adapter = mAdapter;
        // viewModel
        com.solrino.module_notify.viewmodel.NotifyItemViewModel viewModel = mViewModel;
        // item
        com.solrino.module_notify.bean.NotifyBean.DataBean item = mItem;
        // viewModel.readText
        java.lang.String viewModelReadText = null;
        // viewModel.attachmentIcon
        int viewModelAttachmentIcon = 0;
        // item.sender_realname
        java.lang.String itemSenderRealname = null;
        // item.sender_username
        java.lang.String itemSenderUsername = null;
        // viewModel.attachments
        java.util.List<com.solrino.module_notify.bean.AttachmentBean> viewModelAttachments = null;
        // viewModel.firstPreviewableAttachment
        com.solrino.module_notify.bean.AttachmentBean viewModelFirstPreviewableAttachment = null;
        // item.send_at
        java.lang.String itemSendAt = null;
        // ImageUrlProvideConstant.getBaseAvaTarUrl(item.sender_username, 50)
        java.lang.String imageUrl6MipmapSenderDefaultJavaLangString = null;
        // viewModel.hasPreviewableAttachment()
        boolean viewModelHasPreviewableAttachment = false;
        // viewModel.firstPreviewableAttachment.name
        java.lang.String viewModelFirstPreviewableAttachmentName = null;
        // viewModel.hasAttachments
        boolean viewModelHasAttachments = false;

        // 0xb means adapter, view model or full invalidate. For example, setAdapter alone gives
        // 0x1, so 0x1 & 0xb enters this block but 0x1 & 0xa = 0 skips the inner reads, and only
        // the attachments are read again for bindData.
        if ((dirtyFlags & 0xbL) != 0) {

            // 0xa covers only a view-model change or a full invalidate, which are the only cases
            // where these view-model values can differ.
            if ((dirtyFlags & 0xaL) != 0) {

                if (viewModel != null) {
                    // read viewModel.readText
                    viewModelReadText = viewModel.getReadText();
                    // read viewModel.attachmentIcon
                    viewModelAttachmentIcon = viewModel.getAttachmentIcon();
                    // read viewModel.hasPreviewableAttachment()
                    viewModelHasPreviewableAttachment = viewModel.hasPreviewableAttachment();
                    // read viewModel.hasAttachments()
                    viewModelHasAttachments = viewModel.hasAttachments();
                    // read viewModel.firstPreviewableAttachment
                    viewModelFirstPreviewableAttachment = viewModel.getFirstPreviewableAttachment();
                }


                // The name stays null when the view model is null or has no first previewable
                // attachment.
                if (viewModelFirstPreviewableAttachment != null) {
                    // read viewModel.firstPreviewableAttachment.name
                    viewModelFirstPreviewableAttachmentName = viewModelFirstPreviewableAttachment.getName();
                }
            }

            // The attachments are read outside the 0xa block so that an adapter-only change still
            // passes the current list to bindData.
            if (viewModel != null) {
                // read viewModel.attachments
                viewModelAttachments = viewModel.getAttachments();
            }
        }
        // 0xc means an item change or a full invalidate.
        if ((dirtyFlags & 0xcL) != 0) {



                if (item != null) {
                    // read item.sender_realname
                    itemSenderRealname = item.getSender_realname();
                    // read item.sender_username
                    itemSenderUsername = item.getSender_username();
                    // read item.send_at
                    itemSendAt = item.getSend_at();
                }


                // read ImageUrlProvideConstant.getBaseAvaTarUrl(item.sender_username, 50)
                imageUrl6MipmapSenderDefaultJavaLangString = com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseAvaTarUrl(itemSenderUsername, 50);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // With a null view model, both visibility flags are false, the icon resource is 0 and
            // both texts are null.
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.setVisible(this.attachmentLayout, viewModelHasPreviewableAttachment);
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.setImageResource(this.mboundView5, viewModelAttachmentIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelFirstPreviewableAttachmentName);
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.setVisible(this.photoList, viewModelHasAttachments);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyButton, viewModelReadText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The avatar is loaded from the URL built above, with a null drawable, and the
            // sender's real name is passed along.
            com.valrivel.lib_base.adapter.image.ImageBindingAdapter.loadImage(this.avatar, imageUrl6MipmapSenderDefaultJavaLangString, (android.graphics.drawable.Drawable) null, true, 0, itemSenderRealname, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.senderName, itemSenderRealname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendTime, itemSendAt);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The click listener is set only on a full invalidate.
            this.replyButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // This runs last under mask 0xb and passes both the adapter and the attachments list,
            // either of which may be null.
            com.valrivel.lib_widget.recyclerview.RecyclerViewBindings.bindData(this.photoList, adapter, viewModelAttachments);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        com.solrino.module_notify.viewmodel.NotifyItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The position and view arguments are not used. Only a non-null view model is needed to
        // open the receiver list.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.openReceiverList();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
