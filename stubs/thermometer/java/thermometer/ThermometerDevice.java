/* Stand-in for the Bluetooth thermometer gun (a BLE device advertising as "Bluetooth BP"; service FFF0, notify FFF1,
   write FFF2), for runs and tests under Robolectric, built on its Bluetooth shadows: it advertises as a scan result,
   answers a GATT connection with its service, shows as a connected GATT device, takes the host's time sync on FFF2
   and sends the frames TemperatureParser reads, for the readings a run gives it, in 20-byte notification packets.
   Robolectric's GATT shadow carries nothing from a device to the host, so each packet is handed to the connected
   BluetoothGatt's callback, where the Bluetooth stack would deliver it. Test scope: it needs Robolectric. */
package thermometer;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

/**
 * The constructor registers accept as the device's GATT connection interceptor, so a host connect
 * stores the GATT client that isConnected and disconnect clear and that send uses to deliver
 * packets. Each reading builds a frame with frame, fills its fields with putTemperature and
 * putTime, and goes out through send only while the host has notifications on.
 */
public class ThermometerDevice {
    public static final String NAME = "Bluetooth BP";
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20;

    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notify;
    private final BluetoothGattCharacteristic write;
    /** Until the host sets it, the device clock runs from 2000-01-01 00:00:00 at power-on. */
    private final long clockOffset;
    private BluetoothGatt gatt;

    public ThermometerDevice(String mac) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(NAME);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        write = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(2000, Calendar.JANUARY, 1);
        clockOffset = start.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Starts advertising: scans running now and scans started later find the device. */
    public ThermometerDevice advertise() {
        // Unlike a scan result from a real radio, this one has no scan record and a fixed signal
        // strength of -60, so the name a scan shows comes only from the shadow's setName.
        ScanResult result = new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    /** False once either side has ended the link (the host by disconnecting or closing its GATT client). */
    public synchronized boolean isConnected() {
        if (gatt != null && (!shadowOf(gatt).isConnected() || shadowOf(gatt).isClosed())) {
            gatt = null;
            ShadowBluetoothManager.reset();
        }
        return gatt != null;
    }

    /** True once the host has turned on notifications (FFF1's client configuration). */
    public boolean isNotifying() {
        byte[] config = notify.getDescriptor(CLIENT_CONFIG).getValue();
        return isConnected() && Arrays.equals(config, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** The last bytes the host wrote to FFF2 (the time sync: FE FA YY MM DD hh mm ss 0D 0A), or null. */
    public byte[] lastWrite() {
        return write.getValue();
    }

    /** The device signal FE FA 0D 0A, asking the host for the time. */
    public boolean requestTimeSync() {
        return send(new byte[]{(byte) 0xFE, (byte) 0xFA, 0x0D, 0x0A});
    }

    /** A temperature alone (tag 0). */
    public boolean measure(float temperature) {
        byte[] frame = frame(0x00, 0x1A);
        putTemperature(frame, 5, temperature);
        return send(frame);
    }

    /** An IC card read with a temperature (tag 1): card id (32 bits), temperature, device time. */
    public boolean card(long cardId, float temperature) {
        byte[] frame = frame(0x01, 17);
        for (int i = 0; i < 4; i++) {
            frame[5 + i] = (byte) (cardId >> (24 - 8 * i));
        }
        putTemperature(frame, 9, temperature);
        putTime(frame, 11);
        return send(frame);
    }

    /** A QR code read with a temperature (tag 2): code length, UTF-8 code, temperature, device time. */
    public boolean scan(String code, float temperature) {
        byte[] text = code.getBytes(StandardCharsets.UTF_8);
        byte[] frame = frame(0x02, 14 + text.length);
        frame[5] = (byte) text.length;
        System.arraycopy(text, 0, frame, 6, text.length);
        putTemperature(frame, 6 + text.length, temperature);
        putTime(frame, 8 + text.length);
        return send(frame);
    }

    /** The device drops the link (out of range); it takes the next connection again. */
    public synchronized void disconnect() {
        if (gatt != null) {
            BluetoothGatt g = gatt;
            gatt = null;
            ShadowBluetoothManager.reset();
            shadowOf(g).notifyDisconnection(device.getAddress());
        }
    }

    /** On the thread the host connects from. */
    private synchronized void accept(BluetoothGatt g) {
        // a new link starts with notifications off
        notify.getDescriptor(CLIENT_CONFIG).setValue(null);
        gatt = g;
        shadowOf(g).addDiscoverableService(service);
        shadowOf(g).allowCharacteristicNotification(notify);
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        shadowOf(g).notifyConnection(device.getAddress());
    }

    /** FE FA, frame length, tag, 0, ..., 0D 0A. */
    private static byte[] frame(int tag, int length) {
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xFE;
        frame[1] = (byte) 0xFA;
        frame[2] = (byte) length;
        frame[3] = (byte) tag;
        frame[length - 2] = 0x0D;
        frame[length - 1] = 0x0A;
        return frame;
    }

    private static void putTemperature(byte[] frame, int at, float temperature) {
        int tenths = Math.round(temperature * 10);
        frame[at] = (byte) (tenths >> 8);
        frame[at + 1] = (byte) tenths;
    }

    /** 32 bits: year-2000 (6), month (4), day (5), hour (5), minute (6), second (6). */
    private void putTime(byte[] frame, int at) {
        Calendar c = clock();
        int time = (c.get(Calendar.YEAR) - 2000) << 26 | (c.get(Calendar.MONTH) + 1) << 22
                | c.get(Calendar.DAY_OF_MONTH) << 17 | c.get(Calendar.HOUR_OF_DAY) << 12
                | c.get(Calendar.MINUTE) << 6 | c.get(Calendar.SECOND);
        for (int i = 0; i < 4; i++) {
            frame[at + i] = (byte) (time >> (24 - 8 * i));
        }
    }

    /** After the host's time sync the device keeps the host's time. */
    private Calendar clock() {
        Calendar now = Calendar.getInstance();
        byte[] sync = write.getValue();
        // A real time sync sets the device clock from the date in the written bytes, but this stub
        // only checks for 10 bytes led by FE and never reads the date; after such a write its
        // clock is just the test machine's current time.
        if (sync == null || sync.length != 10 || (sync[0] & 0xFF) != 0xFE) {
            now.setTimeInMillis(now.getTimeInMillis() + clockOffset);
        }
        return now;
    }

    /** Sends a frame in notification packets; false when the host is not listening. */
    private boolean send(byte[] frame) {
        if (!isNotifying()) {
            return false;
        }
        for (int i = 0; i < frame.length; i += PACKET) {
            notify.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + PACKET)));
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        }
        return true;
    }
}
