/*
 * Binds each template record, together with the shared MouldFragmentViewModel, into one
 * notify_item_mould row so the row layout can send selections to that view model.
 */
package com.solrino.module_notify.adapter;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.databinding.NotifyItemMouldBinding;
import com.solrino.module_notify.viewmodel.MouldFragmentViewModel;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * @Desc 模板适配器
 */
public class MouldContentAdapter extends BaseQuickAdapter<MouldContentBean.DataBean.RecordsBean, BaseDatabindingViewHolder<NotifyItemMouldBinding>> {

    private MouldFragmentViewModel viewModel;

    public MouldContentAdapter(MouldFragmentViewModel viewModel) {
        super(R.layout.notify_item_mould);
        this.viewModel = viewModel;
    }

    /**
     * Rows without a binding are skipped; executePendingBindings applies the values at once so a
     * recycled row never shows the previous record.
     */
    @Override
    protected void convert(BaseDatabindingViewHolder<NotifyItemMouldBinding> helper, MouldContentBean.DataBean.RecordsBean item) {
        NotifyItemMouldBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setRecord(item);
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }

}
