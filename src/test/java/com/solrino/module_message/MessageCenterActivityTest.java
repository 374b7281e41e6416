/*
 * Exercises the message centre over a fresh Room database. Messages are inserted through the DAO
 * on a worker thread and the screen is opened through the router. The tests then check the shown
 * rows' order, content, read marking and live updates, and which screen each link opens. The
 * helpers are static and shared, and DAO work always goes through io so the main thread never
 * touches Room.
 */
package com.solrino.module_message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.custom.parent.VideoParentActivity;
import com.brabedor.player.custom.teacher.VideoTeacherActivity;
import com.solrino.module_message.adapter.MessageCenterAdapter;
import com.solrino.module_message.databinding.MessageActivityMessageCenterBinding;
import com.solrino.module_message.databinding.MessageItemInteractMessageBinding;
import com.solrino.module_web.ui.AudioPlayActivity;
import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_db.entity.MessageEntity;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The message centre: stored messages (no notices) newest first, read on opening, live on inserts; a tap opens the link by type. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    /**
     * A single worker for the whole class, so DAO jobs run one at a time in submission order.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private MessageDao dao;

    @Before
    public void setUp() {
        Host.start();
        // Cleared before login so each test starts from an empty database; the empty-state test
        // depends on this.
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
        dao = AppDaoProvider.getInstance().getMessageDao();
    }

    /** Room refuses the main thread; DAO calls run on a worker, as in the app. */
    static <T> T io(Callable<T> job) throws Exception {
        // Blocks the test thread until the job ends and rethrows its failure wrapped in an
        // ExecutionException.
        return IO.submit(job).get();
    }

    /**
     * Builds an unread message whose title and content are fixed prefixes followed by the id, so a
     * row for id m3 shows the title prefix followed by m3.
     */
    static MessageEntity message(String id, String type, String sendAt, String url) {
        MessageEntity m = new MessageEntity();
        m.setMsg_id(id);
        m.setMsg_type(type);
        m.setTitle("标题" + id);
        m.setContent("内容" + id);
        m.setSend_at(sendAt);
        m.setUrl(url);
        m.setRead("0");
        return m;
    }

    /**
     * The router starts the screen with no context, and the captured intent is launched. The
     * binding is read from the first child of the content frame, where the layout root sits.
     */
    static MessageActivityMessageCenterBinding open() {
        ARouter.getInstance().build("/MESSAGE/MessageCenterActivity").navigation();
        MessageCenterActivity activity = Host.launch(Host.nextStarted());
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void listsCentreMessagesNewestFirstMarksThemReadAndFollowsInserts() throws Exception {
        io(() -> {
            // Type 1 is left out of the centre, so only m2 and m3 show, and m3 comes first because
            // it was sent later.
            dao.insertList(Arrays.asList(message("n1", "1", "2024-05-03 08:00:00", null),
                    message("m2", "2", "2024-05-01 08:00:00", null), message("m3", "3", "2024-05-02 08:00:00", null)));
            return null;
        });
        RecyclerView list = open().recyclerView;
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        MessageCenterAdapter adapter = (MessageCenterAdapter) list.getAdapter();
        assertEquals("m3", adapter.getData().get(0).getMsg_id());
        MessageItemInteractMessageBinding first = DataBindingUtil.getBinding(row(list, 0));
        assertEquals("标题m3", first.title.getText().toString());
        assertEquals("内容m3", first.content.getText().toString());
        // The link area is hidden for a message with no URL.
        assertEquals(View.GONE, first.llMessageCenterExt.getVisibility());
        // Opening the centre marks its messages read, so the unread count falls to zero.
        Host.await(() -> io(dao::getUnreadCount) == 0);
        // The type 1 message is still stored; it is only kept off the list, not deleted.
        assertEquals(1, (int) io(() -> dao.getCountByType(1)));

        // Inserted while the screen is open; it must appear without reopening, and at the top as
        // the newest send time.
        io(() -> { dao.insert(message("m4", "4", "2024-05-04 08:00:00", null)); return null; });
        Host.await(() -> adapter.getItemCount() == 3);
        assertEquals("m4", adapter.getData().get(0).getMsg_id());
    }

    @Test
    public void emptyStateGivesWayToAnArrivingMessage() throws Exception {
        MessageActivityMessageCenterBinding centre = open();
        PageStatusLayout status = centre.statusLayout;
        // With an empty database, the status layout shows its empty state first.
        Host.await(status::isShowing);
        io(() -> { dao.insert(message("m5", "5", "2024-05-05 08:00:00", null)); return null; });
        Host.await(() -> centre.recyclerView.getAdapter().getItemCount() == 1);
        assertFalse(status.isShowing());
    }

    @Test
    public void tappingALinkOpensAudioVideoOrWebByType() throws Exception {
        io(() -> {
            // Four type 2 messages with descending send times, so they take positions 0 to 3 in
            // the order audio, video, web page, relative path.
            dao.insertList(Arrays.asList(message("a", "2", "2024-05-05 08:00:00", "http://files.example/lesson.mp3"),
                    message("v", "2", "2024-05-04 08:00:00", "http://files.example/lesson.mp4"),
                    message("w", "2", "2024-05-03 08:00:00", "http://files.example/page.html"),
                    message("p", "2", "2024-05-02 08:00:00", "/ucsui/notice?id=1")));
            return null;
        });
        RecyclerView list = open().recyclerView;
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        Intent audio = tap(list, 0);
        assertEquals(AudioPlayActivity.class.getName(), audio.getComponent().getClassName());
        assertTrue(audio.getStringExtra("dataString").contains("http://files.example/lesson.mp3"));
        Intent video = tap(list, 1);
        assertEquals(VideoTeacherActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://files.example/lesson.mp4", video.getStringExtra("url"));
        // With the teacher flag off, the same video link opens the parent player instead.
        AppConfig.getInstance().getConfig().setTeacherApp(false);
        try {
            assertEquals(VideoParentActivity.class.getName(), tap(list, 1).getComponent().getClassName());
        } finally {
            // Restored in finally so the shared config does not carry the parent setting into
            // later tests.
            AppConfig.getInstance().getConfig().setTeacherApp(true);
        }
        Intent web = tap(list, 2);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://files.example/page.html", web.getStringExtra("url"));
        // A link without a host is prefixed with the portal URL before the web screen opens it.
        assertEquals(UserInfoUtils.getPortalUrl() + "/ucsui/notice?id=1", tap(list, 3).getStringExtra("url"));
    }

    /**
     * Clicks the row's link area and returns the intent of the screen that click started.
     */
    static Intent tap(RecyclerView list, int pos) {
        row(list, pos).findViewById(R.id.ll_message_center_ext).performClick();
        return Host.nextStarted();
    }

    /** The laid-out row at a position (scrolled into view first). */
    static View row(RecyclerView rv, int pos) {
        // Scrolling only records the target position; the explicit measure and layout at a fixed
        // 1080 by 1920 then bind that row, without which findViewHolderForAdapterPosition would
        // return null.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
