/*
 * Runs the performance-review send screen end to end under Robolectric against the host's portal.
 * A deep link opens the screen, the test types a review, answers the contact picker with two
 * students and their parents, and taps the title bar's send action. It then checks the sent notice
 * through the outbox listing, and reads each class's newest class-circle post over HTTP to see the
 * review shared once per picked student. setUp logs in and waits for the stored user detail to
 * carry the class ids before any screen opens.
 */
package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrino.contact.SelectPersonActivity;
import com.solrino.module_notify.activity.PerformSendActivity;
import com.solrino.module_notify.databinding.NotifyActivityPerformSendBinding;
import com.solrino.module_notify.network.repository.NotifyRepositoryImpl;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.route.UriRouter;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_widget.titlebar.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** 日常表现 from its deep link: the review goes to the picked students and onto each one's class circle. */
@RunWith(RobolectricTestRunner.class)
public class PerformSendActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        // the teacher's classes, as the main screen loads them after login
        ((UserService) Navigator.getRoute("/router_module_login/service_login")).initUserData();
        // Polls until the saved user detail mentions a class that a picked student belongs to, so
        // the class data the screen uses is stored before the test routes.
        Host.await(() -> SpUtils.getString("user_detail_info", "").contains("C0102"));
    }

    @Test
    public void performanceLinkSendsTheReviewAndSharesItPerClass() throws Exception {
        UriRouter.getInstance().route(Uri.parse("app://teacher.app.example/common/performance"));
        PerformSendActivity perform = Host.launch(Host.nextStarted());
        NotifyActivityPerformSendBinding binding = NotifyMouldActivityTest.binding(perform);
        // The nanoTime suffix makes each run's review unique, so a post left in the class circle
        // by an earlier run can never match the checks below.
        String review = "上课认真听讲，积极举手发言" + System.nanoTime();
        binding.contentEdit.setText(review);
        binding.selectReceiverIcon.performClick();
        // The icon click starts the contact picker for a result; the test takes that pending
        // intent and answers it directly instead of driving the picker.
        ShadowActivity.IntentForResult pick = shadowOf(perform).getNextStartedActivityForResult();
        assertEquals(SelectPersonActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<SelectResult> picked = new ArrayList<>();
        // a student comes with its parents, as the contact screen returns it
        picked.add(PublishNotifyActivityTest.person("s001", "刘小雨", "4", "C0101"));
        // Parents come as type "0" with a null org id, and students as type "4" with their class
        // id; only students carry a class to post to.
        picked.add(PublishNotifyActivityTest.person("p001", "刘建国", "0", null));
        picked.add(PublishNotifyActivityTest.person("s003", "刘小雪", "4", "C0102"));
        picked.add(PublishNotifyActivityTest.person("p002", "刘建国", "0", null));
        // The list must travel under the "select_person_result" extra, or the screen would see an
        // empty pick.
        shadowOf(perform).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("select_person_result", picked));

        ((TitleBar) ((ViewGroup) binding.getRoot()).getChildAt(0)).getRightView().performClick();
        Host.await(perform::isFinishing);
        assertEquals(perform.getString(R.string.notify_publish_success), ShadowToast.getTextOfLatestToast());
        // The first entry of the outbox listing is the notice just sent.
        JsonObject sent = NotifyActivityTest.box("10", "1").get(0).getAsJsonObject();
        assertEquals(review, sent.get("content").getAsString());
        // Four receivers: the two students plus the two parent entries, counted even though both
        // parents share one real name.
        assertEquals("4", sent.get("receiver_user_num").getAsString());
        // The class posts can land after the screen finishes, so the test waits for the second
        // class's post before asserting both.
        Host.await(() -> latestTopic("C0102").contains(review));
        // Each class gets its own student's name, with the middle of the three characters shown as
        // an asterisk.
        assertEquals("老师点评[刘*雨]：" + review, latestTopic("C0101"));
        assertEquals("老师点评[刘*雪]：" + review, latestTopic("C0102"));
    }

    @Test
    public void anEmptyReviewIsRefused() {
        UriRouter.getInstance().route(Uri.parse("app://teacher.app.example/common/performance"));
        PerformSendActivity perform = Host.launch(Host.nextStarted());
        ((TitleBar) ((ViewGroup) NotifyMouldActivityTest.binding(perform).getRoot()).getChildAt(0)).getRightView().performClick();
        // The condition is already true; the toast is read after this wait rather than straight
        // after the click.
        Host.await(() -> true);
        assertEquals(perform.getString(R.string.notify_perform_edit_empty), ShadowToast.getTextOfLatestToast());
        // A refused send keeps the screen open so the teacher can still type.
        assertFalse(perform.isFinishing());
    }

    /** The newest class circle post of the class, as the portal holds it. */
    static String latestTopic(String classId) throws Exception {
        // Builds a GET for one class's topics, signed with the notify repository's Authorization
        // header, so it reads the posts as the logged-in teacher.
        Request request = new Request.Builder()
                .url(Host.portal().url() + "gw/sbocapi/sboc_class_circle/v1/cc/topics?classId=" + classId)
                .header("Authorization", NotifyRepositoryImpl.getInstance().getAuthorizationHeader()).build();
        JsonArray topics = JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().getAsJsonArray("data");
        // Returns "" when the class has no posts, so the await in the first test keeps polling
        // instead of failing on an empty array.
        return topics.size() == 0 ? "" : topics.get(0).getAsJsonObject().get("content").getAsString();
    }
}
