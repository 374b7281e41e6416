/*
 * Checks the account security screen for teacher t002. The WeChat row follows the portal's binding
 * state. Tapping bind without WeChat installed only shows a toast. An id bound through the
 * portal's stub flips the label to unbind, and unbinding flips it back. The remaining rows open
 * their web pages or the permission settings activity. bindWeixin changes portal state shared by
 * the JVM, so the test restores it in a finally block.
 */
package com.solrino.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrino.module_me.R;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Account security: the WeChat binding and the account's pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t002", "Li@2024xy");
    }

    /** A WeChat id bound to (or, with none, taken from) an account, as a sign-in elsewhere leaves it. */
    private static void bindWeixin(String account, String unionId) throws IOException {
        // Both values travel in the query string; a null unionId leaves the parameter off
        // entirely.
        HttpURLConnection c = (HttpURLConnection) new URL(Host.portal().url() + "_stub/weixin?account=" + account
                + (unionId == null ? "" : "&unionId=" + unionId)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // setDoOutput plus closing the empty output stream sends the POST without a body;
        // getResponseCode then waits for the reply.
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void wechatBindingFollowsThePortalAndUnbinds() throws IOException {
        AccountSecurityActivity page = SettingActivityTest.open("/Me/AccountSecurityActivity");
        TextView status = page.findViewById(R.id.tv_me_setting_account_security_bin);
        // The label and its clickability follow the portal's reply, so both are awaited before
        // tapping.
        Host.await(() -> "绑定".equals(status.getText().toString()) && status.isClickable());
        // binding signs in to WeChat, which is not on this device
        status.performClick();
        // Running the looper lets the toast posted by the tap appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有安装应用"));

        bindWeixin("t002", "wx-t002");
        try {
            // A fresh screen is opened so it loads the binding just made; the first one keeps the
            // state it loaded.
            AccountSecurityActivity again = SettingActivityTest.open("/Me/AccountSecurityActivity");
            TextView bound = again.findViewById(R.id.tv_me_setting_account_security_bin);
            Host.await(() -> "解绑".equals(bound.getText().toString()));
            bound.performClick();
            Host.await(() -> "绑定".equals(bound.getText().toString()));
        } finally {
            // Runs even when an assertion fails, leaving t002 unbound for the other tests.
            bindWeixin("t002", null);
        }
    }

    @Test
    public void rowsOpenTheAccountPages() {
        AccountSecurityActivity page = SettingActivityTest.open("/Me/AccountSecurityActivity");
        View root = page.findViewById(R.id.rl_setting_bind_wechat).getRootView();
        ((View) Host.withText(root, "绑定手机号").getParent()).performClick();
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/ucsui/usercentermobile/teacherManagement/bindPhoneT"));
        ((View) Host.withText(root, "修改密码").getParent()).performClick();
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/ucsui/usercentermobile/changePafterL"));
        Host.withText(root, "注销账号").performClick();
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/ucsui/usercentermobile/cancelAccount"));
        ((View) Host.withText(root, "权限设置").getParent()).performClick();
        assertEquals(SettingPermissionActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
