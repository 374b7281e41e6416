/*
 * Holds the Bluetooth settings with their defaults: 10000 for connect and scan timeouts, 5000 for
 * operate timeout and reconnect interval, one reconnect attempt, logging and auto-scan on, cache
 * off. Only logging and the connect timeout have setters, and both return this so they can be
 * chained. Every other value stays at its default for the life of the object.
 */
package com.valrivel.device.vbluetooth.bean;

import com.valrivel.device.vbluetooth.BleState;

/**
 * 蓝牙配置
 */
public class BleConfig {
    private boolean log = true;
    private int connectTimeout = 10000;
    private int operateTimeout = 5000;
    private long scanTimeout = 10000;
    private int reconnectCount = 1;
    private long reconnectInterval = 5000;
    // 只有等于BleState.state时才创建解析器
    private int factoryType = BleState.state;
    private boolean autoScan = true;
    private boolean useCache = false;

    /**
     * Example of chaining: new BleConfig().enableLog(false).setConnectTimeout(5000) changes two
     * values and keeps the rest.
     */
    public BleConfig enableLog(boolean log) {
        this.log = log;
        return this;
    }

    public BleConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public boolean isLog() {
        return log;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    public int getReconnectCount() {
        return reconnectCount;
    }

    public long getReconnectInterval() {
        return reconnectInterval;
    }

    public int getFactoryType() {
        return factoryType;
    }

    public boolean getAutoScan() {
        return autoScan;
    }

    public boolean getUseCache() {
        return useCache;
    }

    @Override
    public String toString() {
        // Lists every field, so a logged config shows the exact values in use.
        return "BleConfig{log=" + log + ", connectTimeout=" + connectTimeout + ", operateTimeout=" + operateTimeout
                + ", scanTimeout=" + scanTimeout + ", reconnectCount=" + reconnectCount
                + ", reconnectInterval=" + reconnectInterval + ", factoryType=" + factoryType
                + ", autoScan=" + autoScan + ", useCache=" + useCache + "}";
    }
}
