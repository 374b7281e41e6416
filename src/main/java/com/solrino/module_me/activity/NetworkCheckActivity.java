/*
 * Runs two checks and shows each as a line of text: a synchronous connectivity test and an HTTP
 * request to the current domain's portal URL. check() runs once when the screen opens and again on
 * every tap of btnCheck. Each run first resets the portal line to its running text and later
 * replaces it from the main thread.
 */
package com.solrino.module_me.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_me.R;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.util.NetworkUtils;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.util.DomainProvider;

import io.reactivex.Observable;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络检测: when opened and on each tap, whether the device has a connection and whether the current
 * area's portal answers an HTTP request through the app's client, a line of text each.
 */
@Route(path = RouterPaths.HelpPaths.networkCheckActivity)
public class NetworkCheckActivity extends BaseActivity {
    TextView networkResult;
    TextView portalResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_network_check);
        onViewModelFinish(this);
        setTitleText(getString(R.string.me_network_check));
        networkResult = findViewById(R.id.tvNetworkResult);
        portalResult = findViewById(R.id.tvPortalResult);
        findViewById(R.id.btnCheck).setOnClickListener(v -> check());
        check();
    }

    private void check() {
        // Connectivity is read at once, so this line is final before the portal request starts.
        networkResult.setText(getString(R.string.me_network_check_connection, getString(NetworkUtils.isConnected(this)
                ? R.string.me_network_check_passed : R.string.me_network_check_no_network)));
        portalResult.setText(getString(R.string.me_network_check_portal, getString(R.string.me_network_check_running)));
        Domain domain = DomainProvider.getDomain();
        String url = domain == null ? null : domain.getPortal_url();
        // The blocking call runs on the io scheduler and its result arrives on the main thread,
        // where the TextView may be touched. Any status code, 200 or 500 alike, shows as passed;
        // only a thrown exception, such as a failed connection, reaches the error text, and a null
        // message shows as "null".
        Observable.fromCallable(() -> {
            // try-with-resources closes the response once its code has been read.
            try (Response response = RetrofitClient.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
                return response.code();
            }
        }).compose(RxSchedulers.ioTransformer()).compose(RxSchedulers.mainTransformer()).subscribe(
                code -> portalResult.setText(getString(R.string.me_network_check_portal, getString(R.string.me_network_check_passed))),
                error -> portalResult.setText(getString(R.string.me_network_check_portal, String.valueOf(error.getMessage()))));
    }
}
