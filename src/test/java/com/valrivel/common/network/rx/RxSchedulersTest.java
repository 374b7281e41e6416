/*
 * Checks that a failed call, composed with schedulersTransformer and then exceptionTransformer,
 * reaches ApiObserver.onFailure as a ResponseThrowable carrying a code. setUp does an area lookup
 * so a portal_url is saved. tearDown puts the test portal's URL back, since one test points
 * portal_url at an address with nothing behind it. sign sends an upload-sign request and waits
 * with Host.await until the failure field is set.
 */
package com.valrivel.common.network.rx;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;
import com.valrivel.common.network.RetrofitClient;
import com.valrivel.common.network.beans.NetErrorEvent;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.lib_base.base.BaseNetworkClient;
import com.valrivel.lib_base.bean.UploadSignBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.router.services.AreaService;

import androidx.lifecycle.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Failed calls, composed as the modules compose them, reach ApiObserver.onFailure as a ResponseThrowable. */
@RunWith(RobolectricTestRunner.class)
public class RxSchedulersTest {
    private String portalUrl;
    /**
     * Null until a call fails; it is set by onFailure and read by the await loop in sign.
     */
    private ResponseThrowable failure;

    @Before
    public void setUp() {
        Host.start();
        portalUrl = Host.portal().url();
        ((AreaService) ARouter.getInstance().build("/router_module_area/service_area").navigation())
                .selectArea("100101").blockingFirst();
    }

    @After
    public void tearDown() {
        // Runs after each test, so the loopback address set in the second test does not carry into
        // later tests in the same JVM.
        RetrofitClient.putDomain("portal_url", portalUrl);
    }

    private void sign() {
        new BaseNetworkClient().uploadSign(Collections.singletonMap("rcode", "r1"))
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<UploadSignBean>() {
                    @Override
                    public void onSuccess(UploadSignBean response) {
                    }

                    @Override
                    public void onFailure(ResponseThrowable e) {
                        failure = e;
                    }
                });
        // Only onFailure ends this wait; onSuccess leaves failure null.
        Host.await(() -> failure != null);
    }

    @Test
    public void refusedCallKeepsTheHttpStatus() {
        // no user signed in: the portal refuses the empty Authorization
        sign();
        // The HTTP status of the refusal is kept as the code.
        assertEquals(401, failure.code);
    }

    @Test
    public void unreachableHostGivesCode1000AndANetErrorEvent() {
        List<String> reports = new ArrayList<>();
        Observer<NetErrorEvent> observer = event -> reports.add(event.getReportString());
        LiveBus.get(NetErrorEvent.class).observeForever(observer);
        // Nothing is expected to listen on port 1 of the loopback address, so the call cannot
        // connect; the test expects that case as code 1000.
        RetrofitClient.putDomain("portal_url", "http://127.0.0.1:1/");
        sign();
        assertEquals(1000, failure.code);
        // The report carries the full request URL: the host from portal_url followed by the
        // request's path.
        Host.await(() -> reports.toString().contains("http://127.0.0.1:1/gw/tqmsapi/sign/upload"));
        LiveBus.get(NetErrorEvent.class).removeObserver(observer);
    }
}
