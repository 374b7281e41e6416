/*
 * Builds the parent "me" fragment from its route, attaches it to a bare AppCompatActivity and
 * checks what it binds. The logged-in parent's masked name shows at once. The phone and school
 * appear only after the login service reloads the user info. Last, the test checks which page each
 * tapped area opens. The fragment reads the logged-in session, so Host.login must come before the
 * fragment is created.
 */
package com.solrino.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import com.solrino.module_me.activity.SettingActivity;
import com.solrino.module_me.databinding.MeFragmentMeParentBinding;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.route.FragmentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The parent "me" tab, built from its route: the parent, the current child and their entries. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentParentTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void bindsTheParentAndChildAndOpensTheirPages() {
        Host.login("p001", "Parent@2024");
        // The route path alone picks the fragment class; the instanceof check fails if it maps to
        // another tab.
        Fragment me = FragmentFactory.createFragment("/user/main/parent/fragment", "");
        assertTrue(me instanceof MeFragmentParent);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        MeFragmentMeParentBinding binding = DataBindingUtil.getBinding(me.getView());

        assertEquals("刘*国", binding.tvAttend.getText().toString());
        // the details the main screen asks for: the parent's phone and the child's school
        ((UserService) ARouter.getInstance().build("/router_module_login/service_login").navigation()).reloadUserInfo();
        // the account's children (p001 and p002 share the phone): class and school shown, change offered
        Host.await(() -> {
            // Robolectric's paused main looper runs nothing on its own; advancing it 100 ms per
            // poll lets the reload's posted callbacks update the views.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return binding.bottomDeploy.getVisibility() == View.VISIBLE && binding.tvFansNumber.length() > 0;
        });
        assertEquals("137****0001", binding.tvFansNumber.getText().toString());
        assertEquals("东城区实验小学", binding.tvMineDesc7.getText().toString());
        assertEquals(View.VISIBLE, binding.tvMineDesc7.getVisibility());
        // With the school shown in one row, the other description row stays hidden.
        assertEquals(View.GONE, binding.tvMineDesc4.getVisibility());

        binding.clMainTop.performClick();
        // Only the ending of the url extra is checked, so the portal's host and port don't matter.
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/ucsui/usercentermobile/myInfo/parent"));
        binding.clInfoTopBar.performClick();
        assertTrue(Host.nextStarted().getStringExtra("url").endsWith("/ucsui/usercentermobile/myInfo/student"));
        binding.bottomMine.performClick();
        Intent coins = Host.nextStarted();
        assertTrue(coins.getStringExtra("url").endsWith("/ub_mobile_ui/"));
        binding.personalImageView.performClick();
        // The avatar opens settings as a native activity, so the component is checked instead of a
        // url.
        assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
