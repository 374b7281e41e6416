/*
 * Turns ShareParams into an Umeng web-page share. The string platform code is mapped to a
 * SHARE_MEDIA, a UMWeb is filled from the params, and the SDK's callbacks are relayed to a
 * ShareListener tagged with the original code. The calling activity must forward its
 * onActivityResult here so the SDK can finish the share.
 */
package com.valrivel.umeng;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valrivel.umeng.share.ShareListener;
import com.valrivel.umeng.share.ShareParams;

/**
 * Shares a web page through Umeng. Platform codes as the share popups use them: 1 WeChat,
 * 2 WeChat moments, 3 QQ, 4 QZone.
 */
public class ShareManager {

    public static void share(Activity activity, String platform, ShareParams params, ShareListener listener) {
        // An unknown or null code stops here with onError and never reaches the SDK. For example,
        // "5" reports an IllegalArgumentException whose message ends in 5.
        SHARE_MEDIA media = toMedia(platform);
        if (media == null) {
            listener.onError(platform, new IllegalArgumentException("不支持的分享平台: " + platform));
            return;
        }
        UMWeb web = new UMWeb(params.getPageUrl());
        web.setTitle(params.getTitle());
        web.setDescription(params.getDesc());
        // The thumbnail is optional; with no icon URL the page is shared without an image.
        if (!TextUtils.isEmpty(params.getIconUrl())) {
            web.setThumb(new UMImage(activity, params.getIconUrl()));
        }
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                listener.onSuccess(platform);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                listener.onError(platform, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                listener.onCancel(platform);
            }
        }).share();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private static SHARE_MEDIA toMedia(String platform) {
        // String.valueOf turns a null code into the text "null", so the switch never throws on
        // null and falls to the default case.
        switch (String.valueOf(platform)) {
            case "1":
                return SHARE_MEDIA.WEIXIN;
            case "2":
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case "3":
                return SHARE_MEDIA.QQ;
            case "4":
                return SHARE_MEDIA.QZONE;
            default:
                return null;
        }
    }
}
