/*
 * Binds each search result row with an avatar, keyed by username and the stored real name, and
 * with the real name masked by NameMasker.
 */
package com.solrino.contact.adapter;

import android.widget.ImageView;

import com.solrino.contact.R;
import com.solrino.contact.bean.ContactUser;
import com.valrivel.lib_base.glide.GlideLoader;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class SearchListAdapter extends BaseQuickAdapter<ContactUser, BaseViewHolder> {

    public SearchListAdapter(List<ContactUser> mValue) {
        // Every row uses the single contact_item_search_result layout.
        super(R.layout.contact_item_search_result, mValue);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactUser item) {

        GlideLoader.loadAvatar(item.getUsername(), item.getRealName(),
                (ImageView) holder.getView(R.id.igvHeadIcon));
        holder.setText(R.id.tvName, NameMasker.mask(item.getRealName()));
    }

}
