package com.valrivel.lib_bt;

import android.bluetooth.BluetoothDevice;

import com.valrivel.lib_bt.db.bean.TemData;

/**
 * 设备连接监听器
 */
public interface TemDataListener {

    /**
     * 就绪
     */
    void onReady();

    /**
     * 体温数据回调
     */
    void onTemDataReceived(TemData temData);

    /**
     * 设备连接回调
     */
    void onDeviceConnected(final BluetoothDevice device);
}
