/*
 * Single-layout adapter that writes each SimpleItem's name into the row, and registers the row's
 * btnTest for both child click and child long-click callbacks.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class SimpleAdapter extends BaseQuickAdapter<SimpleItem, BaseViewHolder> {

    public SimpleAdapter( List<SimpleItem> data) {
        // Every row inflates this one layout, whatever the item.
        super(R.layout.widget_item_recyclerview_test,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SimpleItem item) {
        helper.setText(R.id.tvText,item.getName());
        // Without this registration, taps on btnTest would not reach the activity's child click
        // listener.
        helper.addOnClickListener(new int[]{R.id.btnTest});
        helper.addOnLongClickListener(R.id.btnTest);


    }
}
