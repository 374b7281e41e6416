/*
 * Collects temperature readings from a Bluetooth thermometer, shows them newest-first and stores
 * them in a local repository, and prompts an upload service through broadcast actions. onCreate
 * stores the user details from a JSON extra, clears already-uploaded records, builds the readings
 * list, seeds the device list with a lone already-connected device, starts the upload service,
 * opens the device dialog and starts scanning. A TemperatureBleListener built with this activity
 * as its listener reports connections, disconnects and readings back through TemDataListener
 * callbacks. These callbacks edit deviceList and temDataList and refresh the adapters on the UI
 * thread. A device is connected by scanning a QR code that holds its MAC address.
 */
package com.valrivel.lib_bt.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ailiwean.core.ScanCallback;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.device.vbluetooth.BluetoothOperator;
import com.valrivel.device.vbluetooth.callback.DeviceCallback;
import com.valrivel.device.vbluetooth.util.BluetoothConnectionUtils;
import com.valrivel.lib_bt.R;
import com.valrivel.lib_bt.TemDataListener;
import com.valrivel.lib_bt.TemDataUploadService;
import com.valrivel.lib_bt.adapter.DeviceAdapter;
import com.valrivel.lib_bt.adapter.ListAdapter;
import com.valrivel.lib_bt.ble.TemperatureBleListener;
import com.valrivel.lib_bt.db.TemDataRepository;
import com.valrivel.lib_bt.db.bean.BdDevice;
import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.PrefsUtils;
import com.valrivel.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = RouterPaths.HealthPaths.temperature)
public class TemperatureActivity extends Activity implements View.OnClickListener, TemDataListener {

