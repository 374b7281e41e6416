/*
 * Opens a portal page in CommonWebActivity through its route and talks to its JS bridge the way a
 * page would. post calls postMessage on a separate thread named JavaBridge, joins it and then
 * idles the main looper, so work handed to the main thread has run before the last javascript:
 * call is read. The await helpers poll while advancing the looper clock, for results that arrive
 * through delayed posts.
 */
package com.solrino.module_web.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.R;
import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bus.LiveBus;

import java.time.Duration;
import java.util.concurrent.Callable;

/** A portal page in CommonWebActivity, opened through its route, talking to window.UxinJsCore as a page does. */
final class WebPage {
    final CommonWebActivity activity;
    final WebView webView;
    final UxinJsCore bridge;

    private WebPage(CommonWebActivity activity) {
        this.activity = activity;
        webView = activity.findViewById(R.id.web_view);
        // Returns the object the activity added to the WebView under the name "UxinJsCore".
        bridge = (UxinJsCore) shadowOf(webView).getJavascriptInterface("UxinJsCore");
    }

    static WebPage of(CommonWebActivity activity) {
        return new WebPage(activity);
    }

    static WebPage open(String path) {
        // Starts the route with a url and title; Host.nextStarted takes the resulting intent and
        // Host.launch builds the activity from it.
        ARouter.getInstance().build("/Web/common").withString("url", Host.portal().url() + path)
                .withString("title", "页面").navigation();
        return new WebPage(Host.launch(Host.nextStarted()));
    }

    /**
     * window.UxinJsCore.postMessage('{"method":…,"params":…}') on the WebView's JavaBridge thread, as a page
     * calls it, then the main thread runs; returns the page's last javascript: call.
     */
    String post(String method, String params) {
        // params is inserted raw, so it must itself be JSON text: post("closeWindow", "{}") sends
        // {"method":"closeWindow","params":{}}.
        Thread javaBridge = new Thread(() -> bridge.postMessage("{\"method\":\"" + method + "\",\"params\":" + params + "}"),
                "JavaBridge");
        javaBridge.start();
        try {
            // Joining first ensures the bridge call has finished before the main looper idles, so
            // whatever it posted runs in that idle.
            javaBridge.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // idle runs only tasks that are due now; delayed ones need await.
        shadowOf(Looper.getMainLooper()).idle();
        return lastJs();
    }

    String lastJs() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Waits until the page is called back with a javascript: call starting so. */
    String awaitJs(String prefix) {
        await(() -> lastJs() != null && lastJs().startsWith(prefix));
        return lastJs();
    }

    /** Runs the action and returns the next value posted on the LiveBus key. */
    static String awaitBus(String key, Runnable action) {
        // A one-element array serves as a holder the observer lambda can write to.
        String[] got = new String[1];
        Observer<String> observer = value -> got[0] = value;
        // observeForever needs no lifecycle owner; the finally block removes the observer so that
        // observers do not pile up across tests.
        LiveBus.get(key, String.class).observeForever(observer);
        try {
            action.run();
            await(() -> got[0] != null);
            return got[0];
        } finally {
            LiveBus.get(key, String.class).removeObserver(observer);
        }
    }

    /** Host.await with the main looper's clock running too, for delayed posts (LiveBus postDelay, timers). */
    static void await(Callable<Boolean> condition) {
        Host.await(() -> {
            // Each poll advances the clock 50 ms before checking the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }
}
