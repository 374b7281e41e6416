package com.valrivel.lib_widget.refresh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrivel.app.host.Host;
import com.valrivel.lib_widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void dbg() throws Exception {
        Host.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        MyRefreshLottieHeader header = new MyRefreshLottieHeader(activity) {
            @Override
            public void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout kernel, int height, int extendHeight) {
                System.out.println("onStartAnimator");
                super.onStartAnimator(kernel, height, extendHeight);
                System.out.println("after play " + lottieView.isAnimating() + " shown=" + lottieView.isShown() + " vis=" + lottieView.getDrawable().isVisible());
            }
        };
        refresh.setRefreshHeader(header);
        refresh.setRefreshContent(new TextView(activity));
        refresh.setOnRefreshListener(layout -> { });
        activity.setContentView(refresh);
        LottieAnimationView lottie = header.findViewById(R.id.loading_lottie);
        Host.await(() -> lottie.getComposition() != null);
        System.out.println("comp d=" + lottie.getDrawable() + " vis=" + (lottie.getDrawable()==null?null:lottie.getDrawable().isVisible()) + " att=" + lottie.isAttachedToWindow() + " wv=" + lottie.getWindowVisibility() + " shown=" + lottie.isShown() + " hv=" + header.getVisibility() + " rv=" + refresh.getVisibility()+ " av=" + activity.getWindow().getDecorView().getVisibility());
        refresh.autoRefresh();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            System.out.println(i + " " + refresh.getState() + " anim=" + lottie.isAnimating() + " d=" + lottie.getDrawable() + " h=" + header.getHeight());
        }
    }
}
