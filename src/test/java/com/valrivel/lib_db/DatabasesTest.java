/*
 * Checks the two Room databases reached through AppDaoProvider, covering the message, chat,
 * conversation, contact, recent-contact, search-history, pop and usage DAOs, plus the file kept
 * per user. Each test starts from a cleared provider and a null StaticDatabase instance. Every DAO
 * call except the LiveData subscription runs on the single IO worker through io(), which blocks
 * until the result is back. The builder helpers map the test's terms onto entity setters, for
 * example a teacher's username and org id go into Track's title and artist.
 */
package com.valrivel.lib_db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_db.dao.CachedItemDao;
import com.valrivel.lib_db.dao.ContactRecordDao;
import com.valrivel.lib_db.dao.ContactUserDao;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_db.dao.ReceiptDao;
import com.valrivel.lib_db.dao.SearchHistoryDao;
import com.valrivel.lib_db.entity.Article;
import com.valrivel.lib_db.entity.Book;
import com.valrivel.lib_db.entity.Contact2;
import com.valrivel.lib_db.entity.Message2;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_db.entity.Order;
import com.valrivel.lib_db.entity.Person;
import com.valrivel.lib_db.entity.Progress;
import com.valrivel.lib_db.entity.Token;
import com.valrivel.lib_db.entity.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The two Room databases as the app opens them (AppDaoProvider): the queries the jobs rest on, and the per-user file. */
@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {
    /** Room refuses the main thread; the app runs its DAO calls on a worker, so does the test. */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private final AppDaoProvider db = AppDaoProvider.getInstance();

    @Before
    public void setUp() {
        // Clearing the provider and the static instance makes each test open the databases again.
        Host.start();
        AppDaoProvider.clear();
        StaticDatabase.setInstance(null);
    }

    static <T> T io(Callable<T> job) throws Exception {
        // Blocks the test thread until the worker finishes; an exception thrown in the job comes
        // back wrapped in an ExecutionException.
        return IO.submit(job).get();
    }

    static MessageEntity message(String id, String type, String sendAt, String title) {
        MessageEntity m = new MessageEntity();
        m.setMsg_id(id);
        m.setMsg_type(type);
        m.setSend_at(sendAt);
        m.setTitle(title);
        // Every message built here starts with read flag "0".
        m.setRead("0");
        return m;
    }

    @Test
    public void messagesKeepStoredRowsCountUnreadAndListNewestFirstWithoutNotices() throws Exception {
        MessageDao dao = db.getMessageDao();
        io(() -> {
            dao.insertList(Arrays.asList(message("n1", "1", "2024-05-03 08:00:00", "通知"),
                    message("m2", "2", "2024-05-01 08:00:00", "旧"), message("m3", "3", "2024-05-02 08:00:00", "新")));
            // Inserting m2 again with another title and read flag must not replace the stored row,
            // and the old title is what is read back.
            MessageEntity again = message("m2", "2", "2024-05-01 08:00:00", "改");
            again.setRead("1");
            dao.insertList(Arrays.asList(again));
            return null;
        });
        assertEquals("旧", io(() -> dao.getMessageById("m2")).getTitle());
        assertEquals(1, (int) io(() -> dao.getCountByType(1)));
        // With three messages stored, all flagged "0", the unread count is 2.
        assertEquals(2, (int) io(dao::getUnreadCount));
        assertEquals(3, (int) io(dao::getTotalCount));

        LiveData<List<MessageEntity>> live = dao.loadMessages();
        // Room computes a LiveData only while it is observed, so an empty observer is attached and
        // the test waits for the first value.
        live.observeForever(list -> { });
        Host.await(() -> live.getValue() != null);
        // The type 1 notice is left out, and m3, with the later send_at, comes before m2.
        assertEquals(Arrays.asList("m3", "m2"), ids(live.getValue()));

        // Afterwards the unread count is 0 while the type 1 count stays 1, so flushPending changes
        // read state and removes no rows.
        io(() -> { dao.flushPending(); return null; });
        assertEquals(0, (int) io(dao::getUnreadCount));
        assertEquals(1, (int) io(() -> dao.getCountByType(1)));
        io(() -> { dao.clearHistory(); return null; });
        // clearHistory leaves no messages at all.
        assertEquals(0, (int) io(dao::getTotalCount));
    }

    static List<String> ids(List<MessageEntity> list) {
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).getMsg_id();
        }
        return Arrays.asList(ids);
    }

    static Book chat(String msgId, String conversation, int isRead) {
        Book b = new Book();
        b.setMsgId(msgId);
        b.setConversationId(conversation);
        b.setIsRead(isRead);
        return b;
    }

    static Order conversation(String id, long time, String text) {
        Order o = new Order();
        o.setOrderId(id);
        o.setCreatedAt(time);
        o.setAddress(text);
        return o;
    }

    @Test
    public void chatsGoByConversationAndConversationsByKey() throws Exception {
        ContactUserDao chats = db.getContactUserDao();
        ContactRecordDao conversations = db.getContactRecordDao();
        io(() -> {
            // c1 and c2 belong to conversation t001t002 and c3 to t001s001; c1 and c3 are unread.
            chats.insert(chat("c1", "t001t002", 0), chat("c2", "t001t002", 1), chat("c3", "t001s001", 0));
            conversations.insert(conversation("t001t002", 1L, "早"), conversation("t001s001", 2L, "好"));
            // update replaces t001t002's time and text with 3 and the new text, and its time 3 is
            // above t001s001's 2.
            conversations.update(conversation("t001t002", 3L, "再见"));
            return null;
        });
        assertEquals(2, io(() -> chats.getUsersByOrgId("t001t002")).size());
        assertEquals("c1", io(() -> chats.getUsersByUserId("t001t002")).get(0).getMsgId());
        // countByOrgId gives 1 for t001t002, where only c1 is unread; countAll gives 2 for the two
        // unread rows among three.
        assertEquals(1, (int) io(() -> chats.countByOrgId("t001t002")));
        assertEquals(2, (int) io(chats::countAll));
        assertEquals("再见", io(() -> conversations.getByKey("t001t002")).get(0).getAddress());
        assertEquals("t001t002", io(conversations::getAll).get(0).getOrderId());

        io(() -> {
            // The conversation is deleted by a row whose time and text are 0 and null; only its id
            // matches the stored one.
            conversations.delete(conversation("t001t002", 0L, null));
            chats.deleteByUserId("t001t002");
            // deleteByOrgId is given c3, c3's message id, and afterwards no chat rows remain.
            chats.deleteByOrgId("c3");
            return null;
        });
        assertTrue(io(chats::getAll).isEmpty());
        assertEquals(1, io(conversations::getAll).size());
    }

    static Contact2 org(String id, String type) {
        Contact2 c = new Contact2();
        c.setName(id);
        c.setAddress(type);
        return c;
    }

    static Person student(String username, String orgId, String pinyin, String masked) {
        Person p = new Person();
        p.setUsername(username);
        p.setOrgId(orgId);
        p.setPinyin(pinyin);
        p.setRealNameStr(masked);
        return p;
    }

    static Track teacher(String username, String orgId, String pinyin, String masked) {
        Track t = new Track();
        t.setTitle(username);
        t.setArtist(orgId);
        t.setSortName(pinyin);
        t.setPath(masked);
        return t;
    }

    @Test
    public void contactsByOrgAndByNameSearch() throws Exception {
        io(() -> {
            // S001 has type 1 and C0101 type 3; getDefaultOrgs returns S001 and getNonDefaultOrgs
            // the single other org.
            db.getContactOrgDao().insert(org("C0101", "3"), org("S001", "1"));
            Contact2 renamed = org("C0101", "3");
            renamed.setPhone("一年级(1)班");
            // The renamed row with the same id carries the new phone value, which getByOrgId
            // returns.
            db.getContactOrgDao().update(renamed);
            db.getContactGroupDao().insert(student("s002", "C0101", "wang", "王*"), student("s001", "C0101", "li", "李*"),
                    student("s003", "C0102", "liu", "刘*"));
            db.getContactDao().insert(teacher("t002", "S001", "li", "李*"), teacher("t001", "S001", "zhang", "张*"));
            return null;
        });
        assertEquals("S001", io(db.getContactOrgDao()::getAll).get(0).getName());
        assertEquals("S001", io(db.getContactOrgDao()::getDefaultOrgs).get(0).getName());
        assertEquals(1, io(db.getContactOrgDao()::getNonDefaultOrgs).size());
        assertEquals("一年级(1)班", io(() -> db.getContactOrgDao().getByOrgId("C0101")).getPhone());

        List<Person> classC0101 = io(() -> db.getContactGroupDao().getByParentId("C0101"));
        // The class list comes back as s001 then s002, the reverse of insertion and in pinyin
        // order (li before wang).
        assertEquals(Arrays.asList("s001", "s002"), Arrays.asList(classC0101.get(0).getUsername(), classC0101.get(1).getUsername()));
        // getByOrgId takes a LIKE pattern, and this one matches s003's masked name.
        assertEquals("s003", io(() -> db.getContactGroupDao().getByOrgId("%刘%")).get(0).getUsername());
        assertEquals("s002", io(() -> db.getContactGroupDao().getById("s002")).getUsername());

        assertEquals(2, io(() -> db.getContactDao().getByOrgId("S001")).size());
        assertEquals("t001", io(() -> db.getContactDao().searchByRealName("%张%")).get(0).getTitle());
        // searchByNames takes an org and a username, and returns the org's other teacher only.
        List<Track> others = io(() -> db.getContactDao().searchByNames("S001", "t001"));
        assertEquals(1, others.size());
        assertEquals("t002", others.get(0).getTitle());
        // An unknown username gives null rather than an exception.
        assertNull(io(() -> db.getContactDao().getByUsername("t009")));
    }

    @Test
    public void recentContactsTopTenSearchHistoryLastTwentyBusinessPopAndUsageRows() throws Exception {
        ReceiptDao recent = db.getReceiptDao();
        SearchHistoryDao history = db.getSearchHistoryDao();
        io(() -> {
            // Twelve recent contacts u0 to u11 with sentAt 0 to 11, then twenty-two keywords k0 to
            // k21 with expiresAt 0 to 21.
            for (int i = 0; i < 12; i++) {
                Message2 m = new Message2();
                m.setSender("u" + i);
                m.setSentAt(i);
                recent.insert(m);
                Token t = new Token();
                t.setToken("k" + i);
                t.setExpiresAt(i);
                history.insert(t);
            }
            for (int i = 12; i < 22; i++) {
                Token t = new Token();
                t.setToken("k" + i);
                t.setExpiresAt(i);
                history.insert(t);
            }
            Message2 found = recent.findById("u0").get(0);
            // u0 is raised to 100 and u11 deleted, so the ten returned start with u0 and then u10.
            found.setSentAt(100);
            recent.update(found);
            recent.deleteById("u11");
            Token k0 = history.getByKeyword("k0").get(0);
            // k0 is raised to 100, so the twenty returned start with k0 and then k21.
            k0.setExpiresAt(100);
            history.update(k0);
            return null;
        });
        List<Message2> top = io(recent::getAll);
        assertEquals(10, top.size());
        assertEquals("u0", top.get(0).getSender());
        assertEquals("u10", top.get(1).getSender());
        List<Token> last = io(history::getAll);
        assertEquals(20, last.size());
        assertEquals("k0", last.get(0).getToken());
        assertEquals("k21", last.get(1).getToken());

        Progress pop = new Progress();
        pop.setName("p1");
        pop.setPage(1);
        // The same Progress object is inserted and then updated to page 2; findByPopId returns the
        // stored page, and null for an unknown id.
        io(() -> { AppDaoProvider.getDatabase().getTemStatDao().insert(pop); pop.setPage(2); AppDaoProvider.getDatabase().getTemStatDao().update(pop); return null; });
        assertEquals(2, io(() -> AppDaoProvider.getDatabase().getTemStatDao().findByPopId("p1")).getPage());
        assertNull(io(() -> AppDaoProvider.getDatabase().getTemStatDao().findByPopId("p2")));

        CachedItemDao usage = db.getArticleDao();
        io(() -> {
            Article later = new Article();
            later.setCreatedAt(2000);
            Article earlier = new Article();
            earlier.setCreatedAt(1000);
            usage.insert(later, earlier);
            return null;
        });
        List<Article> rows = io(usage::getAll);
        // The later row was inserted first, yet getAll returns createdAt 1000 first.
        assertEquals(1000, rows.get(0).getCreatedAt());
        assertEquals(2, (int) io(usage::count3));
        io(() -> { usage.delete(rows.get(0)); return null; });
        // After the 1000 row is deleted, count3 falls from 2 to 1 and getSnapshot starts with the
        // 2000 row.
        assertEquals(2000, io(usage::getSnapshot).get(0).getCreatedAt());
        assertEquals(1, (int) io(usage::count3));
    }

    @Test
    public void eachUserGetsItsOwnDatabaseAfterClear() throws Exception {
        Host.login("t001", "Zhang@2024");
        // The message goes into the database opened for t001.
        io(() -> { db.getMessageDao().insert(message("m1", "2", "2024-05-01 08:00:00", "t001")); return null; });
        // After clear, the next DAO call opens the database of whichever user is logged in.
        AppDaoProvider.clear();
        Host.login("t002", "Li@2024xy");
        assertEquals(0, (int) io(db.getMessageDao()::getTotalCount));
        // Each user's file name is a fixed prefix followed by the username.
        assertTrue(Host.app().getDatabasePath("uxin_databaset001.db").exists());
        assertTrue(Host.app().getDatabasePath("uxin_databaset002.db").exists());
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
        // Logging back in as t001 reopens its file, and the message written earlier is still
        // there.
        assertEquals("t001", io(() -> db.getMessageDao().getMessageById("m1")).getTitle());
    }
}
