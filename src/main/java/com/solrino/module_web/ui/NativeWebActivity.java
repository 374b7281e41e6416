/*
 * Native web page screen at the native route that uses the native web layout and holds a JsBridge
 * from onCreate until onDestroy. The bridge is released before the base class is destroyed.
 */
package com.solrino.module_web.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_web.R;
import com.solrino.module_web.base.BaseNativeWebActivity;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_web.tools.JsBridge;

@Route(path = RouterPaths.WebPaths.nativePage)
public class NativeWebActivity extends BaseNativeWebActivity {

    JsBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsBridge = new JsBridge(this);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.web_activity_native_web_view;
    }

    @Override
    protected void onDestroy() {
        if (jsBridge != null){
            jsBridge.release();
        }
        super.onDestroy();
    }



}
