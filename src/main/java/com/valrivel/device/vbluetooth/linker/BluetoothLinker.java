/*
 * Drives one BLE peripheral through the FastBle library: it scans with a filter on the parser's
 * protocol name, connects to one chosen address, enables notifications and hands each notification
 * chunk to the DeviceParser. Parser results are forwarded as numbered events or messages through
 * BluetoothOperator. Public calls and callbacks post MessageCodes to a LinkerHandler on a private
 * HandlerThread, so connect, scan, disconnect, notify and time-sync steps run one at a time on
 * that thread. The DeviceHolder is the shared state: the target address, the connected BleDevice
 * and a connecting flag that keeps connects from overlapping. init must run before connect,
 * disconnect or release, since it creates the work thread, configures BleManager and registers the
 * adapter state receiver.
 */
package com.valrivel.device.vbluetooth.linker;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.valrivel.device.vbluetooth.BleState;
import com.valrivel.device.vbluetooth.BluetoothOperator;
import com.valrivel.device.vbluetooth.HexUtils;
import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.device.vbluetooth.bean.ParseData;
import com.valrivel.lib_log.Logger2;
import com.valrivel.device.vbluetooth.parser.DeviceParser;
import com.valrivel.device.vbluetooth.parser.impl.TemperatureParser;

import java.util.Calendar;
import java.util.List;

/**
 * Description: 蓝牙连接器/扫描器（单例）
 **/
public class BluetoothLinker {

    private static final String TAG= BluetoothLinker.class.getSimpleName();

    /**
     * Overwritten by every getInstance call; used to register the state receiver and to reach
     * BluetoothOperator from the callbacks.
     */
    private static Context appContext;

    /**
     * Created in init; its looper runs LinkerHandler, so every MessageCodes step executes serially
     * off the caller's thread.
     */
    private HandlerThread workThread;
    private LinkerHandler workHandler;

    /**
     * 是否正在扫描
     */
    private boolean scanning;

    /**
     * 当前连接的设备
     */
    private DeviceHolder device = new DeviceHolder();

    /**
     * 解析器 {@link TemperatureParser}
     */
    private DeviceParser parser;

    /**
     * 蓝牙配置
     */
    private BleConfig config;

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and class
     * loading guarantees it is created once.
     */
    private static final class SingletonHolder {
        private static final BluetoothLinker INSTANCE = new BluetoothLinker();
    }

    private BluetoothLinker(){}

    /**
     * The context argument does not change which instance is returned; it only replaces the shared
     * appContext.
     */
    public static BluetoothLinker getInstance(Context context) {
        appContext = context;
        return SingletonHolder.INSTANCE;
    }


    /**
     * 初始化
     *
     * @param application {@link Application}
     * @param config      {@link BleConfig}
     */
    public void init(Application application, BleConfig config) {

        // BleManager must be initialised before initBle configures it and before any scan or
        // connect.
        BleManager.getInstance().init(application);

        // Config is stored first so that getConfig in initParser and initBle sees it; a null
        // config leaves the lazily created default in place.
        setConfig(config);

        // The parser must exist before initBle, which reads its protocol name for the scan filter.
        initParser();

        initBle();

        workThread = new HandlerThread("bluetooth_linker");
        workThread.start();
        workHandler = new LinkerHandler(workThread.getLooper());

        // Registered last, since its STATE_ON and STATE_OFF handling posts to the workHandler
        // created just above.
        registerReceiver();
    }

    /**
     * 动态设置参数
     *
     * @param config 配置
     */
    public void setConfig(BleConfig config) {
        if (config == null) {
            return;
        }
        saveConfig(config);
    }

    /**
     * 释放连接并停止扫描
     */
    public void release() {
        // Notifications are stopped before the holder is reset, because disableNotify needs the
        // connected BleDevice; pending work-thread messages are dropped so no queued connect or
        // scan runs after release.
        disableNotify();
        disconnectAllDevices();
        stopScan();
        unregisterReceiver();
        workHandler.removeCallbacksAndMessages(null);
        device.reset();
    }

    /**
     * 连接设备
     *
     * @param address 设备地址
     */
    public void connect(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }

        if (BleManager.getInstance().isConnected(address)) {
            Logger2.verbose("[" + address + "] is already connected.");
            return;
        }

