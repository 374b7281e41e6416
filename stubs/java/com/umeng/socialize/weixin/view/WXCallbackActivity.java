/* Stand-in for Umeng share (com.umeng.socialize, not served on Maven Central): the activity WeChat calls back into. With no
 * WeChat SDK there is nothing to hand the result to, so it closes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
