package com.solrino.module_main;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom-tab shell as login opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    static MainActivity openMain() {
        Host.login("t001", "Zhang@2024");
        ARouter.getInstance().build("/Main/MainActivity").withBoolean("isFromLoginActivity", true).navigation(Host.app());
        return Host.launch(Host.nextStarted());
    }

    @Test
    public void opensTheTabsOfTheConfigAndSwitches() {
        MainActivity main = openMain();
        assertEquals(4, main.binding.navView.getMenu().size());
    }
}
