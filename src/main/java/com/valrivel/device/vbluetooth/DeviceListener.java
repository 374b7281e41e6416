package com.valrivel.device.vbluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * 事件回调
 */
public interface DeviceListener {

    /**
     * 开始扫描后的回调
     */
    void onScanStart();


    /**
     * 扫描到设备后的回调
     * @param device 体温计
     */
    void onDeviceFound(BluetoothDevice device);

    /**
     * 扫描完毕的回调
     */
    void onScanStop();

    /**
     * 连接成功后的回调
     * @param device 体温计
     */
    void onDeviceConnected(BluetoothDevice device);


    /**
     * 获取到数据后的回调
     */
    void onDataReceived(String deviceAddress, float temperature, String data);



    /**
     * 发送数据后的回调
     */
    void onDataSent(String deviceAddress, float temperature, String data);

    /**
     * 温度值的回调
     * @param temperature 温度值
     */
    void onTemperature(float temperature);
}
