/*
 * Two independent start-up checks that callers run themselves. isSignatureValid compares the
 * installed app's signing-certificate digest with a fixed release value. isRooted looks for a
 * test-keys build tag or any listed su binary or superuser app file.
 */
package com.valrivel.tools.lib_safe;

import android.content.Context;
import android.os.Build;

import com.valrivel.lib_base.util.SignatureUtils;

import java.io.File;

/**
 * Start-up checks: the app must carry the release signature and the device must not be rooted.
 */
public class SecurityChecker {
    /**
     * MD5 of the release certificate. The project does not hold it, so the check refuses.
     */
    private static final String RELEASE_SIGNATURE_MD5 = "";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"};

    private final Context context;

    public SecurityChecker(Context context) {
        this.context = context;
    }

    public boolean isSignatureValid() {
        String md5 = SignatureUtils.getAppSignature(context);
        // The comparison ignores case, so a hex digest in upper or lower case matches.
        return !RELEASE_SIGNATURE_MD5.isEmpty() && RELEASE_SIGNATURE_MD5.equalsIgnoreCase(md5);
    }

    public boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Any one listed path that exists is enough to report a rooted device; the list mixes su
        // binaries with a superuser app package file.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
