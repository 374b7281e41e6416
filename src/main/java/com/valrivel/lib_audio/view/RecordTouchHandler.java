/*
 * Turns press-and-hold on a button into a voice recording. On ACTION_DOWN the touch listener shows
 * a RecordDialog and posts startRecording, which gives the shared RecordManager an AMR config and
 * a recorder callback. Later touch events set the released and recordCancelled flags, and the
 * recorder callback reads them: onFinish either deletes the file and reports a cancel, or passes
 * the path and time on, while onAmplitude stops recording once released is set. Both listeners are
 * called without null checks, so set them before the first touch. While RECORD_AUDIO is not
 * granted, a press only requests the permission.
 */
package com.valrivel.lib_audio.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.hjq.permissions.XXPermissions;
import com.valrivel.permission.PermissionConstants;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.lib_audio.R;
import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.RecordManager;
import com.valrivel.lib_audio.utils.FileUtils;
import com.valrivel.lib_log.Logger2;

/**
 * 录音触摸事件处理
 */
public class RecordTouchHandler {

    /**
     * Created in the constructor; handleAction creates it again if it is null.
     */
    RecordDialog recordDialog;
    private Activity activity;
    private DialogStateListener stateListener;    // 录音状态变化回调
    private RecordCallback recordCallback; // 录音结果回调

    /**
     * Starts as true, and onAmplitude stops any recording it sees while this is set.
     */
    private boolean released = true;  // 手指是否已抬起
    /**
     * Set by an upward slide, a press under 1000 ms or ACTION_CANCEL; onFinish reads it to choose
     * between discarding and delivering the file.
     */
    private boolean recordCancelled;
    private View recordButton;


    /**
     * 构造方法
     */
    public RecordTouchHandler(final Activity activity, View recordButton) {
        this.recordButton = recordButton;
        this.activity = activity;
        recordDialog = new RecordDialog(activity);
        if (recordButton != null) {
            recordButton.setOnTouchListener(new TouchListener());
        }
    }

    /**
     * 设置录制点击事件
     * @param listener 事件
     */
    public void setRecordBtnLitener(DialogStateListener listener) {
        stateListener = listener;
    }

    /**
     * 设置监听事件
     * @param recordCallback 录音结果回调
     */
    public void setmOnRecordListener(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }


