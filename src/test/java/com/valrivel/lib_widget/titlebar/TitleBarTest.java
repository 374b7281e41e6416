/*
 * Inflates a notice screen layout from module_notify and takes its first child as the TitleBar, so
 * the checks follow the attributes that layout declares: texts, white text colours, back icon and
 * line. A listener must get the left, title and right clicks in that order. The second test builds
 * bars in code to see which activity title an untitled bar falls back to.
 */
package com.valrivel.lib_widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The title bar as the notice screen declares it: texts, colours and icon from attributes; clicks to its listener. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        Host.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void attributesFillTheBarAndClicksReachTheListener() {
        // With a null parent the inflated root comes back unattached, and the test expects the bar
        // to be its first child.
        ViewGroup screen = (ViewGroup) LayoutInflater.from(activity).inflate(com.solrino.module_notify.R.layout.notify_activity_notify, null);
        TitleBar bar = (TitleBar) screen.getChildAt(0);
        assertEquals("通知", bar.getTitle().toString());
        assertEquals("发布", bar.getRightTitle().toString());
        assertEquals("", bar.getLeftTitle().toString());
        assertEquals(Color.WHITE, bar.getTitleView().getCurrentTextColor());
        assertEquals(Color.WHITE, bar.getRightView().getCurrentTextColor());
        assertEquals(com.solrino.module_notify.R.drawable.ic_back_white, shadowOf(bar.getLeftImage().getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, bar.getLineView().getVisibility());

        final List<String> clicks = new ArrayList<>();
        bar.setListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View leftView) {
                clicks.add("left");
            }

            @Override
            public void onTitleClick(View titleView) {
                clicks.add("title");
            }

            @Override
            public void onRightClick(View rightView) {
                clicks.add("right");
            }
        });
        bar.getLeftView().performClick();
        bar.getTitleView().performClick();
        bar.getRightView().performClick();
        // The joined list proves both that each view reached its own callback and the order in
        // which they ran.
        assertEquals("[left, title, right]", clicks.toString());
    }

    @Test
    public void withoutATitleTheBarShowsTheScreenLabelButNotTheAppName() {
        activity.setTitle("通讯录");
        assertEquals("通讯录", new TitleBar(activity).getTitle().toString());
        // Once the activity title equals the application label, the bar shows an empty title. So
        // the fallback uses the activity title only when it differs from the app's name.
        activity.setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        assertEquals("", new TitleBar(activity).getTitle().toString());
    }
}
