/*
 * Carries one parse result. Either card or code text, temperature and device time are set together
 * by the three-argument constructor, or a connected device is attached afterwards through
 * setDevice.
 */
package com.valrivel.device.vbluetooth.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 解析结果：卡号或二维码内容、体温、设备时间，或连接上的设备
 */
public class ParseData {
    private String cardId;
    private float temperature;
    private String time;
    private BluetoothDevice device;

    /**
     * Leaves every field at its default (null or 0f) for results that carry only a device.
     */
    public ParseData() {
    }

    public ParseData(String cardId, float temperature, String time) {
        this.cardId = cardId;
        this.temperature = temperature;
        this.time = time;
    }

    public String getCardId() {
        return cardId;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getTime() {
        return time;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
}
