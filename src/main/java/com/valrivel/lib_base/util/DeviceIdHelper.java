/*
 * Provides a device id that is generated once and then kept in SpUtils under "sp_device_id".
 * getDeviceId returns the stored value, or creates and stores a new one when it is empty;
 * clearDeviceId empties it so the next call creates a fresh id.
 */
package com.valrivel.lib_base.util;

import android.text.TextUtils;

import com.valrivel.lib_base.storage.SpUtils;

import java.util.Random;

/**
 * 设备id 生成工具
 */

public class DeviceIdHelper {


    private static DeviceIdHelper instance;

    private DeviceIdHelper() {

    }
    /**
     * The whole method is synchronized, so only one instance is ever created.
     */
    public static synchronized DeviceIdHelper getInstance() {

        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }


    public String getDeviceId(){
        String deviceId= SpUtils.getString("sp_device_id","");
        if(TextUtils.isEmpty(deviceId)){
            deviceId=generateDeviceId();
            SpUtils.putString("sp_device_id",deviceId);
        }
        return deviceId;
    }

    /**
     * 清空设备id
     */
    public void clearDeviceId(){
        SpUtils.putString("sp_device_id","");
    }

    /**
     * 生成设备id
     */
    public String generateDeviceId() {
        // The id is the current time in milliseconds followed by two six-character codes, for
        // example 13 digits followed by 12 letters or digits.
        StringBuffer sbuffer = new StringBuffer("");
        sbuffer.append(System.currentTimeMillis());
        sbuffer.append(randomCode());
        sbuffer.append(randomCode());
        return sbuffer.toString();
    }

    /**
     * 生成机器码
     *
     * @return String
     */
    public static String randomCode() {
        //字符源：数字与大写字母
        String code = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        StringBuffer stb = new StringBuffer();

        char c[] = code.toCharArray();

        // When a drawn character is already in the code, i is stepped back and the draw repeats,
        // so each code holds six distinct characters out of 36; this ends because 36 exceeds 6.
        for (int i = 0; i < 6; i++) {
            //reandom的范围是含头不含尾，保证数据完整性
            char randomCode = c[new Random().nextInt(c.length)];
            if (stb.toString().contains(String.valueOf(randomCode))) {
                i--;
                continue;
            }
            stb.append(randomCode);
        }
        return stb.toString();
    }
}
