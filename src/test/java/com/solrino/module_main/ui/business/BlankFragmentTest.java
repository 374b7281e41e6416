/*
 * Mounts the home list page from its route in a bare activity, with every config and resource host
 * pointed at the test portal. It then checks what the list's header shows. A second case checks
 * the horizontal menu's tap callback on its own.
 */
package com.solrino.module_main.ui.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.OrgListActivityTest;
import com.solrino.module_main.R;
import com.solrino.module_main.adapter.MultiItemListAdapter;
import com.solrino.module_main.ui.view.banner.BannerView;
import com.solrino.module_main.ui.view.horizontal_menu.HorizontalMenuItem;
import com.solrino.module_main.ui.view.horizontal_menu.HorizontalMenuView;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.route.FragmentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home list page: banner and menu header over the recommended resources, all hosts pointed at the portal. */
@RunWith(RobolectricTestRunner.class)
public class BlankFragmentTest {

    @Before
    public void setUp() {
        Host.start();
        String portal = Host.portal().url();
        // The three system properties redirect the page's hosts to the local portal. They are set
        // before any page is built, so its requests go there.
        System.setProperty("portal.yx_app_cfg.url", portal);
        System.setProperty("portal.centeryf.url", portal);
        System.setProperty("portal.cvfsvcomyf.url", portal);
    }

    @Test
    public void showsTheBundledBannerAndMenuOverThePortalsResources() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment page = FragmentFactory.createFragment("/business/main/fragment", null);
        // commitNow attaches the fragment synchronously, so its view exists for the lookup on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // the page builds its list a second after it starts
        Thread.sleep(1200);
        // Polls until the adapter is swapped in and holds two entries, which marks the load as
        // done.
        Host.await(() -> list.getAdapter() instanceof MultiItemListAdapter
                && ((MultiItemListAdapter) list.getAdapter()).getData().size() == 2);
        // Running the queued main-looper work lets the list bind its rows, so the banner and menu
        // views can be found below.
        shadowOf(Looper.getMainLooper()).idle();

        // the portal has no picture list: the bundled one stands in; the menu names come from apps.json
        assertEquals(3, ((BannerView) list.findViewById(R.id.banner)).getRealCount());
        assertEquals(6, ((RecyclerView) list.findViewById(R.id.horizontalMenuVertical)).getAdapter().getItemCount());
    }

    @Test
    public void aMenuTapReachesTheListenerGivenToLoadMenu() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HorizontalMenuView menu = new HorizontalMenuView(activity);
        activity.setContentView(menu);
        List<HorizontalMenuItem> tapped = new ArrayList<>();
        // Two items are loaded with the vertical item layout and a listener that records each
        // tapped item.
        menu.loadMenu(activity, new ArrayList<>(Arrays.asList(new HorizontalMenuItem(1, "通知"), new HorizontalMenuItem(2, "作业"))),
                R.layout.main_horizontal_menu_item_vertical, tapped::add);
        // Row 1 is the second item, so the recorded title must be 作业 and not 通知.
        OrgListActivityTest.row(menu, 1).performClick();
        assertEquals("作业", tapped.get(0).getTitle());
    }
}
