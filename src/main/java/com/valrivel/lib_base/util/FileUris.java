/*
 * Builds a Uri for a file so it can be handed to other apps through an Intent.
 */
package com.valrivel.lib_base.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUris {

    /**
     * 返回uri路径
     */
    public static Uri getUriForFile(Context context,File f){
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // The authority is the package name plus ".fileprovider" and must match a
                // FileProvider the app declares; a file outside its configured paths throws
                // IllegalArgumentException.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f);
            } catch (IllegalArgumentException e) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                // An empty VmPolicy replaces the active one, so passing the file Uri built below
                // in an Intent does not trip StrictMode's file Uri check.
                StrictMode.setVmPolicy(builder.build());
                uri = Uri.fromFile(f);
            }
        } else {
            uri = Uri.fromFile(f);

        }
        return uri;
    }


}
