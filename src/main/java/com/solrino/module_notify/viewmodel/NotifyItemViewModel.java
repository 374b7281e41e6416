/*
 * Adapts one notification record for display in a list item: read-status text and colour, image
 * and document attachments, and navigation to the receiver list. Each call decides whether the
 * current user sent the notification by fetching the login service through ARouter and comparing
 * its cached user name with the sender name, so results follow whoever is logged in at that
 * moment. The attachment field holds a JSON array that Gson parses again on every call. Image
 * types feed getAttachments and hasAttachments, and document types feed the preview and icon
 * methods.
 */
package com.solrino.module_notify.viewmodel;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.util.FileTypeUtils;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.utils.ResourceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotifyItemViewModel {

    //数据
    private NotifyBean.DataBean data;

    public NotifyItemViewModel(NotifyBean.DataBean data) {
        this.data = data;
    }

    /**
     * The sender sees the read label, a full-width colon, the read count, a slash and the receiver
     * count, so 3 of 10 read shows the label followed by "：3/10". Other users see only the read or
     * unread label, chosen by whether the read flag is "0".
     */
    public String getReadText() {
        if (isSelfSender()) {
            return ResourceUtils.getString(R.string.notify_receiver_list_read) + "：" + data.getRead_user_num() + "/" + data.getReceiver_user_num();
        } else
            return ResourceUtils.getString(data.getRead().equals("0") ? R.string.notify_receiver_list_no_read : R.string.notify_receiver_list_read);
    }

    /**
     * 发送人是否是当前用户
     */
    public boolean isSelfSender() {
        UserService userService = (UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // False when the service or its cached user is missing, so without a login every
        // sender-only branch falls through to the receiver view.
        return userService != null && userService.getCacheUserInfo() != null && data.getSender_username().equals(userService.getCacheUserInfo().getUserName());
    }

    /**
     * The link colour marks the sender's own item and any unread item; a read item from someone
     * else gets black25.
     */
    public int getReadColor() {
        if (isSelfSender()) {
            return R.color.color_link;
        } else
            return data.getRead().equals("0") ? R.color.color_link : R.color.black25;
    }


    //获取图片附件
    public List<AttachmentBean> getAttachments() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<AttachmentBean>>() {
        }.getType();
        List<AttachmentBean> imgs = new ArrayList<>();
        // An empty or null field returns the empty list without calling Gson.
        if (TextUtils.isEmpty(data.getAttachment()))
            return imgs;
        // Failures are swallowed, so malformed JSON yields whatever was collected before the
        // exception, which is an empty list when Gson itself fails.
        try {
            List<AttachmentBean> list = gson.fromJson(data.getAttachment(), type);
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (FileTypeUtils.isImageFile(list.get(i).getFileType()))
                        imgs.add(list.get(i));
                }
            }
        } catch (Exception e) {

        }
        return imgs;
    }


    public void openReceiverList() {
        // Only the sender navigates, passing the message id and receiver count as string extras;
        // for anyone else the call does nothing.
        if(isSelfSender()){
            //是发送人，进行跳转到接收人列表界面
            ARouter.getInstance().build("/NOTIFY/NotifyReceiverListActivity")
                    .withString("publish_receiver_msg_id", data.getMsg_id())
                    .withString("publish_receiver_num", data.getReceiver_user_num())
                    .navigation();
        }
    }

    //是否存在附件
    public boolean hasAttachments() {
        // Counts only image attachments, so a notification carrying only documents reports false
        // here.
        return getAttachments().size() != 0;
    }


    /**
     * 判断是否存在可支持预览的附件
     */
    public boolean hasPreviewableAttachment() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<AttachmentBean>>() {}.getType();
        // Runs the same document test as getFirstPreviewableAttachment, so it is true exactly when
        // that method returns non-null.
        if (TextUtils.isEmpty(data.getAttachment()))
            return false;
        try {
            List<AttachmentBean> list = gson.fromJson(data.getAttachment(), type);
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (FileTypeUtils.isDocumentFile(list.get(i).getFileType())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * 可预览文档的小图标
     */
    public int getAttachmentIcon() {
        AttachmentBean attachmentBean = getFirstPreviewableAttachment();
        if (attachmentBean == null) {
            // -1 tells the caller there is no icon: either no document attachment exists or its
            // type is outside the extensions listed below.
            return -1;
        }
        String ft = attachmentBean.getFileType();
        // Matching uses String.equals, so an upper-case "DOCX" also ends in -1.
        if (ft.equals("doc") || ft.equals("docx")) {
            return R.mipmap.notify_ic_attachment_word;
        } else if (ft.equals("txt")) {
            return R.mipmap.notify_ic_attachment_txt;
        } else if (ft.equals("xls") || ft.equals("xlsx")) {
            return R.mipmap.notify_ic_attachment_xls;
        } else if (ft.equals("ppt") || ft.equals("pptx")) {
            return R.mipmap.notify_ic_attachment_ppt;
        } else {
            return -1;
        }
    }

    /**
     * 获取第一个可预览的文档
     */
    public AttachmentBean getFirstPreviewableAttachment() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<AttachmentBean>>() {}.getType();
        if (TextUtils.isEmpty(data.getAttachment()))
            return null;
        try {
            List<AttachmentBean> list = gson.fromJson(data.getAttachment(), type);
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Returns the first document in array order and ignores any later ones.
                    if (FileTypeUtils.isDocumentFile(list.get(i).getFileType())) {
                        return list.get(i);
                    }
                }
            }
        } catch (Exception e) {

        }
        return null;
    }
}
