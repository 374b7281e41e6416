/*
 * Shows a draggable call-timer window on top of other apps. onCreate inflates the layout and adds
 * it to the WindowManager; on Android 6.0 and later this happens only when overlay permission is
 * granted. onBind then takes the elapsed seconds from the "seconds" intent extra and starts a
 * one-second Timer. Each tick runs on the Timer's thread, increments the shared seconds counter
 * and posts message 0 to a main-thread Handler, which rewrites the time label. A tap routes back
 * to the call screen, a drag moves the window, and onDestroy detaches the view and cancels the
 * timer.
 */
package com.renlavik.module_call.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrivel.lib_base.router.Navigator;
import com.renlavik.module_call.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FloatVideoWindowService extends Service {

    //定义浮动窗口布局
    private View floatView;

    //通话时长
    private TextView timeView;

    //LayoutParams
    private WindowManager.LayoutParams layoutParams;
    //WindowManager
    private WindowManager windowManager;
    //LayoutInflater
    private LayoutInflater inflater;

    /**
     * Touch point inside the view at ACTION_DOWN, compared with the ACTION_UP point to decide
     * whether the gesture moved.
     */
    private int downX, downY;
    /**
     * Touch point inside the view at ACTION_UP.
     */
    private int moveX, moveY;

    /**
     * Last screen position of the finger, reset after each move so every ACTION_MOVE applies only
     * the change since the previous event.
     */
    private int downRawX, downRawY;
    /**
     * onTouch returns this flag, so a drag consumes the gesture and suppresses the click listener,
     * while a still tap lets the click through.
     */
    private boolean moved;
    private int rawX, rawY;


    private Timer timer;
    /**
     * Elapsed call time in seconds; the Timer thread increments it and the handler reads it to
     * format the label.
     */
    private int seconds;

    /**
     * Created while the service is constructed on the main thread, so handleMessage runs where
     * timeView may be changed; what 0 means refresh the label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    timeView.setText(formatTime(seconds));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * A single task instance: it counts on the Timer thread and leaves display work to the
     * handler, because views must not be touched off the main thread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            seconds++;
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }
    };

    /**
     * Returned from onBind so a client in the same process can call getService and reach this
     * instance directly.
     */
    public class LocalBinder extends Binder {

        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding without an intent leaves the timer stopped and the label as inflated.
        if (intent != null) {
            seconds = intent.getIntExtra("seconds", 0);
            // Needs initView to have run first, because startTimer writes to timeView; Android
            // calls onCreate before onBind.
            startTimer();
        }
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // Top-left gravity makes x and y pixel offsets from the top-left corner, so the window
        // starts 70 px in and 210 px down, and the drag code can add raw deltas straight to them.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 70;
        layoutParams.y = 210;
        layoutParams.format = PixelFormat.RGBA_8888;
        inflater = LayoutInflater.from(getApplicationContext());
        floatView = inflater.inflate(R.layout.layout_float_view, null);
        timeView = floatView.findViewById(R.id.tv_call_time);
        attachFloatView();
    }

    private WindowManager.LayoutParams createLayoutParams() {
        // Also assigns the field, so initView's later settings and the drag code all work on this
        // same object.
        layoutParams = new WindowManager.LayoutParams();

        // 判断Android版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the application overlay type is required for windows over other
            // apps; older releases use the system alert type.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable leaves key input with the app underneath, and not touch modal lets touches
        // outside this small window reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置悬浮窗口长宽数据
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

    private void attachFloatView() {
        // Without the draw-over-apps permission nothing is attached here, which is why onDestroy
        // checks isAttachedToWindow before removing the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                // The click fires only when onTouch returned false for the gesture, that is, when
                // it was not a drag.
                floatView.setOnClickListener(FloatVideoWindowService::onCallClick);
                floatView.setOnTouchListener(new DragTouchListener());
                windowManager.addView(floatView, layoutParams);
            }
        } else {
            floatView.setOnClickListener(FloatVideoWindowService::onFloatClick);
            floatView.setOnTouchListener(new DragTouchListener());
            windowManager.addView(floatView, layoutParams);
        }
    }

    private static void  onCallClick(View v) {
        Navigator.navigateWithFlags("/Call/CalledRTCActivity", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Same route and flags as onCallClick; used on releases before Android 6.0, where no
     * permission check is made.
     */
    private static void onFloatClick(View v) {
        Navigator.navigateWithFlags("/Call/CalledRTCActivity", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private void startTimer(){
        timer = new Timer();
        // With zero initial delay the first tick runs at once, so an extra of 30 shows 00:30 and
        // almost immediately 00:31, then advances every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
        timeView.setText(formatTime(seconds));
    }

    private String formatTime(int second) {
        // 125 seconds gives 2 minutes and 5 seconds, "02:05"; %02d only sets a minimum width, so
        // 6000 seconds prints "100:00".
        int minute = second / 60;
        int seconds = second % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minute, seconds);
    }

    private class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;

                    downRawX = (int) motionEvent.getRawX();
                    downRawY = (int) motionEvent.getRawY();

                    downX = (int) motionEvent.getX();
                    downY = (int) motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) motionEvent.getRawX();
                    rawY = (int) motionEvent.getRawY();

                    // Adds the screen-space change since the last event: a finger going from (100,
                    // 200) to (110, 205) shifts the window 10 px right and 5 px down.
                    layoutParams.x += (rawX - downRawX);
                    layoutParams.y += (rawY - downRawY);

                    if (rawX != downRawX || rawY != downRawY) {
                        moved = true;
                    }

                    windowManager.updateViewLayout(floatView, layoutParams);

                    downRawX = rawX;
                    downRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // The window follows the finger, so view-relative coordinates change little
                    // during a drag; real drags were already flagged in ACTION_MOVE and this
                    // catches small shifts.
                    moveX = (int) motionEvent.getX();
                    moveY = (int) motionEvent.getY();

                    // A difference of one pixel or more on either axis counts as movement.
                    if (Math.abs(downX - moveX) >= 1 || Math.abs(downY - moveY) >= 1) {
                        moved = true;
                    }
                    break;
                default:
                    break;
            }
            return moved;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may never have been attached if permission was missing in attachFloatView.
        if (null != floatView && floatView.isAttachedToWindow()) {
            windowManager.removeView(floatView);
        }
        // timer stays null when the service was never bound with an intent.
        if (null != timer) {
            timer.cancel();
        }
    }

}
