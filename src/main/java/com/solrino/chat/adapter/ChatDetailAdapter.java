/*
 * Binds chat messages into a multi-type list. Each item's type code picks one of six row layouts,
 * which are then filled with a time header, text, audio length or picture, the sender avatar and a
 * long-press menu. The time header depends on the previous item in the adapter's data, so binding
 * reads a neighbouring item as well as the bound one. Forwarding and reloading call back into the
 * hosting ChatActivity. Deleting removes the item from the list at once, while the database delete
 * runs on a separate thread.
 */
package com.solrino.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solrino.chat.R;
import com.solrino.chat.bean.ChatMsgItem;
import com.solrino.chat.ui.ChatActivity;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.glide.GlideConfig;
import com.valrivel.lib_base.glide.GlideLoader;
import com.valrivel.lib_base.glide.RoundedCornersTransformation;
import com.valrivel.lib_db.dao.ContactUserDao;
import com.valrivel.lib_base.adapter.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.valrivel.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChatDetailAdapter extends BaseMultiItemQuickAdapter<ChatMsgItem, BaseViewHolder> {
    /**
     * Month-day form for times in the current year; longTimeFormat adds the year.
     */
    SimpleDateFormat shortTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Type codes pair with left and right layouts: 1/11 text, 3/32 audio, 2/22 picture. An item
     * whose getItemType returns any other code has no layout registered here.
     */
    public ChatDetailAdapter(List<ChatMsgItem> data) {
        super(data);
        addItemType(1, R.layout.chat_item_text_left);
        addItemType(11, R.layout.chat_item_text_right);
        addItemType(3, R.layout.chat_item_audio_left);
        addItemType(32, R.layout.chat_item_audio_right);
        addItemType(2, R.layout.chat_item_pic_left);
        addItemType(22, R.layout.chat_item_pic_right);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatMsgItem item) {
        holder.addOnClickListener(R.id.tvText);
        int viewType = holder.getItemViewType();
        long time = item.getCreateTime();
        // A header appears for the first item or after a gap of more than five minutes. The year
        // is printed only when the message falls outside the current year.
        if (isTimeVisible(item)) {
            if (isSameYear(time)) {
                holder.setText(R.id.tvTime, shortTimeFormat.format(time));
            } else {
                holder.setText(R.id.tvTime, longTimeFormat.format(time));
            }
            holder.setVisible(R.id.tvTime, true);
        } else {
            holder.setVisible(R.id.tvTime, false);
        }
        // 1 and 11 are the left and right text rows. Only the right-hand row, 11, has a send-state
        // icon with a tap listener.
        if (viewType == 1) {
            holder.setText(R.id.tvText, item.getText());
            //当字数较少的时候，居中显示
            applyTextGravity(item.getText(), holder.getView(R.id.tvText));
        } else if (viewType == 11) {
            holder.setText(R.id.tvText, item.getText());
            applyTextGravity(item.getText(), holder.getView(R.id.tvText));
            // The send-state icon shows only when the send failed (state -1).
            holder.setGone(R.id.igvSendState, item.getSendState() == -1);
            holder.addOnClickListener(R.id.igvSendState);
        } else if (viewType == 3 || viewType == 32) {
            // Shows the duration followed by a double-quote mark, so a duration of 8 displays as
            // 8".
            holder.setText(R.id.tvAudioTime, item.getAudioDuration() + "\"");
        } else if (viewType == 22 || viewType == 2) {
            MultiTransformation vt = null;
            if (viewType == 22) {
                // Both picture rows center-crop, then round the corners with radius 20 and margin
                // 0. The right row uses OTHER_TOP_RIGHT and the left row OTHER_TOP_LEFT.
                vt = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT));
            } else if (viewType == 2) {
                vt = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT));

            }
            // picPathType 0 loads picPath as given. Any other value treats the path as relative
            // and prepends the base image URL, so "img/a.jpg" becomes the base URL plus
            // "img/a.jpg".
            if (item.getPicPathType() == 0) {
                Glide.with(mContext).load(item.getPicPath()).apply(RequestOptions.bitmapTransform(vt)).apply(GlideConfig.DEFAULT).into((ImageView) holder.getView(R.id.igvPic));
            } else {
                Glide.with(mContext).load(ImageUrlProvideConstant.getBaseImageUrl() + item.getPicPath()).apply(RequestOptions.bitmapTransform(vt)).apply(GlideConfig.DEFAULT).into((ImageView) holder.getView(R.id.igvPic));
            }
        }

        // Runs for every row type, not only text rows. The menu is re-attached with the current
        // item on each bind.
        setLongClickMenu(holder.getView(R.id.tvText), item);
        GlideLoader.loadAvatar(item.getSender_id(), item.getSender_realName(), (ImageView) holder.getView(R.id.igvHead));
    }

    private <T extends View> void applyTextGravity(String text, T view) {
        // Texts of up to five characters are centered both ways and longer ones are left-aligned:
        // "hello" (5) is centered, "hello!" (6) is not. The view must be a TextView and the text
        // non-null.
        if (text.length() <= 5) {
            ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            ((TextView) view).setGravity(Gravity.LEFT);
        }
    }

    /**
     * Compares with the item directly above in the adapter data. For example, a previous item at
     * 10:00:00 and this one at 10:06:00 give 360000 ms, which is above 300000, so the header
     * shows. Items exactly five minutes apart keep it hidden. An item not found in the data (index
     * -1) gets no header.
     */
    private boolean isTimeVisible(ChatMsgItem item) {
        long item_time = item.getCreateTime();
        int index = getData().indexOf(item);
        if (index == 0) {
            return true;
        } else if (index > 0) {
            ChatMsgItem last = getData().get(index - 1);
            long dif = item_time - last.getCreateTime();
            if (dif > 1000 * 60 * 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the four-digit year of now and of time2 as text, both formatted in the device's
     * default time zone.
     */
    private boolean isSameYear(long time2) {
        long time1 = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String a = simpleDateFormat.format(time1);
        String b = simpleDateFormat.format(time2);
        return a.equals(b);
    }

    private void setLongClickMenu(View view, ChatMsgItem item) {
        // A builder is created on each bind and anchored to this view, so the popup appears next
        // to the pressed message.
        XPopup.Builder builder = new XPopup.Builder(mContext).atView(view);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Text rows offer three entries (forward, copy, delete). All other types get only
                // forward and delete, so the positions differ between the two menus.
                if (item.getItemType() == 1 || item.getItemType() == 11) {
                    builder.asAttachList(new String[]{"转发", "复制", "删除"}, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Position 0 forwards through the host context, which must be
                                    // a ChatActivity or the cast fails.
                                    if (position == 0) {
                                        ((ChatActivity) mContext).forwardMessage(item);
                                    } else if (position == 1) {
                                        //复制
                                        copyToClipboard(item.getText());
                                    } else if (position == 2) {
                                        //删除item,并刷新
                                        getData().remove(item);
                                        // The list is refreshed at once; the conversation is
                                        // reloaded once the background delete has run.
                                        notifyDataSetChanged();
                                        deleteFromDb(item);
                                        ToastUtils.show("已删除");

                                    }
                                }
                            }).show();
                } else {
                    // This menu has no copy entry, so position 1 here means delete.
                    builder.asAttachList(new String[]{"转发", "删除"}, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position == 0) {
                                        ((ChatActivity) mContext).forwardMessage(item);
                                    } else if (position == 1) {
                                        //删除item,并刷新
                                        getData().remove(item);
                                        notifyDataSetChanged();
                                        deleteFromDb(item);
                                        ToastUtils.show("已删除");

                                    }
                                }
                            }).show();
                }


                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });

    }

    /**
     * Runs the delete on a new thread, keyed by the message id. reloadMessages is called from that
     * same thread after the delete, not from the main thread.
     */
    private void deleteFromDb(ChatMsgItem data) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ContactUserDao teacherDao = AppDaoProvider.getInstance().getContactUserDao();
                teacherDao.deleteByOrgId(data.getMsgId());
                ((ChatActivity) mContext).reloadMessages();
            }
        }.start();
    }

    private void copyToClipboard(String content) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("simple text", content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.show("已复制");
    }
}
