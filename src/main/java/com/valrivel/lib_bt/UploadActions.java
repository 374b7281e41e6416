/*
 * Broadcast action strings that UploadReceiver filters on; a sender must use these exact values to
 * trigger an upload.
 */
package com.valrivel.lib_bt;

public class UploadActions {
    public final static String ACTION_UPLOAD = "bluetooth.upload";              //单次上传
    public final static String ACTION_UPLOAD_ALL = "bluetooth.uploadAll";        //上传所有未上传数据
    public final static String ACTION_UPLOAD_ALL_FAILED = "bluetooth.uploadAll.failed";        //上传所有中断数据
    public final static String ACTION_UPLOAD_AUTO = "bluetooth.upload.auto";        //延时自动上传
}
