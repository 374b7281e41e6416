/*
 * Grid adapter for a notice's photos that binds each AttachmentBean into a notify_item_list_photos
 * cell and leaves all loading to the layout.
 */
package com.solrino.module_notify.adapter;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.databinding.NotifyItemListPhotosBinding;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * @Desc 九宫格图片adapter
 */
public class NotifyListPhotosAdapter extends BaseQuickAdapter<AttachmentBean, BaseDatabindingViewHolder<NotifyItemListPhotosBinding>> {

    public NotifyListPhotosAdapter() {
        super(R.layout.notify_item_list_photos);
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<NotifyItemListPhotosBinding> helper, AttachmentBean item) {
        NotifyItemListPhotosBinding binding = helper.getBinding();
        // Rows without a binding are skipped; the others are bound at once so a recycled cell
        // never shows an old attachment.
        if (binding != null) {
            binding.setAttachment(item);
            binding.executePendingBindings();
        }
    }

}
