/*
 * Shows the images picked for a new notice. For each item it finds a displayable local path and
 * binds it, the shared PublishViewModel and the row's position into a notify_item_choose_image
 * row.
 */
package com.solrino.module_notify.adapter;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.solrino.module_notify.R;
import com.solrino.module_notify.databinding.NotifyItemChooseImageBinding;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * @Desc 选择图片adapter
 */
public class NotifyChooseImageAdapter extends BaseQuickAdapter<LocalMedia, BaseDatabindingViewHolder<NotifyItemChooseImageBinding>> {

    private PublishViewModel viewModel;

    public NotifyChooseImageAdapter(PublishViewModel viewModel) {
        super(R.layout.notify_item_choose_image);
        this.viewModel = viewModel;
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<NotifyItemChooseImageBinding> helper, LocalMedia item) {
        NotifyItemChooseImageBinding binding = helper.getBinding();
        if (binding != null) {

            // isCompress comes down to item.isCompressed(), because the second clause implies the
            // first. A cropped but uncompressed image shows its crop file; a compressed one shows
            // its compressed file.
            boolean isCompress = item.isCompressed() || (item.isCut() && item.isCompressed());
            boolean isOriginal = item.isCut() && !item.isCompressed();

            String path;
            if (isOriginal) {
                path = item.getCutPath();
            } else if (isCompress) {
                path = item.getCompressPath();
            } else {
                // For other images the fallbacks run in order: the Android Q copy path, then the
                // real path, then the raw path. On Android 10 and later that raw path is resolved
                // from its URI through PictureFileUtils.
                path = item.getAndroidQToPath();
                if (TextUtils.isEmpty(path)) {
                    // 真实地址
                    path = item.getRealPath();
                }
                if (TextUtils.isEmpty(path)) {
                    // Android 10 以上特殊处理
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = PictureFileUtils.getPath(mContext, Uri.parse(item.getPath()));
                    } else {
                        path = item.getPath();
                    }
                }
            }
            binding.setImageUrl(path);
            binding.setViewModel(viewModel);
            // The position is bound so the row layout can pass it into the shared view model.
            binding.setPosition(helper.getPosition());
            binding.executePendingBindings();
        }
    }
}
