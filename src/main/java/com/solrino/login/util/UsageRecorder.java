/*
 * Records one span of app use for the logged-in user and keeps the app start time in preferences.
 * recordUsage needs a cached user, a non-empty access token, positive start and end times and a
 * parsed token with a positive expiry. It fills an Article from token and user fields, then
 * inserts it and starts DurationStatsUploader on a new thread. saveAppStartTime and
 * getAppStartTime share the sp_app_start_time preference, which reads 0 until first saved.
 */
package com.solrino.login.util;

import android.text.TextUtils;

import com.valrivel.lib_base.token.TokenParser;
import com.valrivel.lib_base.bean.TokenBean;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.stats.DurationStatsUploader;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_db.entity.Article;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.PrefsUtils;

public class UsageRecorder {
    /**
     * Every early exit calls onFinished, so callers may wait on it.
     */
    public static void recordUsage(long startTime, long endTime, UsageCallback callback) {

        try {
            Logger2.debug(new Object[]{"startTime:::" + startTime});
            final Article article = new Article();
            if (UserInfoUtils.getCacheUserInfo() == null) {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            final String token = UserInfoUtils.getAccessToken();
            if (TextUtils.isEmpty(token)) {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            if (startTime <= 0 || endTime <= 0) {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }

            // The access token is parsed here; a null result or a non-positive exp ends early with
            // onFinished.
            TokenBean tokenBeanByJwtToken = TokenParser.parseToken(token);
            if (tokenBeanByJwtToken != null && tokenBeanByJwtToken.getExp() > 0) {
                // The title joins the token's jti with the current time in milliseconds, so
                // repeated records for one token get distinct titles.
                article.setTitle(tokenBeanByJwtToken.getJti() + System.currentTimeMillis());
                article.setSource(tokenBeanByJwtToken.getUser_name());
                article.setAuthor(tokenBeanByJwtToken.getClient_id());
                article.setUrl(tokenBeanByJwtToken.getUserinfo().getRealname());
                article.setCreatedAt(startTime);
                article.setUpdatedAt(endTime);
                // The read count holds the duration in whole minutes rounded up: 61000 ms gives
                // ceil(1.0167) = 2, and 60000 ms gives 1.
                article.setReadCount((int) Math.ceil((double) (endTime - startTime) / 1000 / 60));
                article.setAuthor(tokenBeanByJwtToken.getClient_id());
                article.setCategory(tokenBeanByJwtToken.getUserinfo().getAreaId());
                article.setTags(tokenBeanByJwtToken.getUserinfo().getOrgId());
                article.setSummary(UserInfoUtils.getCacheUserInfo().getClassId());
                article.setContent(tokenBeanByJwtToken.getUserinfo().getBizUsername());
                article.setFooter(tokenBeanByJwtToken.getUserinfo().getBizRealname());
                article.setRemark(tokenBeanByJwtToken.getUserinfo().getBizUsertype());
                article.setImageUrl(tokenBeanByJwtToken.getUserinfo().getUsertype());
            } else {
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            // The insert and upload run off the calling thread, and onFinished is called on that
            // new thread once startUpload returns.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    AppDaoProvider.getInstance().getArticleDao().insert(article);
                    DurationStatsUploader.startUpload(1, token);
                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception in the checks or field copying still reports completion.
            if (callback != null) {
                callback.onFinished();
            }

        }
    }

    /**
     * 保存APP启动时间
     */
    public static void saveAppStartTime() {
        long currentTimeMillis = System.currentTimeMillis();
        PrefsUtils.getInstance().put("sp_app_start_time", currentTimeMillis);
        com.valrivel.lib_widget.util.Logger2.log("页面::APP启动时间:" + currentTimeMillis);
    }

    /**
     * 获取APP启动时间
     */
    public static long getAppStartTime() {
        return PrefsUtils.getInstance().getLong("sp_app_start_time", 0L);
    }

    public interface UsageCallback {
        void onFinished();
    }
}
