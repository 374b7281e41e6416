/*
 * Drives a PageStatusLayout through StatusLayoutListener. The lambda in setUp implements it by
 * returning that layout, so showLoading, showError, showEmpty and hideStatus all act on it. Each
 * check reads the hint text and the resource id the icon was created from. It then taps the hint's
 * parent to reach the retry listener, and the retries field counts those calls.
 */
package com.valrivel.lib_widget.statuslayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrivel.app.host.Host;
import com.valrivel.lib_widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page states a screen shows through StatusLayoutListener over its PageStatusLayout: loading, error with retry, content. */
@RunWith(RobolectricTestRunner.class)
public class StatusLayoutListenerTest {
    private PageStatusLayout layout;
    private StatusLayoutListener page;
    private int retries;

    @Before
    public void setUp() {
        Host.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        layout = new PageStatusLayout(activity);
        activity.setContentView(layout);
        page = () -> layout;
    }

    private TextView hint() {
        return layout.findViewById(R.id.iv_hint_text);
    }

    private int icon() {
        return shadowOf(((ImageView) layout.findViewById(R.id.iv_hint_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadingThenAnOfflineErrorRetriesOnATapAndTheContentHidesIt() {
        page.showLoading();
        assertTrue(layout.isShowing());
        assertEquals("", hint().getText().toString());

        ConnectivityManager network = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the error counts as offline and gets the network icon. The second
        // test leaves the network as Robolectric sets it and gets the error icon instead.
        shadowOf(network).setActiveNetworkInfo(null);
        page.showError(v -> retries++);
        assertEquals("网络异常，点击重试", hint().getText().toString());
        assertEquals(R.drawable.widget_hint_network_ic, icon());
        ((View) hint().getParent()).performClick();
        assertEquals(1, retries);

        // After hideStatus the layout is not showing. showEmpty then shows it again with its own
        // text and icon, replacing the error.
        page.hideStatus();
        assertFalse(layout.isShowing());
        page.showEmpty();
        assertEquals("暂无数据", hint().getText().toString());
        assertEquals(R.drawable.widget_hint_empty_ic, icon());
    }

    @Test
    public void anOnlineErrorMarksTheRetryWordsAsALink() {
        page.showError(v -> retries++);
        assertEquals(R.drawable.widget_hint_error_ic, icon());
        Spanned hint = (Spanned) hint().getText();
        ForegroundColorSpan[] links = hint.getSpans(0, hint.length(), ForegroundColorSpan.class);
        assertEquals(1, links.length);
        // Exactly one ForegroundColorSpan is set, and it covers just the retry words, so the rest
        // of the hint keeps its normal colour.
        assertEquals("点击重试", hint.subSequence(hint.getSpanStart(links[0]), hint.getSpanEnd(links[0])).toString());
        assertEquals(0xFF1E88E5, links[0].getForegroundColor());
        ((View) hint().getParent()).performClick();
        assertEquals(1, retries);
    }
}
