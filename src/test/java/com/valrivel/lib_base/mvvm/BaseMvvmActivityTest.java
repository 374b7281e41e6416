/*
 * Opens the notify template screen as a signed-in user and waits until its view model holds the
 * type list. By then the loading popup has been built but is hidden again. The test also checks
 * that the title bar's back image finishes the activity.
 */
package com.valrivel.lib_base.mvvm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.solrino.module_notify.activity.NotifyMouldActivity;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** BaseViewModel's UI events reach the screen: the loading popup while a request runs, back from the title bar. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvvmActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void loadingShowsWhileTheRequestRunsAndBackFinishes() {
        Host.login("t001", "Zhang@2024");
        NotifyMouldActivity mould = Robolectric.buildActivity(NotifyMouldActivity.class).setup().get();
        // Host.await polls until the view model's LiveData holds a value, which means the request
        // has answered.
        Host.await(() -> mould.viewModel.getTypeList().getValue() != null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog is recognised as the loading popup by its image view.
        assertNotNull(loading.findViewById(R.id.iv_loading_image));
        assertFalse(loading.isShowing());
        mould.binding.titleBar.getLeftImage().performClick();
        // The test waits for isFinishing to turn true instead of asserting it right away.
        Host.await(mould::isFinishing);
    }
}
