/*
 * Saves a thirty-minute remind interval, opens the login screen and then runs by hand the
 * RemindService start that the screen queued, because Robolectric only records started services.
 * The main-looper clock is moved 29 minutes and then one more, which shows the notice appears in
 * the last minute and not before. The test then checks the notice's texts, that it has no cancel
 * button and ignores back, and that confirming closes it and starts the service again.
 */
package com.valrivel.lib_base.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The eye-rest reminder: each screen starts RemindService; after the saved interval the screen shows the notice (XPopup ConfirmPopupView). */
@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void afterTheIntervalTheScreenShowsTheNoticeAndConfirmRearms() {
        // The interval is saved in the text form the service reads, under the key spelled as it
        // stands.
        SpUtils.putString("time_remind_lenth", "30分钟");
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent start = nextRemindStart();
        // Delivers the queued intent once, with flags 0 and start id 1.
        Robolectric.buildService(RemindService.class, start).create().startCommand(0, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        // Whatever dialog is latest at 29 minutes, possibly null. assertNotSame then proves a new
        // dialog appeared only in the final minute.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotSame(before, notice);
        assertTrue(notice.isShowing());
        assertEquals("小优提示", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您已经使用了一段时间，休息一下，放松眼睛吧", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.tv_cancel).getVisibility());

        // Back leaves the notice showing, so confirm is the only way shown to close it.
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.tv_confirm).performClick();
        assertFalse(notice.isShowing());
        // Confirming queues another RemindService start, which arms the next reminder.
        assertNotNull(nextRemindStart());
    }

    /** The next start of RemindService (other services, e.g. push, may start meanwhile). */
    private static Intent nextRemindStart() {
        // The loop takes started services off Robolectric's queue, discarding other services'
        // starts. It returns null once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(Host.app()).getNextStartedService();
        } while (intent != null && !RemindService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
