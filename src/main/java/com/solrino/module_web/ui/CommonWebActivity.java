/*
 * Web page screen at the common route that gives its base class its own layout and holds a
 * JsBridge for its lifetime, releasing it in onDestroy before the base class tears down.
 */
package com.solrino.module_web.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_web.R;
import com.solrino.module_web.base.BaseWebActivity;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_web.tools.JsBridge;

@Route(path = RouterPaths.WebPaths.common)
public class CommonWebActivity extends BaseWebActivity {

    JsBridge jsBridge2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsBridge2 = new JsBridge(this);
    }
    @Override
    protected int getLayoutId(){
        return R.layout.web_activity_web_view;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned the bridge.
        if (jsBridge2 != null){
            jsBridge2.release();
        }
        super.onDestroy();
    }

}
