/*
 * Maps each sign-in choice to the Umeng SHARE_MEDIA value that UmengClient hands to the SDK;
 * WeChat is the only entry.
 */
package com.valrivel.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in platforms, with the Umeng platform each stands for.
 */
public enum Platform {
    WECHAT(SHARE_MEDIA.WEIXIN);

    final SHARE_MEDIA media;

    Platform(SHARE_MEDIA media) {
        this.media = media;
    }
}