    //提示时间太短
    private void showTooShortToast() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "录音时长太短", 1000).show();
                // Blocks the button for 1000 ms after a press that was too short. The Handler is
                // created inside the UI-thread runnable, so the re-enable also runs on that
                // thread.
                recordButton.setEnabled(false);
                recordButton.setFocusable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordButton.setEnabled(true);
                        recordButton.setFocusable(true);
                    }
                }, 1000);
            }
        });
    }

    /**
     * 开始录制并进行配置
     */
    private void startRecording() {
        // A config is fetched on every start, and its getMaxTime() is compared with the reported
        // time in onFinish.
        final RecordConfig config = RecordConfig.getAMRRecordConfig();
        RecordManager.getInstance().setConfig(config);
        RecordManager.getInstance().setCallback(new com.valrivel.lib_audio.recorder.RecordCallback() {
            @Override
            public void onStart() {
                Logger2.log("RecordUtil:onStart");
            }

            @Override
            public void onStop() {
                Logger2.log("RecordUtil:onPause");
            }

            @Override
            public void onFinish(String audioPath, final long time) {
                Logger2.log("RecordUtil:filePath:" + audioPath + ",时长：" + time);
                // A cancelled recording's file is deleted before listeners hear onCancel.
                if (recordCancelled) {
                    FileUtils.deleteFile(audioPath);
                    recordCallback.onCancel();
                } else {
                    recordCallback.onFinish(audioPath, time);
                }
                // A reported time equal to the configured maximum means the limit ended the
                // recording, so the overlay is hidden and the limit is shown in a toast.
                if (time == config.getMaxTime()) {
                    recordDialog.dismiss();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "最大录音时长：" + time + "秒", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                Logger2.log("RecordUtil:onError:" + error);
                recordDialog.dismiss();
                recordCallback.onError(error);
            }

            @Override
            public void onAmplitude(final double db) {
                Logger2.log("RecordUtil:onDb:" + db);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the finger is already up when amplitude arrives, the recording is
                        // stopped and the overlay hidden; otherwise the icon follows the level.
                        if (released) {
                            stopRecording();
                            recordDialog.dismiss();
                        } else {
                            recordDialog.updateVolumeIcon(db);
                        }
                    }
                });
            }

            @Override
            public void onProgress(final long recordedTime) {
                Logger2.log("RecordUtil:onRecordedTime:" + recordedTime);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // RecordDialog.updateTime formats this value as seconds.
                        recordDialog.updateTime(recordedTime);
                    }
                });
            }
        });

        RecordManager.getInstance().startRecord(activity);
    }

    /**
     * 结束录制
     */
    private void stopRecording() {
        // Only while RecordManager reports that it is recording.
        if (RecordManager.getInstance().isRecording()) {
            RecordManager.getInstance().stopRecord();
        }
    }


    /**
     * 录音按钮触摸监听
     */
    private class TouchListener implements View.OnTouchListener {

        /**
         * Handler() binds to the Looper of the thread that creates this listener, which is the
         * constructor's thread.
         */
        Handler handler = new Handler();

        /**
         * post() without a delay means recording starts on the next looper pass after the down
         * event.
         */
        Runnable longPressRunnable = new Runnable() {
            @Override
            public void run() {
                startRecording();
            }
        };

        long downTime; // 点击时间
        long upTime; // 松开时间

        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return handleTouch(event);
        }

        /**
         * 录制时间太短快速点击处理
         * @return 是否为快速点击
         */
        public boolean isRapidClick(){
            long rapidTime = System.currentTimeMillis();
            // Counts a press as rapid when it comes within 800 ms after lastDownTime. For example,
            // presses at 0 and 500 ms reject the second one, while a press at 900 ms is accepted.
            // lastDownTime is only updated on the path where permission is missing.
            boolean isRapid = (0 < (rapidTime-lastDownTime) && (rapidTime-lastDownTime) < 800);

            return isRapid;
        }

        private long lastDownTime;

        /**
         * 处理事件
         * @param event MotionEvent
         * @return true/false
         */
        private boolean handleTouch(MotionEvent event) {

            // 未获得录音权限
            if (!XXPermissions.isGranted((Context) activity, PermissionConstants.RECORD_AUDIO)) {
                // Only ACTION_DOWN is intercepted here. Later events of the same gesture still
                // reach handleAction, so an UP after a permission request still calls onRecordEnd
                // and stopRecording.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 屏蔽快速重复点击
                    if(isRapidClick()){
                        // Returning false does not consume the event, so the view's own touch
                        // handling receives it.
                        return false;
                    }
                    lastDownTime = System.currentTimeMillis();

                    requestRecordPermission();
                    return true;
                }
            }

            handleAction(event);
            // Returns true whatever handleAction returns, so the listener keeps getting the rest
            // of the gesture.
            return true;
        }


        /**
         * 返回事件处理结果
         * @param event 事件
         * @return 始终为false
         */
        private boolean handleAction(MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Resets both flags at the start of each gesture.
                    released = false;
                    recordCancelled = false;
                    if (activity instanceof Activity) {
                        downY = event.getY();
                        if (recordDialog == null) {
                            recordDialog = new RecordDialog(activity);
                        }
                        recordDialog.show();
                        stateListener.onRecordStart();
                        // stateListener must already be set, since it is called here without a
                        // check.
                        handler.post(longPressRunnable);
                    }
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    released = true;
                    {
                        stateListener.onRecordEnd();
                        Logger2.log("zsl-->::record::up up");
                        if (null != recordDialog) {
                            recordDialog.dismiss();
                        }
                    }
                    upTime = System.currentTimeMillis();
                    // A press shorter than 1000 ms counts as too short. For example, down at 0 and
                    // up at 700 shows the toast and marks the take cancelled, so onFinish discards
                    // it.
                    if (upTime - downTime < 1000) {
                        showTooShortToast();
                        recordCancelled = true;
                        handler.removeCallbacks(longPressRunnable);
                    }
                    // Stop is requested on every release; stopRecording does nothing unless
                    // RecordManager reports that it is recording.
                    stopRecording();
                    break;
                case MotionEvent.ACTION_MOVE: {
                    // The offset is measured from the down position, in pixels. With downY 500, y
                    // 430 gives -70 and enters the cancel state, while y 450 gives -50 and stays
                    // normal. Sliding back down clears recordCancelled again.
                    if (event.getY() - downY <= -60) { //当手指向上滑，会cancel
                        stateListener.onEnterCancelArea();
                        recordCancelled = true;
                        Logger2.log("zsl-->::record::cancle");
                        recordDialog.updateState(RecordDialog.STATE_CANCEL);
                    } else {
                        stateListener.onLeaveCancelArea();
                        recordCancelled = false;
                        recordDialog.updateState(RecordDialog.STATE_NORMAL);
                        Logger2.log("zsl-->::record::normal");
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {  //事件被取消，录音作废
                    // A gesture cancelled by the system marks the take as cancelled and hides the
                    // overlay.
                    recordCancelled = true;
                    stateListener.onRecordEnd();
                    recordDialog.dismiss();
                    Logger2.log("zsl-->::record::action cancle");
                    break;
                }
                default:
                    break;
            }
            // handleTouch ignores this return value.
            return false;
        }


        /**
         * 动态申请录制权限
         */
        private void requestRecordPermission() {
            // Both callbacks are empty, so a grant only takes effect on the next press, when
            // isGranted passes.
            PermissionHelper.getInstance().request(activity, PermissionConstants.RECORD_AUDIO, R.string.permission_audio_for_sendmsg, R.string.permission_audio_for_sendmsg_deny, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                        }

                        @Override
                        public void onDenied() {
                        }
                    }
            );
        }
    }

    /**
     * 录音结果回调
     */
    public interface RecordCallback {
        /**
         * The values are passed through unchanged from the recorder's onFinish, and are only sent
         * when the take was not cancelled.
         */
        void onFinish(String audioPath, long duration);

        void onError(String error);

        void onCancel();
    }

    /**
     * 录音状态变化回调：开始、结束、进入和离开上滑取消区域
     */
    public interface DialogStateListener {
        /**
         * Call order: onRecordStart on down, onEnterCancelArea or onLeaveCancelArea on each move,
         * and onRecordEnd on up or cancel.
         */
        void onRecordStart();

        void onRecordEnd();

        void onEnterCancelArea();

        void onLeaveCancelArea();
    }

}
