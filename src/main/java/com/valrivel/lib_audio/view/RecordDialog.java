/*
 * Shows a recording overlay that covers the screen and updates it while recording runs. show()
 * displays the dialog, swaps its window content for a custom layout, and then binds the view
 * fields; updateState, updateVolumeIcon, updateVolumeIconCompact and updateTime then change those
 * views. The view fields stay null until show() has run with a window, and only updateState checks
 * for that. dismiss() only hides the dialog, so resume() can bring the same views back.
 */
package com.valrivel.lib_audio.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivel.lib_audio.R;
import com.valrivel.lib_log.Logger2;

/**
 * 录音弹窗
 */
public class RecordDialog {

    /**
     * These are the two values updateState acts on; any other int leaves the views unchanged.
     */
    public static final int STATE_NORMAL = 0;       //正常录制
    public static final int STATE_CANCEL = 4;       //取消录制

    private final Context context;
    /**
     * Created once in the constructor and reused across every show/hide cycle.
     */
    private AlertDialog dialog;
    /**
     * This and the other view fields are set by bindViews and are null before the first show().
     */
    private ImageView volumeImage;
    private TextView timeText;
    private TextView tipText;
    private ImageView cancelImage;
    private LinearLayout dialogLayout;

    public RecordDialog(Context context) {
        this.context = context;
        // create() builds the dialog without showing it, so its window gets no custom content
        // until show().
        dialog = new AlertDialog.Builder(context).create();
    }

    /**
     * 显示录音弹窗
     */
    public void show() {
        // The dialog is shown before the window is set up, so setContentView below replaces the
        // content the AlertDialog put into its window.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // A null background drops the default dialog frame, so only the layout's own drawables
            // are visible.
            window.setBackgroundDrawable(null);
            window.setContentView(R.layout.chat_audio_record_dialog);
            window.setGravity(Gravity.CENTER);
            // Touches outside do not close the dialog, so it closes only through dismiss().
            dialog.setCanceledOnTouchOutside(false);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dim amount of zero keeps the screen behind the overlay undimmed.
            lp.dimAmount = 0.f;
            window.setAttributes(lp);
            // Binding must come after setContentView, because findViewById searches the layout
            // that was just set.
            bindViews(window);
        }
    }

    /**
     * 获取结点
     */
    private void bindViews(Window window) {
        // Each show() binds again, so the fields point at the views of the layout set most
        // recently.
        tipText = (TextView) window.findViewById(R.id.voicetip);
        volumeImage = (ImageView) window.findViewById(R.id.dialog_img);
        timeText = (TextView) window.findViewById(R.id.tvRecordTime);
        dialogLayout = (LinearLayout) window.findViewById(R.id.layoutDialog);
        cancelImage = (ImageView) window.findViewById(R.id.dialog_img_cancle);
    }

    /**
     * 操作样式
     * 设置录音状态
     *
     * @param state 录音状态
     */
    public void updateState(int state) {
        // The tipText null check guards all five views, since bindViews assigns them together.
        switch (state) {
            case STATE_NORMAL:
                if (tipText != null) {
                    tipText.setText("手指上滑，取消发送");
                    timeText.setVisibility(View.VISIBLE);
                    volumeImage.setVisibility(View.VISIBLE);
                    cancelImage.setVisibility(View.GONE);
                    dialogLayout.setBackgroundResource(R.drawable.bg_htrans_with_corner);
                }
                break;
            case STATE_CANCEL:
                if (tipText != null) {
                    tipText.setText("松开手指，取消发送");
                    timeText.setVisibility(View.GONE);
                    volumeImage.setVisibility(View.GONE);
                    cancelImage.setVisibility(View.VISIBLE);
                    dialogLayout.setBackgroundResource(R.drawable.bg_cancle_send_with_corner);
                }
                break;
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // hide() keeps the dialog and its views, so resume() can show them again in the same
        // state.
        if (null != dialog && dialog.isShowing()) {
            dialog.hide();
        }
    }

    /**
     * 恢复弹窗
     */
    public void resume() {
        // Shows the dialog again only if it is hidden; the window setup from show() is not run
        // again.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 更新语音状态图标
     * @param db 音量
     */
    public void updateVolumeIcon(double db) {
        // Maps the amplitude to one of five icons: below 20 gives 02, 20 to 100 gives 04, 100 to
        // 500 gives 08, 500 to 1000 gives 11, and 1000 or more gives 14. For example, 350 falls in
        // the 300–500 branch and gives 08. volumeImage is not null-checked, so show() must run
        // first.
        if (db < 10) {
            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (db >= 10 && db < 20) {
            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (db >= 20 && db < 40) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (db >= 40 && db < 80) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (db >= 80 && db < 100) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (db >= 100 && db < 200) {
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (db >= 200 && db < 300) {
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (db >= 300 && db < 500) {
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (db >= 500 && db < 600) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (db >= 600 && db < 700) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (db >= 700 && db < 1000) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        }else if (db >= 1000 && db < 6000) {

            volumeImage.setImageResource(R.mipmap.chat_record_14);
        } else if (db >= 6000 && db < 10000) {

            volumeImage.setImageResource(R.mipmap.chat_record_14);
        } else if (db >= 10000) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        }
    }


    /**
     * 更新语音状态图标
     * @param db 音量
     */
    public void updateVolumeIconCompact(double db) {
        // Uses the same thresholds and icons as updateVolumeIcon; for example, 650 gives 11.
        if (db < 10) {
            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (db >= 10 && db < 20) {

            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (db >= 20 && db < 40) {

            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (db >= 40 && db < 80) {

            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (db >= 80 && db < 100) {

            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (db >= 100 && db < 200) {

            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (db >= 200 && db < 300) {

            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (db >= 300 && db < 500) {

            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (db >= 500 && db < 600) {

            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (db >= 600 && db < 700) {

            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (db >= 700 && db < 1000) {

            volumeImage.setImageResource(R.mipmap.chat_record_11);
        }else if (db >= 1000 && db < 6000) {

            volumeImage.setImageResource(R.mipmap.chat_record_14);
        } else if (db >= 6000 && db < 10000) {

            volumeImage.setImageResource(R.mipmap.chat_record_14);
        } else if (db >= 10000) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        }
    }

    /**
     * Treats time as seconds and splits it into minute = time/60 and second = time%60. For
     * example, 75 gives 01:15, and 6000 gives 100:00, because minutes of 10 or more are printed
     * without padding.
     */
    public void updateTime(long time){
        int minute = (int)(time/60);
        int second = (int)(time%60);

        String minuteString = "00";
        String secondString = "00";
        String timeString = "";
        // Zero and single digits get a leading zero, so both fields are at least two characters
        // wide.
        if (minute == 0){
            minuteString = "00";
        } else if (minute > 0 && minute < 10) {
            minuteString = "0"+minute;
        }else{
            minuteString = String.valueOf(minute);
        }

        if (second == 0){
            secondString = "00";
        } else if (second > 0 && second < 10) {
            secondString = "0"+second;
        }else{
            secondString = String.valueOf(second);
        }

        timeString = minuteString+":"+secondString;
        Logger2.log("timeString::"+timeString);

        // timeText is bound by show(), so this needs the dialog to have been shown first.
        timeText.setText(timeString);
    }
}
