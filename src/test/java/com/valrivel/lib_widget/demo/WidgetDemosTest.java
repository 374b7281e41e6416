/*
 * Exercises the lib_widget demo screens through their real layouts. The menu test clicks each
 * button and compares the next started component, and the other tests open one demo each and read
 * its views. List and grid rows come from row, which forces a fixed 1080×1920 measure and layout
 * so view holders exist. text reads header and footer rows whose label may sit in a first child.
 * The dialog test uses isAncestor to tell whether the dialog's content container is still attached
 * under the window.
 */
package com.valrivel.lib_widget.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.app.host.Host;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.demo.dialog.AlertDilaogActivity;
import com.valrivel.lib_widget.demo.emptyview.EmptyViewActivity;
import com.valrivel.lib_widget.demo.recyclerview.MutiItemActivity;
import com.valrivel.lib_widget.demo.recyclerview.SimpleAdapter;
import com.valrivel.lib_widget.demo.recyclerview.SimpleAdapterActivity;
import com.valrivel.lib_widget.dialog.DialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The widget demos: the menu opens each one; empty view, list, grid and dialog demos do what they show. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDemosTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * Starts the given screen with an explicit intent, and the result is typed by the caller's
     * class argument.
     */
    static <T extends android.app.Activity> T open(Class<T> screen) {
        return Host.launch(new Intent(Host.app(), screen));
    }

    @Test
    public void theMenuStartsEachDemo() {
        MainActivity menu = open(MainActivity.class);
        // Parallel arrays: clicking buttons[i] must start demos[i], in this order.
        int[] buttons = {R.id.btnRecyclerViewAdapter, R.id.btnRecyclerViewMultiItem, R.id.btnEmptyView, R.id.btnDialog};
        Class<?>[] demos = {SimpleAdapterActivity.class, MutiItemActivity.class, EmptyViewActivity.class, AlertDilaogActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(demos[i].getName(), Host.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void emptyViewDemoTurnsFromLoadingToRetryAndRetryLoadsAgain() {
        // checked right after onCreate: the demo's loader sleeps 2 s on its own thread, then posts
        ActivityController<EmptyViewActivity> controller = Robolectric.buildActivity(EmptyViewActivity.class).create();
        EmptyViewActivity demo = controller.get();
        TextView title = demo.findViewById(R.id.tvTitle);
        Button retry = demo.findViewById(R.id.btnRetry);
        assertEquals("正在加载中...", title.getText().toString());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, retry.getVisibility());

        // The loader's failure is awaited by its visible sign, the retry button showing.
        controller.start().resume().visible();
        Host.await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("加载出错了，请重试", title.getText().toString());
        assertEquals("重试", retry.getText().toString());
        assertEquals(View.GONE, demo.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.imageView).getVisibility());

        // Retry returns to the loading state at once, and the same failure follows again.
        retry.performClick();
        assertEquals("正在加载中...", title.getText().toString());
        assertEquals(View.GONE, retry.getVisibility());
        Host.await(() -> retry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void listDemoShowsHeaderTenRowsAndFooterAndAChildClickInsertsARow() {
        SimpleAdapterActivity demo = open(SimpleAdapterActivity.class);
        RecyclerView list = demo.findViewById(R.id.recyclerview);
        SimpleAdapter adapter = (SimpleAdapter) list.getAdapter();
        // 12 items: one header, ten data rows and one footer.
        assertEquals(12, adapter.getItemCount());
        assertEquals("HeaderView", text(row(list, 0)));
        // Position 10 is data index 9, because the header takes position 0 and data labels count
        // from 0.
        assertEquals("张三：9", ((TextView) row(list, 10).findViewById(R.id.tvText)).getText().toString());
        assertEquals("FooterView", text(row(list, 11)));

        // Row 2 is data index 1 once the header is excluded, which the toast reports. The click
        // inserts a row at that index, so the new row takes position 2 and the old second row
        // moves to 3.
        row(list, 2).findViewById(R.id.btnTest).performClick();
        assertEquals("点击了内部view位置：1", ShadowToast.getTextOfLatestToast());
        assertEquals(13, adapter.getItemCount());
        assertEquals("插入的一条数据", ((TextView) row(list, 2).findViewById(R.id.tvText)).getText().toString());
        assertEquals("张三：1", ((TextView) row(list, 3).findViewById(R.id.tvText)).getText().toString());
    }

    @Test
    public void gridDemoSpansTwentyFiveItemsOverFourColumns() {
        MutiItemActivity demo = open(MutiItemActivity.class);
        RecyclerView grid = demo.findViewById(R.id.recyclerview);
        assertEquals(25, grid.getAdapter().getItemCount());
        GridLayoutManager manager = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(4, manager.getSpanCount());
        // Span sizes repeat every five items, and each group of five fills exactly three rows of 4
        // (1+3, 4, 2+2). For example, item 7 gives 7 % 5 = 2, so its span is 4.
        int[] spans = {1, 3, 4, 2, 2};
        for (int i = 0; i < 25; i++) {
            assertEquals("item " + i, spans[i % 5], manager.getSpanSizeLookup().getSpanSize(i));
        }
        // Item 1 has span 3, and its label matches its span.
        assertEquals("3列", ((TextView) row(grid, 1).findViewById(R.id.tvText)).getText().toString());
        row(grid, 3).findViewById(R.id.button).performClick();
        assertEquals("点击了内部", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogDemoShowsOneViewAtTheBottomCentreAndTop() {
        AlertDilaogActivity demo = open(AlertDilaogActivity.class);
        // Parallel arrays: buttons[i] must show the content container with gravities[i].
        int[] buttons = {R.id.btnDialogBottom, R.id.btnDialogCenter, R.id.btnDialogTop};
        int[] gravities = {Gravity.BOTTOM, Gravity.CENTER, Gravity.TOP};
        for (int i = 0; i < buttons.length; i++) {
            demo.findViewById(buttons[i]).performClick();
            // The container is looked up in the activity's own decor view, where the shown dialog
            // content is attached.
            View shown = demo.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_content_container);
            assertEquals(gravities[i], ((FrameLayout.LayoutParams) shown.getLayoutParams()).gravity);
            // button1 must be inside the shown container, which proves the dialog holds that view.
            assertTrue(isAncestor(shown, demo.findViewById(R.id.button1)));
            if (i == 0) {
                // the bottom dialog's own listener closes it from button1
                demo.findViewById(R.id.button1).performClick();
            } else {
                DialogManager.getInstance().dismiss();
            }
            // Advances the main looper one second so any delayed dismiss work has run before
            // detachment is checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertFalse(isAncestor(demo.getWindow().getDecorView(), shown));
        }
    }

    /**
     * Walks the parent chain upward from view and stops once a parent is not a View, such as the
     * view root or null. A view that is not under the ancestor therefore returns false.
     */
    static boolean isAncestor(View ancestor, View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    static String text(View row) {
        // Header and footer rows may be a ViewGroup wrapping the label, in which case the first
        // child must be the TextView; otherwise the row itself must be one.
        View v = row instanceof android.view.ViewGroup ? ((android.view.ViewGroup) row).getChildAt(0) : row;
        return ((TextView) v).getText().toString();
    }

    /** The laid-out row at a position (scrolled into view first). */
    static View row(RecyclerView rv, int pos) {
        // Scrolling and then an explicit measure and layout make the RecyclerView bind the target
        // position now, so findViewHolderForAdapterPosition finds a holder instead of returning
        // null.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
