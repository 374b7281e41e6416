/*
 * Checks two XPopup dialogs. The first logs in, opens the settings screen through its ARouter
 * path, and reads the remind-time list popup: its title, the cancel row, the four options, the
 * saved pick and the delayed close. The second builds two BusinessPopupView instances on a bare
 * activity and checks which parts each button type shows, including the button colour on its
 * GradientDrawable and the cancel listener.
 */
package com.valrivel.lib_widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.dialog.bizdialog.BusinessPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The XPopup dialogs of lib_widget as the screens show them: the settings list popup and the business popup's types. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void theRemindTimeListShowsItsTitleAndCancelAndReportsThePick() {
        Host.login("t001", "Zhang@2024");
        // The started intent is taken from the start queue and launched by the test, so it holds
        // the settings activity.
        ARouter.getInstance().build(RouterPaths.MePaths.settingActivity).navigation();
        AppCompatActivity setting = Host.launch(Host.nextStarted());
        setting.findViewById(com.solrino.module_me.R.id.eye_set_layout).performClick();
        // Idling the main looper lets the popup's show run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals("护眼提醒时间", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        TextView cancel = list.findViewById(R.id.tv_me_remind_time_cancel);
        assertEquals("取消", cancel.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
        RecyclerView rows = list.findViewById(R.id.rv_me_remind_time);
        assertEquals(4, rows.getAdapter().getItemCount());

        // Position 2 is the third of the four options.
        View row = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("30分钟", ((TextView) row.findViewById(R.id.tv_me_item_remind)).getText().toString());
        // The pick is stored under time_remind_lenth at once, but the popup closes only after a
        // short delay. It is still showing until the clock moves 100 ms.
        row.performClick();
        assertEquals("30分钟", SpUtils.getString("time_remind_lenth", ""));
        assertTrue(list.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(list.isShowing());

        setting.findViewById(com.solrino.module_me.R.id.eye_set_layout).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Cancel closes the popup without any wait.
        again.findViewById(R.id.tv_me_remind_time_cancel).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void theBusinessPopupShowsThePartsOfItsType() {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Button type 2 shows the title and the button and hides the image.
        BusinessPopupView withButton = new BusinessPopupView(home).setButtonType(2).setTitle("暑期安全提醒")
                .setContent("请注意防溺水。").setButtonText("查看").setButtonColor("#1E88E5");
        new XPopup.Builder(home).autoDismiss(Boolean.FALSE).asCustom(withButton).show();
        assertEquals(View.VISIBLE, withButton.findViewById(R.id.tv_title).getVisibility());
        TextView button = withButton.findViewById(R.id.btn_popup);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("查看", button.getText().toString());
        // The six-digit colour string becomes an opaque ARGB value, 0xFF1E88E5, which is the solid
        // colour of the button's background shape.
        assertEquals(0xFF1E88E5, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        assertEquals(View.GONE, withButton.findViewById(R.id.iv_image).getVisibility());

        final boolean[] cancelled = {false};
        // Button type 3 shows only the content: title, divider, button and image stay hidden, even
        // though button text and an image URL are set.
        BusinessPopupView contentOnly = new BusinessPopupView(home).setButtonType(3).setTitle("暑期安全提醒")
                .setContent("请注意防溺水。").setButtonText("查看").setImageUrl("https://school.example/pop.png")
                .setListeners(() -> cancelled[0] = true, null);
        new XPopup.Builder(home).asCustom(contentOnly).show();
        assertEquals("请注意防溺水。", ((TextView) contentOnly.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, contentOnly.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, contentOnly.findViewById(R.id.line_view).getVisibility());
        assertEquals(View.GONE, contentOnly.findViewById(R.id.btn_popup).getVisibility());
        assertEquals(View.GONE, contentOnly.findViewById(R.id.iv_image).getVisibility());
        contentOnly.findViewById(R.id.iv_cancel).performClick();
        assertTrue(cancelled[0]);
        // Clicking cancel runs the listener and also dismisses the popup.
        assertFalse(contentOnly.isShow());
    }
}