    /**
     * Holds the readings shown on screen, newest at index 0; the list adapter wraps this same list
     * object.
     */
    List<TemData> temDataList;
    /**
     * Readings received since the last batch-upload broadcast, in arrival order; emptied after
     * every fifth reading.
     */
    List<TemData> pendingUploadList;
    /**
     * Shared by the dialog adapter, the scan callback and the connection callbacks; each entry is
     * keyed by MAC address.
     */
    List<BdDevice> deviceList;
    TemperatureBleListener presenter;
    AlertDialog deviceDialog;
    ListAdapter listAdapter;
    RecyclerView recyclerView;
    DeviceAdapter deviceAdapter;
    Context context;
    private static final int REQUEST_CODE=110;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_tem);
        // The listener gets this activity as its TemDataListener, so its callbacks land in
        // onDeviceConnected, onReady and onTemDataReceived.
        presenter=new TemperatureBleListener(this,this);
        context=this;

        // Must follow setContentView because it writes the user name into tvUser.
        parseIntentData();
        findViewById(R.id.igvBack).setOnClickListener(this);
        findViewById(R.id.tvBt).setOnClickListener(this);
        //显示当前时间
        showCurrentTime();
        // Runs before the list and the upload service are set up, so records already uploaded
        // (state 1) are deleted; unsent (-1) and interrupted (0) ones stay for the broadcasts at
        // the end of onCreate.
        TemDataRepository.deleteUploaded();

        //如果蓝牙连接未打开，则打开蓝牙连接
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() only requests that the radio turn on and returns at once, so the adapter may
        // still be off when scanning starts below.
        if (!mAdapter.isEnabled()) {
            mAdapter.enable();
        }

        //初始化列表
        recyclerView = findViewById(R.id.rvList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        temDataList=new ArrayList<>();
        pendingUploadList=new ArrayList<>();
        deviceList=new ArrayList<>();
        //设置当前已连接的设备
        loadConnectedDevice();
        listAdapter=new ListAdapter(this,temDataList);
        recyclerView.setAdapter(listAdapter);
        //打开上传的service
        startService(new Intent(this,TemDataUploadService.class));
        //进入连接设备dialog
        showDeviceDialog();
        //开始搜索蓝牙
        startBluetoothSearch();
        //获取定位权限
        requestLocationPermission();
        // Both broadcasts go out after the service start has been requested, the failed-upload
        // action first and the upload-all action second.
        sendBroadcast(new Intent().setAction("bluetooth.uploadAll.failed"));
        sendBroadcast(new Intent().setAction("bluetooth.uploadAll"));

    }
    /*解析传递过来的数据*/
    private void parseIntentData() {
        // With no "data" extra, or an empty one, nothing is stored and the user label keeps its
        // layout text.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)){
            // All four getString calls run before anything is stored, so one missing key throws
            // JSONException and nothing is stored at all. For example, JSON without "accessToken"
            // leaves the token, the prefs and the label unchanged.
            try {
                JSONObject objiect = new JSONObject(data);
                String id = objiect.getString("id");
                String real_name = objiect.getString("real_name");
                String upload_server = objiect.getString("upload_server");
                String accessToken = objiect.getString("accessToken");
                TemDataUploadService.setAccessToken(accessToken);
                PrefsUtils.getInstance().put("userid", id);
                PrefsUtils.getInstance().put("real_name", real_name);
                PrefsUtils.getInstance().put("upload_server", upload_server);
                ((TextView)findViewById(R.id.tvUser)).setText("发起人："+real_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }
    }

    /*显示当前时间*/
    private void showCurrentTime() {
        long time=System.currentTimeMillis();
        // The pattern holds only year, month and day, so no time of day is shown.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        ((TextView)findViewById(R.id.tvCurrentTime)).setText("当前时间："+formatter.format(time));
    }

    /*开始搜索蓝牙设备*/
    private void startBluetoothSearch() {
        // Each call starts a new scan with a new callback; the refresh path calls this again once
        // location permission is granted.
        BluetoothOperator.getInstance(this).startScan(new DeviceCallback() {
            @Override
            public void onScanStart() {
                Logger2.log("xyz-->:", "onSearchStarted");
            }

            @Override
            public void onDeviceFound(BluetoothDevice device) {
                Logger2.log("xyz-->:", "onDeviceFounded");
                if (device!=null){
                    Logger2.log("xyz-->:","发现设备：name("+device.getName()+") mac("+device.getAddress()+")");
                    //判断设备是否是已有的
                    boolean hasDevice=false;
                    // The loop matches by MAC against every entry, so a device already listed is
                    // not added twice. That includes one put there by loadConnectedDevice or
                    // onDeviceConnected.
                    for (int i=0;i<deviceList.size();i++){
                        BdDevice bdDevice = deviceList.get(i);
                        if ((bdDevice.getMac()).equals(device.getAddress())){
                            hasDevice=true;
                        }
                    }
                    if (!hasDevice){
                        //不是 添加到列表里面去
                        BdDevice bdDevice=new BdDevice();
                        bdDevice.setMac(device.getAddress());
                        bdDevice.setbName(device.getName());
                        deviceList.add(bdDevice);
                        // Only a new device triggers a refresh; repeat sightings of a known MAC
                        // change nothing.
                        notifyDeviceListChanged();
                    }
                }
            }

            @Override
            public void onScanStop() {
                Logger2.log("xyz-->:", "onSearchStopped");
            }

            @Override
            public void onError() {
                Logger2.log("xyz-->:", "onSearchCanceled");
            }
        });
    }

    /*获取当前已连接的设备*/
    private void loadConnectedDevice(){
        List<BluetoothDevice> bluetoothDeviceList = BluetoothConnectionUtils.getConnectedDevices();
        // A device is added only when exactly one is connected. With two or more, nothing is
        // seeded and they show up only through scanning or later connect events.
        if(bluetoothDeviceList!=null && bluetoothDeviceList.size()>0) {
            if (bluetoothDeviceList.size() == 1) {
                BluetoothDevice device = bluetoothDeviceList.get(0);
                BdDevice bd = new BdDevice();
                bd.setConnect(true);
                bd.setbName(device.getName());
                bd.setMac(device.getAddress());
                // Index 0 keeps the connected device at the top, ahead of anything the scan adds.
                deviceList.add(0, bd);
                notifyDeviceListChanged();
            }
        }
    }


    /*显示连接设备对话框*/
    private void showDeviceDialog() {

        // The dialog is built once per activity; the tvBt button re-shows this same instance
        // rather than building a new one.
        View view=LayoutInflater.from(this).inflate(R.layout.item_dialog_view,null);
        Button btnConnect=view.findViewById(R.id.btnConnect);
        TextView tvClose=view.findViewById(R.id.tvClose);
        TextView tvSure=view.findViewById(R.id.tvSure);
        TextView tvRefresh=view.findViewById(R.id.tvRefresh);
        // All four dialog views share the activity's onClick and are told apart by view id.
        tvSure.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        RecyclerView recyclerView=view.findViewById(R.id.rvDeviceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter=new DeviceAdapter(this,deviceList);
        recyclerView.setAdapter(deviceAdapter);
        deviceDialog=new AlertDialog.Builder(this)
                .setView(view).create();
        // Taps outside cannot close it, but the back key still can, because the builder's
        // cancelable setting is left at its default.
        deviceDialog.setCanceledOnTouchOutside(false);
        deviceDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The upload-all broadcast is sent on every exit, before the singleton BluetoothOperator
        // is stopped.
        sendBroadcast(new Intent().setAction("bluetooth.uploadAll"));
        //停止连接
        BluetoothOperator bluetoothOperator = BluetoothOperator.getInstance(this);
        bluetoothOperator.stop();
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        ToastUtils.show("已连接设备："+device.getName());
        try {
            // With an empty list the device is simply appended as connected.
            if (deviceList == null ||  deviceList.size() == 0 ) {

                BdDevice bd = new BdDevice();
                bd.setMac(device.getAddress());
                bd.setbName(device.getName());
                bd.setConnect(true);
                deviceList.add(bd);
                notifyDeviceListChanged();

            } else {
                boolean hasDevice=false;
                // Every entry is updated, so only the entry with the matching MAC stays connected.
                // For example, with [A connected, B], a connect event from B leaves A off and B
                // on.
                for (int i=0;i<deviceList.size();i++){
                    BdDevice bdDevice = deviceList.get(i);
                    if ((bdDevice.getMac()).equals(device.getAddress())){
                        //该设备存在  设置为已连接
                        bdDevice.setConnect(true);
                        hasDevice=true;
                    }else {
                        //已连接的设置连接为false
                        bdDevice.setConnect(false);
                    }
                }
                // A device never seen by the scan is appended already marked connected.
                if (!hasDevice){
                    //设备不存在  新建bddevice添加到列表
                    BdDevice bd = new BdDevice();
                    bd.setMac(device.getAddress());
                    bd.setbName(device.getName());
                    bd.setConnect(true);
                    deviceList.add(bd);
                }
                notifyDeviceListChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设备列表发生了变化
     */
    private void notifyDeviceListChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null until showDeviceDialog has run, which is the case when loadConnectedDevice
                // calls in from onCreate.
                if (deviceAdapter!=null)
                deviceAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onTemDataReceived(TemData temData) {
        // Insert at 0 so the newest reading is at the top, and append to the pending list. Save it
        // to the repository before the auto-upload broadcast.
        temDataList.add(0,temData);
        pendingUploadList.add(temData);
        TemDataRepository.save(temData);
        sendBroadcast(new Intent().setAction("bluetooth.upload.auto"));
        notifyDataChanged();
        // Must follow the add to pendingUploadList, so the fifth reading itself counts toward the
        // batch.
        uploadIfFull();
        // Loads every stored record just to log how many there are.
        Logger2.log("xyz-->:", "手机存储总数量："+TemDataRepository.findAll().size());
    }

    /**
     * 如果数据满了，则上传数据
     */
    private void uploadIfFull() {
        // For example, readings one to four send only the auto broadcast; the fifth also sends
        // "bluetooth.upload" and resets the count to zero. Clearing touches neither temDataList
        // nor the repository.
        if (pendingUploadList!=null&&pendingUploadList.size()>=5){
            //当数据满5个的时候，上传数据
            sendBroadcast(new Intent().setAction("bluetooth.upload"));
            pendingUploadList.clear();

        }
    }

    /**
     * 连接断开，所有设备标记为未连接
     */
    @Override
    public void onReady() {
        // Every device is marked unconnected, whichever one dropped, and the dialog list is
        // refreshed even when the list is empty.
        ToastUtils.show("连接断开");
        if (deviceList != null  && deviceList.size()>0 ){
            for (int i=0;i<deviceList.size();i++){
                BdDevice bdDevice = deviceList.get(i);
                bdDevice.setConnect(false);
            }
        }
        notifyDeviceListChanged();
    }


    /**
     * 通知列表数据发生变化
     */
    private void notifyDataChanged(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles both the activity's own views and the dialog's views, dispatching on the view
        // id.
        int id=view.getId();
        if (id==R.id.btnConnect){
            //连接设备 先判断手机蓝牙是否打开
            requestCameraAndScan();
        }else if (id==R.id.tvClose || id==R.id.tvSure){
            //直接关闭
            deviceDialog.dismiss();
            // Closing the dialog ends the whole screen when no Bluetooth device is connected; with
            // one connected, the activity stays open.
            List<BluetoothDevice> bluetoothDeviceList = BluetoothConnectionUtils.getConnectedDevices();
            if(bluetoothDeviceList == null || bluetoothDeviceList.size() == 0) {
               ToastUtils.show("蓝牙设备未连接");
               finish();
            }
        }else if (id==R.id.tvRefresh){
            //刷新
            requestLocationPermission();
        }else if (id==R.id.igvBack){
            finish();
        }else if (id==R.id.tvBt){
            // Null only if the dialog was never built; showing it again keeps its current device
            // list.
            if (deviceDialog!=null)
            deviceDialog.show();
        }
    }

    /*获取定位权限 开始搜索*/
    private void requestLocationPermission(){

        // Both location permissions are requested together; a grant restarts scanning, and a
        // denial does nothing more.
        String[] PERS={Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionHelper.getInstance().request(this, PERS, "使用蓝牙连接体温枪功能，需要先申请定位权限，是否申请?",
                "申请定位权限失败，无法使用蓝牙连接体温枪功能", new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startBluetoothSearch();
                    }

                    @Override
                    public void onDenied() {

                    }
                });

    }

    /*申请相机权限 打开扫码界面*/
    private void requestCameraAndScan(){
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off, this tap only asks to enable it and returns, so the user must tap
        // connect again once the radio is on.
        if (!mAdapter.isEnabled()) {
            mAdapter.enable();
            return;
        }
        String[] PERS={Manifest.permission.CAMERA};
        PermissionHelper.getInstance().request(this, PERS, "使用扫码连接蓝牙功能，需要先申请相机权限，是否申请?",
                "申请相机权限失败，无法使用扫码连接蓝牙功能", new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Opens the scanner from com.ailiwean.core only after CAMERA is granted;
                        // the result arrives through the ScanCallback, whose onResult(String)
                        // receives the scanned text.
                        com.ailiwean.core.ui.ScanBuilder.with(TemperatureActivity.this).setVibrate(true).forResult(new ScanCallback() {
                            @Override
                            public void onResult(String result) {
                                // checkBluetoothAddress accepts only the uppercase colon form such
                                // as "AA:BB:CC:DD:EE:FF". A lowercase or empty scan result
                                // therefore gets the invalid-code toast.
                                if (TextUtils.isEmpty(result)||!BluetoothAdapter.checkBluetoothAddress(result)){

                                    ToastUtils.show("二维码无效");
                                    return;

                                }else {
                                    Logger2.log(("扫码结果："+result));
                                    // The scanned address is compared exactly with each connected
                                    // device's address, so an already-connected device is not
                                    // connected again.
                                    List<BluetoothDevice> bluetoothDeviceList = BluetoothConnectionUtils.getConnectedDevices();
                                    boolean isConnected = false;
                                    if(bluetoothDeviceList!=null && bluetoothDeviceList.size()>0) {
                                        for(int i=0; i<bluetoothDeviceList.size(); i++) {
                                            BluetoothDevice device = bluetoothDeviceList.get(i);
                                            if (device.getAddress().equals(result)) {
                                                isConnected = true;
                                            }
                                        }
                                    }
                                    if(isConnected) {
                                        ToastUtils.show("该设备已连接");
                                        return;
                                    }
                                    connectDevice(result);

                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied() {

                    }
                });

    }

    /**
     * The toast appears before the connect call; any exception that connect throws is caught and
     * printed, and no failure toast is shown.
     */
    public void connectDevice(String result) {
        try {
            ToastUtils.show("正在连接设备...");
            BluetoothOperator.getInstance(this).connect(result);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
