/*
 * Turns Bluetooth device events into TemDataListener calls and builds temperature records from
 * received data. Constructing it registers the instance with the BluetoothOperator singleton, so
 * events can arrive as soon as the object exists. Scan stop becomes onReady, and a found device is
 * reported through onDeviceConnected. Each received reading becomes a TemData that is passed to
 * the callback only when every field parses.
 */
package com.valrivel.lib_bt.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.valrivel.device.vbluetooth.BluetoothOperator;
import com.valrivel.device.vbluetooth.DeviceListener;
import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.lib_bt.QueryParser;
import com.valrivel.lib_bt.TemDataListener;
import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.lib_log.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class TemperatureBleListener implements DeviceListener {

    TemDataListener callback;

    /**
     * The listener must be non-null: scan stop, device found and data received call it without a
     * check.
     */
    public TemperatureBleListener(Context context, TemDataListener listener){
        callback = listener;
        // Logging is off and the connect timeout is 10000 ms (10 s).
        BleConfig config = new BleConfig().enableLog(false).setConnectTimeout(10000);
        BluetoothOperator.getInstance(context).startWithConfig(this, config);
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanStop() {
        callback.onReady();
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        callback.onDeviceConnected(device);
    }

    @Override
    public void onTemperature(float temperature) {

    }

    @Override
    public void onDataReceived(String content, float temperature, String time) {
        // content is a query string; keys r, n, u and c fill the record
        TemData data = new TemData();
        Map<String, String> map = QueryParser.parseQuery(content);
        // Any parse failure stops filling the record, and the partly filled record is not
        // delivered.
        try {
            for (String key : map.keySet()) {
                if("r".equals(key)){
                    data.setUsertype(Integer.parseInt(map.get(key)));
                }
                if("n".equals(key)){
                    data.setName(map.get(key));
                }
                if("u".equals(key)){
                    data.setUserId(map.get(key));
                }
                if("c".equals(key)){
                    data.setClassname(map.get(key));
                }
            }
            // Readings of 37.4 and above are marked -1: 37.5 gives -1 and 36.8 gives 1. A float
            // read as 37.4 counts as high, since 37.4f widens to slightly above the double 37.4.
            if(temperature >= 37.4){
                data.setTemState(-1);
            }else{
                data.setTemState(1);
            }
            // Stored as text, so 36.8f becomes "36.8".
            data.setTem("" + temperature);
            // The time string is read with this pattern in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(time);
            // timeLong holds epoch milliseconds, which the DAO sorts on to return records newest
            // first.
            data.setTimeLong(date.getTime());
            String lastTime = simpleDateFormat.format(date.getTime());
            // Keeps only the clock part after the first space, so the displayed time is HH:mm:ss.
            lastTime = lastTime.substring(lastTime.indexOf(" ") + 1);
            Logger2.log("abc-->:", lastTime);
            data.setTime(lastTime);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        callback.onTemDataReceived(data);
    }

    @Override
    public void onDataSent(String content, float temperature, String time) {
        new TemData();

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        // Only logs; connection events are not forwarded to the callback.
        Logger2.log("abc-->:", "发现设备1：name(" + device.getName() + ") mac(" + device.getAddress() +")");
    }
}
