/*
 * Adapter that uses each item's getItemType() as its view type. It inflates the layout a subclass
 * registered for that type with addItemType.
 */
package com.valrivel.lib_widget.recyclerview.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose rows take the layout registered for their item type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every type must be registered first, because an unregistered one gets layout id 0. Types
        // must also avoid 0x111 and 0x333, which the base class reserves for the header and
        // footer.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }
}
