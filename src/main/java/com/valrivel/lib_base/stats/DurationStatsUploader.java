/*
 * Reads every stored duration row on an I/O thread and sends the rows one at a time, in list
 * order, through the statistics helper's reportDuration. A row is deleted only after a response
 * with the success code; a row whose response carries another code stays in the table for a later
 * run. If a request still fails after its retries, the stream ends and the remaining rows are not
 * sent in that run.
 */
package com.valrivel.lib_base.stats;

import com.valrivel.common.network.config.NetworkConfig;
import com.valrivel.lib_base.bean.StaticDurationRequest;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_db.entity.Article;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends the recorded usage durations (one row per foreground period) to the portal and removes
 * each row once the server has taken it.
 */
public class DurationStatsUploader {

    /**
     * @param retryTimes how often a failed report is tried again
     * @param token      the bare access token
     */
    public static void startUpload(final int retryTimes, final String token) {
        // concatMap waits for each report to finish before sending the next row. retry(n)
        // resubscribes up to n extra times, and the delete runs on the I/O thread, because there
        // is no observeOn.
        Observable.fromCallable(() -> AppDaoProvider.getInstance().getArticleDao().getAll())
                .flatMapIterable(list -> list)
                .concatMap(article -> com.valrivel.lib_base.statistics.StaticEventHelper.getInstance()
                        .reportDuration(token, toRequest(article))
                        .retry(retryTimes)
                        .filter(response -> response.getCode() == NetworkConfig.SUCCESS_CODE)
                        .map(response -> article))
                .subscribeOn(Schedulers.io())
                .subscribe(article -> AppDaoProvider.getInstance().getArticleDao().delete(article),
                        Throwable::printStackTrace);
    }

    /**
     * The row's fields are stored under the Article names (see UsageRecorder).
     */
    private static StaticDurationRequest toRequest(Article article) {
        // Maps the Article fields onto the request fields: title to jti, source to username,
        // author to clientId, url to truename, and so on. createdAt and updatedAt become the start
        // and end times, and readCount becomes the online duration.
        StaticDurationRequest request = new StaticDurationRequest();
        request.setJti(article.getTitle());
        request.setUsername(article.getSource());
        request.setClientId(article.getAuthor());
        request.setTruename(article.getUrl());
        request.setStartTime(article.getCreatedAt());
        request.setEndTime(article.getUpdatedAt());
        request.setOnlineDuration(article.getReadCount());
        request.setAreaId(article.getCategory());
        request.setOrgId(article.getTags());
        request.setClassId(article.getSummary());
        request.setBizUsername(article.getContent());
        request.setBizRealname(article.getFooter());
        request.setBizUsertype(article.getRemark());
        request.setUsertype(article.getImageUrl());
        return request;
    }
}