        // Only a connect already in flight blocks a new one; the flag is set inside doConnect, so
        // two calls made before MSG_CONNECT runs both pass here and the later address wins.
        if (device.isConnecting()) {
            Logger2.verbose("[" + device.getAddress() + "] is already connecting.");
            return;
        }

        // 先保存地址
        device.setAddress(address);
        // 停止扫描，断开所有设备然后开始连接
        workHandler.sendEmptyMessage(MessageCodes.MSG_CONNECT);
    }

    /**
     * 断开设备并重新扫描
     *
     * @param address 设备地址
     */
    public void disconnect(String address) {
        // Ignored unless the address is the current target; MSG_RECONNECT disconnects everything
        // and restarts scanning, and the scan resets the holder so no automatic reconnect follows.
        if (!TextUtils.isEmpty(address) && address.equals(device.getAddress())) {
            workHandler.sendEmptyMessage(MessageCodes.MSG_RECONNECT);
        }
    }

    /**
     * 扫描设备
     */
    public void startScan() {
        doStartScan();
    }

    private void initBle() {
        Logger2.verbose(getConfig().toString());

        // Values come from BleConfig; writes are split into 20-byte chunks and at most one device
        // may be connected at a time.
        BleManager.getInstance()
                .enableLog(getConfig().isLog())
                .setReConnectCount(getConfig().getReconnectCount(), getConfig().getReconnectInterval())
                .setSplitWriteNum(20)
                .setConnectOverTime((long) getConfig().getConnectTimeout())
                .setOperateTimeout(getConfig().getOperateTimeout())
                .setMaxConnectCount(1);

        // 按协议名称模糊过滤扫描结果
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, parser.getProtocolName())
                .setScanTimeOut(getConfig().getScanTimeout())
                .build();

        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Resetting the holder clears the saved address, so a MSG_DISCONNECTED already queued finds no
     * address and its doConnect does nothing while scanning.
     */
    private void doStartScan() {
        Log.v("BluetoothLinker", "startScan...");

        // 先执行一次停止扫描
        stopScan();

        scanning = true;

        // 重置设备对象
        device.reset();

        // 开始扫描
        BleManager.getInstance().scan(scanCallback);
    }

    private void stopScan() {
        Log.v("BluetoothLinker", "stopScan...");

        // The flag makes stopScan idempotent: cancelScan runs only when this class started a scan,
        // so doStartScan, MSG_CONNECT and release can call it unconditionally.
        if (scanning) {
            scanning = false;

            // 移除所有Runnable
            handler.removeCallbacksAndMessages(null);

            BleManager.getInstance().cancelScan();
        }
    }

    /**
     * Reports scan start as event 4112 whatever the success flag, and each device passing the scan
     * rule as message 4113 carrying its Android BluetoothDevice; the final result list is not
     * used.
     */
    private BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
        }

        @Override
        public void onScanStarted(boolean success) {
            BluetoothOperator.getInstance(appContext).sendEvent(4112);
        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            super.onLeScan(bleDevice);
        }

        @Override
        public void onScanning(BleDevice device) {
            ParseData data = new ParseData();
            data.setDevice(device.getDevice());
            BluetoothOperator.getInstance(appContext).sendMessage(4113, data);
        }
    };

    /**
     * Needs an address set by connect and no attempt in flight; connecting is set before calling
     * BleManager so a second MSG_CONNECT or MSG_DISCONNECTED cannot start a parallel attempt, and
     * it is cleared only by the connect callbacks or reset.
     */
    private void doConnect() {
        if (device.isAddressEmpty() || device.isConnecting()) {
            return;
        }

        device.setConnecting(true);
        BleManager.getInstance().connect(device.getAddress(), connectCallback);
    }

    private void disconnectAllDevices() {
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * Holder updates happen only when the callback's MAC equals the saved target address, so
     * callbacks for other devices, such as those dropped by disconnectAllDevices, cannot clear or
     * replace the current target.
     */
    private BleGattCallback connectCallback = new BleGattCallback() {

        @Override
        public void onStartConnect() {

        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            if (bleDevice.getMac().equals(device.getAddress())) {
                device.setConnecting(false);
            }
            // Event 4102 is sent on every failure, whether or not the device was the target.
            BluetoothOperator.getInstance(appContext).sendEvent(4102);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            if (bleDevice.getMac().equals(device.getAddress())) {
                device.setDevice(bleDevice);
                device.setConnecting(false);
            }

            // Posted even when the MAC did not match; enableNotify then finds no device in the
            // holder and returns.
            workHandler.sendEmptyMessage(MessageCodes.MSG_ENABLE_NOTIFY);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            if (bleDevice.getMac().equals(device.getAddress())) {
                device.setConnecting(false);
                // Only a disconnect not requested by the app posts MSG_DISCONNECTED, which
                // reconnects to the same saved address; disconnects the app asked for do not loop
                // back into a reconnect.
                if (!isActiveDisConnected) {

                    Logger2.verbose("onDisConnected by system.");

                    workHandler.sendEmptyMessage(MessageCodes.MSG_DISCONNECTED);
                }
            }

            BluetoothOperator.getInstance(appContext).sendEvent(4102);
        }
    };

    /**
     * A successful notify subscription, not the GATT connect, is what reports the device to
     * BluetoothOperator as message 4098; each notification payload goes whole to the parser, which
     * reassembles chunks into frames.
     */
    private BleNotifyCallback notifyCallback = new BleNotifyCallback() {

        @Override
        public void onNotifySuccess() {
            if (device != null) {
                // 发送连接成功状态
                ParseData data = new ParseData();
                data.setDevice(device.getDevice().getDevice());
                BluetoothOperator.getInstance(appContext).sendMessage(4098, data);
            }
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            if (parser != null) {
                parser.parse(data);
            }
        }

        @Override
        public void onNotifyFailure(BleException error) {
            Logger2.error("onIndicateFailure error: " + error.toString());
        }
    };

    private void enableNotify() {
        if (device.getDevice() == null) {
            return;
        }

        // Uses the TemperatureParser service and notify characteristic constants directly rather
        // than the parser's getServiceUuids.
        BleManager.getInstance()
                .notify(device.getDevice(),
                        TemperatureParser.SERVICE_UUID.toString(),
                        TemperatureParser.NOTIFY_UUID.toString(),
                        notifyCallback);
    }

    private void disableNotify() {
        if (device.getDevice() == null) {
            return;
        }
        BleManager.getInstance().stopNotify(device.getDevice(),
                TemperatureParser.SERVICE_UUID.toString(),
                TemperatureParser.NOTIFY_UUID.toString());
    }

    /**
     * Creates a default BleConfig once when none was set, so callers never get null.
     */
    private BleConfig getConfig() {
        if (config == null) {
            config = new BleConfig();
        }
        return config;
    }

    private void saveConfig(BleConfig config) {
        this.config = config;
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        appContext.registerReceiver(stateReceiver, filter);
    }

    private void unregisterReceiver() {
        appContext.unregisterReceiver(stateReceiver);
    }

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 开关蓝牙状态变化
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to 0, which matches neither case; intermediate states
                // such as turning on or turning off are ignored as well.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        Logger2.debug("bluetooth on");
                        // Scanning restarts automatically whenever the adapter comes on.
                        workHandler.sendEmptyMessage(MessageCodes.MSG_START_SCAN);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Logger2.debug("bluetooth off");
                        workHandler.sendEmptyMessage(MessageCodes.MSG_BLUETOOTH_OFF);
                        // Sent straight from the receiver, so it can arrive before the work thread
                        // has disconnected and stopped scanning.
                        BluetoothOperator.getInstance(appContext).sendEvent(4102);
                        break;
                }
            }
        }
    };

    /**
     * Shared state for the single target device; reset leaves address as an empty string, so
     * isAddressEmpty blocks doConnect until connect stores a new address.
     */
    class DeviceHolder {
        BleDevice device;
        String address;
        boolean connecting = false;

        public BleDevice getDevice() {
            return device;
        }

        public void setDevice(BleDevice device) {
            this.device = device;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isConnecting() {
            return connecting;
        }

        public void setConnecting(boolean connecting) {
            this.connecting = connecting;
        }

        public void reset() {
            device = null;
            address = "";
            connecting = false;
        }

        public boolean isAddressEmpty() {
            return TextUtils.isEmpty(address);
        }
    }

    /**
     * Values of Message.what that LinkerHandler acts on; any other value is ignored.
     */
    interface MessageCodes {
        // 连接断开
        int MSG_DISCONNECTED = 0;
        // 同步时间
        int MSG_SYNC_TIME = 1;
        // 蓝牙关闭
        int MSG_BLUETOOTH_OFF = 2;
        // 开始扫描
        int MSG_START_SCAN = 3;
        // 连接设备
        int MSG_CONNECT = 4;
        // 断开所有设备并重新扫描
        int MSG_RECONNECT = 5;
        // 打开通知
        int MSG_ENABLE_NOTIFY = 6;
    }

    private final class LinkerHandler extends Handler {

        public LinkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 断开连接
                case MessageCodes.MSG_DISCONNECTED:
                    // Reconnect after an unexpected drop: event 4114 is sent, scanning stopped,
                    // then doConnect retries the address still stored in the holder.
                    BluetoothOperator.getInstance(appContext).sendEvent(4114);
                    // 先停止扫描
                    stopScan();
                    // 然后再开始连接
                    doConnect();
                    break;

                // 写入时间同步指令
                case MessageCodes.MSG_SYNC_TIME:
                    syncTime();
                    break;

                // 蓝牙关闭
                case MessageCodes.MSG_BLUETOOTH_OFF:
                    disconnectAllDevices();
                    stopScan();
                    break;

                // 断开所有设备并重新扫描
                case MessageCodes.MSG_RECONNECT:
                    disconnectAllDevices();
                    doStartScan();
                    break;

                // 蓝牙正常打开，开始扫描
                case MessageCodes.MSG_START_SCAN:
                    doStartScan();
                    break;

                // 通过地址连接设备
                case MessageCodes.MSG_CONNECT:
                    // Any existing link is dropped first because BleManager allows only one
                    // connection; event 4114 is sent before the attempt starts.
                    BluetoothOperator.getInstance(appContext).sendEvent(4114);
                    stopScan();
                    disconnectAllDevices();
                    doConnect();
                    break;

                case MessageCodes.MSG_ENABLE_NOTIFY:
                    enableNotify();
                    break;
            }
        }
    }

    /**
     * Bound to the looper of the thread that first builds the singleton; stopScan clears its
     * queue.
     */
    private Handler handler = new Handler();

    private void initParser() {
        // A parser is created only when the configured factory type equals BleState.state;
        // otherwise parser stays null and notifications are not decoded.
        if (BleState.state == getConfig().getFactoryType()) {
            // Maps parser result types to outgoing codes: type 1, the device's signal frame, posts
            // a time sync on the work thread; temperature goes out as 4099 with only the float,
            // card as 4100 and QR code as 4101 with the full ParseData.
            parser = new TemperatureParser().setListener((type, data) -> {
                switch (type) {
                    // 收到设备信号，同步时间
                    case 1:
                        workHandler.sendEmptyMessage(MessageCodes.MSG_SYNC_TIME);
                        break;

                    // 体温温度
                    case 4:
                        BluetoothOperator.getInstance(appContext).sendMessage(4099, data.getTemperature());
                        break;

                    // IC卡
                    case 3:
                        BluetoothOperator.getInstance(appContext).sendMessage(4100, data);
                        break;

                    // 二维码
                    case 2:
                        BluetoothOperator.getInstance(appContext).sendMessage(4101, data);
                        break;
                }
            });
        }
    }

    private void syncTime() {
        Calendar calendar = Calendar.getInstance();
        // Frame is FE FA, six date-time bytes, then CR LF: year as an offset from 2000, month
        // shifted from Calendar's zero-based value (0 becomes 1), hour on the 24-hour clock.
        byte year = (byte) (calendar.get(Calendar.YEAR) - 2000);
        byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
        byte day = (byte) (calendar.get(Calendar.DATE));
        byte hour = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
        byte minute = (byte) (calendar.get(Calendar.MINUTE));
        byte second = (byte) (calendar.get(Calendar.SECOND));

        byte[] cmd = new byte[]{
                (byte) 0xFE,
                (byte) 0xFA,
                year,
                month,
                day,
                hour,
                minute,
                second,
                (byte) 0x0D,
                (byte) 0x0A
        };

        Logger2.debug("syncTime: " + HexUtils.bytesToHex(cmd));

        // Sent only while a device is connected; the write result is only logged.
        if (device.getDevice() != null) {
            BleManager.getInstance()
                    .write(device.getDevice(),
                            TemperatureParser.SERVICE_UUID.toString(),
                            TemperatureParser.WRITE_UUID.toString(),
                            cmd,
                            new BleWriteCallback() {
                                @Override
                                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                    Logger2.verbose("sync time success!");
                                }

                                @Override
                                public void onWriteFailure(BleException exception) {
                                    Logger2.verbose("sync time fail!");
                                }
                            });
        }
    }
}
