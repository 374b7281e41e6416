/*
 * Backs a one-to-one chat screen by keeping a single in-memory message list and publishing it
 * through LiveData. Stored rows for the current user and the receiver are read on an IO thread and
 * their JSON content is turned into ChatMsgItem objects, whose type codes combine kind and
 * direction. A sent message is shown at once; images and voice are first signed and uploaded, and
 * text goes straight to the send call. After the server answers, the record, the conversation
 * summary and the contact are written on background threads. receiverAccount must be set before
 * loading, sending or updating, because every stored key is the current user name followed by it.
 */
package com.solrino.chat.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.brabedor.player.bean.UbiApiResult;
import com.brabedor.player.network.ReportClient;
import com.solrino.chat.bean.AttachmentBean;
import com.solrino.chat.bean.ChatMsgItem;
import com.solrino.chat.bean.SendMsgResult;
import com.solrino.chat.bean.UploadResult;
import com.solrino.chat.repository.ChatRepository;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.upload.UploadCallback;
import com.valrivel.common.network.upload.UploadService;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.bean.UploadSignBean;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.dao.ContactRecordDao;
import com.valrivel.lib_db.dao.ContactUserDao;
import com.valrivel.lib_db.dao.ReceiptDao;
import com.valrivel.lib_db.entity.Book;
import com.valrivel.lib_db.entity.Message2;
import com.valrivel.lib_db.entity.Order;
import com.valrivel.lib_widget.util.Logger2;
import com.valrivel.utils.DateUtil2;
import com.valrivel.utils.PrefsUtils;
import com.valrivel.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor creates both LiveData objects and the backing list, so the getters return
 * non-null holders from the start.
 */
public class ChatActivityViewModel extends BaseViewModel {
    /**
     * Always holds the same messageList instance; every change mutates that list and then calls
     * setValue so that observers are notified again.
     */
    MutableLiveData<List<ChatMsgItem>> messages;
    /**
     * Starts as an empty string; fetchAudioUrl later sets it to a signed download URL or, on
     * failure, to the raw rcode.
     */
    MutableLiveData<String> audioUrl;
    /**
     * Mutated in place by appendMessages, sendMessage and removeMessage, and the send callbacks
     * edit the items it holds.
     */
    List<ChatMsgItem> messageList;
    /**
     * Appended to the current user name to form the pair key, e.g. "u1" + "u2" gives "u1u2", used
     * for chat rows and for the conversation row.
     */
    String receiverAccount;
    String receiverRealName;
    String receiverPhone;
    /**
     * Kept by setPendingMsg until sendPendingMsg forwards it to a chosen contact.
     */
    ChatMsgItem pendingMsg;

    public ChatActivityViewModel(Application application) {
        super(application);
        if (messages == null) {
            messages = new MutableLiveData<>();
        }
        if (audioUrl == null) {
            audioUrl = new MutableLiveData<>();
            audioUrl.setValue("");
        }
        // Publishing the empty list right away lets observers render an empty chat before the
        // first load finishes.
        messageList = new ArrayList<>();
        messages.setValue(messageList);
    }

