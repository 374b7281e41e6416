/*
 * Checks the message tab. setUp opens the main shell on that tab, stores a chat on the test
 * portal, dispatches a chat push, and waits for four rows: three module rows from the config and
 * one conversation. Tests compare the unread badge with counts read from the app's database, click
 * rows to open the chat or a module page, and delete a chat through its swipe menu. Database reads
 * go through offMain so they run on a separate thread.
 */
package com.solrino.module_main.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.chat.ui.ChatActivity;
import com.solrino.module_main.MainActivity;
import com.solrino.module_main.MainActivityTest;
import com.solrino.module_main.R;
import com.solrino.module_message.MessageCenterActivity;
import com.valrivel.app.host.Host;
import com.valrivel.app.push.PushProcessor;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message tab: the configured module rows, then the chats stored from the push. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * Set in setUp, so every test starts with the conversation already listed.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        Host.start();
        MainActivity main = MainActivityTest.openMain().get();
        main.findViewById(1).performClick();
        list = main.findViewById(R.id.rvConversation);
        Host.portal().sendChat("p001", "t001", "{\"type\":1,\"content\":\"王老师您好\"}");
        new PushProcessor(Host.app(), "{\"value\":{\"msg_type\":\"9\"}}").dispatch();
        // row(3) must also be non-null, because the count can reach four before the fourth holder
        // is laid out.
        Host.await(() -> list.getAdapter().getItemCount() == 4 && row(3) != null);
    }

    /** The row's own view (inside the swipe layout, which holds the adapter's click). */
    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The item view wraps the row in a swipe layout. The parent of tvUnread is the row content
        // that carries the adapter's click. Null is returned for a position with no bound holder.
        return holder == null ? null : (View) holder.itemView.findViewById(R.id.tvUnread).getParent();
    }

    /**
     * Runs the query on a new thread and blocks in FutureTask.get, which rethrows a failure as
     * ExecutionException. The caller waits, so the query must not need the main looper to finish.
     */
    private static <T> T offMain(Callable<T> query) throws Exception {
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheModulesOfTheConfigThenTheChatsWithTheirUnreadCount() throws Exception {
        assertEquals("通知公告", text(row(0), R.id.tvTitle));
        assertEquals("通讯录", text(row(2), R.id.tvTitle));
        // The first stored conversation's id ties the chat to its messages, and the badge must
        // show how many of them are counted.
        String conversation = offMain(() -> AppDaoProvider.getInstance().getOrderDao().getAll().get(0).getOrderId());
        int unread = offMain(() -> AppDaoProvider.getInstance().getContactUserDao().countByOrgId(conversation));
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), text(row(3), R.id.tvUnread));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.tvUnread).getVisibility());
    }

    @Test
    public void tappingARowOpensTheChatOrTheModulesPage() {
        row(3).performClick();
        Intent chat = Host.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p001", chat.getStringExtra("contactAccount"));

        row(1).performClick();
        assertEquals(MessageCenterActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void deletingAChatRemovesItsRowAndItsMessages() throws Exception {
        String conversation = offMain(() -> AppDaoProvider.getInstance().getOrderDao().getAll().get(0).getOrderId());
        // Position 3 is the chat row, and the first child of its swipe menu is the delete action.
        SwipeMenuView right = menu((ViewGroup) list.findViewHolderForAdapterPosition(3).itemView);
        right.getChildAt(0).performClick();
        // The row leaves the list at once, while the database delete is awaited off the main
        // thread until both the conversation and its messages are gone.
        assertEquals(3, list.getAdapter().getItemCount());
        Host.await(() -> offMain(() -> AppDaoProvider.getInstance().getOrderDao().getAll().isEmpty()
                && AppDaoProvider.getInstance().getContactUserDao().countByOrgId(conversation) == 0));
    }

    /** The right-hand swipe menu of a row. */
    private static SwipeMenuView menu(ViewGroup row) {
        // If a row holds several swipe menus, the last one found is returned; if it holds none,
        // the result is null.
        SwipeMenuView found = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwipeMenuView) {
                found = (SwipeMenuView) row.getChildAt(i);
            }
        }
        return found;
    }
}
