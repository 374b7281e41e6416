/*
 * Opens a typed URL in one of three web containers and links to the skin test and help screens by
 * route. The last URL used is saved in SpUtils under URL_CACHE_KEY and put back into the field on
 * the next start. onClick branches on the clicked view's id. It is public with a single View
 * parameter, the signature a layout android:onClick attribute calls.
 */
package com.solrino.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_me.R;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.storage.SpUtils;

@Route(path = "/Me/TestWebBrowserActivity")
public class TestWebBrowserActivity extends BaseActivity {

    public static final String URL_CACHE_KEY = "url_cache_key";
    EditText urlEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_web);
        onViewModelFinish(this);
        // Mode 1 keeps the title bar below the status bar (see BaseActivity.setImmersive).
        setImmersive(1);
        urlEditText = findViewById(R.id.etText);
        // The empty default means nothing is prefilled on first use.
        String urlCache = SpUtils.getString(URL_CACHE_KEY, "");
        if (!TextUtils.isEmpty(urlCache)) {
            urlEditText.setText(urlCache);
        }
        findViewById(R.id.image_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onClick(View view) {
        if (R.id.btnGo == view.getId()) {
            // The URL is trimmed and saved before navigating, even when empty. Each URL button
            // does the same, so the field is prefilled on the next start.
            String url = urlEditText.getText().toString().trim();
            SpUtils.put(URL_CACHE_KEY, url);
            ARouter.getInstance()
                    .build("/Web/common")
                    .withString("url", url)
                    .withBoolean("selfCache", false)
                    .navigation();
        } else if (R.id.btnTestSkin == view.getId()) {
            Navigator.getRoute("/Me/TestSkinActivity");
        } else if (R.id.btnH5Window == view.getId()) {
            String url = urlEditText.getText().toString().trim();
            SpUtils.put(URL_CACHE_KEY, url);
            // openH5NoHeader and openFullScreen get the same trimmed URL; only the container
            // differs.
            UrlRouter.getInstance().openH5NoHeader(url);
        } else if (R.id.btnFullWindow == view.getId()) {
            String url = urlEditText.getText().toString().trim();
            SpUtils.put(URL_CACHE_KEY, url);
            UrlRouter.getInstance().openFullScreen(url);
        } else if (R.id.btnTestHelp == view.getId()) {
            Navigator.getRoute("/Help/RepairToolsActivity");
        }

    }
}
