/*
 * Declares the WeChat SDK entry activity for this package; all handling is inherited from Umeng's
 * WXCallbackActivity.
 */
package com.renlavik.uxin.teacher.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public final class WXEntryActivity extends WXCallbackActivity {
}
