/*
 * Binds recommended resources to one shared row layout, whatever their type. Title, description,
 * type name and date are set as texts, and the picture is loaded with Glide when present.
 */
package com.solrino.module_main.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solrino.module_main.R;
import com.solrino.module_main.bean.Recomment;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * Recommended resources, one row layout for each format (activity, special, docx, textbook, mp4,
 * jpg, ppt).
 */
public class MultiItemListAdapter extends BaseMultiItemQuickAdapter<Recomment, BaseViewHolder> {

    public MultiItemListAdapter(List<Recomment> data) {
        super(data);
        // Each int from Type_ACTIVITY through Type_PPT inclusive gets the same layout, so types
        // outside that range have none.
        for (int type = Recomment.Type_ACTIVITY; type <= Recomment.Type_PPT; type++) {
            addItemType(type, R.layout.main_item_recomment);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Recomment item) {
        helper.setText(R.id.tvTitle, item.getRTitle());
        helper.setText(R.id.tvDesc, item.getRDesc());
        helper.setText(R.id.tvType, item.getRTypecodeName());
        helper.setText(R.id.tvDate, item.getRCreatedate());
        if (!TextUtils.isEmpty(item.getImagePic())) {
            Glide.with(mContext).load(item.getImagePic()).into((ImageView) helper.getView(R.id.imageView));
        } else {
            // Clearing cancels any load still pending for this reused ImageView and removes the
            // previous row's picture.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.imageView));
        }
    }
}
