/*
 * Shared network constants: the base URL, timeouts that UploadService passes with
 * TimeUnit.SECONDS, a 10 MB upload cap (10,485,760 bytes) and the success code.
 */
package com.valrivel.common.network.config;

public class NetworkConfig {
    // 请求接口的统一BASE URL
    public static final String BASE_URL = "https://www.edu-portal.example";
    // 请求超时时间
    public static final int CONNECT_TIMEOUT = 30;
    public static final int SHORT_TIMEOUT = 20;
    // 文件上传超时时间
    public static final int LONG_TIMEOUT = 300;
    // 最大上传大小10M
    public static final int MAX_UPLOAD_SIZE = 10 * 1024 * 1024;
    // 默认返回码
    public static final int SUCCESS_CODE = 200;
}
