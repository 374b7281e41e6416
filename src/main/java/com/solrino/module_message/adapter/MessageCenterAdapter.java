package com.solrino.module_message.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.bean.VideoExtraInfo;
import com.solrino.module_message.R;
import com.solrino.module_message.databinding.MessageItemInteractMessageBinding;
import com.valrivel.lib_base.bean.AudioSourceBean;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.route.UriRouter;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_web.cache.CacheUtils;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.utils.JsonUtils;
import com.valrivel.utils.ToastUtils;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageEntity, BaseDatabindingViewHolder<MessageItemInteractMessageBinding>> {

    public MessageCenterAdapter() {
        super(R.layout.message_item_interact_message);
    }

    @Override
    protected void convert(BaseDatabindingViewHolder<MessageItemInteractMessageBinding> vh,
                     final MessageEntity item) {
        MessageItemInteractMessageBinding binding = vh.getBinding();
        binding.setItem(item);
        // A null or empty url hides the row, and a GONE view takes no taps, so the click handler
        // below only runs for items whose url was non-empty when bound.
        if(TextUtils.isEmpty(item.getUrl())){
            binding.llMessageCenterExt.setVisibility(View.GONE);
        }else{
            binding.llMessageCenterExt.setVisibility(View.VISIBLE);
        }
        // A recycled holder gets a new listener on each bind, so a tap always acts on the item
        // bound last.
        binding.llMessageCenterExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This prefix also matches "https" addresses.
                if (item.getUrl().startsWith("http")){
                    int type = CacheUtils.getUrlType(item.getUrl());
                    if (1 == type) {
                        // The audio route takes the source as a JSON string under "dataString",
                        // not as a parcel.
                        String audioSourceBean = JsonUtils.toJson(AudioSourceBean.autoCreateByUrl(item.getUrl()), AudioSourceBean.class);
                        ARouter.getInstance().build("/Web/audio").withString("dataString", audioSourceBean).navigation();
                    } else if (2 == type) {
                        VideoExtraInfo info = new VideoExtraInfo();
                        // The access token goes with both video routes.
                        info.setAccessToken(UserInfoUtils.getAccessToken());
                        // The teacher app uses its own video page; other apps use the player page
                        // and name the MediaPlayer kernel.
                        if(AppConfig.getInstance().getConfig().isTeacherApp()){
                            ARouter.getInstance().build("/Media/tvideo").withString("url", item.getUrl()).withSerializable("video_extra_info",info).navigation();
                        }else {
                            ARouter.getInstance().build("/Media/pvideo").withString("url", item.getUrl()).withString("player_kernel", "MediaPlayer").withSerializable("video_extra_info",info).navigation();
                        }
                    } else {
                        ARouter.getInstance().build("/Web/common").withString("url", item.getUrl()).navigation();
                    }
                }else if (item.getUrl().startsWith("vcom-area://")){
                    String resolveUrl = UrlRouter.getInstance().resolveUrl(item.getUrl());
                    ARouter.getInstance().build("/Web/common").withString("url", resolveUrl).navigation();
                }else if (item.getUrl().startsWith("vcom://")){
                    UriRouter.getInstance().route(Uri.parse(item.getUrl()));
                }else {
                    String portalUrl = UserInfoUtils.getPortalUrl();
                    if (!TextUtils.isEmpty(portalUrl)){
                        String url = portalUrl + item.getUrl();
                        ARouter.getInstance().build("/Web/common").withString("url", url).navigation();
                    }else {
                        // With no portal address a relative url can't be opened, so the user only
                        // sees a toast.
                        ToastUtils.show("访问地址无法打开");
                    }
                }
            }
        });
    }

}
