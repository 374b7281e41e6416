/*
 * Follows the template picker from the publish screen and back. A tap on the publish screen opens
 * the picker, which shows three type pages. The first page loads ten templates and then two more,
 * and the second template is picked in a bottom sheet. Confirming closes the picker and puts the
 * template text into the publish form's content field.
 */
package com.solrino.module_notify;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_notify.activity.NotifyMouldActivity;
import com.solrino.module_notify.activity.PublishNotifyActivity;
import com.solrino.module_notify.adapter.MouldViewPagerAdapter;
import com.solrino.module_notify.databinding.NotifyActivityMouldBinding;
import com.solrino.module_notify.databinding.NotifyActivityPublishBinding;
import com.solrino.module_notify.databinding.NotifyFragmentMouldBinding;
import com.solrino.module_notify.databinding.NotifyItemMouldBinding;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The template picker as the publish screen opens it: one page per type, paged templates, the pick sent back. */
@RunWith(RobolectricTestRunner.class)
public class NotifyMouldActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void chosenTemplateReturnsToThePublishScreen() {
        PublishNotifyActivity publish = Host.launch(NotifyActivityTest.route("/NOTIFY/PublishNotifyActivity"));
        ((ViewGroup) publish.findViewById(R.id.ll_notify_publish_use_mould)).getChildAt(0).performClick();
        NotifyMouldActivity mould = Host.launch(Host.nextStarted());
        NotifyActivityMouldBinding pages = binding(mould);
        // The pager gets one page per template type, three in all, once the types have loaded.
        Host.await(() -> pages.viewPager.getAdapter().getCount() == 3);

        NotifyFragmentMouldBinding first = DataBindingUtil.getBinding(
                ((MouldViewPagerAdapter) pages.viewPager.getAdapter()).getItem(0).requireView());
        RecyclerView rows = first.recyclerView;
        Host.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        first.refreshLayout.autoLoadMore();
        // The second load adds two more, for twelve templates on the first type.
        Host.await(() -> rows.getAdapter().getItemCount() == 12);

        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Row 1 is picked, not row 0, so the text must come from the tapped row.
        NotifyItemMouldBinding row = DataBindingUtil.getBinding(rows.getLayoutManager().findViewByPosition(1));
        row.tvName.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String text = ((TextView) sheet.findViewById(R.id.tv_notify_bottom_popup)).getText().toString();
        // The failure message shows the actual text when it does not start as expected.
        assertTrue(text, text.startsWith("各位家长"));
        sheet.findViewById(R.id.tv_notify_bottom_popup_sure).performClick();

        // Confirming closes the picker, and the publish screen gets the text back.
        Host.await(mould::isFinishing);
        NotifyActivityPublishBinding form = binding(publish);
        Host.await(() -> text.equals(form.contentEdit.getText().toString()));
    }

    /**
     * The layout root the binding was set on is the first child of the content frame.
     */
    static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
