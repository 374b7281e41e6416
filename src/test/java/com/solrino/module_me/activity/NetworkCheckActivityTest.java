/*
 * Reaches the network check the way a user does, through the settings screen and then the repair
 * tools. With the portal running and the shadowed network present, both results pass when the page
 * opens. After the portal stops and the active network is cleared, a tap on the check button
 * reports no network at once. The portal line reports a connection failure once its request fails.
 */
package com.solrino.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.solrino.module_me.R;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings → 修复工具 → 网络检测: the connection and the area's portal, checked when opened and on a tap. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void theRepairToolsOpenTheNetworkCheckWhichFailsWithoutNetworkAndPortal() {
        SettingActivity setting = SettingActivityTest.open("/Me/SettingActivity");
        ((View) Host.withText(setting.getWindow().getDecorView(), "修复工具").getParent()).performClick();
        RepairToolsActivity tools = Host.launch(Host.nextStarted());
        tools.findViewById(R.id.tvNetworkCheck).performClick();
        NetworkCheckActivity check = Host.launch(Host.nextStarted());
        TextView network = check.findViewById(R.id.tvNetworkResult);
        TextView portal = check.findViewById(R.id.tvPortalResult);
        // The portal check is asynchronous, so it is awaited; the network line is already set by
        // then.
        Host.await(() -> "服务器连接：通过".equals(portal.getText().toString()));
        assertEquals("网络连接：通过", network.getText().toString());

        Host.stopPortal();
        // Clearing the shadow's active network info makes the next connection check see no usable
        // network.
        shadowOf((ConnectivityManager) check.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        check.findViewById(R.id.btnCheck).performClick();
        // The network result is written during the click itself, unlike the portal result awaited
        // next.
        assertEquals("网络连接：无可用网络", network.getText().toString());
        Host.await(() -> portal.getText().toString().startsWith("服务器连接：Failed to connect"));
    }
}
