/*
 * Uploads files with Retrofit and RxJava through a lazily built singleton whose OkHttpClient has
 * long read and write timeouts. Each upload builds a multipart body with MultipartBuilder and
 * obtains the UploadService2 POST call for the given URL. It then either subscribes the caller's
 * UploadCallback, with network work on an io thread and results on the Android main thread, or
 * returns the Observable unsubscribed. Progress reaches the same callback through
 * ProgressRequestBody.
 */
package com.valrivel.common.network.upload;

import com.valrivel.common.network.config.NetworkConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @des 上传Service
 */
public class UploadService {

    /**
     * Static and built once by the constructor; createService needs it set, which getInstance
     * ensures.
     */
    private static Retrofit retrofit;
    private static UploadService instance;

    private UploadService() {
        initRetrofit();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one Retrofit.
     */
    public static synchronized UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    private <T> T createService(Class<T> clazz) {
        // Retrofit makes a new proxy on each call, while the client and configuration are shared.
        return retrofit.create(clazz);
    }

    /**
     * 上传单个文件
     *
     * @param fileUploadUrl     文件上传地址
     * @param file       文件
     * @param params     参数
     * @param callBack 回调
     */
    public void uploadFile(String fileUploadUrl, File file, Map<String,String> params, UploadCallback<ResponseBody> callBack) {
        // The callback gets both the progress, through the body, and the result, through
        // subscribe.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, callBack);
        MultipartBody multipartBody = MultipartBuilder.buildSingleFile(file, params, progressRequestBody);

        // An absolute fileUploadUrl replaces BASE_URL, and a relative one is resolved against it.
        // subscribeOn runs the blocking call on an io thread, and observeOn delivers onNext,
        // onError and onComplete on the main thread.
        createService(UploadService2.class)
                .upload(fileUploadUrl, multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    /**
     * 上传多个文件
     *
     * @param fileUploadUrl     文件上传地址
     * @param files      文件集合
     * @param params     参数
     * @param callBack 回调
     */
    public void uploadFiles(String fileUploadUrl, List<File> files, Map<String,String> params, UploadCallback<ResponseBody> callBack) {
        // All files travel in one request; see MultipartBuilder for how progress restarts for each
        // file.
        MultipartBody multipartBody = MultipartBuilder.buildMultipleFiles(files, params, callBack);
        createService(UploadService2.class)
                .upload(fileUploadUrl, multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    /**
     * Nothing is sent until the caller subscribes. callBack then receives only progress, and the
     * caller's own observer gets the ResponseBody and chooses the threads.
     */
    public Observable uploadFileObservable(String fileUploadUrl, File file, Map<String,String> params, UploadCallback<ResponseBody> callBack) {
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, callBack);
        MultipartBody multipartBody = MultipartBuilder.buildSingleFile(file, params, progressRequestBody);

        return createService(UploadService2.class)
                .upload(fileUploadUrl, multipartBody);
    }

    public void uploadFilesMerged(String fileUploadUrl, List<File> files, Map<String,String> params, UploadCallback<ResponseBody> callBack) {
        List<Observable<ResponseBody>> observables = new ArrayList<>();

        // One request per file, and each request carries all of params.
        for (int i = 0; i < files.size(); i++) {
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(files.get(i), callBack);
            MultipartBody multipartBody = MultipartBuilder.buildSingleFile(files.get(i), params, progressRequestBody);
            Observable<ResponseBody> observable = createService(UploadService2.class)
                    .upload(fileUploadUrl, multipartBody);
            observables.add(observable);
        }

        // merge emits responses as each request finishes and ends at the first error, which is
        // passed to callBack.onError and so to onFailure. callBack.onSubscribe is never called
        // here, so this upload is not registered with DisposableManager.
        Observable.merge(observables).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody response) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBack.onError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
        });
    }

    /**
     * 初始化Retrofit
     */
    private void initRetrofit() {
        // Connect timeout is 30 s. Read and write timeouts are 300 s so that large uploads on slow
        // links are not cut off.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(NetworkConfig.CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(NetworkConfig.LONG_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(NetworkConfig.LONG_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // No converter factory is added, so the service uses only MultipartBody and ResponseBody,
        // which Retrofit handles without one. The RxJava2 adapter lets upload return an
        // Observable.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(NetworkConfig.BASE_URL)
                .build();
    }
}
