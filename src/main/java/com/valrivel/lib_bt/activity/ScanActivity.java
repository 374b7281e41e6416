/*
 * Test screen that runs the Bluetooth thermometer link for its lifetime and lists readings as they
 * arrive. onCreate starts BluetoothOperator with this activity as DeviceListener and onDestroy
 * stops it; readings arrive through onDataReceived and are appended to a growing text log. A
 * button opens a barcode scanner whose result is accepted only if it begins with http, and then
 * only logged.
 */
package com.valrivel.lib_bt.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ailiwean.core.ScanCallback;
import com.valrivel.device.vbluetooth.BluetoothOperator;
import com.valrivel.device.vbluetooth.DeviceListener;
import com.valrivel.lib_bt.R;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ToastUtils;

public class ScanActivity extends Activity implements DeviceListener {
    private static final int REQUEST_CODE = 110;
    TextView resultView;
    StringBuffer resultBuffer;
    /**
     * Numbers the readings shown; reset in onCreate and changed only on the UI thread.
     */
    int scanCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        resultView = findViewById(R.id.tvData);
        resultBuffer = new StringBuffer();
        scanCount = 0;
        //开启蓝牙连接体温枪
        BluetoothOperator.getInstance(this).start(this);

        //扫码
        findViewById(R.id.btnToScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });
    }

    /**
     * 开始扫描条码
     */
    private void startScan() {
        com.ailiwean.core.ui.ScanBuilder.with(this)
                .setVibrate(true)
                .forResult(new ScanCallback() {
                    @Override
                    public void onResult(String result) {
                        if (TextUtils.isEmpty(result) || !result.startsWith("http")) {
                            ToastUtils.show("二维码无效");

                        } else {
                            //获取扫码结果
                            Logger2.log("扫码结果：" + result);

                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void connectDevice(String mac) {
        BluetoothOperator.getInstance(this).connect(mac);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the start call in onCreate.
        BluetoothOperator.getInstance(this).stop();
    }


    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanStop() {

    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
        ToastUtils.show("已连接");
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    @Override
    public void onTemperature(float temperature) {

    }

    @Override
    public void onDataReceived(final String name, final float temperature, final String unit) {
        // Device callbacks may come off the main thread, so the buffer, counter and view are
        // updated only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanCount++;
                // Each entry is the count, a newline, then name, value and unit with no trailing
                // newline, so readings T1 36.5 ℃ then T1 36.8 ℃ show as 1:\nT136.5℃2:\nT136.8℃.
                resultBuffer.append(scanCount + ":");
                resultBuffer.append("\n");
                resultBuffer.append(name + String.valueOf(temperature) + unit);
                resultView.setText(resultBuffer.toString());
            }
        });

    }

    @Override
    public void onDataSent(String name, float temperature, String unit) {

    }
}
