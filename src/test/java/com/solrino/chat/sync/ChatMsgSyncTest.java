/*
 * Drives the chat sync end to end. Messages are posted to the portal as the other side's app would
 * post them, and then the chat refresh service is resolved by router path and run. Each test then
 * checks what the sync produced: the conversation row in the local store, the general
 * notification, ChatEvent broadcasts and the rows of an open ChatActivity. setUp empties the store
 * and the sync mark and logs in as t001, so every refresh fetches the whole history. tearDown
 * destroys any chats that were opened, so they stop reacting to later events.
 */
package com.solrino.chat.sync;

import static com.solrino.contact.OrgListActivityTest.offMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.solrino.chat.bean.ChatMsgItem;
import com.solrino.chat.ui.ChatActivity;
import com.solrino.chat.ui.ChatActivityTest;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;
import com.valrivel.lib_base.router.services.RefreshService;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.util.NotificationHelper;
import com.valrivel.lib_db.entity.Order;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Chat sync through the chat service: received chats are stored, notified and shown in the open chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgSyncTest {

    @Before
    public void setUp() {
        Host.start();
        AppDaoProvider.clear();
        // An empty sync mark makes the next refresh ask the portal for every message instead of
        // only newer ones.
        ChatMsgSync.setP2pSyncAt("");
        Host.login("t001", "Zhang@2024");
    }

    @After
    public void tearDown() {
        // The open chat would otherwise keep listening for chat events and receive the next test's
        // messages.
        ChatActivityTest.closeChats();
    }

    @Test
    public void aChatFromTheOtherSideIsStoredNotifiedAndShownInTheOpenChat() throws Exception {
        ChatActivity chat = ChatActivityTest.open();
        Host.portal().sendChat("t002", "t001", "明天见");
        RefreshService service = (RefreshService) ARouter.getInstance().build("/router_module_im/service_chat").navigation();
        // The refresh runs asynchronously, so the checks below wait on its visible results rather
        // than on the call returning.
        service.refresh();
        // The lambda calls last() twice: the first call guards against an empty list, because
        // last() returns null until a row arrives.
        Host.await(() -> last(ChatActivityTest.items(chat)) != null && "明天见".equals(last(ChatActivityTest.items(chat)).getText()));
        assertEquals(10, last(ChatActivityTest.items(chat)).getMsgType());

        // The conversation key is the two accounts joined, with the logged-in account first, as in
        // "t001t002".
        Order conversation = offMain(() -> AppDaoProvider.getInstance().getContactRecordDao().getByKey("t001t002")).get(0);
        // These asserts pin how the Order entity is reused for a conversation: address holds the
        // last message text, customerName the sender's account and phone the sender's name.
        assertEquals("明天见", conversation.getAddress());
        assertEquals("t002", conversation.getCustomerName());
        assertEquals("李红", conversation.getPhone());
        Notification shown = shadowOf(notifications()).getNotification(NotificationHelper.NOTIFY_ID_GENERAL);
        assertEquals("明天见", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pictureAndVoiceArePreviewedAResyncStoresNoDuplicateAndTheChatShowsThemOnTheLeft() throws Exception {
        // A picture message and then a voice message, each as a JSON payload carried inside the
        // chat text.
        sendAs("t002", "t001", "{\"type\":2,\"content\":\"\",\"imageUrl\":\"rc-pic\",\"voiceUrl\":\"\",\"duration\":\"0\","
                + "\"sender_realName\":\"李红\",\"sender_account\":\"t002\",\"phone\":\"13800000002\"}");
        sendAs("t002", "t001", "{\"type\":3,\"content\":\"\",\"imageUrl\":\"\",\"voiceUrl\":\"rc-voice\",\"duration\":\"4\","
                + "\"sender_realName\":\"李红\",\"sender_account\":\"t002\",\"phone\":\"13800000002\"}");
        // A one-element array, so the observer lambda can count the events it sees.
        int[] events = {0};
        LiveBus.get(ChatEvent.class).observeForever(e -> events[0]++);
        RefreshService service = (RefreshService) ARouter.getInstance().build("/router_module_im/service_chat").navigation();
        service.refresh();
        // Two messages arrive but only one event is expected, so the test relies on a refresh
        // broadcasting once rather than once per message.
        Host.await(() -> events[0] == 1);
        // The preview is taken from the newer of the two messages, the voice, and the notification
        // shows the same preview.
        assertEquals("[语音]", offMain(() -> AppDaoProvider.getInstance().getContactRecordDao().getByKey("t001t002")).get(0).getAddress());
        assertEquals("[语音]", shadowOf(notifications()).getNotification(NotificationHelper.NOTIFY_ID_GENERAL)
                .extras.getString(Notification.EXTRA_TEXT));

        // The number of messages stored after the first sync, measured here so the resync below
        // can be compared with it.
        int stored = offMain(() -> AppDaoProvider.getInstance().getContactUserDao().getUsersByOrgId("t001t002")).size();
        // Rewinding the mark makes the portal send the same two messages again; an equal count
        // afterwards shows the store ignored them.
        ChatMsgSync.setP2pSyncAt("");
        service.refresh();
        Host.await(() -> events[0] == 2);
        assertEquals(stored, offMain(() -> AppDaoProvider.getInstance().getContactUserDao().getUsersByOrgId("t001t002")).size());

        ChatActivity chat = ChatActivityTest.open();
        // The reopened chat loads its rows from the store, so its row count matches the stored
        // count.
        Host.await(() -> ChatActivityTest.items(chat).size() == stored);
        ChatMsgItem voice = last(ChatActivityTest.items(chat));
        // The picture sits just before the voice, which is the last row.
        ChatMsgItem pic = ChatActivityTest.items(chat).get(stored - 2);
        assertEquals(20, pic.getMsgType());
        assertEquals("rc-pic", pic.getPicPath());
        assertEquals(1, pic.getPicPathType());
        assertEquals(30, voice.getMsgType());
        assertEquals(4, voice.getAudioDuration());
    }

    /** The other side's app sending a chat as it does. */
    static void sendAs(String from, String to, String text) {
        // Builds the request body of a single-chat send; the message payload goes in the text
        // field as a JSON string.
        JsonObject body = new JsonObject();
        body.addProperty("user_account", from);
        body.addProperty("action", "send_single_chat");
        body.addProperty("receiver_account", to);
        body.addProperty("receiver_type", "1");
        body.addProperty("message_type", "9");
        body.addProperty("text", text);
        // Runs off the main thread through offMain; the response code is read but not checked.
        offMain(() -> new OkHttpClient().newCall(new Request.Builder()
                .url(Host.portal().url() + "uxinapi/v1.0/handler/send_single_chat")
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().code());
    }

    static ChatMsgItem last(List<ChatMsgItem> items) {
        // Returns null for an empty list, so await conditions can call this before any row exists.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** The manager NotificationHelper posts to (it keeps the Application it first saw). */
    static NotificationManager notifications() throws Exception {
        // Reads NotificationHelper's static context field by reflection; get(null) works because
        // the field is static, and the manager is obtained from that context.
        Field context = NotificationHelper.class.getDeclaredField("context");
        context.setAccessible(true);
        return (NotificationManager) ((Context) context.get(null)).getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
