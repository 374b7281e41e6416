/*
 * Pulls new one-to-one chat messages from the server and stores them locally. syncSingleChat sends
 * the receiver account together with the stored sync cursor. On a 200 reply it saves the new
 * cursor and converts each message to a Book row, inserting the row unless its message id already
 * exists. It also upserts the Order session record that holds each session's latest message. After
 * a non-empty batch it posts one count notification for the last message and a ChatEvent on
 * LiveBus. The cursor is a single static field shared by all callers.
 */
package com.solrino.chat.sync;

import android.text.TextUtils;

import com.solrino.chat.R;
import com.solrino.chat.bean.ChatMsg;
import com.solrino.chat.bean.ChatMsgResult;
import com.solrino.chat.repository.ChatRepository;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.util.NotificationHelper;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.dao.ContactRecordDao;
import com.valrivel.lib_db.dao.ContactUserDao;
import com.valrivel.lib_db.entity.Book;
import com.valrivel.lib_db.entity.Order;
import com.valrivel.utils.DateUtil2;
import com.valrivel.lib_widget.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgSync {
    /**
     * 单聊消息的同步时间
     */
    private static String p2pSyncAt = "";

    /**
     * Package-visible entry that only posts the ChatEvent.
     */
    static void notifyChatChanged() {
        postChatUpdateEvent();

    }

    /**
     * Overwrites the cursor unconditionally, including with the value taken from a server reply.
     */
    public static void setP2pSyncAt(String p2pSyncAts) {
        p2pSyncAt = p2pSyncAts;
    }

    public static void syncSingleChat(final String receiver_id) {
        // A null or empty receiver id ends the call without sending a request.
        if (TextUtils.isEmpty(receiver_id)) {
            return;
        }
        Logger2.log("chat::getSingleMsg:sync_at:" + p2pSyncAt);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_account", receiver_id);
            jsonObject.put("action", "get_single_chat");
            jsonObject.put("p2p_message_sync_at", p2pSyncAt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody2 = RequestBody
                .create(MediaType.parse("application/json"), jsonObject.toString());

        // Both the request and the result handling run on the io scheduler, so the database writes
        // in handleResult stay off the main thread.
        ChatRepository.getInstance().getSingleChatList(requestBody2).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<ChatMsgResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChatMsgResult chatMsgResult) {
                handleResult(chatMsgResult);
            }

            @Override
            public void onError(Throwable e) {
                Logger2.log("chat::getSingleMsg::error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(ChatMsgResult chatMsgResult) {
                Logger2.log("chat::getSingleMsg::result::" + chatMsgResult.getCode());
                // Any other code is only logged, and the cursor keeps its value, so the next sync
                // sends the same cursor again.
                if (chatMsgResult.getCode() == 200) {
                    //得到同步时间，下次更新的时间参数
                    setP2pSyncAt(chatMsgResult.getData().getP2p_message_sync_at());
                    //遍历同步的消息
                    List<ChatMsg> p2p_messageList = chatMsgResult.getData().getP2p_messages();
                    // The cursor has already been advanced before this check, so an empty batch
                    // still moves it forward.
                    if (p2p_messageList == null || p2p_messageList.size() <= 0) {
                        return;
                    }
                    Book lastBook = null;
                    // Messages are handled in server order. Each one is stored and also rewrites
                    // its session record, so the last message of a session ends up as that
                    // session's latest.
                    for (int i = 0; i < p2p_messageList.size(); i++) {
                        Book chatSingle = convertToEntity(p2p_messageList.get(i));
                        //存入消息，防止重复
                        saveMessageIfNew(chatSingle);
                        //最新的消息，保存到消息首页
                        saveSessionRecord(chatSingle);
                        // Only the final message is kept for the notification; with 3 messages,
                        // index 2 is shown with a count of 3.
                        if (i == p2p_messageList.size()-1){
                            lastBook = chatSingle;
                        }
                    }
                    if (lastBook != null){
                        showGroupNotification(lastBook,p2p_messageList.size());
                    }

                    // Posted only after a non-empty batch, once all rows are written.
                    notifyChatChanged();
                }
            }
        });
    }

    private static void showMsgNotification(Book chatSingle) {
        String text = chatSingle.getText();
        try {
            JSONObject jsonObject = new JSONObject(text);
            int type = jsonObject.getInt("type");
            if (type == 2) {
                NotificationHelper.showNotification("[图片]", R.mipmap.ic_launcher);
            } else if (type == 3) {
                NotificationHelper.showNotification("[语音]", R.mipmap.ic_launcher);
            } else {
                NotificationHelper.showNotification(jsonObject.getString("content"), R.mipmap.ic_launcher);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is parsed as message JSON. Types 2 and 3 use fixed placeholder labels, and other
     * types show the content field. If parsing fails, no notification is shown.
     */
    public static void showGroupNotification(Book chatSingle,int size) {
        String text = chatSingle.getText();

        int icon = R.mipmap.ic_launcher;
        // A configured icon takes precedence; 0 means none is configured, so the launcher icon
        // stays.
        if (AppConfig.getInstance().getConfig().getAppIcon() != 0){
            icon = AppConfig.getInstance().getConfig().getAppIcon();
        }

        try {
            JSONObject jsonObject = new JSONObject(text);
            int type = jsonObject.getInt("type");
            if (type == 2) {
                NotificationHelper.showCountNotification("[图片]", size, icon);
            } else if (type == 3) {
                NotificationHelper.showCountNotification("[语音]", size, icon);
            } else {
                NotificationHelper.showCountNotification(jsonObject.getString("content"), size, icon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void postChatUpdateEvent() {
        Logger2.log("chat::send update event");
        LiveBus.get(ChatEvent.class).post(new ChatEvent());
    }

    private static Book convertToEntity(ChatMsg chatMsg) {
        Book chatSingle = new Book();
        // The session key is the receiver id followed by the sender account as plain
        // concatenation, so "r1" and "s9" give "r1s9".
        chatSingle.setSessionId(chatMsg.getReceiver_id() + chatMsg.getSender_account());


        chatSingle.setMsgId(chatMsg.getId());
        chatSingle.setText(chatMsg.getText());
        // timestamp holds the time converted to milliseconds, which saveSessionRecord copies into
        // the session. createTime keeps the server value unchanged.
        chatSingle.setTimestamp(DateUtil2.toMillis(chatMsg.getCreate_time()));
        chatSingle.setCreateTime(chatMsg.getCreate_time());

        // New rows start unread, with state 0.
        chatSingle.setReadState(0);
        //发送者名字和id 接收者名字和id
        //解析出发送者名字
        chatSingle.setReceiverId(chatMsg.getReceiver_id());    //接收者
        chatSingle.setSenderAccount(chatMsg.getSender_account());    //发送者account
        String text = chatMsg.getText();
        try {
            JSONObject jsonObject = new JSONObject(text);
            // If the text is not JSON or lacks sender_realName, the sender name stays unset and
            // conversion still completes.
            chatSingle.setSenderName(jsonObject.getString("sender_realName"));     //发送者名字
        } catch (JSONException e) {
            e.printStackTrace();
        }
        chatSingle.setOwnerId(chatMsg.getReceiver_id());
        chatSingle.setOwnerId(UserInfoUtils.getUserName());
        chatSingle.setSchoolId(chatMsg.getSchool_id());
        return chatSingle;
    }

    /**
     * 判断如果有同样id的聊单不存入
     */
    protected static void saveMessageIfNew(Book chatSingle) {
        // The lookup is by message id. A non-null, non-empty result means a copy is already
        // stored, so repeated syncs of the same message insert it only once.
        ContactUserDao contactUserDao = AppDaoProvider.getInstance().getContactUserDao();
        List<Book> idList = contactUserDao.getUsersByType(chatSingle.getMsgId());
        if (idList != null && idList.size() > 0) {
            Logger2.log("chat::chatsigle msgid has exist");
        } else {
            Logger2.log("chat::insert chatsigle");
            contactUserDao.insert(chatSingle);
        }
    }

    /**
     * 更新会话内容
     */
    private static void saveSessionRecord(Book chatSingle) {
        // Builds a fresh record keyed by the session id. Its time is the message's millisecond
        // timestamp.
        String sessionId = chatSingle.getSessionId();
        ContactRecordDao contactRecordDao = AppDaoProvider.getInstance().getContactRecordDao();
        Order contactRecord = new Order();
        contactRecord.setSessionId(sessionId);
        contactRecord.setSenderAccount(chatSingle.getSenderAccount());
        contactRecord.setSenderName(chatSingle.getSenderName());
        contactRecord.setTime(chatSingle.getTimestamp());
        String text = chatSingle.getText();
        try {
            JSONObject jsonObject = new JSONObject(text);
            int type = jsonObject.getInt("type");
            if (type == 2) {
                contactRecord.setLastMessage("[图片]");
            } else if (type == 3) {
                contactRecord.setLastMessage("[语音]");
            } else {
                contactRecord.setLastMessage(jsonObject.getString("content"));
            }
            // phone is read after the last message is set. So a message without phone still saves
            // its last-message text but no note, and the record is written even when parsing
            // fails.
            contactRecord.setNote(jsonObject.getString("phone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An existing row for the session is updated; otherwise a new one is inserted.
        List<Order> idList = contactRecordDao.getByKey(sessionId);
        if (idList.size() > 0) {
            contactRecordDao.update(contactRecord);
        } else {
            contactRecordDao.insert(contactRecord);
        }
    }
}
