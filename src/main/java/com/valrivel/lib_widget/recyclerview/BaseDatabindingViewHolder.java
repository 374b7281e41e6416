/*
 * Holder that fetches its row binding from itemView on each call. BaseQuickAdapter creates it by
 * reflection when a subclass names it as the holder type.
 */
package com.valrivel.lib_widget.recyclerview;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_base.adapter.BaseViewHolder;

/**
 * Holder for a row inflated from a data-binding layout.
 */
public class BaseDatabindingViewHolder<B extends ViewDataBinding> extends BaseViewHolder {

    public BaseDatabindingViewHolder(View view) {
        super(view);
    }

    /**
     * The row's binding, made from the layout tag of the row on first use.
     */
    public B getBinding() {
        // The binding is not cached in a field.
        return DataBindingUtil.bind(itemView);
    }
}
