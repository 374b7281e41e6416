/*
 * Builds multipart/form-data request bodies from text parts taken from a parameter map plus one or
 * more file parts, every file under the field name uploadfile. The single-file method takes a
 * ready body so the caller can supply a ProgressRequestBody. The multi-file method wraps each file
 * in its own ProgressRequestBody, all sharing one callback.
 */
package com.valrivel.common.network.upload;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * @des MultipartBody.Builder
 */
public class MultipartBuilder {

    private static final String FILE_FIELD = "uploadfile";

    /**
     * 单个文件
     *
     * @param file       文件对象
     * @param params     参数
     * @param requestBody 请求Body
     * @return MultipartBody
     */
    public static MultipartBody buildSingleFile(File file, Map<String,String> params, RequestBody requestBody) {
        // params must be non-null; pass an empty map when there are no extra fields.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加额外参数
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Here the file part comes after the text parts; in buildMultipleFiles it comes before
        // them.
        builder.addFormDataPart(FILE_FIELD, file.getName(),requestBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 多个文件
     *
     * @param files      文件对象集合
     * @param params     参数
     * @param calllback 上传监听
     * @return MultipartBody
     */
    public static MultipartBody buildMultipleFiles(List<File> files, Map<String,String> params, UploadCallback<ResponseBody> calllback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        //添加文件
        for (File file : files) {
            // Each body counts only its own bytes, so the shared callback sees progress restart
            // for every file: two files report 0 to 100% and then 0 to 100% again.
            ProgressRequestBody body = new ProgressRequestBody(file, calllback);
            builder.addFormDataPart(FILE_FIELD, file.getName(), body);
        }
        //添加额外参数
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
