/*
 * Background service that uploads stored temperature records when broadcasts ask for it. onCreate
 * registers a receiver for the four UploadActions and onDestroy unregisters it; each action picks
 * a record set and calls uploadAsync, which runs doUpload on a new thread. doUpload marks the
 * chosen records as state 0 before sending them through TemDataUploader, and the callback rewrites
 * them as 1 on success or -1 on error, so -1 means pending, 0 in flight and 1 done. The static
 * access token is shared with the uploader and must be set before any upload can succeed.
 */
package com.valrivel.lib_bt;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.valrivel.lib_bt.db.TemDataRepository;
import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.lib_log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class TemDataUploadService extends Service {
    UploadReceiver receiver;
    /**
     * Read directly by TemDataUploader; while it is empty every upload fails and the records fall
     * back to state -1.
     */
    public static String accessToken;

    /**
     * Created with the service on the main thread, so the delayed auto-upload task also runs there
     * and only starts a worker thread.
     */
    Handler handler = new Handler();
    Runnable autoUploadTask = new Runnable() {
        @Override
        public void run() {
            Logger2.log("btlog-->:", "定时执行上传");
            uploadAsync(true, false);
        }
    };

    public static void setAccessToken(String accessToken) {
        TemDataUploadService.accessToken = accessToken;
    }

    //执行上传
    private void uploadAsync(boolean allNotUploaded, boolean allAbnormal) {
        // Broadcasts are delivered on the main thread; a fresh thread per request keeps the
        // database queries and record updates off it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                doUpload(allNotUploaded, allAbnormal);
            }
        }.start();
    }

    /**
     * @param all          上传所有未上传的数据
     * @param allAbnormals 上传异常的数据(上传过程中的断电)
     */
    private void doUpload(boolean all, boolean allAbnormals) {

        List<TemData> datas = null;
        // Three cases: all=false picks the recent pending records (state -1), all=true picks every
        // pending record, and allAbnormals overrides both to pick records stuck at 0, which stay
        // there when the process dies mid-upload.
        if (!allAbnormals) {
            if (all) {
                datas = TemDataRepository.findAllByUploadState(-1);
            } else {
                datas = TemDataRepository.findRecentByUploadState(-1);
            }
        } else {
            //处理因断电等造成的数据丢失
            datas = TemDataRepository.findAllByUploadState(0);
        }

        if (null == datas) {
            return;
        }

        if (datas.size() <= 0) {
            return;
        }

        //标记上传中状态
        for (int i = 0; i < datas.size(); i++) {
            TemData entity = datas.get(i);
            TemDataRepository.saveWithState(entity, 0);
        }


        final List<TemData> snapshot = datas;
        // The callback fires once, synchronously on this thread for a missing URL or token and
        // otherwise on the HTTP client's thread; either way the whole batch gets the same final
        // state.
        TemDataUploader.upload(datas, new TemDataUploader.UploadCallback() {
            @Override
            public void onUploadSuccess() {
                //标记上传完成
                markUploadStatus(snapshot, 1);
            }

            @Override
            public void onUploadError(String error) {
                //标记上传失败
                markUploadStatus(snapshot, -1);
            }
        });
    }

    private void markUploadStatus(List<TemData> temDatas, int state) {
        for (int i = 0; i < temDatas.size(); i++) {
            TemData entity = temDatas.get(i);
            TemDataRepository.saveWithState(entity, state);
        }
    }

    List<TemData> pendingData;

    @Override
    public void onCreate() {
        super.onCreate();
        pendingData = new ArrayList<>();
        Logger2.log("btlog-->:", "TemDataUploadService onCreate");
        //注册上传广播
        receiver = new UploadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UploadActions.ACTION_UPLOAD);
        filter.addAction(UploadActions.ACTION_UPLOAD_ALL);
        filter.addAction(UploadActions.ACTION_UPLOAD_ALL_FAILED);
        filter.addAction(UploadActions.ACTION_UPLOAD_AUTO);
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class UploadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(UploadActions.ACTION_UPLOAD)) {
                Logger2.log("btlog-->:上传", "触发一次上传");
                //单次上传
                uploadAsync(false, false);
            } else if (action.equals(UploadActions.ACTION_UPLOAD_ALL)) {
                Logger2.log("btlog-->:上传", "触发上传所有未上传");
                //上传所有未上传
                uploadAsync(true, false);
            } else if (action.equals(UploadActions.ACTION_UPLOAD_ALL_FAILED)) {
                Logger2.log("btlog-->:上传", "触发上传所有中断数据");
                //上传所有中断数据
                uploadAsync(true, true);
            } else if (action.equals(UploadActions.ACTION_UPLOAD_AUTO)) {
                //自动上传
                handler.removeCallbacks(autoUploadTask);
                // Debounces: each auto broadcast cancels the pending task and reschedules it, so
                // broadcasts at 0 s and 10 s give one upload of all pending records at 40 s.
                handler.postDelayed(autoUploadTask, 30 * 1000L);
            }
        }
    }
}
