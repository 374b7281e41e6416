/*
 * Drives each web container's WebViewClient directly through shouldOverrideUrlLoading and checks
 * where each kind of URL ends up. Phone-type URLs first raise a confirm dialog. A foreign app
 * scheme goes out through startActivityIfNeeded. A link on the teacher app's host opens
 * SettingActivity. A plain portal page returns false, so the WebView loads it itself. The
 * LaunchRecorder shadow and the static launched field are shared by both tests, and setUp clears
 * the field and registers a dialer so the tel intent resolves.
 */
package com.valrivel.lib_web.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrino.module_me.activity.SettingActivity;
import com.solrino.module_web.R;
import com.solrino.module_web.ui.CommonWebActivity;
import com.solrino.module_web.ui.NativeWebActivity;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The containers' URL interception: system schemes ask first, app schemes start their app, app links go to UriRouter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UrlInterceptionTest.LaunchRecorder.class)
public class UrlInterceptionTest {

    /** What an app scheme asked the system to start (Robolectric keeps no record of startActivityIfNeeded). */
    static Intent launched;

    @Implements(Activity.class)
    public static class LaunchRecorder extends ShadowActivity {
        @Implementation
        protected boolean startActivityIfNeeded(Intent intent, int requestCode) {
            launched = intent;
            // Returning true tells the caller that an activity was started, as the real method
            // does on success.
            return true;
        }
    }

    @Before
    public void setUp() {
        Host.start();
        // Cleared per test because the field is static and would otherwise still hold the previous
        // test's intent.
        launched = null;
        // a dialer on the device
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dialer";
        // Registers the dialer for this exact VIEW tel intent, so a package manager query for its
        // handler finds one.
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("tel:13800000001")), dialer);
    }

    /**
     * Calls the client that the activity installed on its WebView, as the WebView would for a
     * navigation: true means the client took the URL, and false means the WebView loads it.
     */
    private static boolean open(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void x5PagesAskBeforeCallingAndHandOverAppLinks() {
        CommonWebActivity activity = Host.launch(new Intent(Host.app(), CommonWebActivity.class)
                .putExtra("url", Host.portal().url() + "h5/contact.html"));
        WebView webView = activity.findViewById(R.id.web_view);

        // The tel URL is consumed at once, and the confirm dialog is the only effect until its
        // positive button is clicked.
        assertTrue(open(webView, "tel:13800000001"));
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("网页请求打开应用", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> true);
        // Without CALL_PHONE, confirming only requests the permission, so the next started intent
        // is the permission request and not a call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Host.nextStarted().getAction()); // no call yet
        // Once the permission is granted, the same URL and confirmation start the VIEW intent for
        // the number.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(open(webView, "tel:13800000001"));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent call = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // The app scheme skips the dialog and goes through startActivityIfNeeded, so it is read
        // from launched rather than from the start queue.
        assertTrue(open(webView, "weixin://dl/business/?t=abc"));
        Intent wechat = launched;
        assertEquals("weixin://dl/business/?t=abc", wechat.getDataString());
        // The BROWSABLE category limits the launch to activities that accept links from a browser.
        assertTrue(wechat.hasCategory(Intent.CATEGORY_BROWSABLE));

        // An https link on this host is routed in-app to SettingActivity instead of being loaded.
        assertTrue(open(webView, "https://teacher.app.example/me/settings"));
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertFalse(open(webView, Host.portal().url() + "h5/next.html"));
    }

    @Test
    public void systemPagesTakeTheSameRoutes() {
        // The same routes on NativeWebActivity, with sms in place of tel and a different app
        // scheme.
        NativeWebActivity activity = Host.launch(new Intent(Host.app(), NativeWebActivity.class)
                .putExtra("url", Host.portal().url() + "h5/contact.html"));
        WebView webView = activity.findViewById(R.id.web_view);
        assertTrue(open(webView, "sms:13800000001"));
        assertEquals("网页请求打开应用", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertTrue(open(webView, "uxinparent://open/notice"));
        assertEquals("uxinparent://open/notice", launched.getDataString());
        assertTrue(open(webView, "https://teacher.app.example/me/settings"));
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertFalse(open(webView, Host.portal().url() + "h5/next.html"));
    }
}
