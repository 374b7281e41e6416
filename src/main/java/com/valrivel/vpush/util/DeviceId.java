/*
 * Derives a device identifier string. When phone-state permission is granted it is a 32-hex-digit
 * value hashed from the subscriber id; on failure it falls back to the Android id.
 */
package com.valrivel.vpush.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import java.util.UUID;

public class DeviceId {

    /**
     * Returns "" without READ_PHONE_STATE, and the Android id (or "" if absent) on any exception,
     * including a null subscriber id.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        try {
            if (ActivityCompat
                    .checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                final TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                final String tmDevice = tm.getSubscriberId();
                // Both halves come from the id's hashCode. For hash 0x12 the high half is 0x12 and
                // the low half is 0x0000001200000012, giving 00000000000000120000001200000012 once
                // the dashes are dropped. A negative hash sign-extends, which fills the upper bits
                // of the low half with ones.
                UUID deviceUuid = new UUID(
                        tmDevice.hashCode(), ((long) tmDevice.hashCode() << 32) | tmDevice.hashCode());
                deviceId = deviceUuid.toString().replace("-", "");
            } else {
                deviceId = "";
            }
        } catch (Exception e) {
            final String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            deviceId = androidId != null ? androidId : "";
        }
        return deviceId;
    }

}
