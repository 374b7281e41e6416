/*
 * Feeds a list of resource items to a banner. onCreateHolder inflates one card layout into an
 * ItemViewHolder, and onBindView casts the raw holder and data back to their types and fills the
 * card. The raw BannerAdapter overrides only delegate to the typed helper methods below.
 */
package com.solrino.module_main.ui.view.shoukebao;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.solrino.module_main.R;
import com.solrino.module_main.bean.Shoukebao;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

@Deprecated
public class ShoukebaoListAdapter extends BannerAdapter {
    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        // The casts assume the banner data are ResItemInfo objects and the holder came from
        // onCreateHolder; any other type throws ClassCastException.
        bindItemView((ItemViewHolder) holder, (Shoukebao.ResItemInfo) data, position, size);
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ShoukebaoListAdapter(List<Shoukebao.ResItemInfo> datas) {
        super(datas);
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.main_shoukebao_banner_item);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    public void bindItemView(ItemViewHolder holder, Shoukebao.ResItemInfo data, int position, int size) {
        Shoukebao.ResItemInfo item = data;

        // The same image source is loaded into both the cover view and the icon view.
        Glide.with(holder.itemView)
                .load(item.getIconType())
                .into(holder.coverView);

        Glide.with(holder.itemView)
                .load(item.getIconType())
                .into(holder.iconView);

        holder.titleView.setText(item.getDestTitle());
        holder.descView.setText(item.getDestDesc());
        holder.typeView.setText(item.getIconTitle());
        // The count is concatenated with a fixed suffix, so a count of 12 shows as "12人已查看".
        holder.seeNumView.setText(item.getDownloadNum() + "人已查看");
        holder.dateView.setText(item.getUploadDate());
    }
}
