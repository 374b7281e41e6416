/*
 * Android Service that turns command Intents into calls on the BluetoothLinker singleton.
 * sendCommand packs an action and a string under the "data" extra. onStartCommand dispatches by
 * action, with start initialising the linker with BluetoothOperator's config, and onDestroy
 * releases the linker.
 */
package com.valrivel.device.vbluetooth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.valrivel.device.vbluetooth.linker.BluetoothLinker;
import com.valrivel.device.vbluetooth.util.AppContext;

public class BluetoothService extends Service {

    private static final String TAG = "BluetoothService";

    public static final String ACTION_START = "ble_start";
    public static final String ACTION_CONNECT = "ble_connect";
    public static final String ACTION_DISCONNECT = "ble_disconnect";
    public static final String ACTION_SCAN = "ble_scan";

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化Context
        AppContext.setContext(this);
    }

    public static void sendCommand(Context context, String action, String data) {
        Intent serviceIntent = new Intent(context, BluetoothService.class);
        serviceIntent.setAction(action);
        // Every command carries a "data" extra, even a null one for scan; connect and disconnect
        // read the address back from it.
        serviceIntent.putExtra("data", data);
        context.startService(serviceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action, and actions other than the four below, are ignored.
        if (intent != null && intent.getAction() != null) {
            String command = intent.getAction();
            switch (command) {
                case ACTION_START:
                    BluetoothLinker.getInstance(this).init(getApplication(),
                            BluetoothOperator.getInstance(this).getConfig());
                    break;
                case ACTION_CONNECT:
                    Bundle bundle2 = intent.getExtras();
                    String address = bundle2.getString("data");
                    BluetoothLinker.getInstance(this).connect(address);
                    break;
                case ACTION_DISCONNECT:
                    Bundle bundle1 = intent.getExtras();
                    String address1 = bundle1.getString("data");
                    BluetoothLinker.getInstance(this).disconnect(address1);
                    break;
                case ACTION_SCAN:
                    BluetoothLinker.getInstance(this).startScan();
                    break;
            }
        }
        // If the system kills the service, it is not recreated until another command Intent
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        // Runs after BluetoothOperator.stop stops the service; the linker is released before the
        // superclass teardown.
        BluetoothLinker.getInstance(this).release();
        super.onDestroy();
    }
}
