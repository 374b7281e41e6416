package com.valrivel.lib_base.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a local file in an app that can show its type.
 */
public class FileOpener {

    /**
     * @param type the file extension, for example "pdf"
     */
    public static void openFile(Context context, File file, String type) {
        // Lower-cased so that "PDF" resolves like "pdf".
        String mimeType = type == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUris.getUriForFile(context, file), mimeType != null ? mimeType : "*/*");
        // The read grant lets the viewing app open the URI, and NEW_TASK allows starting from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
