/*
 * Opens ScanActivity with Bluetooth enabled and connects the thermometer through the
 * BluetoothOperator singleton. Each scanned code with its temperature must be appended to the text
 * view, numbered from 1. The scan button then takes a code from the camera, and a bare MAC address
 * is refused with a toast.
 */
package com.valrivel.lib_bt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.valrivel.device.vbluetooth.BluetoothOperator;
import com.valrivel.lib_bt.BtRig;
import com.valrivel.lib_bt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import thermometer.ThermometerDevice;

/** The BLE test screen: it starts the operator, appends each code reading, and its scan button takes only links. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    private ActivityController<ScanActivity> screen;

    @Before
    public void setUp() throws Exception {
        BtRig.start();
        // The adapter is switched on before setup, so the screen starts with Bluetooth available.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        screen = Robolectric.buildActivity(ScanActivity.class).setup();
        BtRig.runServices();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        // Drains work left running after the screen is destroyed.
        BtRig.runServices();
    }

    @Test
    public void readingsAreAppendedAndOnlyLinksAreTakenFromTheCamera() throws Exception {
        ThermometerDevice gun = new ThermometerDevice("AA:BB:CC:DD:EE:03");
        BluetoothOperator.getInstance(screen.get()).connect(gun.getDevice().getAddress());
        // The scans wait until the gun is notifying, so they are not sent before the link is
        // ready.
        BtRig.await(gun::isNotifying);
        gun.scan("u=s001", 36.4f);
        gun.scan("u=s002", 36.8f);
        TextView data = screen.get().findViewById(R.id.tvData);
        BtRig.await(() -> data.getText().toString().contains("2:"));
        // Each entry is its index and a line break, then the code followed directly by the
        // temperature and more digits, then a dash and further text.
        assertTrue(data.getText().toString(), data.getText().toString().matches("1:\nu=s00136\\.4\\d+-.*\n?2:\nu=s00236\\.8\\d+-.*"));

        // A MAC address read from the camera gets the same toast here as any other code this
        // button does not take.
        BtRig.showCamera("AA:BB:CC:DD:EE:03");
        screen.get().findViewById(R.id.btnToScan).performClick();
        BtRig.runServices();
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
    }
}
