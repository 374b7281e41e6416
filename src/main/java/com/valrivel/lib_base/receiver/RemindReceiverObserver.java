/*
 * Shows a reminder dialog whenever a "com.solrino.RemindAction" broadcast arrives while the
 * observed lifecycle owner is resumed. Once added to a Lifecycle, ON_RESUME registers the inner
 * receiver through BroadcastUtils and ON_PAUSE unregisters it, so reminders are only received
 * between those two events. The dialog can only be closed with its confirm button, which dismisses
 * it and starts RemindService.
 */
package com.valrivel.lib_base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.XPopup;
import com.valrivel.lib_base.R;
import com.valrivel.lib_base.util.BroadcastUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;
import com.valrivel.utils.ResourceUtils;

/**
 * 提醒接收器
 */

public class RemindReceiverObserver implements LifecycleObserver {
    /**
     * The same context registers the receiver, builds the dialog and starts RemindService.
     */
    private Context context;

    public RemindReceiverObserver(Context context) {
        super();
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void register() {
        // Registering through BroadcastUtils means only senders holding its PERMISSION reach this
        // receiver; a null context registers nothing.
        BroadcastUtils.registerReceiver(context, receiver, new IntentFilter("com.solrino.RemindAction"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unRegister() {
        // unregisterReceiver throws when the receiver is not registered, for example after a
        // skipped registration or a second pause, and that exception is swallowed here.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.e("onreceiver", "onReceive");
            // Null intents and any other action are ignored.
            if (intent == null || !intent.getAction().equals("com.solrino.RemindAction"))
                return;
            ConfirmPopupView confirmPopupView = new ConfirmPopupView(RemindReceiverObserver.this.context);
            confirmPopupView.setTitleAndContent(ResourceUtils.getString(R.string.xiaoyou_tips), ResourceUtils.getString(R.string.releax_your_eyes));
            confirmPopupView.setConfirmText(ResourceUtils.getString(R.string.i_know));
            // Together with the disabled back-press and outside-touch dismissal below, this leaves
            // confirm as the only way to close the popup.
            confirmPopupView.hideCancel();
            confirmPopupView.setListeners(()->dismissAndRemind(confirmPopupView), (OnCancelListener) ()->doNothing());
            new XPopup.Builder(RemindReceiverObserver.this.context)
                    .isDestroyOnDismiss(true)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(confirmPopupView).show();
        }

        private void dismissAndRemind(ConfirmPopupView confirmPopupView) {
            confirmPopupView.dismiss();
            // Here context resolves to the outer field, not to onReceive's parameter, so the
            // service starts from the observer's context after the dialog is dismissed.
            context.startService(new Intent(RemindReceiverObserver.this.context, RemindService.class));
        }

        private void doNothing() {

        }
    };

}
