/*
 * Opens this module's screens from a Bundle. openCommonWeb, openVideoWeb and openH5Web copy the
 * whole bundle into an Intent for a web activity. openVideoPlayer builds a VideoExtraInfo from the
 * bundle's uberAction JSON and the cached user's token, name, type and area, then starts the
 * teacher or parent player activity depending on the app config. One shared instance is created
 * lazily on the first getInstance call. getAreaDomain looks up the area service through ARouter
 * and returns its Domain.
 */
package com.solrino.module_web.f;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.bean.VideoExtraInfo;
import com.brabedor.player.custom.parent.VideoParentActivity;
import com.brabedor.player.custom.teacher.VideoTeacherActivity;
import com.solrino.module_web.ui.CommonWebActivity;
import com.solrino.module_web.ui.H5WebActivity;
import com.solrino.module_web.ui.VideoWebActivity;
import com.valrivel.autosize.AutoSizeCompat;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.router.services.AreaService;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: Web模块导航Navigator类负责根据需求跳转到指定页面
 */
public class WebNavigator {
    /**
     * Set on the first getInstance call and reused afterwards; the class keeps no other state.
     */
    private static WebNavigator instance;

    private WebNavigator() {
    }

    public static WebNavigator getInstance() {
        if (instance == null) {
            instance = new WebNavigator();
        }
        return instance;
    }

    /**
     * 打开普通Web页面
     *
     * @param context 上下文
     * @param bundle  中携带的跳转信息
     */
    public void openCommonWeb(Context context, Bundle bundle) {
        // Every key in the bundle is copied as an extra with nothing checked or added, which is
        // the same pattern openVideoWeb and openH5Web follow.
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void openVideoWeb(Context context, Bundle bundle) {
        String url = bundle.getString("data");
        Intent intent = new Intent(context, VideoWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void openH5Web(Context context, Bundle bundle) {
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 通过封装好的播放器模块打开播放页面
     *
     * @param context 上下文
     * @param bundle  跳转所携带的参数
     */
    public void openVideoPlayer(Context context, Bundle bundle) {
        String url = bundle.getString("data");
        String accessToken = UserInfoUtils.getAccessToken();
        VideoExtraInfo videoExtraInfo = new VideoExtraInfo();
        // uberAction is an optional JSON object string: u and s are read as ints and r as a
        // string, and absent keys give 0 or an empty string, so {"u":1,"r":"x"} yields addOn 1,
        // relationId x, relationSystem 0.
        String uberAction = bundle.getString("uberAction");
        try {
            if (!TextUtils.isEmpty(uberAction)) {
                JSONObject jsonObject = new JSONObject(uberAction);
                videoExtraInfo.setAddOn(jsonObject.optInt("u"));
                videoExtraInfo.setRelationId(jsonObject.optString("r"));
                videoExtraInfo.setRelationSystem(jsonObject.optInt("s"));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the player still opens without the relation
            // fields being set.
            e.printStackTrace();

        }
        // These fields come from the cached login state, so they reflect whoever is logged in at
        // the moment the player is opened.
        videoExtraInfo.setAccessToken(accessToken);
        videoExtraInfo.setUsername(UserInfoUtils.getCacheUserInfo().getBizUserName());
        videoExtraInfo.setUtType(UserInfoUtils.getCacheUserInfo().getBizUsertype());
        videoExtraInfo.setAreaCode(UserInfoUtils.getAreaId());
        videoExtraInfo.setOtherInfo("视频播放完成增加积分");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Requires context to be an Activity because of the cast above. When this method
                // is called off the main thread, the density change is queued and may run after
                // the startActivity call below.
                AutoSizeCompat.autoConvertDensity(context.getResources(), 375, false);
            }
        });

        // Teacher builds get a landscape IjkPlayer setup without showHint or eventList, and parent
        // builds get showHint and eventList instead. In both, an int key missing from the bundle,
        // such as seek_time, is passed as 0.
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            Intent intent = new Intent(context, VideoTeacherActivity.class);
            intent.putExtra("url",
                    bundle.getString("url"));
            intent.putExtra("video_extra_info", videoExtraInfo);
            // 显示的标题
            intent.putExtra("title",
                    bundle.getString("title"));
            intent.putExtra("screen_orientation",
                    "screen_landscape"); // 屏幕横向显示

            // 播放器内核
            intent.putExtra("player_kernel", "IjkPlayer");
            intent.putExtra("moreActionString", bundle.getString("moreActionString"));
            intent.putExtra("seek_time", bundle.getInt("seek_time"));

            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, VideoParentActivity.class);
            intent.putExtra("url",
                    bundle.getString("url"));
            intent.putExtra("video_extra_info", videoExtraInfo);
            // 显示的标题
            intent.putExtra("title",
                    bundle.getString("title"));
            intent.putExtra("seek_time", bundle.getInt("seek_time"));
            intent.putExtra("showHint", bundle.getInt("showHint"));
            intent.putExtra("moreActionString", bundle.getString("moreActionString"));
            intent.putExtra("eventList", bundle.getString("eventList"));

            context.startActivity(intent);
        }
    }

    public Domain getAreaDomain() {
        // Gives null when ARouter returns no AreaService for this path, so callers must handle a
        // null Domain.
        AreaService areaService = (AreaService) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        return (areaService != null) ? areaService.getDomain() : null;
    }
}
