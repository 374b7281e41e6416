/*
 * Logs in as teacher t001, has the login service load the user data, and waits until the cached
 * user info holds class info. It then opens the my-class link through UrlRouter and checks for two
 * classes, with the expected name in the second row. The class list is read from that cached info,
 * so the wait must finish before the page opens.
 */
package com.solrino.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_me.R;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.services.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** My classes, as the "me" tab's link opens it: one row per class of the teacher. */
@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void listsTheTeachersClasses() {
        // the user's detail, as the main screen loads it
        ((UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation()).initUserData();
        Host.await(() -> {
            // Each poll advances the main looper 100 ms so the load's callbacks run, then looks
            // the service up again through ARouter.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation())
                    .getCacheUserInfo().getClassInfo() != null;
        });
        UrlRouter.getInstance().openUrl("vcom://teacher.app.example/me/myClass");
        // openUrl only records an activity start; Host.launch builds the activity from that
        // intent.
        MyClassActivity page = Host.launch(Host.nextStarted());
        RecyclerView list = page.findViewById(R.id.myClassList);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second class; the row must be laid out for this to return a view.
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("一年级(2)班", ((TextView) second.findViewById(R.id.tvText)).getText().toString());
    }
}
