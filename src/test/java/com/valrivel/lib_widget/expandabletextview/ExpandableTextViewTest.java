/*
 * Inflates the real notice row layout into a bare activity and drives its ExpandableTextView,
 * keeping the outer view, the inner content TextView and the toggle in fields. Every bind or
 * toggle click is followed by settle, which advances the main looper one second so layout and any
 * animation finish before views are read. lines builds n newline-separated lines, so line counts
 * and the collapsed text are predictable.
 */
package com.valrivel.lib_widget.expandabletextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrivel.app.host.Host;
import com.valrivel.lib_widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The notice text of a notice row (NotifyAdapter binds it): collapsed to 5 lines with a toggle, and a copy menu on long press. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {
    private ExpandableTextView text;
    private TextView content;
    private TextView toggle;

    @Before
    public void setUp() {
        Host.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        View row = LayoutInflater.from(activity).inflate(com.solrino.module_notify.R.layout.notify_item_notify, screen, true);
        text = row.findViewById(com.solrino.module_notify.R.id.tv_notify_content);
        content = text.findViewById(R.id.expandable_text);
        toggle = text.findViewById(R.id.expand_collapse);
    }

    /**
     * For example, lines(3) gives three numbered lines joined by \n, with no trailing newline.
     */
    static String lines(int n) {
        StringBuilder s = new StringBuilder("第1行通知内容");
        for (int i = 2; i <= n; i++) {
            s.append("\n第").append(i).append("行通知内容");
        }
        return s.toString();
    }

    static void settle() {
        // One second covers the expand and collapse work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aLongNoticeOpensAndClosesAndReportsItsState() {
        List<Boolean> states = new ArrayList<>();
        text.setOnExpandStateChangeListener((view, expanded) -> states.add(expanded));
        text.bindText(lines(12), false);
        settle();
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("展开", toggle.getText().toString());
        // Twelve lines exceed the five-line limit, so the toggle shows and the content is capped
        // at 5 lines.
        assertEquals(5, content.getMaxLines());
        // Kept so that collapsing again can be checked against the first collapsed height.
        int collapsed = text.getHeight();

        toggle.performClick();
        settle();
        // Expanded, the full text shows on all 12 lines, and the listener has reported true once.
        assertEquals(lines(12), content.getText().toString());
        assertEquals(12, content.getLineCount());
        assertEquals("收起", toggle.getText().toString());
        assertEquals("[true]", states.toString());

        toggle.performClick();
        settle();
        // Collapsed again, the text is the first five lines followed by an ellipsis, and the
        // height returns to its first collapsed value.
        assertEquals(lines(5) + "...", content.getText().toString());
        assertEquals("展开", toggle.getText().toString());
        assertEquals("[true, false]", states.toString());
        assertEquals(collapsed, text.getHeight());
    }

    @Test
    public void aShortNoticeHasNoToggleAndLongPressCopiesIt() {
        text.bindText("明天上午九点开家长会", false);
        settle();
        // One line fits within five, so the toggle is hidden.
        assertEquals(View.GONE, toggle.getVisibility());
        // A click on the hidden toggle leaves the text as it was.
        toggle.performClick();
        assertEquals("明天上午九点开家长会", content.getText().toString());

        content.performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The copy item is found by its text inside the dialog's own window.
        Host.withText(menu.getWindow().getDecorView(), "复制").performClick();
        ClipboardManager clipboard = (ClipboardManager) Host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the full notice, a toast confirms the copy, and the menu has closed.
        assertEquals("明天上午九点开家长会", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }

}
