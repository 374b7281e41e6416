/*
 * Opens the guest-mode prompt by its router path for two accounts and checks that the audit state
 * decides what OK and Cancel do. For t003, whose join request is in review, OK sends a reminder
 * and closes the prompt, and Cancel opens the join-class page. For t001, with no pending request,
 * Cancel starts nothing and OK opens that page. Each button is tried on a freshly opened prompt,
 * because a click may finish the screen.
 */
package com.solrino.module_main.ui.guest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.solrino.module_main.R;
import com.solrino.module_main.databinding.MainGuestModeDialogBinding;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.RouterPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The guest prompt GuestMode opens: the audit state decides what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class GuestModeDialogActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static GuestModeDialogActivity open(String account, String password) {
        Host.login(account, password);
        // The return value of getRoute is unused; the test launches the intent this call starts
        // instead.
        Navigator.getRoute(RouterPaths.MainPaths.guestModeDialogActivity);
        return Host.launch(Host.nextStarted());
    }

    @Test
    public void whileInReviewOkRemindsAndCancelOpensTheJoinPage() {
        GuestModeDialogActivity dialog = open("t003", "123456");
        MainGuestModeDialogBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        // Audit state 1 is the in-review state, and the texts are checked only once it has
        // arrived.
        Host.await(() -> dialog.initBinding().getAuditState().getValue() == 1);
        assertEquals("您的加入班级申请正在审核中", binding.hintText.getText().toString());
        assertEquals(dialog.getString(R.string.perfect_info_audit_remind), binding.labelText.getText().toString());
        // onKeyDown returning true means back is consumed, so the prompt cannot be dismissed with
        // it.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        dialog.findViewById(R.id.ll_ok_button).performClick();
        Host.await(() -> "提醒成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is awaited before this check, so the reminder has been answered by the time
        // the prompt finishes.
        assertTrue(dialog.isFinishing());

        GuestModeDialogActivity again = open("t003", "123456");
        Host.await(() -> again.initBinding().getAuditState().getValue() == 1);
        again.findViewById(R.id.ll_cancel_button).performClick();
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/teacherManagement/teacherJoinClass/teacherJoinClass"));
    }

    @Test
    public void withoutAPendingRequestOnlyOkOpensTheJoinPage() {
        GuestModeDialogActivity dialog = open("t001", "Zhang@2024");
        // Idling lets the audit query finish, so Cancel acts on its answer.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ll_cancel_button).performClick();
        // A null means Cancel started nothing.
        assertEquals(null, Host.nextStarted());
        GuestModeDialogActivity again = open("t001", "Zhang@2024");
        again.findViewById(R.id.ll_ok_button).performClick();
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/teacherManagement/teacherJoinClass/teacherJoinClass"));
    }
}
