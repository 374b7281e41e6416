/*
 * Drives the student-card function page through its route as a logged-in teacher and waits for the
 * class-mode row to settle. It then checks that the row titles match, in order, the titles in the
 * bundled JSON asset. Row bindings are read through the RecyclerView's layout manager, so every
 * index read must be laid out on screen. Two clicks finish the test: a card function with no bound
 * card starts nothing and shows a toast, and the class-mode row opens a web page.
 */
package com.solrino.module_escard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_escard.R;
import com.solrino.module_escard.databinding.EscardListPageItemBinding;
import com.solrino.module_web.ui.CommonWebActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.util.AssetTextReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The student card's function list, as its route opens it: the asset's rows, each opening its address. */
@RunWith(RobolectricTestRunner.class)
public class ElectricStudentCardActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    /**
     * findViewByPosition has no view for a row that is not laid out, so this helper relies on
     * every requested row being on screen.
     */
    private static EscardListPageItemBinding row(RecyclerView list, int position) {
        return DataBindingUtil.getBinding(list.getLayoutManager().findViewByPosition(position));
    }

    @Test
    public void listsTheAssetsRowsAndOpensTheirAddresses() throws Exception {
        ARouter.getInstance().build("/EsCard/ElectricStudentCardActivity").navigation(Host.app());
        ElectricStudentCardActivity page = Host.launch(Host.nextStarted());
        RecyclerView list = page.findViewById(R.id.rv_electric_card);
        // the class mode row shows the school's setting once the card service answers
        int last = list.getAdapter().getItemCount() - 1;
        // last is taken before the wait, so the row count is expected to be final as soon as the
        // page launches; only the last row's text and visibility are awaited.
        Host.await(() -> row(list, last).rightText.getVisibility() == View.VISIBLE
                && page.getString(R.string.escard_class_mode_off).contentEquals(row(list, last).rightText.getText()));

        List<String> asset = new ArrayList<>();
        // The asset holds an array of sections, each an array of rows. Flattening them in order
        // turns [[A,B],[C]] into [A,B,C], which must equal the shown titles one to one, so the
        // list may add no headers or extra rows.
        JSONArray sections = new JSONObject(AssetTextReader.readAssetText(page, "electricStudentCard.json")).getJSONArray("mineMainPage");
        for (int i = 0; i < sections.length(); i++) {
            for (int j = 0; j < sections.getJSONArray(i).length(); j++) {
                asset.add(sections.getJSONArray(i).getJSONObject(j).getString("title"));
            }
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i <= last; i++) {
            shown.add(row(list, i).title.getText().toString());
        }
        assertEquals(asset, shown);

        // the card's functions need a bound card, and the teacher's student has none yet
        row(list, 0).getRoot().performClick();
        // A null here means the click started no screen.
        assertNull(Host.nextStarted());
        assertEquals(page.getString(R.string.please_change_smart_card), ShadowToast.getTextOfLatestToast());

        // class mode is not the school's to set here: its row opens its address on the area's card host
        row(list, last).getRoot().performClick();
        Intent web = Host.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The expected address is the portal's base URL with a relative path appended, so the
        // concatenation forms a proper path only if url() ends with a slash.
        assertEquals(Host.portal().url() + "escard_mobile/classmode", web.getStringExtra("url"));
    }
}
