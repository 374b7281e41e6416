/*
 * Drives the BLE operator end to end against a simulated thermometer. It checks a scan filtered by
 * device name, a connection by MAC address, a clock sync written back to the device, three kinds
 * of reading, and the teardown when the adapter turns off. Both callback objects append short
 * strings to one shared event list, and each step waits on that list through BtRig.await. setUp
 * starts the rig and enables the adapter before the operator is configured, and tearDown stops the
 * operator and lets the rig's services run once more.
 */
package com.valrivel.device.vbluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.SystemClock;

import com.valrivel.app.host.Host;
import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.device.vbluetooth.callback.DeviceCallback;
import com.valrivel.lib_bt.BtRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import thermometer.ThermometerDevice;

/** The BLE stack as lib_bt drives it: BluetoothOperator, BluetoothService, the linker and FastBle, with the thermometer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothOperatorTest {
    /**
     * A copy-on-write list lets the test thread iterate it in await predicates while callbacks
     * append to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private BluetoothOperator operator;

    /**
     * The "ready" entries carry the MAC address, so a step can wait for one particular device
     * rather than any.
     */
    private final DeviceListener listener = new DeviceListener() {
        public void onScanStart() {
            events.add("start");
        }

        public void onDeviceFound(BluetoothDevice device) {
            events.add("ready " + device.getAddress());
        }

        public void onScanStop() {
            events.add("stop");
        }

        public void onDeviceConnected(BluetoothDevice device) {
            events.add("connected");
        }

        // Readings are stored with their temperature and time, so checks on them match a prefix
        // because the time part varies.
        public void onDataReceived(String code, float temperature, String time) {
            events.add("code " + code + " " + temperature + " " + time);
        }

        public void onDataSent(String cardId, float temperature, String time) {
            events.add("card " + cardId + " " + temperature + " " + time);
        }

        public void onTemperature(float temperature) {
            events.add("temperature " + temperature);
        }
    };

    /**
     * These entries use different words ("scanning", "found", "scan error") from the listener's,
     * so both can share one list without being confused.
     */
    private final DeviceCallback scan = new DeviceCallback() {
        public void onScanStart() {
            events.add("scanning");
        }

        public void onDeviceFound(BluetoothDevice device) {
            events.add("found " + device.getName());
        }

        public void onScanStop() {
            events.add("scan stop");
        }

        public void onError() {
            events.add("scan error");
        }
    };

    @Before
    public void setUp() throws Exception {
        BtRig.start();
        // The shadow adapter is switched on before the operator is configured, so the operator
        // starts against an adapter that reports enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        operator = BluetoothOperator.getInstance(Host.app());
        // Logging is off and the connect timeout is 10000 ms; runServices then runs whatever
        // services the operator started before any test step.
        operator.startWithConfig(listener, new BleConfig().enableLog(false).setConnectTimeout(10000));
        BtRig.runServices();
    }

    @After
    public void tearDown() {
        // The operator is stopped and the services run again so that nothing started in one test
        // is still running in the next.
        operator.stop();
        BtRig.runServices();
    }

    /**
     * Rethrows a timeout with a message naming the awaited event and listing what did arrive, e.g.
     * "stop not in [start, scanning, ...]".
     */
    private void await(String event) {
        try {
            BtRig.await(() -> events.contains(event));
        } catch (AssertionError e) {
            throw new AssertionError(event + " not in " + events);
        }
    }

    @Test
    public void scansConnectsSyncsTimeAndDeliversReadingsUntilBluetoothGoesOff() {
        ThermometerDevice gun = new ThermometerDevice("AA:BB:CC:DD:EE:02").advertise();
        // A second device that is not a thermometer is put into the scanner's results so the name
        // filter has something to reject.
        BluetoothDevice band = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        shadowOf(band).setName("Mi Band");
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(band, null, -50, SystemClock.elapsedRealtimeNanos()));

        // the scan reports the thermometer by name, and nothing else
        operator.startScan(scan);
        await("found " + ThermometerDevice.NAME);
        // Absence is only asserted after the wanted device was found, so the scan has had its
        // chance to report the other one.
        assertFalse(events.contains("found Mi Band"));

        // connect by MAC: the scan callback hears the attempt (4114), the listener "ready" once FFF1 notifies
        assertTrue(operator.connect("AA:BB:CC:DD:EE:02"));
        await("ready AA:BB:CC:DD:EE:02");
        assertTrue(events.contains("scan error"));
        assertTrue(gun.isNotifying());

        // the gun's FE FA 0D 0A is answered on FFF2 with FE FA YY MM DD hh mm ss 0D 0A
        Calendar now = Calendar.getInstance();
        assertTrue(gun.requestTimeSync());
        BtRig.await(() -> gun.lastWrite() != null);
        byte[] sync = gun.lastWrite();
        // Ten bytes: two header bytes, six clock bytes and two terminator bytes; the hour, minute
        // and second bytes at 5..7 are left unchecked.
        assertEquals(10, sync.length);
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xFA, (byte) (now.get(Calendar.YEAR) - 2000),
                (byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DATE)}, java.util.Arrays.copyOf(sync, 5));
        assertArrayEquals(new byte[]{0x0D, 0x0A}, java.util.Arrays.copyOfRange(sync, 8, 10));

        // the three frames, each to its callback (4099 temperature, 4100 IC card, 4101 QR code in two packets)
        String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE) + " ";
        gun.measure(36.6f);
        await("temperature 36.6");
        gun.card(0x12345678L, 37.5f);
        // The card id 0x12345678 is 305419896 in decimal and is expected zero-padded to ten
        // digits.
        BtRig.await(() -> events.stream().anyMatch(e -> e.startsWith("card 0305419896 37.5 " + today)));
        gun.scan("r=2&n=Wang&u=s001&c=C0101", 36.4f);
        BtRig.await(() -> events.stream().anyMatch(e -> e.startsWith("code r=2&n=Wang&u=s001&c=C0101 36.4 " + today)));

        // Bluetooth off: the link is dropped and the listener told (4102)
        assertFalse(events.contains("stop"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The test sends the state-change broadcast itself, so the operator's receiver sees
        // STATE_OFF.
        Host.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        await("stop");
        BtRig.await(() -> !gun.isConnected());
        // The adapter is switched back on so tearDown's stop runs against an adapter that reports
        // enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }
}
