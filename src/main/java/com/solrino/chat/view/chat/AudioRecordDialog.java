/*
 * Shows a borderless, undimmed dialog with the full-screen flag while a voice message is recorded.
 * Its tip text switches between the normal and cancel prompts, and its image steps through
 * fourteen level icons according to the recorder's current peak amplitude. Its views exist only
 * after show() installs the custom layout, so setState and updateVolumeIcon rely on show() having
 * run first. hide() and resume() toggle the same dialog instance without rebuilding it.
 */
package com.solrino.chat.view.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.chat.R;
import com.valrivel.lib_audio.recorder.RecordEngine;

/**
 * 文件描述：聊天页面录制弹窗
 */
public class AudioRecordDialog {

    /**
     * State codes accepted by setState; any other value leaves the tip unchanged.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_CANCEL = 4;
    private final Context context;
    private TextView tipText;
    private ImageView dialogImage;
    private AlertDialog dialog;

    public AudioRecordDialog(Context context) {
        this.context = context;
        // Created once here and reused by show, hide and resume; the custom layout is attached
        // later, in show().
        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            // Set after dialog.show() because AlertDialog installs its own content when first
            // shown, which would replace a layout set earlier.
            window.setContentView(R.layout.chat_audio_record_dialog);
            window.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dim amount of zero leaves the screen behind the dialog undarkened.
            lp.dimAmount = 0F;
            window.setAttributes(lp);
            // Views are looked up only after the layout is set, since both ids belong to that
            // layout.
            bindViews(window);
        }
    }

    private void bindViews(Window window) {
        tipText = window.findViewById(R.id.voicetip);
        dialogImage = window.findViewById(R.id.dialog_img);
    }

    public void setState(int state) {
        // The null check makes calls before show() do nothing instead of failing.
        if (state == STATE_CANCEL && tipText != null) {
            tipText.setTextColor(context.getResources().getColor(R.color.red));
            tipText.setText("松开手指，取消发送");
        } else if (state == STATE_NORMAL && tipText != null) {
            tipText.setTextColor(context.getResources().getColor(R.color.white));
            tipText.setText("手指上滑，取消发送");
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            // hide() rather than dismiss() keeps the dialog and its bound views, so resume() can
            // show it again.
            dialog.hide();
        }
    }

    public void resume() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void updateVolumeIcon() {
        // Each call samples the recorder's peak amplitude and maps it to one of fourteen icons by
        // rising bands; for example 1000 falls in the 800 to 1600 band and shows chat_record_04,
        // anything below 200 shows chat_record_01 and anything above 28000 shows chat_record_14.
        double amplitude = RecordEngine.getInstance().getMaxAmplitude();
        if (amplitude < 200.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_01);
        } else if (amplitude > 200.0 && amplitude < 400.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_02);
        } else if (amplitude > 400.0 && amplitude < 800.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_03);
        } else if (amplitude > 800.0 && amplitude < 1600.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_04);
        } else if (amplitude > 1600.0 && amplitude < 3200.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_05);
        } else if (amplitude > 3200.0 && amplitude < 5000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_06);
        } else if (amplitude > 5000.0 && amplitude < 7000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_07);
        } else if (amplitude > 7000.0 && amplitude < 10000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_08);
        } else if (amplitude > 10000.0 && amplitude < 14000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_09);
        } else if (amplitude > 14000.0 && amplitude < 17000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_10);
        } else if (amplitude > 17000.0 && amplitude < 20000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_11);
        } else if (amplitude > 20000.0 && amplitude < 24000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_12);
        } else if (amplitude > 24000.0 && amplitude < 28000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_13);
        } else if (amplitude > 28000.0) {
            dialogImage.setImageResource(R.mipmap.chat_record_14);
        }
    }
}
