/*
 * Runs two SmartRefreshLayout headers through a refresh. The first uses the list demo's
 * LoadHeaderToutiao and captures its title inside onHeaderFinish, because the header springs back
 * right after and the text is gone by the time the state reads None. The second hosts
 * MyRefreshLottieHeader in a layout built by hand and checks that the animation runs only during
 * the refresh. until drives every wait by advancing the main looper's clock.
 */
package com.valrivel.lib_widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.valrivel.app.host.Host;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.demo.recyclerview.SimpleAdapterActivity;
import com.valrivel.lib_widget.recyclerview.header.LoadHeaderToutiao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The SmartRefreshLayout headers: an image while refreshing, then the finish text; the Lottie header plays while refreshing. */
@RunWith(RobolectricTestRunner.class)
public class RefreshHeadersTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** Advances the main looper's clock in small steps until the condition holds (at most 5 s). */
    static void until(BooleanSupplier condition) {
        // 100 steps of 50 ms give the 5 s bound, and the final assert makes a timeout fail the
        // test instead of passing silently.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theListDemosHeaderSpinsWhileRefreshingThenShowsTheFinishText() {
        SimpleAdapterActivity demo = Host.launch(new Intent(Host.app(), SimpleAdapterActivity.class));
        SmartRefreshLayout refresh = demo.findViewById(R.id.refreshLayout);
        LoadHeaderToutiao header = (LoadHeaderToutiao) refresh.getRefreshHeader();
        ImageView progress = header.findViewById(R.id.srl_classics_progress);
        TextView title = header.findViewById(R.id.srl_classics_title);

        // the finish text is read when the layout tells of the header's finish (it springs back right after)
        final String[] finishText = {null};
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader refreshHeader, boolean success) {
                // Records "hidden" when the title is not visible, so a missing finish text fails
                // with a readable value.
                finishText[0] = title.getVisibility() == View.VISIBLE ? title.getText().toString() : "hidden";
            }
        });
        // autoRefresh opens the header first, and the state becomes Refreshing only after that,
        // hence the wait.
        refresh.autoRefresh();
        until(() -> refresh.getState() == RefreshState.Refreshing);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertNotNull(progress.getDrawable());
        assertEquals(View.GONE, title.getVisibility());

        // the demo finishes its refresh after 2 s
        until(() -> refresh.getState() == RefreshState.None);
        // Still null here if onHeaderFinish never ran.
        assertEquals("更新了100条数据~", finishText[0]);
    }

    @Test
    public void theLottieHeaderPlaysWhileRefreshingAndStopsOnFinish() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        MyRefreshLottieHeader header = new MyRefreshLottieHeader(activity);
        refresh.setRefreshHeader(header);
        refresh.setRefreshContent(new TextView(activity));
        refresh.setOnRefreshListener(layout -> { });
        activity.setContentView(refresh);
        LottieAnimationView lottie = header.findViewById(R.id.loading_lottie);
        // Waits for the composition to be set, so the not-animating check is made on a loaded
        // animation.
        Host.await(() -> lottie.getComposition() != null);
        assertFalse(lottie.isAnimating());

        refresh.autoRefresh();
        until(() -> refresh.getState() == RefreshState.Refreshing);
        assertNotNull(lottie.getDrawable());
        // played: the animation has left its first frame
        assertTrue(lottie.getFrame() > 0);
        refresh.finishRefresh();
        until(() -> refresh.getState() == RefreshState.None);
        // After the finish the animation has stopped.
        assertFalse(lottie.isAnimating());
    }
}
