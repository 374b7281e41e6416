/*
 * Groups of Android permission names that callers pass whole to one request, so a single prompt
 * covers a feature. VIDEO_RECORD lists both CAMERA and RECORD_AUDIO because recording needs both
 * at once.
 */
package com.valrivel.permission;

import android.Manifest;

public class PermissionConstants {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    public static final String[] VIDEO_RECORD = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};
}
