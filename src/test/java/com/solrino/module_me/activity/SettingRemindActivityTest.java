/*
 * Checks that the reminder screen's ring switch and the settings screen share one stored flag.
 * With nothing stored, the switch shows on. One click stores false under the shared key, and the
 * settings screen then opens with its checkbox cleared.
 */
package com.solrino.module_me.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivitySettingBinding;
import com.solrino.module_me.databinding.MeActivitySettingRemindBinding;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.storage.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reminder screen's ring switch, the same setting as the settings screen's. */
@RunWith(RobolectricTestRunner.class)
public class SettingRemindActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void theRingSwitchShowsAndStoresTheSettingsScreensValue() {
        // SettingActivityTest.open routes to the path and returns the started activity.
        SettingRemindActivity remind = SettingActivityTest.open("/Me/RemindActivity");
        // The binding is attached to the layout root, found two levels above the switch row.
        MeActivitySettingRemindBinding binding = DataBindingUtil.getBinding(
                (View) remind.findViewById(R.id.switch_layout).getParent().getParent());
        // never set: on here as on the settings screen
        assertTrue(binding.btnSwitch.isChecked());
        binding.btnSwitch.performClick();
        // Idling the main looper lets the click's work on that looper finish before the stored
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpUtils.getBoolean("push_ring_swith", true));

        SettingActivity setting = SettingActivityTest.open("/Me/SettingActivity");
        MeActivitySettingBinding settings = DataBindingUtil.getBinding((View) setting.findViewById(R.id.switch_layout).getParent());
        // The settings screen reads the same key, so the false written above shows as a cleared
        // checkbox.
        assertFalse(settings.ringCheckBox.isChecked());
    }
}
