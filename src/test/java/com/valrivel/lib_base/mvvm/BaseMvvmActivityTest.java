package com.valrivel.lib_base.mvvm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A screen's view model drives it through BaseViewModel's UI events: loading popup on and off, back. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvvmActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void viewModelEventsReachTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.viewModel.postLoading(true);
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNotNull(loading.findViewById(R.id.iv_loading_image));
        login.viewModel.postLoading(false);
        Host.await(() -> !loading.isShowing());
        login.viewModel.postBack();
        Host.await(login::isFinishing);
        assertFalse(loading.isShowing());
    }
}
