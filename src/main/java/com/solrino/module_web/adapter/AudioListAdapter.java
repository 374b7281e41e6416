/*
 * Binds audio playlist entries to list rows. Each row shows the item's title, tinted blue when the
 * item is selected and black otherwise.
 */
package com.solrino.module_web.adapter;

import com.solrino.module_web.R;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_base.adapter.BaseViewHolder;

import java.util.List;

public class AudioListAdapter extends BaseQuickAdapter<AudioPlayItem, BaseViewHolder> {

    public AudioListAdapter(List<AudioPlayItem> datas) {
        super(R.layout.web_item_audio_play_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AudioPlayItem listItem) {
        baseViewHolder.setText(R.id.tvTitle, listItem.getTitle());
        // The colour is picked on every bind, so rebinding rows after a selection change moves the
        // highlight to the new item.
        baseViewHolder.setTextColor(R.id.tvTitle, listItem.isSelected() ? mContext.getResources().getColor(R.color.color_main_blue)
                : mContext.getResources().getColor(R.color.color_text_black));
    }
}
