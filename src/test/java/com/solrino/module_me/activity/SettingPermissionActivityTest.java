/*
 * Checks the permission settings page end to end: with the camera already granted, the list shows
 * five rows, and the first is labelled as granted while the second offers a trip to settings.
 * Tapping a row sends the user to the app's system details page. A permission granted there shows
 * on the row after the activity pauses and resumes. Confirming the revoke dialog ends at the login
 * screen.
 */
package com.solrino.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.login.ui.activity.LoginActivity;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeItemPermissionSetBinding;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The permission page: what each permission is for, whether it is granted, and revoking consent. */
@RunWith(RobolectricTestRunner.class)
public class SettingPermissionActivityTest {

    @Before
    public void setUp() {
        // Each test starts the host afresh and logs the same teacher in, so the page opens with a
        // signed-in session.
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    /**
     * Depth-first search from the given view, returning the first RecyclerView in child order, or
     * null when the tree holds none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a position whose row is not currently laid out, since findViewByPosition
     * only sees attached children.
     */
    private static MeItemPermissionSetBinding row(RecyclerView list, int position) {
        return DataBindingUtil.getBinding(list.getLayoutManager().findViewByPosition(position));
    }

    @Test
    public void showsEachGrantRechecksOnReturnAndRevokingLogsOut() {
        // Granted before the page opens, so row 0 must read as enabled on its first bind.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        // The router starts the page through the host; the started intent is then handed to
        // Robolectric so the activity gets exactly the extras the router put in.
        ARouter.getInstance().build("/Me/SettingPermissionActivity").navigation(Host.app());
        ActivityController<SettingPermissionActivity> controller =
                Robolectric.buildActivity(SettingPermissionActivity.class, Host.nextStarted()).setup();
        RecyclerView list = list(controller.get().getWindow().getDecorView());
        // The five rows come from the page's own list; only the first two are checked by label
        // here.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("相机", row(list, 0).titleView.getText().toString());
        assertEquals("已开启", row(list, 0).actionView.getText().toString());
        assertEquals("去设置", row(list, 1).actionView.getText().toString());

        // a row opens the app's system settings; what is granted there shows on return
        row(list, 1).containerLayout.performClick();
        // The details screen is addressed by a package URI built from the app's own package name,
        // which is what the next assertion compares.
        Intent details = Host.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + Host.app().getPackageName(), details.getDataString());
        // Granting the microphone here relies on row 1 standing for that permission, since row 1
        // is the one expected to flip.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A pause and resume stands for returning from system settings, and it is what makes the
        // page check its grants again.
        controller.pause().resume();
        // Waited on rather than asserted at once, because the row's label is updated after the
        // resume.
        Host.await(() -> "已开启".equals(row(list, 1).actionView.getText().toString()));

        // The title bar's right action opens the revoke confirmation dialog.
        controller.get().findViewById(R.id.tv_right_action).performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent next = Host.nextStarted();
        // Other screens may start before the login screen, so intents are skipped until one names
        // LoginActivity.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = Host.nextStarted();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
