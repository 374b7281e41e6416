/*
 * Checks the read receipt screen for a sent notice. Setup sends one notice to five receivers, two
 * students, two parents and one teacher, and one parent and the teacher read it from their own
 * sessions. The unread tab must list only the students and the read tab only the teacher, even
 * when the screen's page is smaller than the list. Reminding sends one reminder covering every
 * unread receiver.
 */
package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrino.module_notify.activity.NotifyReceiverListActivity;
import com.solrino.module_notify.adapter.NotifyReceiverapter;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.databinding.NotifyFragmentReceiverBinding;
import com.solrino.module_notify.fragment.ReceiverListFragment;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Who has and has not read a sent notice: two tabs, every page of each, parents' rows left out. */
@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverListActivityTest {

    /**
     * The notice sent in setup, shared by both tests.
     */
    private String msgId;

    @Before
    public void setUp() throws Exception {
        Host.start();
        msgId = Host.portal().sendMessage("t001", "s001,p001,p003,s002,t002", "1", "通知公告", "明天春游，请穿运动鞋。");
        // The two reads happen before the sender logs in, so the session left active belongs to
        // the sender.
        readOnOwnPhone("t002", "Li@2024xy", msgId);
        readOnOwnPhone("p003", "Parent@2024", msgId);
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void tabsListEveryPageOfUnreadAndReadReceiversWithoutParents() {
        // a page smaller than the list, as a server that caps its pages gives
        ARouter.getInstance().build("/NOTIFY/NotifyReceiverListActivity")
                .withString("publish_receiver_msg_id", msgId).withString("publish_receiver_num", "2").navigation();
        NotifyReceiverListActivity activity = Host.launch(Host.nextStarted());
        // The unread tab holds s001, s002 and parent p001; p001 is dropped, leaving two. The read
        // tab holds t002 and parent p003; p003 is dropped, leaving one.
        Host.await(() -> names(activity, "0").size() == 2 && names(activity, "1").size() == 1);
        assertEquals("[s001, s002]", names(activity, "0").toString());
        assertEquals("[t002]", names(activity, "1").toString());
    }

    @Test
    public void remindSendsEveryUnreadReceiverAReminder() throws Exception {
        ARouter.getInstance().build("/NOTIFY/NotifyReceiverListActivity")
                .withString("publish_receiver_msg_id", msgId).withString("publish_receiver_num", "5").navigation();
        NotifyReceiverListActivity activity = Host.launch(Host.nextStarted());
        Host.await(() -> names(activity, "0").size() == 2);
        ((ViewGroup) tab(activity, "0").contentLayout).getChildAt(1).performClick();
        Host.await(() -> activity.getString(R.string.notify_receiver_notice_success).equals(ShadowToast.getTextOfLatestToast()));

        // Reminders are stored as type 11 messages; the first row of that box's first page is the
        // one just sent.
        JsonObject reminder = NotifyActivityTest.box("11", "1").get(0).getAsJsonObject();
        // Three receivers are reminded: s001, s002 and p001, including the parent that the tab
        // leaves out.
        assertEquals("3", reminder.get("receiver_user_num").getAsString());
        assertEquals("app://teacher.example/notify/history", reminder.get("url").getAsString());
    }

    /** The receiver logs in on a phone of their own and the notice is marked read there. */
    static void readOnOwnPhone(String account, String password, String msgId) throws Exception {
        // Gets a password-grant token for the receiver and posts the read with it. The sender's
        // app session is never touched.
        OkHttpClient http = new OkHttpClient();
        String login = http.newCall(new Request.Builder().url(Host.portal().url() + "gw/ucsapi/sso/oauth/token")
                .post(new FormBody.Builder().add("grant_type", "password").add("username", account)
                        .add("password", password).build()).build()).execute().body().string();
        String token = JsonParser.parseString(login).getAsJsonObject().get("access_token").getAsString();
        http.newCall(new Request.Builder().url(Host.portal().url() + "gw/mcsapi/mcs/user/read/v1?id=" + msgId)
                .header("Authorization", "bearer " + token).post(new FormBody.Builder().build()).build()).execute().close();
    }

    /** The usernames the tab of that read flag shows. */
    static List<String> names(NotifyReceiverListActivity activity, String read) {
        // Returns an empty list while the tab or its adapter is missing, so the waits above keep
        // waiting instead of failing.
        List<String> names = new ArrayList<>();
        NotifyFragmentReceiverBinding b = tab(activity, read);
        if (b != null && b.recyclerView.getAdapter() != null) {
            for (NotifyReceiverBean.DataBean row : ((NotifyReceiverapter) b.recyclerView.getAdapter()).getData()) {
                names.add(row.getUsername());
            }
        }
        return names;
    }

    /**
     * Finds the receiver fragment whose read-type argument matches, or returns null when it is not
     * yet added.
     */
    static NotifyFragmentReceiverBinding tab(NotifyReceiverListActivity activity, String read) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReceiverListFragment && read.equals(f.getArguments().getString("publish_receiver_type"))) {
                return DataBindingUtil.getBinding(f.requireView());
            }
        }
        return null;
    }
}
