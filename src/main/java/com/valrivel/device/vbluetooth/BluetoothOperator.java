/*
 * Process-wide front end for a Bluetooth service. Commands go out as Intents to BluetoothService,
 * and results come back as Messages that are dispatched to listeners on a dedicated background
 * thread. start must run first, since connect, disconnect and startScan do nothing until the
 * started flag is set; stop clears that flag and stops the service. The config given to
 * startWithConfig is read back by the service through getConfig when it handles the start command.
 * MessageHandler routes MSG_ON_* codes to the DeviceListener and MSG_SCAN_* codes to the
 * DeviceCallback, and a stop event reaches both.
 */
package com.valrivel.device.vbluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.device.vbluetooth.bean.ParseData;
import com.valrivel.device.vbluetooth.callback.DeviceCallback;

public class BluetoothOperator {
    public static final int MSG_NONE = 0;

    /**
     * Event codes carried in Message.what; this group is routed to the DeviceListener given to
     * start.
     */
    public static final int MSG_ON_START = 0x1001;
    public static final int MSG_ON_DEVICE = 0x1002;
    public static final int MSG_ON_FLOAT = 0x1003;
    public static final int MSG_ON_DATA_B = 0x1004;
    public static final int MSG_ON_DATA_A = 0x1005;
    public static final int MSG_ON_STOP = 0x1006;
    public static final int MSG_ON_ERROR = 0x1007;

    /**
     * Scan event codes, routed to the DeviceCallback given to startScan.
     */
    public static final int MSG_SCAN_BEGIN = 0x1010;
    public static final int MSG_SCAN_DEVICE = 0x1011;
    public static final int MSG_SCAN_FINISH = 0x1012;
    public static final int MSG_SCAN_STOP = 0x1013;


    private static final String TAG = BluetoothOperator.class.getSimpleName();
    /**
     * Set on the first getInstance call and kept once non-null; later contexts are ignored, and
     * all commands and stop use this one.
     */
    private static Context appContext;
    private boolean started = false;
    private BleConfig config = new BleConfig();
    /**
     * Single thread whose looper backs the handler, so every listener callback runs here rather
     * than on the main thread, one at a time in posting order.
     */
    private final HandlerThread operationThread = new HandlerThread("bluetooth_operation");
    private MessageHandler handler;
    private DeviceListener callback;

    private DeviceCallback scanCallback;

    /**
     * The thread is started before its looper is read, because getLooper needs a running thread to
     * return a looper.
     */
    private BluetoothOperator() {
        operationThread.start();
        handler = new MessageHandler(operationThread.getLooper());
    }

    /**
     * Holder idiom: the instance, and with it the background thread, is created on the first
     * getInstance call, and class initialisation makes that creation happen once.
     */
    private static final class SingletonHolder {
        private static final BluetoothOperator INSTANCE = new BluetoothOperator();
    }

