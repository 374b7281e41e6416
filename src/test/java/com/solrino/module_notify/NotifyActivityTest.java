package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrino.module_notify.activity.NotifyActivity;
import com.solrino.module_notify.network.repository.NotifyRepositoryImpl;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The notice list as the app opens it: paged, each loaded page marked read on the portal. */
@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void listPagesAndMarksEachLoadedPageRead() throws Exception {
        for (int i = 0; i < 11; i++) {
            Host.portal().sendMessage("t002", "t001", "1", "通知公告", "第" + i + "条通知");
        }
        ARouter.getInstance().build("/NOTIFY/NotifyActivity").navigation();
        NotifyActivity activity = Host.launch(Host.nextStarted());
        RecyclerView list = activity.findViewById(R.id.rv_notify);
        Host.await(() -> list.getAdapter().getItemCount() == 10);

        ((SmartRefreshLayout) ((android.view.View) list.getParent()).getParent()).autoLoadMore();
        Host.await(() -> list.getAdapter().getItemCount() > 10);

        for (String page : new String[]{"1", "2"}) {
            for (JsonElement row : box(page)) {
                assertEquals("1", row.getAsJsonObject().get("read").getAsString());
            }
        }
    }

    /** The t001 notices on one page, as the portal holds them now. */
    static JsonArray box(String page) throws Exception {
        Request request = new Request.Builder()
                .url(Host.portal().url() + "gw/mcsapi/mcs/user/msg/page/v1?msgType=1&page=" + page)
                .header("Authorization", NotifyRepositoryImpl.getInstance().getAuthorizationHeader()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data");
    }
}
