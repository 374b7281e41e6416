/*
 * Covers the two ways messages arrive from the test portal. Showing the page through the routed
 * page service fetches and stores message-centre types, leaves notices out, and posts a
 * MessageEvent on the bus. The push path asks the repository for one type and gets only the newest
 * message of that type.
 */
package com.solrino.module_message.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_message.data.repository.MessageRepositoryImpl;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.router.services.PageStateService;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_db.entity.MessageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The message fetch: the page service stores the message-centre types and tells the badges; the push path fetches the newest of one type. */
@RunWith(RobolectricTestRunner.class)
public class MessageFetchTaskTest {
    /**
     * A single worker, so DAO queries run one at a time off the main thread.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        Host.start();
        // Cleared before login so lookups by id start from an empty store.
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
    }

    /** Room refuses the main thread; DAO calls run on a worker, as in the app. */
    static <T> T io(Callable<T> job) throws Exception {
        return IO.submit(job).get();
    }

    @Test
    public void pageShowStoresTheMessageCentreTypesButNotNotices() throws Exception {
        // Type 3 belongs to the centre and type 1 is a notice; the test expects only the first to
        // be stored.
        String homework = Host.portal().sendMessage("t002", "t001", "3", "作业提醒", "请查看作业");
        String notice = Host.portal().sendMessage("t002", "t001", "1", "通知公告", "明天放假");
        PageStateService service = (PageStateService) ARouter.getInstance()
                .build("/router_module_message/service_message").navigation();
        List<MessageEvent> events = new ArrayList<>();
        // Every posted event is collected so the test can wait until at least one arrives.
        Observer<MessageEvent> onEvent = events::add;
        LiveBus.get(MessageEvent.class).observeForever(onEvent);
        // Starts the fetch; storage and the event follow asynchronously, hence the waits below.
        service.onPageShow();

        MessageDao dao = AppDaoProvider.getInstance().getMessageDao();
        Host.await(() -> io(() -> dao.getMessageById(homework)) != null);
        MessageEntity stored = io(() -> dao.getMessageById(homework));
        assertEquals("作业提醒", stored.getTitle());
        // A fetched message is stored as unread.
        assertEquals("0", stored.getRead());
        assertNull(io(() -> dao.getMessageById(notice)));
        Host.await(() -> !events.isEmpty());
        // observeForever stays registered until removed, so the observer is dropped before the
        // test ends.
        LiveBus.get(MessageEvent.class).removeObserver(onEvent);
    }

    @Test
    public void pushPathFetchesTheNewestMessageOfItsType() throws Exception {
        Host.portal().sendMessage("t002", "t001", "5", "旧消息", "一");
        // The short pause gives the two type-5 messages different send times, so "newest" has one
        // answer.
        Thread.sleep(5); // send times differ
        String newest = Host.portal().sendMessage("t002", "t001", "5", "新消息", "二");
        // A message of another type that must not appear in the type-5 result.
        Host.portal().sendMessage("t002", "t001", "6", "其他", "三");
        // blockingFirst waits for the repository's first emission. Two type-5 messages exist, so
        // getting one back, and the later one, shows the newest is taken.
        BaseRequestBean<List<MessageEntity>> page = MessageRepositoryImpl.getInstance().fetchMessages("5", 1).blockingFirst();
        assertEquals(1, page.getData().size());
        assertEquals(newest, page.getData().get(0).getMsg_id());
        assertEquals("5", page.getData().get(0).getMsg_type());
    }
}