    /**
     * @param context context
     * @return this
     */
    public static BluetoothOperator getInstance(Context context) {
        if (appContext == null) {
            appContext = context;
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * 启动蓝牙操作服务
     * on start service
     *
     * @param listener 操作回调
     */
    public void start(DeviceListener listener) {
        callback = listener;
        // The listener is stored before the command is sent, and the started flag is set only
        // after sending.
        BluetoothService.sendCommand(appContext, BluetoothService.ACTION_START, "");
        started = true;
    }

    /**
     * A null config keeps the current one. The service reads getConfig when it handles the start
     * command, so the config is replaced before start sends that command.
     */
    public void startWithConfig(DeviceListener listener, BleConfig config) {
        if (config != null) {
            setConfig(config);
        }
        start(listener);
    }

    private void setConfig(BleConfig config) {
        this.config = config;
    }

    public BleConfig getConfig() {
        return config;
    }

    /**
     * 连接指定的设备
     * connect a device with the given address
     *
     * @param address device address
     * @return 是否成功发送连接的请求
     */
    public boolean connect(String address) {
        // Returns false without sending when start has not run or the address is null or empty;
        // true only means the command was sent, not that a connection was made.
        if (!started || TextUtils.isEmpty(address)) {
            return false;
        }
        BluetoothService.sendCommand(appContext, BluetoothService.ACTION_CONNECT, address);
        return true;
    }

    /**
     * 断开指定的设备
     * disconnect a device with the given address
     *
     * @param address device address
     * @return 是否成功发送断开的请求
     */
    public boolean disconnect(String address) {
        if (!started || TextUtils.isEmpty(address)) {
            return false;
        }
        BluetoothService.sendCommand(appContext, BluetoothService.ACTION_DISCONNECT, address);
        return true;
    }


    /**
     * 启动扫描
     *
     * @param listener 探测到设备的回调方法
     */
    public void startScan(DeviceCallback listener) {
        // Ignored before start; otherwise the new listener replaces any earlier scan callback.
        if (!started) {
            return;
        }
        scanCallback = listener;//接收外部回调
        BluetoothService.sendCommand(appContext, BluetoothService.ACTION_SCAN, null);
    }


    /**
     * stop service
     * 停止后台服务
     */
    public void stop() {
        started = false;
        // Stopping the service runs its onDestroy, which releases the linker. The callback fields
        // are not cleared, so events posted later still reach them.
        appContext.stopService(new Intent(appContext, BluetoothService.class));
    }

    public void sendEvent(int eventValue) {
        sendMessage(eventValue, null);
    }

    /**
     * Message.obtain takes a message from the pool; obj is left unset when null, and the message
     * is queued on the background handler.
     */
    public void sendMessage(int eventValue, Object obj) {
        Message msg = Message.obtain();
        msg.what = eventValue;
        if (obj != null) {
            msg.obj = obj;
        }
        handler.sendMessage(msg);
    }

    private final class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case checks its listener first, so events that arrive before a listener is set
            // are dropped.
            switch (msg.what) {
                case MSG_ON_START:
                    if (callback != null) {
                        callback.onScanStart();
                    }
                    break;
                case MSG_ON_DEVICE:
                    if (callback != null) {
                        // MSG_ON_DEVICE, MSG_ON_DATA_B and MSG_ON_DATA_A expect a ParseData in
                        // obj.
                        ParseData data = (ParseData) msg.obj;
                        callback.onDeviceFound(data.getDevice());
                    }
                    break;
                case MSG_ON_FLOAT:
                    if (callback != null) {
                        // MSG_ON_FLOAT expects a Float in obj, which is unboxed here.
                        float temp = (float) msg.obj;
                        callback.onTemperature(temp);
                    }
                    break;
                case MSG_ON_DATA_B:
                    if (callback != null) {
                        ParseData data = (ParseData) msg.obj;
                        // MSG_ON_DATA_B goes to onDataSent and MSG_ON_DATA_A to onDataReceived,
                        // both with card id, temperature and time taken from the same ParseData.
                        callback.onDataSent(data.getCardId(), data.getTemperature(), data.getTime());
                    }
                    break;
                case MSG_ON_DATA_A:
                    if (callback != null) {
                        ParseData data = (ParseData) msg.obj;
                        callback.onDataReceived(data.getCardId(), data.getTemperature(), data.getTime());
                    }
                    break;
                // A stop event also triggers scanCallback.onScanStop.
                case MSG_ON_STOP:
                    if (callback != null) {
                        callback.onScanStop();
                    }
                    // the scan callback is notified as well
                    if (scanCallback != null) {
                        scanCallback.onScanStop();
                    }
                    break;
                case MSG_SCAN_BEGIN:
                    if (scanCallback != null) {
                        scanCallback.onScanStart();
                    }

                    break;
                case MSG_SCAN_DEVICE:
                    if (scanCallback != null) {
                        ParseData data = (ParseData) msg.obj;
                        // Unlike the DeviceListener cases, a null obj is skipped here.
                        if (data != null) {
                            scanCallback.onDeviceFound(data.getDevice());
                        }
                    }
                    break;
                case MSG_SCAN_STOP:
                    if (scanCallback != null) {
                        scanCallback.onScanStop();
                    }
                    break;
                // A finished scan is reported to the scan callback through onError, not
                // onScanStop.
                case MSG_SCAN_FINISH:
                    if (scanCallback != null) {
                        scanCallback.onError();
                    }
                    break;
            }
        }

    }



}
