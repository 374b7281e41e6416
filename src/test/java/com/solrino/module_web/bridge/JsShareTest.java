/*
 * Drives the bridge's share methods on the share page and reads the onUxSharedReq(platform,
 * result) callbacks and toasts they cause. Sheets and class pickers are dialogs, found through
 * ShadowDialog.getLatestDialog and clicked view by view. RecyclerViews inside dialogs are measured
 * and laid out by hand so they have rows to click.
 */
package com.solrino.module_web.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.lib_db2.R;
import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Share methods of the bridge: the share sheet to an app or to the class circle, hiding it, the more-action sheet. */
@RunWith(RobolectricTestRunner.class)
public class JsShareTest {
    /**
     * Requests platforms "1" and "5" in one sheet; the other fields are passed to the bridge as
     * they stand.
     */
    private static final String SHARE = "{\"platform\":\"1,5\",\"title\":\"春游通知\",\"pageUrl\":\"https://school.example/notice/7\","
            + "\"desc\":\"周五春游\",\"iconUrl\":\"\",\"type\":\"1\"}";
    private WebPage page;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        page = WebPage.open("h5/share.html");
    }

    @Test
    public void webShareToWeChatTellsThePageItIsNotInstalled() {
        page.post("webShare", SHARE);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // For these params the QQ entry is hidden while the WX entry can be clicked.
        assertEquals(View.GONE, sheet.findViewById(R.id.llQQ).getVisibility());
        sheet.findViewById(R.id.llWX).performClick();
        page.awaitJs("javascript:onUxSharedReq(");
        // Choosing WX answers platform '1' with result '-1' and shows the toast below.
        assertEquals("javascript:onUxSharedReq('1','-1')", page.lastJs());
        assertEquals("2008 没有安装应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webShareToTheClassCirclePostsToTheTickedClass() {
        // the teacher's classes, as the login service loads a teacher's detail
        ((UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation()).initUserData();
        // initUserData loads the class list asynchronously, so the test waits until it is no
        // longer null before opening the class dialog.
        Host.await(() -> UserInfoUtils.getTeacherClassList() != null);
        page.post("webShare", SHARE);
        ShadowDialog.getLatestDialog().findViewById(R.id.llQQBJQ).performClick();
        Dialog classes = ShadowDialog.getLatestDialog();
        RecyclerView list = classes.findViewById(R.id.rv_class);
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Ticks the first class, then confirms with tv_ok.
        list.getChildAt(0).findViewById(R.id.itemLayout).performClick();
        classes.findViewById(R.id.tv_ok).performClick();
        // Posting to the class circle answers platform '5' with result '0' and closes the class
        // dialog.
        assertEquals("javascript:onUxSharedReq('5','0')", page.awaitJs("javascript:onUxSharedReq("));
        assertFalse(classes.isShowing());
    }

    @Test
    public void hideWebShareClosesTheSheet() {
        page.post("webShare", SHARE);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // hideWebShare answers at once with platform '0' and result '-2'.
        assertEquals("javascript:onUxSharedReq('0','-2')", page.post("hideWebShare", "{}"));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void openMoreActionOpensTheChosenWebAction() {
        page.post("openMoreAction", "{\"moreAction\":[{\"id\":\"1\",\"type\":\"web\",\"title\":\"评论\",\"icon\":\"\","
                + "\"url\":\"" + Host.portal().url() + "h5/comment.html\"}]}");
        // The list id comes from module_web's R, not the lib_db2 R imported for the share sheet.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(com.solrino.module_web.R.id.rvMoreMenuList);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Clicking the first row opens that action's url in a new CommonWebActivity.
        list.getChildAt(0).performClick();
        Intent next = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Host.portal().url() + "h5/comment.html", next.getStringExtra("url"));
    }

    @Test
    public void webShareDirectGoesStraightToTheApp() {
        // No sheet is shown; the answer and toast are there as soon as post returns.
        page.post("webShareDirect", "{\"platform\":\"3\",\"title\":\"春游通知\",\"pageUrl\":\"https://school.example/notice/7\"}");
        assertEquals("javascript:onUxSharedReq('3','-1')", page.lastJs());
        assertEquals("2008 没有安装应用", ShadowToast.getTextOfLatestToast());
    }
}
