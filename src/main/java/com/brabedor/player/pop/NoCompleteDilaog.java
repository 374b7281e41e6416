/*
 * Reuses the common dialog with texts chosen by mode and with no title or colours; its inner
 * listener renames the two buttons' callbacks.
 */
package com.brabedor.player.pop;

import android.content.Context;

import com.brabedor.lib_db2.R;

/**
 * The parent screen's hint: mode 1 asks before leaving an unfinished video (exit / keep watching),
 * mode 2 says playback goes on from where it stopped last time (from the start / keep watching).
 */
public class NoCompleteDilaog extends EventCommonDilaog {

    public NoCompleteDilaog(Context context, int mode, final NoCompleteDialogListener listener) {
        // Mode 1 gives the exit message and an exit button. Any other value, not only 2, gives the
        // resume message and a from-start button. Null colours keep the layout's backgrounds.
        super(context, "", context.getString(mode == 1 ? R.string.player_no_complete_exit : R.string.player_no_complete_resume),
                context.getString(R.string.player_continue),
                context.getString(mode == 1 ? R.string.player_exit : R.string.player_from_start), "", null, null,
                new EventCommonDialogListener() {
                    @Override
                    public void onOk() {
                        listener.onOk();
                    }

                    @Override
                    public void onCancel() {
                        // The second button always reports onExit, so in mode 2 starting over also
                        // arrives as onExit.
                        listener.onExit();
                    }
                });
    }

    public interface NoCompleteDialogListener {
        void onExit();

        void onOk();
    }
}
