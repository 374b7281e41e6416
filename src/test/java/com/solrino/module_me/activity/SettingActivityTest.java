/*
 * Tests the settings screen for teacher t001. It also holds open(), which the other activity tests
 * use to reach a screen by its ARouter path. A single test flips the ring and notification
 * switches and checks the stored preferences. It then picks an eye-rest interval from its dialog
 * and checks both the stored value and the one sent to RemindService. Finally it clears the cache
 * directory and logs out to the login screen. The checks go by the preference keys each checkbox
 * writes, not by the checkbox names.
 */
package com.solrino.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.login.ui.activity.LoginActivity;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivitySettingBinding;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.receiver.RemindService;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** The settings screen: its switches, the eye-rest reminder, clearing the cache and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    /**
     * In Robolectric, navigating with the Application only records an intent; Host.launch builds
     * that activity, and the unchecked cast to T fails at the caller if the path opens another
     * class.
     */
    static <T extends android.app.Activity> T open(String path) {
        ARouter.getInstance().build(path).navigation(Host.app());
        return Host.launch(Host.nextStarted());
    }

    @Test
    public void switchesAreStoredAndTheReminderIntervalGoesToTheService() throws IOException {
        SettingActivity setting = open("/Me/SettingActivity");
        // The screen's binding is attached to the parent of the switch layout.
        MeActivitySettingBinding binding = DataBindingUtil.getBinding((View) setting.findViewById(R.id.switch_layout).getParent());
        // notify, ring and vibration on and mobile video off until set
        assertTrue(binding.vibrationCheckBox.isChecked());
        assertTrue(binding.ringCheckBox.isChecked());
        assertFalse(binding.pushCheckBox.isChecked());
        binding.ringCheckBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default passed is true, so reading false proves the tap wrote the preference.
        assertFalse(SpUtils.getBoolean("push_ring_swith", true));
        // notifications off hides the ring and vibration rows
        binding.vibrationCheckBox.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(SpUtils.getBoolean("push_notify_swith", true));
        assertEquals(View.GONE, ((View) setting.findViewById(R.id.ring_layout).getParent()).getVisibility());

        binding.eyeSetLayout.performClick();
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_me_remind_time);
        // The third option stores "30分钟", and the service gets it in seconds: 30 × 60 = 1800.
        items.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30分钟", SpUtils.getString("time_remind_lenth", ""));
        assertEquals("30分钟", ((TextView) Host.withText(binding.eyeSetLayout, "30分钟")).getText().toString());
        Intent remind = null;
        // Each call consumes one recorded service start; the last one carrying a timeLenth extra
        // is kept, since other services may be started too.
        for (Intent started = shadowOf(Host.app()).getNextStartedService(); started != null;
             started = shadowOf(Host.app()).getNextStartedService()) {
            if (started.hasExtra("timeLenth")) {
                remind = started;
            }
        }
        assertEquals(RemindService.class.getName(), remind.getComponent().getClassName());
        assertEquals(1800, remind.getIntExtra("timeLenth", 0));

        File cached = new File(setting.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        binding.clearCacheLayout.performClick();
        // The cache file is deleted during the click, while the toast needs the looper run first.
        assertFalse(cached.exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());

        ((View) Host.withText(binding.getRoot(), "退出登录").getParent()).performClick();
        Intent login = Host.nextStarted();
        // Logging out may start other activities first, so intents are drained until
        // LoginActivity; if none comes, login ends as null and the check below fails.
        while (login != null && !LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = Host.nextStarted();
        }
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
