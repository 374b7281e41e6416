/*
 * Tests the org list screen and holds the shared helpers the other test classes import. offMain
 * runs a store access on a worker thread and waits for it. row scrolls a RecyclerView, lays it out
 * at a fixed size and returns the clickable view of one row. clickable finds the first view in a
 * row that has a click listener. The tests reach the list from the main screen's message tab or by
 * router path. They check the rows from the portal and from recent contacts, the intents that row
 * taps start, and swipe deletion of a recent contact.
 */
package com.solrino.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.contact.bean.Organization;
import com.solrino.module_main.MainActivity;
import com.solrino.module_main.MainActivityTest;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_db.entity.Message2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The org list, opened from the message tab's 通讯录 row: the school, the teacher group and the classes from myorg, recent contacts; taps open contacts, chat, search. */
@RunWith(RobolectricTestRunner.class)
public class OrgListActivityTest {

    @Before
    public void setUp() {
        Host.start();
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void theMessageTabsContactsRowOpensTheOrgListWithItsClassesAndTheSearch() {
        MainActivity main = MainActivityTest.openMain().get();
        // Taps the main screen's view with id 1, after which the message tab's conversation list
        // is present.
        main.findViewById(1).performClick();
        RecyclerView rows = main.findViewById(com.solrino.module_main.R.id.rvConversation);
        // Row 2 is tapped next, so at least three rows must exist first.
        Host.await(() -> rows.getAdapter().getItemCount() >= 3);
        row(rows, 2).performClick(); // 通讯录
        OrgListActivity list = Host.launch(Host.nextStarted());
        // Must be above 0: the org list puts other rows ahead of the classes.
        Host.await(() -> indexOf(list, "一年级(1)班") > 0);
        // The row at position 1 is expected to have item type 2.
        assertEquals(2, list.adapter.getData().get(1).getItemType()); // teacher group
        int pos = indexOf(list, "一年级(1)班");
        row(list.findViewById(R.id.rvOrg), pos).performClick();
        Intent next = Host.nextStarted();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C0101", ((Organization) next.getSerializableExtra("organization")).getOrgId());

        list.findViewById(R.id.rlSearch).performClick();
        assertEquals(SearchActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void recentContactOpensTheChatAndSwipeDeletesIt() {
        Message2 recent = new Message2();
        recent.setSender("t002");
        recent.setContent("李红");
        recent.setExtra("13800000002");
        recent.setSentAt(System.currentTimeMillis());
        // Room needs this insert off the main thread; the Callable returns null because no value
        // is needed.
        offMain(() -> {
            AppDaoProvider.getInstance().getReceiptDao().insert(recent);
            return null;
        });
        ARouter.getInstance().build("/Contact/OrgList").navigation();
        OrgListActivity list = Host.launch(Host.nextStarted());
        Host.await(() -> indexOf(list, "李红") > 0);
        int pos = indexOf(list, "李红");
        // A recent contact appears right under its heading row.
        assertEquals("常用联系人", list.adapter.getData().get(pos - 1).getOrgName());

        RecyclerView rv = list.findViewById(R.id.rvOrg);
        row(rv, pos).performClick();
        Intent chat = Host.nextStarted();
        assertEquals("com.solrino.chat.ui.ChatActivity", chat.getComponent().getClassName());
        assertEquals("t002", chat.getStringExtra("contactAccount"));
        assertEquals("13800000002", chat.getStringExtra("contactPhone"));

        // The swipe library's right-hand menu of that row; its first child is tapped to delete the
        // contact.
        ViewGroup menu = rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(
                com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        menu.getChildAt(0).performClick();
        // the row goes at once; the heading goes with the reload that follows
        Host.await(() -> indexOf(list, "李红") < 0 && indexOf(list, "常用联系人") < 0
                && offMain(() -> AppDaoProvider.getInstance().getReceiptDao().getAll()).isEmpty());
    }

    /** Room refuses the main thread: the test reads and writes the store as the app does, off it. */
    public static <T> T offMain(Callable<T> work) {
        try {
            // Blocks until the work finishes. Any failure, including an exception thrown by the
            // work itself, surfaces as an IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int indexOf(OrgListActivity list, String name) {
        // Returns the first row with that org name, or -1 if none has it.
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (name.equals(list.adapter.getData().get(i).getOrgName())) {
                return i;
            }
        }
        return -1;
    }

    /** The tappable view of the row at a position (scrolled into view and laid out first). */
    public static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        // Measuring and laying out at a fixed 1080 by 1920 creates the view holder for the
        // scrolled-to position, which lookup by adapter position needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return clickable(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    /** The view itself, or its first descendant, that has a click listener (a swipe row wraps its content). */
    public static View clickable(View v) {
        // A depth-first search that returns the view itself if it has a listener, else the first
        // match among its descendants in child order, else null.
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }
}
