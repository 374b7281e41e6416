/*
 * Test helpers for the Robolectric player tests. They register fake videos with ShadowMediaPlayer,
 * open the portal web page, post bridge messages as that page would, read back the JavaScript the
 * app evaluates, advance the main looper and fake touches. Most steps end by idling the main
 * looper, so callers can assert right away. A test first uses openPage and post to get a player
 * screen started, then drives that screen with idle, touch and row.
 */
package com.brabedor.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.bridge.UxinJsCore;
import com.valrivel.app.host.Host;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** What the player tests do around the screens: a web page that opens them, the main looper's clock, touches, views. */
public final class PlayerRig {
    private PlayerRig() {
    }

    /** A video of the given length (ms) at a url on the portal. */
    public static String video(String name, int lengthMs) {
        String url = Host.portal().url() + "fs/video/" + name;
        // Gives the url the given duration and no preparation delay in Robolectric's media player
        // shadow, so a player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(lengthMs, 0));
        return url;
    }

    /** A portal page in CommonWebActivity, opened through its route. */
    public static WebView openPage() {
        ARouter.getInstance().build("/Web/common").withString("url", Host.portal().url() + "h5/video.html")
                .withString("title", "页面").navigation();
        // navigation only requests the start. Host.launch then creates the activity from the
        // intent Host.nextStarted returns, and the WebView is looked up in that activity.
        return Host.launch(Host.nextStarted()).findViewById(com.solrino.module_web.R.id.web_view);
    }

    /** window.UxinJsCore.postMessage as a page calls it, on the WebView's JavaBridge thread. */
    public static void post(WebView page, String method, String params) throws InterruptedException {
        UxinJsCore bridge = (UxinJsCore) shadowOf(page).getJavascriptInterface("UxinJsCore");
        // The message is built by concatenation, so params must already be JSON text. The thread
        // is named like the WebView's calling thread, and join waits until postMessage returns.
        Thread javaBridge = new Thread(() -> bridge.postMessage("{\"method\":\"" + method + "\",\"params\":" + params + "}"), "JavaBridge");
        javaBridge.start();
        javaBridge.join();
        // Work that postMessage posted to the main looper runs here, so the caller can assert
        // right after post.
        idle(0);
    }

    public static String lastJs(WebView page) {
        // Only the most recent evaluated script is kept, so read it right after the action that
        // should produce it.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** Moves the main looper's clock on by ms and runs what is due. */
    public static void idle(long ms) {
        // idleFor moves the clock and runs the delayed tasks that fall due. The following idle
        // runs anything those tasks posted for the current time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at (x, y), moved in steps and lifted at (x + dx, y) about 50 ms later. */
    public static void touch(View view, float x, float y, float dx) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // With dx 0 there are no moves, only a down and an up 10 ms apart, which is a tap.
        // Otherwise there are four moves 10 ms apart by quarters of dx: with dx 160 the moves land
        // at x+40, x+80, x+120 and x+160.
        for (int i = 1; i <= 4 && dx != 0; i++) {
            idle(10);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        idle(10);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        // The last 50 ms lets click or gesture handling that runs after the up finish before the
        // caller asserts.
        idle(50);
    }

    /** The row at a position of a list, laid out. */
    public static View row(RecyclerView list, int pos) {
        // The list is measured and laid out at 1000 by 1000 so that it creates its row views.
        // getChildAt counts attached children, which matches adapter positions only while the list
        // is at its top.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(pos);
    }
}
