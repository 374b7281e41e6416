/*
 * Runs a runtime-permission request in up to two steps. If everything is already granted, the
 * callback fires at once. Otherwise a confirm popup shows the reason, and its confirm button
 * starts the system request through ask. ask relays the XXPermissions result to the caller's
 * PermissionCallback, toasts the deny text and can open the settings page. The resource overload
 * and requestCamera only resolve strings or pick a permission group before taking the same path.
 */
package com.valrivel.permission;

import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;
import com.valrivel.utils.ToastUtils;

import java.util.List;

/**
 * Asks for runtime permissions through XXPermissions. With a reason text the user is asked
 * first, and the deny text is toasted when the permissions are refused.
 */
public class PermissionHelper {
    /**
     * One eagerly built shared instance; the class holds no per-request state, so every caller can
     * use it.
     */
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void request(Context context, String[] permissions, int reasonRes, int denyRes, PermissionCallback callback) {
        // Both ids are turned into text before the grant check, so both must be valid string
        // resources even when nothing will be shown.
        request(context, permissions, context.getString(reasonRes), context.getString(denyRes), callback);
    }

    public void request(Context context, String[] permissions, String reason, String deny, PermissionCallback callback) {
        if (XXPermissions.isGranted(context, permissions)) {
            callback.onGranted();
            return;
        }
        ConfirmPopupView popupView = new ConfirmPopupView(context);
        popupView.setTitleAndContent("权限申请", reason);
        // Confirm starts the system request with the settings jump off. The popup's other listener
        // reports onDenied directly, and in that case the system dialog is never shown.
        popupView.setListeners(() -> ask(context, permissions, deny, false, callback), callback::onDenied);
        new XPopup.Builder(context).asCustom(popupView).show();
    }

    /**
     * Asks at once; toSettings opens the app's permission page when the user chose "never ask".
     */
    public void request(Context context, String[] permissions, boolean toSettings, PermissionCallback callback) {
        ask(context, permissions, null, toSettings, callback);
    }

    public void requestCamera(Context context, int reasonRes, int denyRes, PermissionCallback callback) {
        request(context, PermissionConstants.CAMERA, reasonRes, denyRes, callback);
    }

    private void ask(Context context, String[] permissions, String deny, boolean toSettings, PermissionCallback callback) {
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // When only some permissions are granted this branch reports nothing; only a full
                // grant reaches the caller's onGranted.
                if (all) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (deny != null) {
                    ToastUtils.show(deny);
                }
                // never means the user chose not to be asked again. The settings page opens only
                // then, and only if the caller asked for it; onDenied still fires afterwards.
                if (never && toSettings) {
                    XXPermissions.startPermissionActivity(context);
                }
                callback.onDenied();
            }
        });
    }
}
