/*
 * Callbacks for a device scan: start, each found device, stop, and failure.
 */
package com.valrivel.device.vbluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描回调
 */
public interface DeviceCallback {

    void onScanStart();

    void onDeviceFound(BluetoothDevice device);

    void onScanStop();

    void onError();
}
