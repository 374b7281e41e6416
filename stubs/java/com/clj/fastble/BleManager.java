/* Stand-in for FastBle's BleManager (com.clj.fastble, not served on Maven Central): scan, connect, notify and write
   over Android's Bluetooth LE API (BluetoothLeScanner, BluetoothGatt). As in FastBle, results come on the main
   thread, a scan stops after its time-out, a connect that times out or drops is retried, writes go in packets. */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The defaults match FastBle (7 devices, 20-byte packets, 10 s connect and 5 s operation
 * time-outs, 5 s between reconnects).
 */
public class BleManager {
    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Connected devices by MAC, oldest first. */
    private final Map<String, Link> links = new LinkedHashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Scan scan;
    private boolean log = true;
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private int maxConnectCount = 7;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /**
     * The count and interval are stored as given here, while FastBle caps the count at 10 and
     * raises a negative interval to 0.
     */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /**
     * A count of zero or less is stored here, unlike FastBle, which keeps the previous value.
     */
    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    /**
     * Any count is stored here, while FastBle caps it at 7, its default.
     */
    public BleManager setMaxConnectCount(int count) {
        maxConnectCount = count;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public synchronized void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || scan != null) {
            log("scan not started");
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scan = new Scan(callback, scanner);
        handler.post(() -> callback.onScanStarted(true));
        scanner.startScan(null, new ScanSettings.Builder().build(), scan);
        if (scanRule.getScanTimeOut() > 0) {
            handler.postDelayed(scan.timeout, scanRule.getScanTimeOut());
        }
    }

    public synchronized void cancelScan() {
        if (scan != null) {
            scan.finish();
        }
    }

    public BleDevice connect(String mac, BleGattCallback callback) {
        BleDevice device = new BleDevice(adapter().getRemoteDevice(mac));
        new Link(device, callback).connect();
        return device;
    }

    public synchronized boolean isConnected(String mac) {
        return links.containsKey(mac);
    }

    public synchronized void disconnectAllDevice() {
        for (Link link : links.values()) {
            link.disconnect();
        }
        links.clear();
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        // An unconnected device gets the same "not support notify" failure as a missing
        // characteristic here, while FastBle reports that the device is not connected.
        Link link = link(device);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(serviceUuid, notifyUuid);
        if (c == null) {
            handler.post(() -> callback.onNotifyFailure(other("this characteristic not support notify!")));
            return;
        }
        link.setNotify(c, callback);
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        Link link = link(device);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(serviceUuid, notifyUuid);
        return c != null && link.setNotify(c, null);
    }

    /**
     * A null data array throws here instead of reaching onWriteFailure as in FastBle. An
     * unconnected device gets the "not support write" failure, while FastBle reports it as not
     * connected.
     */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Link link = link(device);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(serviceUuid, writeUuid);
        if (c == null) {
            handler.post(() -> callback.onWriteFailure(other("this characteristic not support write!")));
            return;
        }
        link.write(c, data, callback);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private synchronized Link link(BleDevice device) {
        return device == null ? null : links.get(device.getMac());
    }

    private synchronized void add(Link link) {
        String mac = link.device.getMac();
        if (!links.containsKey(mac) && !links.isEmpty() && links.size() >= maxConnectCount) {
            Link oldest = links.values().iterator().next();
            links.remove(oldest.device.getMac());
            oldest.disconnect();
        }
        links.put(mac, link);
    }

    private synchronized void remove(Link link) {
        if (links.get(link.device.getMac()) == link) {
            links.remove(link.device.getMac());
        }
    }

    private void log(String msg) {
        if (log) {
            Log.d(TAG, msg);
        }
    }

    private static BleException other(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static BleException gatt(int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status);
    }

    private static BleException timeout() {
        return new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!");
    }

    /** One scan: reports each matching advertisement, and each device once. */
    private class Scan extends ScanCallback {
        final BleScanCallback callback;
        final BluetoothLeScanner scanner;
        final List<BleDevice> found = new ArrayList<>();
        final Runnable timeout = BleManager.this::cancelScan;

        Scan(BleScanCallback callback, BluetoothLeScanner scanner) {
            this.callback = callback;
            this.scanner = scanner;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleDevice device = new BleDevice(result.getDevice());
            if (!scanRule.matches(device.getName())) {
                return;
            }
            handler.post(() -> {
                if (scan != this) {
                    return;
                }
                callback.onLeScan(device);
                for (BleDevice d : found) {
                    if (d.getMac().equals(device.getMac())) {
                        return;
                    }
                }
                found.add(device);
                callback.onScanning(device);
            });
        }

        /** Called holding the manager's lock. */
        void finish() {
            scan = null;
            handler.removeCallbacks(timeout);
            BluetoothAdapter adapter = adapter();
            // with Bluetooth off the system has already stopped the scan
            if (adapter != null && adapter.isEnabled()) {
                scanner.stopScan(this);
            }
            log("scan finished");
            handler.post(() -> callback.onScanFinished(found));
        }
    }

