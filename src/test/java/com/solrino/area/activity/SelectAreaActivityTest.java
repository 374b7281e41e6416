/*
 * Runs the login screen's round trip through the area picker. setUp clears the session and accepts
 * the privacy terms so the login can go on once an area is chosen. The login screen is filled in
 * and its area row tapped, and the picker is built from the intent it requested. Three taps walk
 * the area tree; the picker must save the chosen domain with the login account under a temporary
 * key and return RESULT_OK. Handing that result back to the login screen must finish the login,
 * open MainActivity and move the domain from the temporary key to sp_domain_detail.
 */
package com.solrino.area.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.area.R;
import com.solrino.login.remote.AccountRepository;
import com.solrino.login.support.UserPrivacyManager;
import com.solrino.login.ui.activity.LoginActivity;
import com.solrino.module_main.MainActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The area picker opened from the login screen, walking the portal's area tree. */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaActivityTest {

    @Before
    public void setUp() {
        Host.start();
        // The portal is obtained before any screen opens; the test later checks the chosen
        // domain's portal_url against its url.
        Host.portal();
        AccountRepository.getInstance().clearSession();
        UserPrivacyManager.getInstance().setAllowed(true);
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Waits for the row showing the name and taps it. */
    private static void tap(SelectAreaActivity picker, String name) {
        // RecyclerView lays out no child rows without a measure and layout pass, so each poll lays
        // the list out at a fixed 1080 by 1920 size, which also picks up rows loaded since the
        // last poll.
        RecyclerView list = picker.findViewById(R.id.rvAreaList);
        View[] row = new View[1];
        Host.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView item = list.getChildAt(i).findViewById(R.id.tv_area_name);
                // A row matches on the exact text of its name view; later rows replace earlier
                // matches.
                if (name.equals(item.getText().toString())) row[0] = item;
            }
            return row[0] != null;
        });
        row[0].performClick();
    }

    @Test
    public void pickedCountyIsReturnedWithItsDomainAndTheLoginGoesOnThere() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(com.solrino.login.R.id.et_password)).setText("t001");
        ((TextView) login.findViewById(com.solrino.login.R.id.et_account)).setText("Zhang@2024");
        ((CheckBox) login.findViewById(com.solrino.login.R.id.cb_pricate_agree)).setChecked(true);
        login.findViewById(com.solrino.login.R.id.ll_select_area).performClick();
        // The request is kept so the picker gets the same intent and the result returns with it.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();

        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class, request.intent).setup().get();
        // Each tap waits for its row, so a level loaded after the previous tap is found before it
        // is tapped.
        tap(picker, "示范省");
        tap(picker, "示范市");
        tap(picker, "西城区");
        Host.await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker keeps its choice as JSON under the temporary key, with the login account
        // typed on the login screen.
        Domain picked = JsonUtils.fromJson(SpUtils.getString("sp_domain_detail_temporary", ""), Domain.class);
        assertEquals("100102", picked.getAreaId());
        assertEquals("t001", picked.getLoginAccount());
        // The chosen domain's portal_url must be a prefix of the running portal's url.
        assertTrue(Host.portal().url().startsWith(picked.getPortal_url()));

        // Delivering the picker's result to the login screen lets the login proceed on the chosen
        // domain.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Host.await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertEquals("100102", JsonUtils.fromJson(SpUtils.getString("sp_domain_detail", ""), Domain.class).getAreaId());
        // Once the domain is committed, the temporary key is left empty.
        assertEquals("", SpUtils.getString("sp_domain_detail_temporary", ""));
    }
}
