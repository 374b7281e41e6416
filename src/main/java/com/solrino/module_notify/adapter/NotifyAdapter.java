/*
 * Binds each notice into a list row: a per-row NotifyItemViewModel, an expandable content text
 * whose open state is stored on the item, and a grid of photos whose taps open a full-screen
 * preview. getImageUrls turns the item's JSON attachment string into full image URLs for that
 * preview. The owning NotifyActivity supplies the context for the preview and for the skin colour.
 */
package com.solrino.module_notify.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.solrino.module_notify.R;
import com.solrino.module_notify.activity.NotifyActivity;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.databinding.NotifyItemNotifyBinding;
import com.solrino.module_notify.util.FileTypeUtils;
import com.solrino.module_notify.viewmodel.NotifyItemViewModel;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.glide.GlideEngine;
import com.valrivel.lib_widget.expandabletextview.ExpandableTextView;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 消息通知
 */
public class NotifyAdapter extends BaseQuickAdapter<NotifyBean.DataBean, BaseDatabindingViewHolder<NotifyItemNotifyBinding>> {

    private NotifyActivity activity;

    public NotifyAdapter(NotifyActivity activity) {
        super(R.layout.notify_item_notify);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<NotifyItemNotifyBinding> helper, final NotifyBean.DataBean item) {
        NotifyItemNotifyBinding binding = helper.getBinding();
        if (binding != null) {
            // A new item view model and photo adapter are built on every bind, so rows share no
            // state through them.
            NotifyItemViewModel itemViewModel = new NotifyItemViewModel(item);
            binding.setViewModel(itemViewModel);
            binding.setItem(item);
            NotifyListPhotosAdapter adapter = new NotifyListPhotosAdapter();
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped index is used against the URL list from getImageUrls, which keeps
                    // only the image attachments.
                    PictureSelector.create(activity).themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(false)
                            .imageEngine(GlideEngine.getInstance())
                            .openExternalStringPreview(position, getImageUrls(item));
                }
            });
            binding.contentText.bindText(item.getContent(), item.isExpand());
            binding.contentText.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    // Flips the flag stored on the item, which bindText reads, so a recycled row
                    // opens in the same state.
                    item.setExpand(!item.isExpand());
                }
            });
            // Clicks on this view go to the adapter's child-click listener rather than the
            // item-click one.
            helper.addOnClickListener(R.id.ll_notify_desc);
            // The reply text colour is resolved through the skin library from the resource id the
            // item view model picks.
            binding.replyButton.setTextColor(skin.support.content.res.SkinCompatResources.getColor(activity, itemViewModel.getReadColor()));
            binding.setAdapter(adapter);
            binding.executePendingBindings();
        }
    }

    /**
     * Parses the attachment JSON into AttachmentBean objects and keeps only the image types,
     * building each URL as the base image URL plus the rcode. Example: a PDF and a JPG with rcode
     * "a1" give a single URL, base + "a1". An empty attachment returns an empty list. An exception
     * returns whatever was gathered before it.
     */
    public List<String> getImageUrls(NotifyBean.DataBean data) {
        Gson gson = new Gson();
        Type dataType = new TypeToken<List<AttachmentBean>>(){}.getType();
        List<String> results = new ArrayList<>();
        if (TextUtils.isEmpty(data.getAttachment())) return results;
        try {
            List<AttachmentBean> attaches = gson.fromJson(data.getAttachment(), dataType);
            if (attaches != null && attaches.size() != 0) {
                for (int i = 0; i < attaches.size(); i++) {
                    if (FileTypeUtils.isImageFile(attaches.get(i).getFileType())) {
                        results.add(ImageUrlProvideConstant.getBaseImageUrl() + attaches.get(i).getRcode());
                    }
                }
            }
        } catch (Exception e) {

        }
        return results;
    }

}