    /** The GATT link to one device, and its notify and write operations. */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        /** Operations waiting for their answer, by characteristic, with their time-out. */
        final Map<UUID, Runnable> pending = new HashMap<>();
        final Runnable connectTimeout = () -> retryOrFail(timeout());
        BluetoothGatt gatt;
        int retries = reConnectCount;
        boolean connected;
        boolean active;
        BluetoothGattCharacteristic writing;
        List<byte[]> packets;
        int sent;
        BleWriteCallback writeCallback;

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void connect() {
            BluetoothAdapter adapter = adapter();
            if (adapter == null || !adapter.isEnabled()) {
                handler.post(() -> callback.onConnectFail(device, other("Bluetooth not enable!")));
                return;
            }
            log("connect " + device.getMac());
            handler.post(callback::onStartConnect);
            handler.postDelayed(connectTimeout, connectOverTime);
            gatt = device.getDevice().connectGatt(context, false, this);
        }

        void retryOrFail(BleException e) {
            handler.removeCallbacks(connectTimeout);
            gatt.close();
            if (retries-- > 0) {
                log("reconnect " + device.getMac());
                handler.postDelayed(this::connect, reConnectInterval);
            } else {
                callback.onConnectFail(device, e);
            }
        }

        void disconnect() {
            active = true;
            gatt.disconnect();
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String uuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
        }

        /** Turns notification on (callback given) or off through the client configuration descriptor. */
        boolean setNotify(BluetoothGattCharacteristic c, BleNotifyCallback cb) {
            UUID uuid = c.getUuid();
            BluetoothGattDescriptor config = c.getDescriptor(CLIENT_CONFIG);
            if (!gatt.setCharacteristicNotification(c, cb != null) || config == null) {
                if (cb != null) {
                    handler.post(() -> cb.onNotifyFailure(other("gatt setCharacteristicNotification fail")));
                }
                return false;
            }
            if (cb == null) {
                notifies.remove(uuid);
                config.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                return gatt.writeDescriptor(config);
            }
            notifies.put(uuid, cb);
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            expect(uuid, () -> cb.onNotifyFailure(timeout()));
            if (!gatt.writeDescriptor(config) && answered(uuid)) {
                handler.post(() -> cb.onNotifyFailure(other("gatt writeDescriptor fail")));
                return false;
            }
            return true;
        }

        void write(BluetoothGattCharacteristic c, byte[] data, BleWriteCallback cb) {
            packets = new ArrayList<>();
            for (int i = 0; i < data.length; i += splitWriteNum) {
                packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + splitWriteNum)));
            }
            writing = c;
            sent = 0;
            writeCallback = cb;
            writeNext();
        }

        void writeNext() {
            UUID uuid = writing.getUuid();
            BleWriteCallback cb = writeCallback;
            writing.setValue(packets.get(sent));
            expect(uuid, () -> cb.onWriteFailure(timeout()));
            if (!gatt.writeCharacteristic(writing) && answered(uuid)) {
                handler.post(() -> cb.onWriteFailure(other("gatt writeCharacteristic fail")));
            }
        }

        synchronized void expect(UUID uuid, Runnable onTimeout) {
            Runnable task = () -> {
                if (answered(uuid)) {
                    onTimeout.run();
                }
            };
            pending.put(uuid, task);
            handler.postDelayed(task, operateTimeout);
        }

        /** True once per operation: when its answer (or time-out) is the first to come. */
        synchronized boolean answered(UUID uuid) {
            Runnable task = pending.remove(uuid);
            handler.removeCallbacks(task);
            return task != null;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (connected) {
                        connected = false;
                        remove(this);
                        g.close();
                        log("disconnected " + device.getMac());
                        callback.onDisConnected(active, device, g, status);
                    } else if (!active) {
                        retryOrFail(gatt(status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    retryOrFail(gatt(status));
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                connected = true;
                add(this);
                log("connected " + device.getMac());
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID uuid = d.getCharacteristic().getUuid();
            handler.post(() -> {
                BleNotifyCallback cb = notifies.get(uuid);
                if (cb == null || !answered(uuid)) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onNotifySuccess();
                } else {
                    notifies.remove(uuid);
                    cb.onNotifyFailure(gatt(status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // the value is copied now: the characteristic carries the next packet soon
            byte[] value = c.getValue().clone();
            UUID uuid = c.getUuid();
            handler.post(() -> {
                BleNotifyCallback cb = notifies.get(uuid);
                if (cb != null) {
                    cb.onCharacteristicChanged(value);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            UUID uuid = c.getUuid();
            handler.post(() -> {
                if (!answered(uuid)) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeCallback.onWriteFailure(gatt(status));
                    return;
                }
                sent++;
                writeCallback.onWriteSuccess(sent, packets.size(), packets.get(sent - 1));
                if (sent < packets.size()) {
                    writeNext();
                }
            });
        }
    }
}
