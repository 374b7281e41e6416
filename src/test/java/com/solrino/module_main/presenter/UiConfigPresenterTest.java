/*
 * Drives the UI-config fetch against the test portal and reads the result back from shared
 * preferences. Each case starts from a cached version older than the portal's 1.0.1, triggers a
 * query, and waits until the stored JSON reports 1.0.1. Teacher and parent versions sit under
 * separate keys, so the parent case switches the shared app config to the parent app for its run.
 */
package com.solrino.module_main.presenter;

import com.solrino.module_main.MainActivityTest;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.ViewVersionBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The UI-config service: a newer config on the portal than the cached one is fetched. */
@RunWith(RobolectricTestRunner.class)
public class UiConfigPresenterTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static String cachedVersion() {
        // Returns the cached data.version, or null when nothing parses to a bean, so the await
        // keeps polling until a fetch has stored a value.
        ViewVersionBean bean = JsonUtils.fromJson(SpUtils.getString("sp_ui_cache_teacher_config_version", ""), ViewVersionBean.class);
        return bean == null ? null : bean.getData().getVersion();
    }

    @Test
    public void aNewerConfigIsFetchedOnPlatformAndRoleEvents() {
        MainActivityTest.openMain();
        // the bundled 1.0.0 is older than the portal's 1.0.1
        Host.await(() -> "1.0.1".equals(cachedVersion()));

        // after a role switch, against a cached 0.9.10 (older, though its digits read larger)
        SpUtils.put("sp_ui_cache_teacher_config_version", "{\"data\":{\"version\":\"0.9.10\",\"code\":\"teacher\"}}");
        // The role-switch bus event makes the presenter query again. Read as joined digits, 0.9.10
        // is 910 against 101, so the refetch shows versions are not compared that way.
        LiveBus.get("lb_key_user_switch_role", String.class).post("1");
        Host.await(() -> "1.0.1".equals(cachedVersion()));
    }

    @Test
    public void aParentInTheParentAppComparesAgainstTheParentsCachedVersion() {
        Host.login("p001", "Parent@2024");
        SpUtils.put("sp_ui_cache_parent_config_version", "{\"data\":{\"version\":\"0.9.10\",\"code\":\"parent\"}}");
        // AppConfig is a shared singleton, so the finally below restores the teacher app for later
        // tests.
        AppConfig.getInstance().getConfig().setTeacherApp(false);
        try {
            new UiConfigPresenter().onQuery("sfc");
            Host.await(() -> "1.0.1".equals(JsonUtils.fromJson(SpUtils.getString("sp_ui_cache_parent_config_version", ""),
                    ViewVersionBean.class).getData().getVersion()));
        } finally {
            AppConfig.getInstance().getConfig().setTeacherApp(true);
        }
    }
}
