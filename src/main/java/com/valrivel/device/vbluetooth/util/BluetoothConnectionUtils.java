/*
 * Lists the devices currently connected over GATT, using the shared context.
 */
package com.valrivel.device.vbluetooth.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.List;

public class BluetoothConnectionUtils {

    /**
     * 当前通过GATT连接的设备；蓝牙服务还未启动时返回null
     */
    public static List<BluetoothDevice> getConnectedDevices() {
        Context context = AppContext.getContext();
        // Returns null rather than an empty list before AppContext.setContext has run, so callers
        // must check for null.
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Also null when the system returns no Bluetooth service.
        return manager == null ? null : manager.getConnectedDevices(BluetoothProfile.GATT);
    }
}
