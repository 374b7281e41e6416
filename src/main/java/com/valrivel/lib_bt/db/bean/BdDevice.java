/*
 * ORMLite table bd_device of Bluetooth thermometers, holding each device's MAC address, name and a
 * stored connected flag.
 */
package com.valrivel.lib_bt.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 蓝牙体温枪
 */
@DatabaseTable(tableName = "bd_device")
public class BdDevice {
    /**
     * Assigned by the database on insert and never set in Java.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String mac;
    @DatabaseField
    private String bName;
    @DatabaseField
    private boolean connect;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getbName() {
        return bName;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }
}
