/*
 * Binds each receiver record into a notify_item_receiver row; it holds no other state and handles
 * no clicks itself.
 */
package com.solrino.module_notify.adapter;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.databinding.NotifyItemReceiverBinding;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * @Desc 接收人adapter
 */
public class NotifyReceiverapter extends BaseQuickAdapter<NotifyReceiverBean.DataBean, BaseDatabindingViewHolder<NotifyItemReceiverBinding>> {


    public NotifyReceiverapter() {
        super(R.layout.notify_item_receiver);
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<NotifyItemReceiverBinding> helper, NotifyReceiverBean.DataBean item) {
        NotifyItemReceiverBinding binding = helper.getBinding();
        // executePendingBindings updates the row at once rather than on the next frame, so a
        // reused row shows its new receiver right away.
        if (binding != null) {
            binding.setItem(item);
            binding.executePendingBindings();
        }
    }

}