    /**
     * Runs queryMessages on the IO scheduler and hands the result to the main thread, where it is
     * appended to the existing list rather than replacing it; the context argument is not read.
     */
    public void loadMessages(final boolean isDownload, final Context context) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                queryMessages(isDownload, emitter);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // queryMessages emits only one List<ChatMsgItem>, so this cast matches what is
                // sent.
                List<ChatMsgItem> items = (List<ChatMsgItem>) value;
                appendMessages(items);
            }

            private void appendMessages(List<ChatMsgItem> items) {
                messageList.addAll(items);
                messages.setValue(messageList);
            }

            @Override
            public void onError(Throwable e) {
                // A failed query only logs, and the list on screen stays as it was.
                Logger2.log("chat::onError::error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Chooses the DAO lookup by isDownload, then maps each row: title becomes the message id,
     * publishedAt the time, author and publisher the sender id and name, and status the send
     * state.
     */
    private void queryMessages(boolean isDownload, ObservableEmitter<Object> emitter) throws Exception {
        String sendUserId = UserInfoUtils.getUserName() + receiverAccount;
        ContactUserDao contactUserDao = AppDaoProvider.getInstance().getContactUserDao();
        List<Book> chatSingleList;
        if (!isDownload) {
            chatSingleList = contactUserDao.getUsersByOrgId(sendUserId);
        } else {
            chatSingleList = contactUserDao.getUsersByUserId(sendUserId);
        }
        Logger2.log("chat::chatSingleList size::" + chatSingleList.size());
        List<ChatMsgItem> messages = new ArrayList<>();
        String userAccount = UserInfoUtils.getUserName();
        for (int i = 0; i < chatSingleList.size(); i++) {
            Book chatSingle = chatSingleList.get(i);
            final ChatMsgItem item = new ChatMsgItem();
            item.setMsgId(chatSingle.getTitle());
            item.setCreateTime(chatSingle.getPublishedAt());
            item.setSender_id(chatSingle.getAuthor());
            item.setSender_realName(chatSingle.getPublisher());
            item.setSendState(chatSingle.getStatus());

            // Sets the ones digit of the type code: 1 when the current user wrote the row, 0
            // otherwise.
            boolean sendMsg = userAccount.equals(chatSingle.getAuthor());

            String content = chatSingle.getDescription();
            try {
                JSONObject content_object = new JSONObject(content);
                // Type 1 is text and 2 is an image, and any other value is read as voice. For
                // example, type 2 written by the current user gives code 21, with picPath taken
                // from imageUrl and picPathType set to 1.
                int resType = content_object.getInt("type");

                if (resType == 1) {
                    item.setMsgType(sendMsg ? 11 : 10);
                    item.setText(content_object.getString("content"));
                } else if (resType == 2) {
                    item.setMsgType(sendMsg ? 21 : 20);
                    item.setPicPath(content_object.getString("imageUrl"));
                    item.setPicPathType(1);
                } else {
                    item.setMsgType(sendMsg ? 31 : 30);
                    item.setAudioPath(content_object.getString("voiceUrl"));
                    // messageContent stores duration as a string, so it is read as a string and
                    // parsed back to a long here.
                    String duration = content_object.getString("duration");
                    item.setAudioDuration(Long.parseLong(duration));
                }
                // A row whose JSON fails to parse is left out of the result and is not updated
                // below.
                messages.add(item);

                //将数据库中数据未读数量修改过来
                chatSingle.setPages(1);
                contactUserDao.update(chatSingle);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // All rows are emitted together in one onNext after the loop.
        emitter.onNext(messages);
    }

    public MutableLiveData<List<ChatMsgItem>> getMessages() {
        return messages;
    }

    /**
     * The item is shown before any network work. Codes 21 and 31, outgoing image and voice, are
     * uploaded first, and the upload success path calls sendSingleChat. Every other code,
     * including incoming ones, is sent directly.
     */
    public void sendMessage(final ChatMsgItem item) {
        messageList.add(item);
        messages.setValue(messageList);
        if (item.getMsgType() == 21) {//上传图片
            Logger2.log("chat::上传图片:" + item.getPicPath());
            uploadAttachments(item);
        } else if (item.getMsgType() == 31) {
            uploadAttachments(item);
            Logger2.log("chat::上传语音：" + item.getAudioPath());
        } else {
            sendSingleChat(item, null);
        }
    }

    private void checkDailySendLimit() {
        try {
            String sendNum = PrefsUtils.getInstance().getString("sp_today_chat_num");
            if (sendNum == null) {
                reportSendCount(1);
            } else {
                JSONObject jsObject = new JSONObject(sendNum);
                long lastTime = jsObject.optLong("lastTime");
                if (DateUtil2.isSameDay(System.currentTimeMillis(), lastTime)) {
                    final int num = jsObject.optInt("sendNum");
                    if (num <= 9) {
                        reportSendCount(num + 1);
                    }
                } else {
                    reportSendCount(1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reportSendCount(int sendNum) {
        try {
            JSONObject jsObject = new JSONObject();
            jsObject.put("lastTime", System.currentTimeMillis());
            jsObject.put("sendNum", sendNum);
            PrefsUtils.getInstance().put("sp_today_chat_num", jsObject.toString());
            CacheUserInfo cacheUserInfo = UserInfoUtils.getCacheUserInfo();
            ReportClient.report(cacheUserInfo.getBizUserName(),
                    cacheUserInfo.getBizUsertype(),
                    cacheUserInfo.getAreaId(), "u_signin", null,
                    -1, "单聊得积分").observeOn(AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe(new Observer<UbiApiResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UbiApiResult ubiApiResult) {
                            com.valrivel.lib_log.Logger2.info("putSendNum:onNext");
                            com.valrivel.lib_log.Logger2.info("putSendNum:onNext:" + ubiApiResult.getAd() + "," + ubiApiResult.getResult() + "," + ubiApiResult.getCount() + "," + ubiApiResult.getInfo());
                            ubiApiResult.getResult().equals("1");
                        }

                        @Override
                        public void onError(Throwable e) {
                            com.valrivel.lib_log.Logger2.info("putSendNum:onError");
                        }

                        @Override
                        public void onComplete() {
                            com.valrivel.lib_log.Logger2.info("putSendNum:onComplete");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves AreaService through ARouter by path and returns null when nothing is registered
     * there.
     */
    public Domain getServiceArea() {
        String areaServicePath = "/router_module_area/service_area";
        AreaService areaService = (AreaService) ARouter.getInstance().build(areaServicePath).navigation();
        if (areaService != null) {
            return areaService.getDomain();
        }
        return null;
    }

    /**
     * Every field is written whatever the message kind, so a text message also carries imageUrl,
     * voiceUrl and duration keys. The type comes from getMessageKind, and the same JSON is both
     * sent and stored as the row description.
     */
    private JSONObject messageContent(ChatMsgItem item) throws JSONException {
        JSONObject jsonContent = new JSONObject();
        jsonContent.put("content", item.getText());
        jsonContent.put("imageUrl", item.getPicPath());
        jsonContent.put("duration", String.valueOf(item.getAudioDuration()));
        jsonContent.put("voiceUrl", item.getAudioPath());
        jsonContent.put("sender_realName", UserInfoUtils.getRealName());
        jsonContent.put("sender_account", UserInfoUtils.getUserName());
        jsonContent.put("type", getMessageKind(item));
        jsonContent.put("phone", UserInfoUtils.getPhone());
        return jsonContent;
    }

    /**
     * A null selectResult sends to the current receiver; a non-null one forwards the item to the
     * selected user.
     */
    private void sendSingleChat(final ChatMsgItem item, @Nullable final SelectResult selectResult) {
        JSONObject sendObj = new JSONObject();
        try {
            final String sendId = selectResult == null ? receiverAccount : selectResult.getUsername();
            sendObj.put("user_account", UserInfoUtils.getUserName());
            sendObj.put("action", "send_single_chat");
            sendObj.put("receiver_account", sendId);
            sendObj.put("receiver_type", "1");
            sendObj.put("message_type", "9");
            final JSONObject jsonContent = messageContent(item);
            // The content JSON is embedded as a string inside the outer request, not as a nested
            // object.
            sendObj.put("text", jsonContent.toString());

            String json = sendObj.toString();

            MediaType mediaType = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(mediaType, json);

            ChatRepository.getInstance().sendSingleChat(requestBody).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SendMsgResult>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SendMsgResult result) {
                    // Only code 200 counts as success. Any other reply marks the item failed but,
                    // unlike onError, stores no record.
                    if (result.getCode() == 200) {
                        Logger2.log("chat::sendSingleChat success");
                        String msgId = result.getData().getMessage_id();
                        if (selectResult == null) {
                            item.setMsgId(msgId);
                        }
                        item.setSendState(1);
                        long currentTime = System.currentTimeMillis();
                        item.setCreateTime(currentTime);
                        messages.setValue(messageList);
                        // The server message id and a fresh timestamp replace the local ones, so
                        // the stored row and the on-screen item share the same id and time; a
                        // forward leaves the id of the item it copies.
                        saveChatRecord(msgId, jsonContent, getMessageKind(item), item.getText(), selectResult, currentTime, 1);
                        // The contact is saved only after a successful send.
                        saveContact(selectResult);
                    }else {
                        markSendFailed(item);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.log("chat::sendSingleChat::error:" + e.toString());
                    // This runs before the save so that the stored failed row gets the
                    // timestamp-based id and time that markSendFailed assigns.
                    markSendFailed(item);
                    saveChatRecord(item.getMsgId(), jsonContent, getMessageKind(item), item.getText(), selectResult, item.getCreateTime(), -1);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the id with the current milliseconds, so a failed item gets a local id that is used
     * when it is stored with state -1; the list is then re-published to redraw it.
     */
    private void markSendFailed(final ChatMsgItem item) {
        ToastUtils.show("发送消息失败！");
        item.setMsgId(String.valueOf(System.currentTimeMillis()));
        item.setSendState(-1);//发送失败
        item.setCreateTime(System.currentTimeMillis());
        messages.setValue(messageList);
    }

    /**
     * Upserts a contact row on a background thread. sender holds the user id, content the real
     * name and extra the phone, for the current receiver or for the forward target.
     */
    private void saveContact(@Nullable SelectResult selectResult) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final String userID = selectResult == null ? receiverAccount : selectResult.getUsername();
                final String userName = selectResult == null ? receiverRealName : selectResult.getRealname();
                final String phone = selectResult == null ? receiverPhone : selectResult.getPhone();
                ReceiptDao receiptDao = AppDaoProvider.getInstance().getReceiptDao();

                //插入到联系人数据库
                Message2 message2 = new Message2();
                message2.setSentAt(System.currentTimeMillis());
                message2.setSender(userID);
                message2.setContent(userName);
                message2.setExtra(phone);

                List<Message2> List = receiptDao.findById(userID);
                if (List.size() > 0) {
                    // Copies type from the existing row so that the update does not reset it on
                    // the new object.
                    message2.setType(List.get(0).getType());
                    receiptDao.update(message2);
                } else {
                    receiptDao.insert(message2);
                }
            }
        }.start();
    }

    /**
     * 保存记录到聊天数据库和会话数据库
     *
     * @param messagesKind  文本  图片  语音
     */
    private void saveChatRecord(final String msgId, final JSONObject jsonContent, final int messagesKind, final String content, final SelectResult selectResult, final long currentTime, final int sendState) {
        //存入数据库中
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Uses the same target choice as sendSingleChat, so a forwarded message is filed
                // under the selected user's key.
                final String userID = selectResult == null ? receiverAccount : selectResult.getUsername();
                final String userName = selectResult == null ? receiverRealName : selectResult.getRealname();

                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                // The same pair key is used by queryMessages, updateConversation and the
                // conversation lookup below.
                final String sendUserId = UserInfoUtils.getUserName() + userID;

                //插入到聊天数据库
                Book chatSingle = new Book();
                chatSingle.setStatus(sendState);
                chatSingle.setSummary(sendUserId);
                chatSingle.setTitle(msgId);
                chatSingle.setDescription(jsonContent.toString());//聊天内容
                chatSingle.setPublishedAt(currentTime);
                // Stores the same instant a second time, as a "yyyy-MM-dd HH:mm:ss" string.
                chatSingle.setGenre(sdf.format(currentTime));
                chatSingle.setPages(1);//该条记录的未读数
                chatSingle.setIsbn(userID);
                chatSingle.setLanguage(userName);
                chatSingle.setAuthor(UserInfoUtils.getUserName());
                chatSingle.setPublisher(UserInfoUtils.getRealName());
                // Each call inserts a new chat row.
                AppDaoProvider.getInstance().getContactUserDao().insert(chatSingle);
                Logger2.log("chat::insertChatSingle success");

                //插入到会话数据库
                ContactRecordDao contactRecordDao = AppDaoProvider.getInstance().getContactRecordDao();
                // One conversation row per pair key holds the partner id, name and phone, the last
                // send state, the time and a preview.
                Order order = new Order();
                order.setOrderId(sendUserId);
                order.setCustomerName(userID);
                order.setPhone(userName);
                order.setQuantity(sendState);
                order.setCreatedAt(currentTime);
                order.setNote(selectResult == null ? receiverPhone : selectResult.getPhone());

                // The preview is "[图片]" for kind 2, "[语音]" for kind 3, and the text itself
                // otherwise.
                if (messagesKind == 2) {
                    order.setAddress("[图片]");
                } else if (messagesKind == 3) {
                    order.setAddress("[语音]");
                } else {
                    order.setAddress(content);
                }

                //判断会话中是否存在你要和谁聊天的记录
                List<Order> orders = contactRecordDao.getByKey(sendUserId);
                // Updates the existing conversation row when the key already exists, so each pair
                // keeps a single row.
                if (orders.size() > 0) {
                    contactRecordDao.update(order);
                } else {
                    contactRecordDao.insert(order);
                }
                Logger2.log("chat::insertConversation success");

            }
        }.start();
    }

    /**
     * Maps the type code to the kind written in the "type" field: 10 or 11 gives 1, 20 or 21 gives
     * 2, and any other code gives 3, e.g. 31 gives 3.
     */
    private int getMessageKind(ChatMsgItem item) {
        int msgType = item.getMsgType();
        int messagesKind;
        switch (msgType) {
            case 10:
            case 11:
                messagesKind = 1;
                break;
            case 20:
            case 21:
                messagesKind = 2;
                break;
            default:
                messagesKind = 3;
                break;
        }
        return messagesKind;
    }

    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }

    public void setReceiverRealName(String receiverRealName) {
        this.receiverRealName = receiverRealName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    /**
     * Wraps the item in a one-element list and, for each element, chains a sign request to a file
     * upload through flatMap. The streams are merged, and callback serves both as their observer
     * and as the upload progress callback.
     */
    public void uploadAttachments(ChatMsgItem item) {
        final int msgType = item.getMsgType();

        List<ChatMsgItem> itemList = new ArrayList<>();
        itemList.add(item);

        List observables = new ArrayList<>();
        List<AttachmentBean> attachments = new ArrayList<>();

        final UploadCallback<ResponseBody> callback = new UploadCallback<ResponseBody>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(ResponseBody uploadResponseBody) {
                try {
                    // The response body is read once as a string and parsed with Gson, and its
                    // rcode replaces the local file path in the item before sending.
                    UploadResult uploadResult = new Gson().fromJson(uploadResponseBody.string(), UploadResult.class);
                    Logger2.log("chat::upload result::" + uploadResult.getMsg());
                    AttachmentBean attachment = new AttachmentBean();
                    attachment.setName(uploadResult.getData().getFileName());
                    attachment.setFileType(uploadResult.getData().getFileType());
                    attachment.setRcode(uploadResult.getData().getRcode());
                    attachments.add(attachment);
                    if (msgType == 21) {
                        item.setPicPathType(1);
                        item.setPicPath(uploadResult.getData().getRcode());
                        Logger2.log("chat::picPath:" + uploadResult.getData().getRcode());
                    }else if (msgType == 31){
                        item.setAudioPath(uploadResult.getData().getRcode());
                        Logger2.log("chat::audioPath:" + uploadResult.getData().getRcode());
                    }
                    // The send goes to the current receiver, since selectResult is null.
                    sendSingleChat(item, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@androidx.annotation.NonNull Throwable throwable) {
                ToastUtils.show("发送失败");
                markSendFailed(item);
                try {
                    // Stored under the current receiver with state -1, using the id and time that
                    // markSendFailed has just set.
                    saveChatRecord(item.getMsgId(), messageContent(item), getMessageKind(item), item.getText(), null, item.getCreateTime(), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Logs only when the number of parsed attachments equals the number of items,
                // which is one here.
                if (attachments.size() == itemList.size()) {
                    Logger2.log("chat::upload success all");
                }
            }
        };

        String rcode;
        final String userName = UserInfoUtils.getUserName();
        String areaCode = UserInfoUtils.getAreaId();
        for (int i = 0; i < itemList.size(); i++) {
            String filePath = null;
            String appCode = "";
            if (msgType == 21) {
                appCode = "P";
                filePath = itemList.get(i).getPicPath();
            } else if (msgType == 31) {
                appCode = "A";
                filePath = itemList.get(i).getAudioPath();
            }
            // Without a local path nothing is uploaded or sent, and the item stays in the list
            // exactly as sendMessage added it.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            // Seconds since the epoch as a string, e.g. 1700000000123 ms gives "1700000000".
            String timeStamp = (int) (System.currentTimeMillis() / 1000L) + "";
            // Forms rcode from the user name, the seconds and the index, e.g. "u1" + "1700000000"
            // + "0" gives "u11700000000" followed by "0".
            rcode = userName + timeStamp + i;
            final Map<String, String> paramsSign = new HashMap<>();
            paramsSign.put("timestamp", timeStamp);
            paramsSign.put("rcode", rcode);
            paramsSign.put("appId", "YOUR_APP_ID");
            paramsSign.put("app", "YOUR_APP_NAME");

            final Map<String, String> paramsUpload = new HashMap<>();
            // Falls back to "android" when the user has no area id.
            String areacode = "android";
            if (!TextUtils.isEmpty(areaCode)) {
                areacode = areaCode;
            }

            paramsUpload.put("areacode", areacode);
            paramsUpload.put("expire", "30");
            paramsUpload.put("isbackup", "0");
            paramsUpload.put("filetype", appCode); // 图片P 音频A
            paramsUpload.put("app", "YOUR_APP_NAME");
            paramsUpload.put("rcode", rcode);
            paramsUpload.put("timestamp", timeStamp);
            paramsUpload.put("appid", "YOUR_APP_ID");
            final String finalFilePath = filePath;
            // The sign response's data becomes the "sign" parameter, and the upload reuses the
            // same rcode and timestamp that were signed.
            observables.add(ChatRepository.getInstance().uploadSign(paramsSign).flatMap(new Function<Object, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Object object) throws Exception {
                    UploadSignBean mSignBean = (UploadSignBean) object;
                    paramsUpload.put("sign", mSignBean.getData());
                    return UploadService.getInstance().uploadFileObservable(ImageUrlProvideConstant.getBaseUploadFileUrl(), new File(finalFilePath), paramsUpload, callback);
                }
            }));
        }
        // Subscribing here starts the sign and upload chain, with threads chosen by the
        // RxSchedulers transformers.
        Observable.merge(observables).compose(RxSchedulers.ioTransformer()).compose(RxSchedulers.mainTransformer()).subscribe(callback);
    }

    public MutableLiveData<String> getAudioUrl() {
        return audioUrl;
    }

    /**
     * Gets a download sign for rcode and formats the base download URL with appId, app, timestamp,
     * rcode and sign, in that order. The timestamp is the one that was signed, and every failure
     * path still publishes a value: the raw rcode.
     */
    public void fetchAudioUrl(final String rcode) {
        final String appId = "YOUR_APP_ID";
        final String app = "YOUR_APP_NAME";
        final String timestamp = (int) (System.currentTimeMillis() / 1000L) + "";
        Map<String, String> signParams = new ArrayMap<>();
        signParams.put("timestamp", timestamp);
        signParams.put("rcode", rcode);
        signParams.put("appId", appId);
        signParams.put("app", app);
        ChatRepository.getInstance().downloadSign(signParams).compose(RxSchedulers.ioTransformer()).compose(RxSchedulers.mainTransformer()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                UploadSignBean signBean = (UploadSignBean) o;
                if (signBean != null && signBean.isSuccess()) {
                    String showUrl = String.format(ImageUrlProvideConstant.getBaseDownUrl(),
                            appId,
                            app,
                            timestamp,
                            rcode,
                            signBean.getData());
                    Logger2.log("chat::playAudioUrl:" + showUrl);
                    audioUrl.setValue(showUrl);
                } else {
                    String msg = signBean != null ? signBean.getMessage() : "data is null.";
                    com.valrivel.lib_log.Logger2.error("getAudioUrl: " + msg);
                    audioUrl.setValue(rcode);
                }
            }

            @Override
            public void onError(Throwable e) {
                com.valrivel.lib_log.Logger2.error("getAudioUrl: " + e.getMessage());
                audioUrl.setValue(rcode);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setPendingMsg(ChatMsgItem pendingMsg) {
        this.pendingMsg = pendingMsg;
    }

    /**
     * Sends with a non-null selection, so the item keeps its id and is stored under the selected
     * user; the item is not added to messageList here.
     */
    public void sendPendingMsg(SelectResult selected) {
        sendSingleChat(pendingMsg, selected);
    }

    /**
     * Rebuilds the conversation preview on a background thread from the last row that
     * getUsersByOrgId returns for the pair key.
     */
    public void updateConversation() {
        //更新会话数据库对应的内容
        new Thread() {
            @Override
            public void run() {
                super.run();
                ContactUserDao contactUserDao = AppDaoProvider.getInstance().getContactUserDao();
                String sendUserId = UserInfoUtils.getUserName() + receiverAccount;
                List<Book> chatSingleList = contactUserDao.getUsersByOrgId(sendUserId);

                ContactRecordDao contactRecordDao = AppDaoProvider.getInstance().getContactRecordDao();
                List<Order> conversationList = contactRecordDao.getByKey(sendUserId);
                Order order = conversationList.get(0);

                if (chatSingleList.size() > 0) {
                    Book chatSingle = chatSingleList.get(chatSingleList.size() - 1);
                    if (chatSingle != null) {
                        order.setCreatedAt(chatSingle.getPublishedAt());
                        order.setQuantity(chatSingle.getStatus());
                        String content = chatSingle.getDescription();
                        try {
                            JSONObject content_object = new JSONObject(content);
                            int resType = content_object.getInt("type");
                            // Uses the same preview rule as saveChatRecord, except that any type
                            // other than 2 or 3 reads the "content" key.
                            if (resType == 2) {
                                order.setAddress("[图片]");
                            } else if (resType == 3) {
                                order.setAddress("[语音]");
                            } else {
                                order.setAddress(content_object.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no rows left, the preview is cleared and its time reset to 0.
                    order.setAddress("");
                    order.setCreatedAt(0L);
                }
                contactRecordDao.update(order);
            }
        }.start();
    }

    /**
     * On a background thread, logs every stored row's title and the number of rows that
     * getUsersByType finds for msgId, then calls deleteByOrgId with msgId whether or not any were
     * found.
     */
    public void deleteChatMsg(final String msgId){
        new Thread() {
            @Override
            public void run() {
                super.run();
                Logger2.log("delete chatSingle:::msgId::"+msgId);
                ContactUserDao contactUserDao = AppDaoProvider.getInstance().getContactUserDao();
                List<Book> users = contactUserDao.getAll();
                for (int i = 0; i < users.size(); i++) {
                    Logger2.log("delete chatSingle:::list msgId::" + users.get(i).getTitle());
                }
                List<Book> user = contactUserDao.getUsersByType(msgId);
                if (user.size() > 0) {
                    Logger2.log("delete chatSingle:::" + user.size());
                } else {
                    Logger2.log("delete chatSingle:::size::0");
                }
                contactUserDao.deleteByOrgId(msgId);
            }
        }.start();
    }

    /**
     * Removes the item by equals from memory only; deleteChatMsg handles the stored row.
     */
    public void removeMessage(ChatMsgItem item) {
        messageList.remove(item);
        messages.setValue(messageList);
    }
}
