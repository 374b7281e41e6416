/*
 * Drives the one-to-one chat screen under Robolectric against the host's portal, logged in as
 * t001. Each test opens a chat through ChatRouter, acts on the screen's views, then uses
 * Host.await until the adapter's items, the local store or the portal's stored messages match. The
 * helpers add every opened chat's controller to OPENED so tearDown can destroy it, run pickers
 * started for a result and return their results to the chat, and read an account's messages from
 * the portal over HTTP off the main thread. Before each login, setUp resets the local store, the
 * p2p sync mark and the fake gallery list.
 */
package com.solrino.chat.ui;

import static com.solrino.contact.OrgListActivityTest.offMain;
import static com.solrino.contact.OrgListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.solrino.chat.R;
import com.solrino.chat.adapter.ChatDetailAdapter;
import com.solrino.chat.bean.ChatMsgItem;
import com.solrino.chat.sync.ChatMsgSync;
import com.solrino.contact.ContactActivityTest;
import com.solrino.contact.SelectPersonActivity;
import com.solrino.contact.adapter.SelectPersonListAdapter;
import com.solrino.contact.bean.SelectItem;
import com.solrino.contact.service.ContactServiceTest;
import com.solrino.contact.util.ChatRouter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_audio.recorder.RecordEngine;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_db.entity.Message2;
import com.valrivel.lib_db.entity.Person;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** One-to-one chat: text and a picture go to the portal and into the ChatSingle table; a message is forwarded; recent contacts follow. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Holds the controller of each chat that open() builds; closeChats walks it and then empties
     * it, so it must be cleared only after the destroys.
     */
    private static final List<ActivityController<ChatActivity>> OPENED = new ArrayList<>();

    @Before
    public void setUp() {
        Host.start();
        AppDaoProvider.clear();
        ChatMsgSync.setP2pSyncAt("");
        PictureSelector.DEVICE_FILES.clear();
        Host.login("t001", "Zhang@2024");
    }

    @After
    public void tearDown() {
        closeChats();
    }

    @Test
    public void chatSendsTextAndAPictureForwardsAMessageAndKeepsTheHistory() throws Exception {
        ContactServiceTest.preload(); // the forward's person picker reads the cached orgs
        ChatActivity chat = open();
        ((EditText) chat.findViewById(R.id.et_msg)).setText("下午三点开会");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_send).getVisibility());
        chat.findViewById(R.id.btn_send).performClick();
        // A sent item ends with send state 1; the refused case in another test ends at -1, so this
        // wait fails if the portal rejects the text.
        Host.await(() -> items(chat).size() == 1 && items(chat).get(0).getSendState() == 1);

        // a picture from the gallery: signed, uploaded, then sent by its rcode
        PictureSelector.DEVICE_FILES.add(picture());
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.btn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvXiangce).performClick();
        // deliver asserts that the next activity the chat started for a result used code 188; any
        // other started-for-result activity queued first would fail that assert.
        deliver(chat, 188);
        Host.await(() -> items(chat).size() == 2 && items(chat).get(1).getSendState() == 1);
        ChatMsgItem pic = items(chat).get(1);
        assertEquals(1, pic.getPicPathType());
        // chatsTo returns what t002's own sync would fetch, so the text and the picture are
        // checked on the receiving side. The picture's imageUrl must equal the path the sent item
        // shows.
        List<JsonObject> got = chatsTo("t002");
        assertTrue(contains(got, "type", "1", "content", "下午三点开会"));
        assertTrue(contains(got, "type", "2", "imageUrl", pic.getPicPath()));

        // forward the text to t003, picked from the school's teachers
        RecyclerView list = chat.findViewById(R.id.rvMsg);
        // A long click on the first row's text opens the message menu; choosing "转发" starts the
        // person picker for a result with code 110.
        row(list, 0).findViewById(R.id.tvText).performLongClick();
        click(ShadowDialog.getLatestDialog(), "转发");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(110, pick.requestCode);
        SelectPersonActivity select = Host.launch(pick.intent);
        RecyclerView orgs = select.findViewById(com.solrino.contact.R.id.rvOrg);
        List<SelectItem> rows = ((SelectPersonListAdapter) orgs.getAdapter()).getData();
        // The picker first shows five top rows; clicking row 0 expands it to seven, so the two
        // added rows sit at positions 1 and 2.
        Host.await(() -> rows.size() == 5);
        row(orgs, 0).performClick();
        Host.await(() -> rows.size() == 7);
        // The two added rows are not in a fixed order, so t003 is row 1 when that row holds a
        // Person named t003, and row 2 otherwise.
        int t003 = rows.get(1).getT() instanceof Person && ((Person) rows.get(1).getT()).getName().equals("t003") ? 1 : 2;
        row(orgs, t003).performClick();
        Host.await(() -> rows.get(t003).getCheckState() == 1);
        select.findViewById(com.solrino.contact.R.id.btnSure).performClick();
        // Robolectric does not route one activity's result to another, so the picker's result code
        // and intent are handed to the chat by hand with the original request intent.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Host.await(() -> contains(chatsTo("t003"), "type", "1", "content", "下午三点开会"));

        // one more to t002: the recent contacts hold both, the latest first
        ((EditText) chat.findViewById(R.id.et_msg)).setText("收到请回复");
        chat.findViewById(R.id.btn_send).performClick();
        Host.await(() -> items(chat).size() == 3 && items(chat).get(2).getSendState() == 1);
        // recent() lists the senders of the stored recent-contact rows in stored order, so the
        // string also checks that t002, messaged last, comes first.
        Host.await(() -> recent().equals("[t002, t003]"));

        // reopened, the chat shows both messages from the ChatSingle table
        ChatActivity again = open();
        Host.await(() -> items(again).size() == 3);
        assertEquals(11, items(again).get(0).getMsgType());
        assertEquals("下午三点开会", items(again).get(0).getText());
        assertEquals(21, items(again).get(1).getMsgType());
        assertEquals(pic.getPicPath(), items(again).get(1).getPicPath());
        assertEquals("收到请回复", items(again).get(2).getText());
    }

    @Test
    public void holdToTalkSendsAVoiceAndTheMoreMenuOffersTheOnlineServiceButNoNumberWithoutTheKey() throws Exception {
        ChatActivity chat = open();
        // The voice button swaps the text box for the hold-to-talk view, which must be visible
        // before touches reach it.
        chat.findViewById(R.id.btn_voice).performClick();
        View talk = chat.findViewById(R.id.img_btn_voice);
        assertEquals(View.VISIBLE, talk.getVisibility());
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        talk.dispatchTouchEvent(ContactActivityTest.touch(MotionEvent.ACTION_DOWN, 10));
        shadowOf(Looper.getMainLooper()).idle();
        // the microphone: what it records lands in the recorder's output file
        Field output = RecordEngine.class.getDeclaredField("outputPath");
        output.setAccessible(true);
        File recorded = new File((String) output.get(RecordEngine.getInstance()));
        recorded.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // two ticks of the recorder's timer
        Thread.sleep(1100); // the handler measures the hold on the wall clock
        talk.dispatchTouchEvent(ContactActivityTest.touch(MotionEvent.ACTION_UP, 10));
        Host.await(() -> items(chat).size() == 1 && items(chat).get(0).getSendState() == 1);
        ChatMsgItem voice = items(chat).get(0);
        assertEquals(31, voice.getMsgType());
        // The duration of 2 matches the two recorder timer ticks that the 2100 ms of main-looper
        // time allows.
        assertEquals(2, voice.getAudioDuration());
        // On the portal the voice message is type 3, and its voiceUrl must equal the audio path of
        // the sent item.
        assertTrue(contains(chatsTo("t002"), "type", "3", "voiceUrl", voice.getAudioPath()));

        chat.findViewById(R.id.image_btn_right).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // In this setup the menu hides the phone entry; the complaint entry starts a web screen,
        // and its title and url are read from that screen's extras.
        assertEquals(View.GONE, menu.findViewById(R.id.tvPhone).getVisibility());
        menu.findViewById(R.id.tvComplain).performClick();
        Intent web = Host.nextStarted();
        assertEquals("小优在线", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith("https://cschat.antcloud.com.cn/"));
    }

    @Test
    public void aRefusedSendShowsTheRetryIconAndRetryingSendsItAgain() {
        // The portal refuses sends to x404, so the single item ends at send state -1 and the
        // failure toast is shown.
        ChatActivity chat = open("x404", "某*");
        ((EditText) chat.findViewById(R.id.et_msg)).setText("在吗");
        chat.findViewById(R.id.btn_send).performClick();
        Host.await(() -> items(chat).size() == 1 && items(chat).get(0).getSendState() == -1);
        assertEquals("发送消息失败！", ShadowToast.getTextOfLatestToast());
        View retry = row(chat.findViewById(R.id.rvMsg), 0).findViewById(R.id.igvSendState);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The toast count is taken before the retry so the wait can look for exactly two new
        // toasts. The retry resends the same item: the list keeps one item, still at -1.
        int toasts = ShadowToast.shownToastCount();
        retry.performClick();
        Host.await(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(1, items(chat).size());
        assertEquals("在吗", items(chat).get(0).getText());
        assertEquals(-1, items(chat).get(0).getSendState());
    }

    @Test
    public void aDeletedMessageStaysDeletedAndTheConversationShowsTheOneBefore() throws Exception {
        ChatActivity chat = open();
        for (String text : new String[]{"早上好", "发错了"}) {
            ((EditText) chat.findViewById(R.id.et_msg)).setText(text);
            chat.findViewById(R.id.btn_send).performClick();
            // Each loop waits until the last item is sent and the rows stored for t001t002 match
            // the adapter's count. That way both messages are in the store before the delete.
            // offMain keeps the DAO query off the main thread.
            Host.await(() -> items(chat).get(items(chat).size() - 1).getSendState() == 1
                    && offMain(() -> AppDaoProvider.getInstance().getContactUserDao().getUsersByOrgId("t001t002")).size() == items(chat).size());
        }
        // the store's write lock is held a moment, so the delete is not done before the conversation is read
        CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        // The holder thread opens a Room transaction, signals held, then blocks on release. For
        // that time the database's write lock stays taken.
        Thread holder = new Thread(() -> AppDaoProvider.getUxinDatabase().runInTransaction(() -> {
            held.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
        holder.start();
        // Waiting on held makes sure the lock is taken before the delete is started, not after.
        held.await();
        row(chat.findViewById(R.id.rvMsg), 1).findViewById(R.id.tvText).performLongClick();
        click(ShadowDialog.getLatestDialog(), "删除");
        // The delete is given 500 ms to run into the held lock before release lets the transaction
        // end and the holder thread is joined.
        Thread.sleep(500);
        release.countDown();
        holder.join();
        // Once the lock is released, exactly one message is stored for t001t002. The conversation
        // record's address must be "早上好", the message before the deleted one.
        Host.await(() -> offMain(() -> AppDaoProvider.getInstance().getContactUserDao().getUsersByOrgId("t001t002")).size() == 1
                && "早上好".equals(offMain(() -> AppDaoProvider.getInstance().getContactRecordDao().getByKey("t001t002")).get(0).getAddress()));
    }

    public static ChatActivity open() {
        return open("t002", "李*");
    }

    /**
     * The bundle always carries the same phone number. ChatRouter only starts an intent, so the
     * intent is taken with Host.nextStarted and built and set up as a ChatActivity here. Its
     * controller goes into OPENED.
     */
    static ChatActivity open(String account, String name) {
        Bundle contact = new Bundle();
        contact.putString("contactAccount", account);
        contact.putString("contactRealName", name);
        contact.putString("contactPhone", "13800000002");
        ChatRouter.openChat(contact);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, Host.nextStarted()).setup();
        OPENED.add(chat);
        return chat.get();
    }

    /** Destroys the chats a test opened, so they stop listening for chat events in later tests. */
    public static void closeChats() {
        for (ActivityController<ChatActivity> chat : OPENED) {
            chat.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /**
     * Renders the senders of every row in the receipt DAO, in the DAO's order, as a bracketed list
     * such as "[t002, t003]".
     */
    static String recent() {
        List<String> users = new ArrayList<>();
        for (Message2 m : offMain(() -> AppDaoProvider.getInstance().getReceiptDao().getAll())) {
            users.add(m.getSender());
        }
        return users.toString();
    }

    /**
     * Returns a new empty list while the list has no adapter yet, so await conditions can call
     * size() before the screen binds its data.
     */
    public static List<ChatMsgItem> items(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rvMsg);
        return list.getAdapter() == null ? new ArrayList<>() : ((ChatDetailAdapter) list.getAdapter()).getData();
    }

    /** Runs the picker the chat started for the request code and hands its result back. */
    static void deliver(Activity chat, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The picker is only created, never resumed. Its result code and intent are read right
        // after creation and handed back with the intent the chat started.
        Activity picker = Robolectric.buildActivity(pickerClass(started.intent), started.intent).create().get();
        shadowOf(chat).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> pickerClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a blank 32 by 32 PNG under a fixed name in the cache directory, overwriting any
     * earlier one, and returns its path for the fake gallery.
     */
    static String picture() throws Exception {
        File file = new File(Host.app().getCacheDir(), "class_photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Finds the view showing the given text anywhere in the dialog's decor view and clicks it; the
     * menus are matched by label rather than by id.
     */
    static void click(Dialog dialog, String text) {
        View found = Host.withText(dialog.getWindow().getDecorView(), text);
        found.performClick();
    }

    /** The messages the portal holds for an account, as that account's own sync would fetch them. */
    static List<JsonObject> chatsTo(String account) {
        // Posts a get_single_chat request for the account, with an empty sync mark, to the
        // portal's handler. The HTTP call is blocking, so it runs in offMain. Each message's text
        // field is itself a JSON string and is parsed a second time into an object.
        return offMain(() -> {
            String body = "{\"user_account\":\"" + account + "\",\"action\":\"get_single_chat\",\"p2p_message_sync_at\":\"\"}";
            Request request = new Request.Builder().url(Host.portal().url() + "uxinapi/v1.0/handler/get_saingle_chat")
                    .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
            String json = new OkHttpClient().newCall(request).execute().body().string();
            List<JsonObject> texts = new ArrayList<>();
            for (JsonElement m : JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("p2p_messages")) {
                texts.add(JsonParser.parseString(m.getAsJsonObject().get("text").getAsString()).getAsJsonObject());
            }
            return texts;
        });
    }

    /**
     * True when any one message has both values; a message matching only one pair does not count.
     */
    static boolean contains(List<JsonObject> texts, String k1, String v1, String k2, String v2) {
        for (JsonObject t : texts) {
            if (v1.equals(t.get(k1).getAsString()) && v2.equals(t.get(k2).getAsString())) {
                return true;
            }
        }
        return false;
    }
}
