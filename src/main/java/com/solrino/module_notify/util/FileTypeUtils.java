/*
 * Classifies a file extension string as an image or as an office or text document, by exact,
 * case-sensitive comparison against fixed lists.
 */
package com.solrino.module_notify.util;

import android.text.TextUtils;

public class FileTypeUtils {

    public static boolean isImageFile(String fileType) {
        // TextUtils.isEmpty treats null as empty, so null returns false without a
        // NullPointerException.
        if (TextUtils.isEmpty(fileType)) {
            return false;
        } else {
            // Only the listed spellings match, so "JPG" and "BMP" return false while "jpg" and
            // "bmp" return true; a leading dot, as in ".png", also fails.
            if (!TextUtils.isEmpty(fileType) && fileType.equals("PNG") ||
                    fileType.equals("png") ||
                    fileType.equals("jpeg") ||
                    fileType.equals("gif") ||
                    fileType.equals("GIF") ||
                    fileType.equals("jpg") ||
                    fileType.equals("webp") ||
                    fileType.equals("WEBP") ||
                    fileType.equals("JPEG") ||
                    fileType.equals("bmp")) {
                return true;
            }
            return false;
        }
    }

    public static boolean isDocumentFile(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            return false;
        } else {
            // Only lower-case extensions are listed, so "DOCX" or ".docx" returns false.
            if (!TextUtils.isEmpty(fileType) && fileType.equals("docx") ||
                    fileType.equals("txt") ||
                    fileType.equals("xls") ||
                    fileType.equals("doc") ||
                    fileType.equals("ppt") ||
                    fileType.equals("pptx") ||
                    fileType.equals("xlsx") ||
                    fileType.equals("wps")) {
                return true;
            }
            return false;
        }
    }

}
