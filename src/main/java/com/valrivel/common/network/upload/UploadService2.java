/*
 * Retrofit service with a single POST whose full or relative target comes from the url argument
 * and whose body is the given multipart form.
 */
package com.valrivel.common.network.upload;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * @des 上传
 */
public interface UploadService2 {

    @POST
    Observable<ResponseBody> upload(@Url String url, @Body MultipartBody multipartBody );
}
