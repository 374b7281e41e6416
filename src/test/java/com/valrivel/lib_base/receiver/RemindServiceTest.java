package com.valrivel.lib_base.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

/** The eye-rest reminder: each screen starts RemindService; after the saved interval the screen shows the notice. */
@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void afterTheIntervalTheScreenShowsTheNoticeAndConfirmRearms() {
        SpUtils.putString("time_remind_lenth", "30分钟");
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent start = shadowOf(Host.app()).getNextStartedService();
        assertEquals(RemindService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(RemindService.class, start).create().startCommand(0, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("小优提示", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您已经使用了一段时间，休息一下，放松眼睛吧", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.tv_cancel).getVisibility());

        notice.findViewById(R.id.tv_confirm).performClick();
        assertFalse(notice.isShowing());
        assertEquals(RemindService.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }
}
