/*
 * Base for device-specific protocol decoders: a subclass turns raw notification bytes into
 * ParseData, reports it through the ParseListener given to setListener, and supplies the protocol
 * name and GATT service UUIDs. Setters return this, so a parser can be configured in one chained
 * expression, as BluetoothLinker does with setListener.
 */
package com.valrivel.device.vbluetooth.parser;

import com.valrivel.device.vbluetooth.bean.ParseData;

import java.util.UUID;

/**
 * Description: 设备解析抽象类
 **/
public abstract class DeviceParser {
    protected int type;
    protected String deviceName;
    protected ParseListener listener;

    /**
     * 设置设备类代理
     *
     * @param listener 设备类代理
     * @return {@link DeviceParser}
     */
    public DeviceParser setListener(ParseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 获取类型
     *
     * @return {@link int}
     */
    public int getType() {
        return type;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     * @return {@link DeviceParser}
     */
    public DeviceParser setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * @return 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 设置设备名称
     *
     * @param deviceName 设备名称
     * @return {@link DeviceParser}
     */
    public DeviceParser setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    /**
     * 解析数据
     *
     * @param buffer 缓冲区
     */
    public abstract void parse(byte[] buffer);

    /**
     * 获取设备协议名称
     *
     * @return {@link String}
     */
    public abstract String getProtocolName();

    /**
     * 获取外设GATT-服务UUID
     *
     * @return {@link UUID[]}
     */
    public abstract UUID[] getServiceUuids();

    /**
     * Called from inside parse; TemperatureParser passes null data for type 1, so a listener must
     * not read data for that type.
     */
    public interface ParseListener {
        /**
         * 类型，1：设备信号(fefa0d0a)，2：二维码，3：ID卡，4：体温
         *
         * @param type type
         * @param data 解析结果
         */
        void onParsed(int type, ParseData data);
    }
}
