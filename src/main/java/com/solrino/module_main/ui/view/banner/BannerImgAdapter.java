/*
 * Supplies the pages of an image carousel. Each page is a full-size ImageView built in
 * createImageHolder and filled in bindImage from a BannerItem, using either a bundled drawable or
 * a URL loaded through Glide. The base BannerAdapter calls onCreateHolder and onBindView, and both
 * just forward to these methods.
 */
package com.solrino.module_main.ui.view.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImgAdapter extends BannerAdapter<BannerItem, BannerImgAdapter.ImageHolder> {
    /**
     * Context handed to Glide for URL items; only the two-argument constructor sets it.
     */
    Context context;

    public BannerImgAdapter(List<BannerItem> datas, Context context) {
        super(datas);
        this.context = context;
    }

    public BannerImgAdapter(List datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    //Create holder
    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and crops the overflow, so images of any aspect ratio
        // leave no empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    //绑定
    @Override
    public void onBindView(ImageHolder holder, BannerItem data, int position, int size) {
        bindImage(holder, data, position, size);
    }

    public void bindImage(ImageHolder holder, BannerItem data, int position, int size) {
        // type 0 means a local drawable resource, anything else is loaded from the url
        if (data.getType() == 0) {
            holder.imageView.setImageResource(data.getResId());
        } else {
            Glide.with(context).load(data.getUrl()).into(holder.imageView);
        }
    }

    /**
     * Keeps the page's ImageView so binding needs no view lookup.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
