package com.solrino.contact;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.contact.bean.Organization;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The org list: the school, the teacher group and the classes from myorg; a class opens its contacts. */
@RunWith(RobolectricTestRunner.class)
public class OrgListActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void orgListShowsSchoolGroupAndClassesAndOpensAClass() {
        ARouter.getInstance().build("/Contact/OrgList").navigation();
        OrgListActivity list = Host.launch(Host.nextStarted());
        Host.await(() -> indexOf(list, "一年级(1)班") > 0);
        assertEquals(1, list.adapter.getData().get(1).getItemType()); // teacher group
        int pos = indexOf(list, "一年级(1)班");
        row(list.binding.rvOrg, pos).performClick();
        Intent next = Host.nextStarted();
        assertEquals(ContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C0101", ((Organization) next.getSerializableExtra("organization")).getOrgId());
    }

    static int indexOf(OrgListActivity list, String name) {
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (name.equals(list.adapter.getData().get(i).getOrgName())) {
                return i;
            }
        }
        return -1;
    }

    /** The laid-out row at a position (scrolled into view first). */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
