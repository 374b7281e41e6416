/*
 * Shows a list of plain strings, one per me_item_myclass_list row, by writing each string into
 * that row's tvText view.
 */
package com.solrino.module_me.adapter;

import com.solrino.module_me.R;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class MyClassListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyClassListAdapter(List<String> data) {
        super(R.layout.me_item_myclass_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvText, item);
    }
}
