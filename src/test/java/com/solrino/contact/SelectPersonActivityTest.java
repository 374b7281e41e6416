/*
 * Drives the person picker end to end: a plain caller activity asks for it through the Navigator
 * with request code 110, and the recorded intent is launched. The test then waits for the org rows
 * that the contact preload cached. Clicks expand a class, check one of its members and check the
 * collapsed school row. Finally the Sure button's result intent is read back as username/type
 * pairs. setUp clears the DAO tables and logs in before the preload, so every test starts from the
 * same cached orgs.
 */
package com.solrino.contact;

import static com.solrino.contact.OrgListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.bean.SelectItem;
import com.solrino.contact.service.ContactServiceTest;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_db.entity.Contact2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Select person: cached orgs expand to their members, checks cascade, the picks go back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SelectPersonActivityTest {

    @Before
    public void setUp() {
        Host.start();
        // Clearing before the login keeps rows from an earlier test out of the five-row count
        // asserted below.
        AppDaoProvider.clear();
        Host.login("t001", "Zhang@2024");
        ContactServiceTest.preload();
    }

    @Test
    public void picksOfAClassAndTheWholeSchoolReturnToTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.navigateForResult(caller, "/Contact/SelectPerson", 110);
        // The picker is started for a result, so the caller's shadow records the intent with its
        // request code instead of running it.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(110, started.requestCode);
        SelectPersonActivity select = Host.launch(started.intent);
        // The list fills asynchronously; five rows are the school, two departments and two
        // classes, all collapsed.
        Host.await(() -> select.adapter.getData().size() == 5);
        assertEquals("[东城区实验小学, 教务处, 德育处, 一年级(1)班, 一年级(2)班]", names(select).toString());

        RecyclerView list = select.findViewById(R.id.rvOrg);
        // Row 3 is the first class; clicking the row expands it and inserts its members after it,
        // growing the list from 5 to 7 rows.
        row(list, 3).performClick(); // expand the class
        Host.await(() -> select.adapter.getData().size() == 7);
        row(list, 4).performClick(); // one student of it
        // Checking one student leaves the class row at 0 while the student row reads 1, so a
        // partial pick does not mark the parent.
        Host.await(() -> select.adapter.getData().get(3).getCheckState() == 0);
        assertEquals(1, select.adapter.getData().get(4).getCheckState());
        // Clicking the check icon rather than the row checks the school without expanding it, and
        // its state becomes 1.
        row(list, 0).findViewById(R.id.igvSelect).performClick(); // the whole school, collapsed
        Host.await(() -> select.adapter.getData().get(0).getCheckState() == 1);

        select.findViewById(R.id.btnSure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        List<String> picked = new ArrayList<>();
        for (SelectResult r : (List<SelectResult>) result.getSerializableExtra("select_person_result")) {
            picked.add(r.getUsername() + "/" + r.getType());
        }
        // The expected order is the single student first, then the entries produced by the
        // whole-school pick.
        assertEquals("[s001/4, p001/0, t002/2, t003/2]", picked.toString());
    }

    /**
     * Collects one label per adapter row, in order, by reading each item's payload as a Contact2;
     * used to assert the initial rows.
     */
    static List<String> names(SelectPersonActivity select) {
        List<String> out = new ArrayList<>();
        for (SelectItem item : select.adapter.getData()) {
            out.add(((Contact2) item.getT()).getPhone());
        }
        return out;
    }
}
