/*
 * Fills each row of the more-actions list from a MoreActionItem, loading its icon with Glide and
 * setting its title text.
 */
package com.solrino.module_web.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.brabedor.player.bean.MoreActionItem;
import com.solrino.module_web.R;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_base.adapter.BaseViewHolder;

import java.util.List;

public class MoreActionListAdapter extends BaseQuickAdapter<MoreActionItem, BaseViewHolder> {
    public MoreActionListAdapter(List<MoreActionItem> datas) {
        super(R.layout.web_item_more_action_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoreActionItem actionItem) {
        // The icon view is cast to AppCompatImageView, so the row layout's icon must be that type
        // or a subclass, or the cast throws.
        Glide.with(mContext).load(actionItem.getIcon()).into(
                (AppCompatImageView) baseViewHolder.getView(R.id.icon));
        baseViewHolder.setText(R.id.title, actionItem.getTitle());
    }
}
