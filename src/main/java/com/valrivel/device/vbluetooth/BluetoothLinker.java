/*
 * Keeps one Bluetooth LE link for a process-wide singleton. It scans for devices whose advertised
 * name matches the parser's protocol name, connects over GATT, enables indications on the notify
 * characteristic and hands incoming bytes to a DeviceParser. Results and state changes go out as
 * numeric codes through BluetoothOperator. Connect, disconnect and adapter on/off commands are
 * queued as messages 0–5 on LinkHandler's background thread, and the rescan task runs on
 * mainHandler. deviceAddresses is shared by all of these paths and holds the target device at
 * index 0. connect, disconnect and release need start to have run first, because start creates
 * linkHandler.
 */
package com.valrivel.device.vbluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.valrivel.device.vbluetooth.parser.DeviceParser;
import com.valrivel.device.vbluetooth.parser.impl.TemperatureParser;
import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.device.vbluetooth.bean.ParseData;
import com.valrivel.device.vbluetooth.util.BluetoothConnectionUtils;
import com.valrivel.lib_log.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BluetoothLinker {


    private static final String TAG = "BluetoothLinker";

    /**
     * Every getInstance call overwrites this, so the most recently passed context is used for
     * system services, preferences and the receiver.
     */
    private static Context appContext;

    /**
     * Fixed identifiers for the service, its notify and write characteristics, and the descriptor
     * written to turn on indications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    private BluetoothGatt gatt;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Created in start, so it is null until start runs.
     */
    private LinkHandler linkHandler;

    /**
     * Set by beginScan. It makes stopScan do nothing unless a scan was started.
     */
    private boolean scanning;

    /**
     * Target list. connectFirstSaved and disconnect act on index 0, and beginScan empties the
     * list, so any rescan forgets the target.
     */
    private List<String> deviceAddresses = new ArrayList<>();

    /**
     * Compared with BleState.state in initDataParser. A parser is created only when the two match.
     */
    private int factoryType = 1;

    private boolean autoScan = true;

    private boolean useCache = false;

    /**
     * While this is null, scan results and incoming characteristic data are both ignored.
     */
    private DeviceParser dataParser;


    private Handler mainHandler;

    private BluetoothLinker() {
        // The no-argument Handler binds to the Looper of the thread that first calls getInstance,
        // which loads SingletonHolder. That thread needs a Looper, and scanTimeoutTask runs on it.
        mainHandler = new Handler();
    }

    public void start(BleConfig config){

        // The config is applied before initDataParser, because initDataParser reads factoryType.
        applyConfig(config);

        initDataParser();


        // Fetched only when null, so after release clears these fields the next start looks them
        // up again.
        if (bluetoothManager == null){
            bluetoothManager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }

        if (bluetoothAdapter == null){
            bluetoothAdapter = bluetoothManager.getAdapter();
        }


        HandlerThread handlerThread = new HandlerThread("bluetooth_linker");
        handlerThread.start();
        linkHandler = new LinkHandler(handlerThread.getLooper());

        registerStateReceiver();

        // Needs bluetoothAdapter, which is why it comes after the lookups.
        autoConnectSaved();


        if (autoScan){
            // The first rescan check runs one second after start. After that, the task reposts
            // itself.
            mainHandler.postDelayed(scanTimeoutTask, 1000);

        }

    }



    /**
     * 应用蓝牙配置
     * @param config 蓝牙配置信息
     */
    public void applyConfig(BleConfig config){

        // A null config leaves the current values unchanged. The defaults are factoryType 1,
        // autoScan true and useCache false.
        if (config == null) return;

        setFactoryType(config.getFactoryType());
        setAutoScan(config.getAutoScan());
        setUseCache(config.getUseCache());
    }


    /**
     * 设置生产厂家申明类型
     * @param factoryType 厂家类型值
     */
    public void setFactoryType(int factoryType){
        this.factoryType = factoryType;
    }

    /**
     * 设置是否自动扫描，默认是自动扫描
     * @param autoScan 是否自动扫描
     */
    public void setAutoScan(boolean autoScan){
        this.autoScan = autoScan;
    }

    /**
     * 设置是否使用已经连接过的体温计，默认不使用，需要手动连接设备
     * @param useCache 是否使用已经使用过的设备
     */
    public void setUseCache(boolean useCache){
        this.useCache = useCache;
    }



    /**
     * 连接给定的设备
     * @param address 设备地址
     */
    public void connect(String address){
        if (TextUtils.isEmpty(address)) return;
        // The address replaces the previous target before the connected check, so it becomes the
        // target even if it is already connected.
        deviceAddresses.clear();
        deviceAddresses.add(address);
        if (isConnected(address)){
            Logger2.verbose("["+ address +"] is already connected.");
            return;
        }
        // Message 4 closes the current GATT, stops scanning and connects to the new target.
        linkHandler.sendEmptyMessage(4);
    }

    /**
     * 执行断开蓝牙设备操作
     * @param deviceId 设备地址
     */
    public void disconnect(String deviceId){
        // Only the current target at index 0 can be disconnected. Any other address, or an empty
        // list, does nothing.
        if (TextUtils.isEmpty(deviceId) || deviceAddresses.isEmpty())return;
        if (deviceId.equals(deviceAddresses.get(0))){
            deviceAddresses.clear();
            linkHandler.sendEmptyMessage(5);
        }
    }






    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            // The service is looked up through the stored field. The device, however, comes from
            // the callback argument.
            if (BluetoothLinker.this.gatt == null) return;

            BluetoothGattService service = BluetoothLinker.this.gatt.getService(SERVICE_UUID);
                //广播发现服务事件
            if (service != null){

                Logger2.debug("onServicesDiscovered: 发现服务" + service.toString());

                // The device is reported with code 4098 only when both the service and the notify
                // characteristic exist. If either is missing, scanning restarts, which also clears
                // deviceAddresses.
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);

                if (characteristic != null){

                    enableNotification(characteristic, true);

                    BluetoothDevice device = gatt.getDevice();

                    ParseData data = new ParseData();
                    data.setDevice(device);

                    BluetoothOperator.getInstance(appContext).sendMessage(4098, data);

                }else {

                    beginScan();

                }

            }else {
                beginScan();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

            Logger2.debug("onConnectionStateChange: " + (newState == BluetoothGatt.STATE_CONNECTED));


            // Service discovery is requested before code 4097 goes out, and onServicesDiscovered
            // finishes the setup. States other than connected and disconnected are ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED){
                //连接

                gatt.discoverServices();


                BluetoothOperator.getInstance(appContext).sendEvent(4097);

            }else if (newState == BluetoothProfile.STATE_DISCONNECTED){
                // A dropped link closes this GATT and returns to scanning, and beginScan clears
                // the target.
                gatt.close();

                //断开
                beginScan();

                BluetoothOperator.getInstance(appContext).sendEvent(4102);

            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] values = characteristic.getValue();

            // The parser's listener may queue sync_time or forward parsed results.
            if (dataParser != null) dataParser.parse(values);
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };


    public void startScan(){
        beginScan();

    }

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

            String deviceName = device.getName();
            // Matching is by exact name only. Unnamed devices are skipped, and a device is
            // reported again on each matching callback.
            if (!TextUtils.isEmpty(deviceName) && dataParser != null && deviceName.equals(dataParser.getProtocolName())){

                notifyDeviceFound(device);
            }

        }
    };


    // 没有待连接的设备时每隔 10 秒重新扫描
    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {

            // A scan starts only while no target address is held, but the task reschedules itself
            // every 10 seconds either way.
            if (deviceAddresses.size() <= 0) beginScan();

            mainHandler.postDelayed(scanTimeoutTask, 10000);
        }
    };

    private void beginScan(){

        Log.v(TAG, "startScan...");

        // Stopping first lets a scan that is already running be restarted. scanning is set before
        // the adapter check and reset if the adapter is missing.
        stopScan();
        scanning = true;

        deviceAddresses.clear();
        if (bluetoothAdapter == null){
            scanning = false;
            Logger2.error("BluetoothAdapter is null.");
            return;
        }

        // Code 4112 is sent only when startLeScan reports success.
        if (bluetoothAdapter.startLeScan(leScanCallback)){
            BluetoothOperator.getInstance(appContext).sendEvent(4112);
        }

    }

    private void stopScan(){
        Log.v(TAG, "stopScan...");

        if (!scanning){
            return;
        }

        scanning = false;
        if (bluetoothAdapter == null){
            Logger2.error("BluetoothAdapter is null.");
            return;
        }

        // Removing every mainHandler callback also drops the pending scanTimeoutTask. Only start
        // posts it again, so stopping an active scan ends the periodic rescans.
        mainHandler.removeCallbacksAndMessages(null);
        bluetoothAdapter.stopLeScan(leScanCallback);

    }

    private void connectFirstSaved(){

        // An empty list means no connection attempt.
        if (deviceAddresses.size() > 0) connectGatt2(deviceAddresses.get(0));

    }


    private void connectGatt2(String address){

        // If the adapter is off, code 4102 is reported instead of connecting.
        if (!bluetoothAdapter.isEnabled()){
            //抛抛事件
            BluetoothOperator.getInstance(appContext).sendEvent(4102);
            return;
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection. The new BluetoothGatt replaces the field
        // that syncTime, enableNotification and onServicesDiscovered use.
        gatt = device.connectGatt(appContext, false, gattCallback);

    }

    private void closeGatt(){
        if (gatt != null){
            gatt.close();
        }
    }

    public void release(){

        // Undoes start in order: close the link, stop scanning, unregister the receiver, then drop
        // queued link messages. Nulling the manager makes isConnected return false until the next
        // start.
        closeGatt();

        stopScan();

        unregisterStateReceiver();

        linkHandler.removeCallbacksAndMessages(null);

        bluetoothManager = null;
        bluetoothAdapter = null;

    }



    private void syncTime(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // A 10-byte frame: two header bytes, six time fields and two trailer bytes. The year is
        // sent as its offset from 2000, so 2000 plus 25 goes out as 25, and the zero-based
        // Calendar.MONTH is raised by one, so January is sent as 1.
        byte value[] = new byte[]{
                (byte) 0xFE, (byte) 0xFA,
                (byte) (year - 2000), (byte) (month + 1), (byte) day, (byte) hour, (byte) minute, (byte) second,
                (byte) 0x0D, (byte) 0x0A};

        Logger2.debug("syncTime: " + HexUtils.bytesToHex(value));

        // Without a link, the frame is only logged.
        if (gatt == null)return;
        BluetoothGattCharacteristic characteristic = gatt.getService(SERVICE_UUID).getCharacteristic(WRITE_CHARACTERISTIC_UUID);
        if (characteristic == null)return;
        characteristic.setValue(value);
        // WRITE_TYPE_DEFAULT asks the device to acknowledge the write.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        gatt.writeCharacteristic(characteristic);

        Logger2.debug("syncTime: ");


    }



    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){

                // Adapter states other than on and off, such as turning on, are ignored.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)){

                    case BluetoothAdapter.STATE_OFF:
                        Logger2.debug("bluetooth off");
                        // Message 2 closes the GATT and stops scanning.
                        linkHandler.sendEmptyMessage(2);

                        BluetoothOperator.getInstance(appContext).sendEvent(4102);

                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger2.debug("bluetooth on");
                        // With no target it rescans through message 3. Otherwise message 0
                        // reconnects to the target at index 0.
                        if (deviceAddresses.size() <= 0){
                            linkHandler.sendEmptyMessage(3);
                        }else {
                            linkHandler.sendEmptyMessage(0);
                        }
                        break;
                }

            }
        }
    };


    private void enableNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (bluetoothAdapter == null || gatt == null) {
            Logger2.debug("BluetoothAdapter not initialized");
            return;
        }
        // Routes local notifications, then writes ENABLE_INDICATION_VALUE to the configuration
        // descriptor. The descriptor write completes asynchronously in onDescriptorWrite.
        gatt.setCharacteristicNotification(characteristic, enable);
        final BluetoothGattDescriptor descriptor = characteristic
                .getDescriptor(CLIENT_CONFIG_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    private void notifyDeviceFound(BluetoothDevice device){
        ParseData data = new ParseData();
        data.setDevice(device);
        // Each matching scan result goes out as code 4113, with the device wrapped in a ParseData.
        BluetoothOperator.getInstance(appContext).sendMessage(4113, data);
    }

    private void registerStateReceiver(){
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        appContext.registerReceiver(stateReceiver, filter);
    }

    private void unregisterStateReceiver(){
        appContext.unregisterReceiver(stateReceiver);
    }

    public static BluetoothLinker getInstance(Context context){
        appContext = context;
        // The holder class creates the instance once, lazily, on the first call. The JVM
        // guarantees that initialization happens only once.
        return SingletonHolder.INSTANCE;
    }


    private void saveDeviceAddress(String address){
        if (TextUtils.isEmpty(address)) return;
        // Uses the same preferences file and key that loadDeviceAddress reads. Empty addresses are
        // not stored.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("device_address", address);
        editor.apply();
    }

    private String loadDeviceAddress(){
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        return sharedPreferences.getString("device_address", "");
    }

    private void initDataParser(){

        // On a mismatch, dataParser keeps whatever value it already had.
        if (BleState.state == factoryType){
            dataParser = new TemperatureParser().setListener(
                new DeviceParser.ParseListener() {
                    @Override
                    public void onParsed(int type, ParseData data) {
                        // Type 1 queues sync_time on LinkHandler. Types 2 to 4 forward results to
                        // BluetoothOperator, with type 4 passing only the temperature. Any other
                        // type is dropped.
                        switch (type){
                            case 1:
                                //连接
                                linkHandler.sendEmptyMessage(1);
                                break;
                            case 2:
                                BluetoothOperator.getInstance(appContext).sendMessage(4101, data);
                                break;
                            case 3:
                                BluetoothOperator.getInstance(appContext).sendMessage(4100, data);
                                break;
                            case 4:
                                BluetoothOperator.getInstance(appContext).sendMessage(4099, data.getTemperature());
                                break;
                        }
                    }
                });
        }

    }

    private void autoConnectSaved(){

        // Runs only when useCache is set. The stored address is connected and then becomes the
        // target, so scanTimeoutTask sees a non-empty list and skips scanning.
        if (!useCache) return;

        String address = loadDeviceAddress();
        if (!TextUtils.isEmpty(address)){
            connectGatt2(address);
            deviceAddresses.add(address);
        }
    }


    private boolean isConnected(String address){

        // The manager serves only as a readiness check, since the device list comes from
        // BluetoothConnectionUtils. Addresses are compared with exact, case-sensitive equality.
        if (bluetoothManager == null)return false;
        List<BluetoothDevice> devices = BluetoothConnectionUtils.getConnectedDevices();
        if (devices == null || devices.isEmpty())return false;
        for (BluetoothDevice device : devices){

            if (address.equals(device.getAddress())){
                return true;
            }
        }
        return false;
    }



    private static final class SingletonHolder{
        private static final BluetoothLinker INSTANCE = new BluetoothLinker();
    }

    private final class LinkHandler extends Handler {

        public LinkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Commands run one at a time on the bluetooth_linker thread, so the scan and GATT
            // steps inside each case never interleave with another command.
            switch (msg.what){

                case 0://connect

                    BluetoothOperator.getInstance(appContext).sendEvent(4114);

                    // Unlike message 4, message 0 connects without closing an existing GATT first.
                    stopScan();
                    connectFirstSaved();
                    break;
                case 1://sync_time

                    syncTime();
                    break;
                case 2://clear
                    closeGatt();
                    stopScan();
                    break;
                case 3://auto_connect
                    beginScan();
                    break;
                case 4://connect_other

                    BluetoothOperator.getInstance(appContext).sendEvent(4114);

                    closeGatt();
                    stopScan();
                    connectFirstSaved();
                    break;
                case 5://breakup
                    closeGatt();
                    // After breakup the link returns to scanning, and beginScan clears any
                    // remaining target.
                    beginScan();
                    break;
            }
        }
    }


}
