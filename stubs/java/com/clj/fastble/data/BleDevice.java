/* Stand-in for FastBle's BleDevice (com.clj.fastble, not served on Maven Central): a Bluetooth device as seen by a scan or a connect. */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * getMac and getName throw on a null device here, while FastBle's return null.
     */
    public String getMac() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }
}
