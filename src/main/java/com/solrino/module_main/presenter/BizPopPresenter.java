/*
 * Decides which cached pop-up is due and posts it. onRefresh parses the cached array on a new
 * thread, checks each entry against its stored Progress row, and posts the first due entry as JSON
 * text before stopping. init ties a single refresh to the next platform-code post while the
 * enabled flag is set, and setRefreshEnabled arms that flag.
 */
package com.solrino.module_main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.router.services.RefreshableService;
import com.valrivel.lib_base.storage.AppDaoProvider;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_db.dao.BusinessPopDao;
import com.valrivel.lib_db.entity.Progress;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Business pop-ups: shows the first cached pop-up (sp_bizpop_ALL_data, a JSON array) that is due,
 * on lb_key_bizpop. BusinessPop keeps per pop-up id the times shown, the interval (ms) and the
 * last show time. While enabled, the pop-up also shows once the platform host arrives.
 */
@Route(path = "/router_module_bizpop/service_bizpop")
public class BizPopPresenter implements RefreshableService {
    private boolean enabled;

    @Override
    public void init(Context context) {
        LiveBus.get("lb_key_platform_code", String.class).observeForever(host -> {
            if (enabled) {
                // Cleared before refreshing, so later posts do nothing until
                // setRefreshEnabled(true) is called again.
                enabled = false;
                onRefresh();
            }
        });
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onRefresh() {
        String cache = SpUtils.getString("sp_bizpop_ALL_data", "");
        // With nothing cached, no thread is started.
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        new Thread(() -> {
            try {
                BusinessPopDao dao = AppDaoProvider.getDatabase().getTemStatDao();
                JSONArray pops = new JSONArray(cache);
                long now = System.currentTimeMillis();
                for (int i = 0; i < pops.length(); i++) {
                    JSONObject pop = pops.getJSONObject(i);
                    Progress record = dao.findByPopId(pop.optString("id"));
                    // Example: a pop-up with interval 60000 shown 30000 ms ago gives 30000 <
                    // 60000, so it is skipped. A missing interval reads as 0 and never causes a
                    // skip.
                    if (record != null && now - record.getUpdatedAt() < record.getTotal()) {
                        continue;
                    }
                    if (record == null) {
                        record = new Progress();
                        record.setName(pop.optString("id"));
                        record.setTotal(pop.optInt("interval"));
                        // First show: the count starts at 1 and the current time marks the show.
                        record.setPage(1);
                        record.setUpdatedAt(now);
                        dao.insert(record);
                    } else {
                        record.setPage(record.getPage() + 1);
                        record.setUpdatedAt(now);
                        dao.update(record);
                    }
                    LiveBus.get("lb_key_bizpop", String.class).post(pop.toString());
                    // At most one pop-up is posted per refresh, since the scan stops here.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
