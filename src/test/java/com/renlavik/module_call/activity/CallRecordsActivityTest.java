/*
 * Tests the call history list against the fake portal. The test logs in, reloads and waits for the
 * user details, places 17 calls that are hung up at once, and opens the screen through its route.
 * The first page holds 15 rows, newest first. Load more adds the last 2, and a further load more
 * returns false. A new call then shows on top after a refresh, which brings the list back to a
 * single page of 15. settle runs looper time so refresh and load-more callbacks finish between
 * steps.
 */
package com.renlavik.module_call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renlavik.module_call.R;
import com.renlavik.module_call.databinding.CalledActivityRecordsBinding;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import portal.Portal;

/** The call history screen: the newest page first, load more, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** Opens the call history through its route, as a logged-in user with details loaded. */
    public static CallRecordsActivity openRecords() {
        ARouter.getInstance().build("/Call/RTCCallListActivity").navigation(Host.app());
        Intent intent = Host.nextStarted();
        assertEquals(CallRecordsActivity.class.getName(), intent.getComponent().getClassName());
        return Host.launch(intent);
    }

    static CalledActivityRecordsBinding binding(CallRecordsActivity a) {
        // The content view's first child is the data-binding root, so its binding gives access to
        // the list and the refresh layout.
        return DataBindingUtil.getBinding(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Name and status text of a shown row. */
    public static String row(CallRecordsActivity a, int position) {
        RecyclerView list = binding(a).recyclerView;
        list.measure(0, 0);
        // The 20000 px tall layout makes every loaded row a child, so
        // findViewHolderForAdapterPosition finds rows as low as position 16.
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_calling_name)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.tv_status)).getText();
    }

    private static void settle() {
        // Twenty 100 ms steps give two seconds of looper time for refresh and load-more work and
        // their callbacks.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheNewestPageFirstLoadsMoreAndRefreshes() {
        // p003's phone line, only used here: its calls, all missed
        Host.login("p003", "Parent@2024");
        ((UserService) Navigator.getRoute("/router_module_login/service_login")).reloadUserInfo();
        // The details load asynchronously, so the test waits for the student detail before opening
        // the list.
        Host.await(() -> UserInfoUtils.getStudentDetail() != null);
        Portal portal = Host.portal();
        for (int i = 1; i <= 17; i++) {
            // Each call is hung up right after it starts, so all of them show as missed. Names run
            // from 来电1 to 来电17, and the newest is listed first.
            portal.hangup(portal.startCall("p003", "来电" + i, "40000001" + i));
        }

        CallRecordsActivity a = openRecords();
        RecyclerView list = binding(a).recyclerView;
        // 15 rows make the first page, from 来电17 down to 来电3.
        Host.await(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("来电17 未接听", row(a, 0));
        assertEquals("来电3 未接听", row(a, 14));

        assertTrue(binding(a).refreshLayout.autoLoadMore());
        settle();
        Host.await(() -> list.getAdapter().getItemCount() == 17);
        assertEquals("来电1 未接听", row(a, 16));
        settle();
        // With all 17 rows loaded, another load more returns false.
        assertFalse(binding(a).refreshLayout.autoLoadMore());

        portal.hangup(portal.startCall("p003", "来电18", "4000000118"));
        assertTrue(binding(a).refreshLayout.autoRefresh());
        settle();
        // Refresh replaces the list with the first page again, now topped by 来电18.
        Host.await(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("来电18 未接听", row(a, 0));
    }
}
