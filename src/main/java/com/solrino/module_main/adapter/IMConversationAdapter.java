/*
 * Shows conversation rows and module rows in one list, each type with its own layout registered in
 * the constructor. convert fills the fields for the row's type and then the unread badge, which
 * both types share.
 */
package com.solrino.module_main.adapter;

import android.view.View;

import com.solrino.module_main.R;
import com.solrino.module_main.bean.ConversationItem;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_db.entity.Order;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.valrivel.utils.IconUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Message tab list: type 1 rows are IM conversations, type 2 rows the configured modules.
 */
public class IMConversationAdapter extends BaseMultiItemQuickAdapter<ConversationItem, BaseViewHolder> {

    public IMConversationAdapter(List<ConversationItem> data) {
        super(data);
        addItemType(1, R.layout.main_item_im_conversation);
        addItemType(2, R.layout.main_item_module);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationItem item) {
        if (item.getItemType() == 1) {
            Order order = item.getImConversation();
            // The phone number passes through NameMasker before it is shown.
            helper.setText(R.id.tvName, NameMasker.mask(order.getPhone()));
            helper.setText(R.id.tvContent, order.getAddress());
            // A new formatter is made on every bind and renders month-day and 24-hour time in the
            // device's default locale.
            helper.setText(R.id.tvTime, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(order.getCreatedAt()));
        } else {
            helper.setText(R.id.tvTitle, item.getCommonItemData().getTitle());
            helper.setImageResource(R.id.ivIcon, IconUtils.getIcon(item.getCommonItemData().getIcon()));
            // Registers tvUseHelp for child clicks, which the adapter reports to its child-click
            // listener.
            helper.addOnClickListener(R.id.tvUseHelp);
        }
        helper.setText(R.id.tvUnread, String.valueOf(item.getUnReadCount()));
        // The count text is set even at 0, but the badge is hidden unless the count is positive.
        helper.getView(R.id.tvUnread).setVisibility(item.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
