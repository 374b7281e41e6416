/*
 * Native web page screen at the h5 route that uses the native web layout, returns true for
 * isUiDisabled and holds a JsBridge released in onDestroy. It also carries private full-screen
 * helpers: enterFullScreen sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on the window, and
 * exitFullScreen clears both.
 */
package com.solrino.module_web.ui;

import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_web.R;
import com.solrino.module_web.base.BaseNativeWebActivity;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.autosize.internal.CancelAdapt;
import com.valrivel.lib_web.tools.JsBridge;

@Route(path = RouterPaths.WebPaths.h5)
public class H5WebActivity extends BaseNativeWebActivity implements CancelAdapt{

    JsBridge jsBridge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jsBridge = new JsBridge(this);
    }


    /**
     * 进入全屏
     */
    private void enterFullScreen() {
        // 隐藏状态栏
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar; the attributes must be written back with
        // setAttributes to take effect.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 退出全屏
     */
    private void exitFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // AND with the inverted mask clears only the full-screen bit and leaves every other window
        // flag as it was.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void initConfig() {
        super.initConfig();

    }

    @Override
    protected int getLayoutId(){
        return R.layout.web_activity_native_web_view;
    }

    @Override
    protected boolean isUiDisabled(){
        return true;
    }


    @Override
    protected void onDestroy() {
        if (jsBridge != null){
            // The null check covers a destroy that happens before onCreate assigned the bridge.
            jsBridge.release();
        }
        super.onDestroy();
    }

}
