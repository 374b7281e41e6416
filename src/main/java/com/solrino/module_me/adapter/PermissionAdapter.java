/*
 * Binds each PermissionGuideEntity into a me_item_permission_set row through data binding. Every
 * row gets the same SettingPermissionViewModel passed to the constructor, so the row layout can
 * call into it.
 */
package com.solrino.module_me.adapter;

import com.solrino.module_me.R;
import com.solrino.module_me.bean.PermissionGuideEntity;
import com.solrino.module_me.databinding.MeItemPermissionSetBinding;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

public class PermissionAdapter extends BaseQuickAdapter<PermissionGuideEntity, BaseDatabindingViewHolder<MeItemPermissionSetBinding>> {
    private SettingPermissionViewModel viewModel;

    public PermissionAdapter(SettingPermissionViewModel viewModel) {
        super(R.layout.me_item_permission_set);
        this.viewModel=viewModel;
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<MeItemPermissionSetBinding> holder, PermissionGuideEntity item) {
        MeItemPermissionSetBinding binding=holder.getBinding();
        if (binding!=null){
            binding.setPermissionGuide(item);
            binding.setViewModel(viewModel);
            // Applies the new entity at once, so a recycled row does not keep the previous
            // entity's values until the next frame.
            binding.executePendingBindings();
        }
    }
}
