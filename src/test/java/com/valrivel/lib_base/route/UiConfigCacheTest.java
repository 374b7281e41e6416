/*
 * Feeds JSON configs to the UiConfigCache singleton and reads back the teacher bottom menu as a
 * list of tab ids. The first test checks ordering: six tabs given out of order come back sorted by
 * index, with ties kept in input order, and are cut to five. The second test covers the version
 * rule. The first read caches the bundled config and its version, and a server config is kept
 * while that version matches. Lowering the cached version makes the bundled config win again,
 * while the cached code is kept.
 */
package com.valrivel.lib_base.route;

import static org.junit.Assert.assertEquals;

import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.ViewConfigBean;
import com.valrivel.lib_base.bean.ViewVersionBean;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** UiConfigCache: the bottom tabs of a UI config in index order, and the bundled config against the cached version. */
@RunWith(RobolectricTestRunner.class)
public class UiConfigCacheTest {

    @Before
    public void setUp() {
        Host.start();
    }

    private static String tab(String key, String id, int index) {
        // Builds one JSON member whose title equals the id and whose path is /p/ plus the id. For
        // example, tab("me", "me", 3) gives
        // "me":{"id":"me","index":3,"title":"me","path":"/p/me"}.
        return "\"" + key + "\":{\"id\":\"" + id + "\",\"index\":" + index + ",\"title\":\"" + id + "\",\"path\":\"/p/" + id + "\"}";
    }

    private static List<String> ids(ViewConfigBean bean) {
        List<String> ids = new ArrayList<>();
        for (Object tab : bean.getData()) {
            // getData's items are untyped here, so each is cast to Data<?> to read its id.
            ids.add(((ViewConfigBean.Data<?>) tab).getId());
        }
        return ids;
    }

    @Test
    public void serverTabsAreSortedByIndexKeepTheirOrderOnTiesAndStopAtFive() {
        // The indexes are bsk 0, hdxx 1, zy 2, me 3, and wd and kb both 4. wd comes before kb in
        // the input, so the tie keeps wd fifth and kb, the sixth, is cut.
        String json = "{\"code\":\"200\",\"data\":{\"bottom_tab\":{" + tab("me", "me", 3) + "," + tab("home", "bsk", 0) + ","
                + tab("a", "wd", 4) + "," + tab("b", "kb", 4) + "," + tab("message", "hdxx", 1) + "," + tab("hw", "zy", 2) + "}}}";
        UiConfigCache.getInstance().parseAndCacheConfig(0, json, true);
        // Reads the parsed menu back from the cache under its storage key.
        ViewConfigBean menu = (ViewConfigBean) UiConfigCache.getInstance().getCachedData("sp_ui_cache_teacher_bottom_menu");
        assertEquals("[bsk, hdxx, zy, me, wd]", ids(menu).toString());
    }

    @Test
    public void bundledTabsReplaceTheCacheOnlyWhenTheirVersionIsNewer() {
        UiConfigCache cache = UiConfigCache.getInstance();
        // first run: the bundled config (version 1.0.0) and its version are cached
        assertEquals("[bsk, hdxx, zy, me]", ids(cache.getBottomMenuConfig(Host.app())).toString());
        // the server's config of that version stays
        cache.parseAndCacheConfig(0, "{\"code\":\"200\",\"data\":{\"bottom_tab\":{" + tab("home", "bsk", 0) + ","
                + tab("me", "me", 1) + "}}}", true);
        // The server config replaced the bundled one because the cached version is unchanged.
        assertEquals("[bsk, me]", ids(cache.getBottomMenuConfig(Host.app())).toString());
        // an update ships a newer bundled config than the cached version: it replaces the cache, the code stays
        SpUtils.putString("sp_ui_cache_teacher_config_version", "{\"data\":{\"version\":\"v0.9.9\",\"code\":\"c1\"}}");
        assertEquals("[bsk, hdxx, zy, me]", ids(cache.getBottomMenuConfig(Host.app())).toString());
        // Reads the stored version record back to show the bundled version was written while code
        // c1 survived.
        ViewVersionBean version = JsonUtils.fromJson(SpUtils.getString("sp_ui_cache_teacher_config_version", ""), ViewVersionBean.class);
        assertEquals("1.0.0", version.getData().getVersion());
        assertEquals("c1", version.getData().getCode());
    }
}
