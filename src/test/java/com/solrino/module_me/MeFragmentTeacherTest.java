/*
 * Opens the main screen, switches to the teacher "me" tab and checks the rows built from the UI
 * config. Covered are the user name, the default rows and what they open, and rows rebuilt from
 * JSON posted on the config bus key. Also covered are right-hand values filled from the user's
 * detail, section gaps, query parameters added on opening, and an unread badge driven by a pushed
 * message and the message DAO. open() sets the me and binding fields, so each test calls it first.
 * rowTitle and row read rows through their data bindings and only reach rows that are currently
 * laid out.
 */
package com.solrino.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_main.MainActivity;
import com.solrino.module_main.MainActivityTest;
import com.solrino.module_me.activity.SettingActivity;
import com.solrino.module_me.databinding.MeFragmentMeBinding;
import com.solrino.module_me.databinding.MeItemMainPageBinding;
import com.valrivel.app.host.Host;
import com.valrivel.app.push.PushProcessor;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.storage.SpUtils;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The teacher "me" tab as the main screen builds it from the UI config. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTeacherTest {
    /**
     * Filled by open(); JUnit makes a new instance per test, so it is null until then.
     */
    private MeFragmentTeacher me;
    private MeFragmentMeBinding binding;

    @Before
    public void setUp() {
        Host.start();
    }

    private void open() {
        // a cached config version the portal's is not newer than: only the bus changes the rows here
        SpUtils.put("sp_ui_cache_teacher_config_version", "{\"data\":{\"version\":\"9.9.9\",\"code\":\"teacher\"}}");
        MainActivity main = MainActivityTest.openMain().get();
        // The literal view id must be the one the main screen gives the tab showing
        // MeFragmentTeacher; otherwise me stays null and the binding lookup fails.
        main.findViewById(3).performClick();
        // The main screen hosts several tab fragments, so all are scanned; the last
        // MeFragmentTeacher found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragmentTeacher) {
                me = (MeFragmentTeacher) f;
            }
        }
        binding = DataBindingUtil.getBinding(me.getView());
    }

    static String rowTitle(RecyclerView list, int position) {
        // findViewByPosition returns null for rows not laid out; returning null here lets an await
        // poll retry instead of throwing.
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((MeItemMainPageBinding) DataBindingUtil.getBinding(row)).titleView.getText().toString();
    }

    @Test
    public void showsTheUserAndTheConfiguredRowsAndOpensThem() {
        open();
        Host.await(() -> "张*".equals(binding.meUserName.getText().toString()));
        RecyclerView list = binding.rvMeMain;
        // The default config gives two rows, and the second opens SettingActivity.
        assertEquals(2, list.getAdapter().getItemCount());
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent setting = Host.nextStarted();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());

        // a new config over the bus rebuilds the rows
        LiveBus.get("lb_key_ui_config_me_change", String.class).post("[[{\"id\":\"me_wdyb\",\"title\":\"我的年报\","
                + "\"path\":\"vcom-area://portal_url/ub_mobile_ui/\"}],[{\"id\":\"me_x\",\"title\":\"建设中\",\"path\":\"\"}]]");
        // Both the old and new configs have two rows (two sections of one row each), so the count
        // alone can't show the rebuild; the first title must change too.
        Host.await(() -> list.getAdapter().getItemCount() == 2 && "我的年报".equals(rowTitle(list, 0)));
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent yearbook = Host.nextStarted();
        assertTrue(yearbook.getStringExtra("url").endsWith("/ub_mobile_ui/"));
        // The vcom-area path opens as a web page whose url ends with the path, with screenMode 1.
        assertEquals(1, yearbook.getIntExtra("screenMode", 0));
    }

    private static MeItemMainPageBinding row(RecyclerView list, int position) {
        // Used only after the wait below has seen the position laid out.
        return DataBindingUtil.getBinding(list.getLayoutManager().findViewByPosition(position));
    }

    @Test
    public void rowValuesBadgeAndTheirOpeningRules() throws InterruptedException {
        open();
        RecyclerView list = binding.rvMeMain;
        LiveBus.get("lb_key_ui_config_me_change", String.class).post("[[{\"id\":\"me_wdxx\",\"title\":\"我的学校\"},"
                + "{\"id\":\"me_bjgl\",\"title\":\"班级管理\"}],[{\"id\":\"me_rbsh\",\"title\":\"待审核\",\"path\":\"https://school.example/review\"},"
                + "{\"id\":\"me_yqtx\",\"title\":\"邀请\",\"path\":\"https://school.example/invite\"}]]");
        // Two sections of two rows make four; waiting for position 3 ensures every row is on
        // screen before reading them.
        Host.await(() -> list.getAdapter().getItemCount() == 4 && row(list, 3) != null);
        // the user's detail comes after the main screen asks for it
        Host.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The school value arrives with the user's detail, so the looper is advanced between
            // polls as in the parent tab test.
            return "东城区实验小学".equals(row(list, 0).rightTextView.getText().toString());
        });
        assertTrue(row(list, 1).rightTextView.getText().toString().contains("一年级"));
        // the last row of a section shows the section gap
        assertEquals(View.VISIBLE, row(list, 1).lineSpace.getVisibility());
        assertEquals(View.GONE, row(list, 0).lineSpace.getVisibility());

        row(list, 3).getRoot().performClick();
        String invite = Host.nextStarted().getStringExtra("url");
        // The configured invite path gains a classId parameter and must end with the username
        // parameter; the message argument prints the url when the check fails.
        assertTrue(invite, invite.startsWith("https://school.example/invite?classId=") && invite.endsWith("&username=t001"));
        row(list, 0).getRoot().performClick();
        // The school row has no path, so tapping it starts nothing.
        assertEquals(null, Host.nextStarted());

        // a pushed system message shows on the review row, and the badge goes when it is read
        Host.portal().sendMessage("t002", "t001", "12", "系统消息", "您的账号已开通。");
        // The portal stores the message before the push of the same type is dispatched, so
        // whatever the push sets off can find it.
        new PushProcessor(Host.app(), "{\"value\":{\"msg_type\":\"12\"}}").dispatch();
        Host.await(() -> row(list, 2).numView.getVisibility() == View.VISIBLE);
        MessageEvent event = new MessageEvent();
        event.setMessageType(12);
        // markAllRead runs on its own thread and is joined, so the read state is stored before the
        // event is posted.
        Thread read = new Thread(() -> AppDaoProvider.getInstance().getMessageDao().markAllRead());
        read.start();
        read.join();
        // A MessageEvent of the review row's type makes the row recheck its count, and with
        // everything read the badge hides.
        LiveBus.get(MessageEvent.class).post(event);
        Host.await(() -> row(list, 2).numView.getVisibility() == View.GONE);
    }
}
