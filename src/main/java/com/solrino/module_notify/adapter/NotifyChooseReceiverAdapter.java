/*
 * Shows the chosen receivers, binding each SelectResult, the shared PublishViewModel and the row
 * position into a notify_item_choose_receiver row.
 */
package com.solrino.module_notify.adapter;

import com.solrino.module_notify.R;
import com.solrino.module_notify.databinding.NotifyItemChooseReceiverBinding;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * @Desc 选择接收人adapers
 */
public class NotifyChooseReceiverAdapter extends BaseQuickAdapter<SelectResult, BaseDatabindingViewHolder<NotifyItemChooseReceiverBinding>> {

    private PublishViewModel viewModel;

    public NotifyChooseReceiverAdapter(PublishViewModel viewModel) {
        super(R.layout.notify_item_choose_receiver);
        this.viewModel = viewModel;
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<NotifyItemChooseReceiverBinding> helper, SelectResult item) {
        NotifyItemChooseReceiverBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setSelectResult(item);
            binding.setViewModel(viewModel);
            // The position is bound so the row can name itself when it calls the view model; it is
            // read at bind time, so it goes stale if other rows move without a rebind.
            binding.setPosition(helper.getPosition());
            binding.executePendingBindings();
        }
    }

}
