/*
 * Drives the notice list the way the app opens it, through its router path, against the test
 * portal. The first test fills the box with eleven notices, loads a second page, then reads the
 * portal directly to check that every row of both pages is marked read. The second test publishes
 * a notice with a text attachment, taps it in the list, and checks the viewer intent and the
 * downloaded copy.
 */
package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.solrino.module_notify.activity.NotifyActivity;
import com.solrino.module_notify.databinding.NotifyActivityNotifyBinding;
import com.solrino.module_notify.databinding.NotifyItemNotifyBinding;
import com.solrino.module_notify.network.repository.NotifyRepositoryImpl;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.app.host.Host;
import com.valrivel.common.network.download2.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The notice list as the app opens it: paged, each loaded page marked read on the portal, documents opened. */
@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
    }

    @Test
    public void listPagesAndMarksEachLoadedPageRead() throws Exception {
        // Eleven notices make one full page of ten and a second page of one.
        for (int i = 0; i < 11; i++) {
            Host.portal().sendMessage("t002", "t001", "1", "通知公告", "第" + i + "条通知");
        }
        NotifyActivity activity = Host.launch(route("/NOTIFY/NotifyActivity"));
        NotifyActivityNotifyBinding binding = NotifyMouldActivityTest.binding(activity);
        RecyclerView list = binding.recyclerView;
        // The first load shows a single page of ten rows.
        Host.await(() -> list.getAdapter().getItemCount() == 10);

        // Triggers the next page as a scroll to the bottom would.
        binding.refreshLayout.autoLoadMore();
        Host.await(() -> list.getAdapter().getItemCount() > 10);

        for (String page : new String[]{"1", "2"}) {
            // Reads the portal's own state, so the read flags come from the server rather than the
            // app's view of it.
            for (JsonElement row : box("1", page)) {
                assertEquals("1", row.getAsJsonObject().get("read").getAsString());
            }
        }
    }

    @Test
    public void documentAttachmentDownloadsAndOpens() throws Exception {
        File doc = new File(Host.app().getCacheDir(), "plan.txt");
        Files.write(doc.toPath(), "下周一至周五课程安排".getBytes(StandardCharsets.UTF_8));
        // The notice is published through the same view model the publish screen uses, with one
        // receiver and the file as its only media item.
        PublishViewModel sender = new PublishViewModel(Host.app());
        sender.getContent().setValue("下周课程安排见附件");
        sender.getReceiverList().setValue(new ArrayList<>(Collections.singletonList(
                PublishNotifyActivityTest.person("t002", "李红", "2", "D02"))));
        sender.getMediaList().setValue(new ArrayList<>(Collections.singletonList(new LocalMedia(doc.getPath(), doc.length(), 0))));
        sender.publishMessage(1);
        // Publishing is asynchronous; the success event marks the notice as stored on the portal.
        Host.await(() -> Boolean.TRUE.equals(sender.getPublishSuccessEvent().getValue()));

        NotifyActivity activity = Host.launch(route("/NOTIFY/NotifyActivity"));
        RecyclerView list = activity.findViewById(R.id.rv_notify);
        Host.await(() -> list.getAdapter().getItemCount() > 0);
        // A laid-out list is needed before findViewByPosition can return row 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        NotifyItemNotifyBinding row = DataBindingUtil.getBinding(list.getLayoutManager().findViewByPosition(0));
        // A notice with an attachment shows its attachment area.
        assertEquals(View.VISIBLE, row.attachmentLayout.getVisibility());
        row.attachmentLayout.performClick();

        // A one-element array lets the lambda store the intent it waits for, since a plain local
        // used in it must be effectively final.
        Intent[] open = new Intent[1];
        Host.await(() -> (open[0] = Host.nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        // The viewer intent's type follows the file's .txt extension.
        assertEquals("text/plain", open[0].getType());
        // The attachment is downloaded into the disk cache under its original name, and its bytes
        // must match what was sent.
        File saved = new File(FileUtils.getDiskCacheDir(activity), "plan.txt");
        assertEquals("下周一至周五课程安排", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** The intent of the screen the app's router opens for the path. */
    static Intent route(String path) {
        // Navigation starts the screen through the host, and the intent it started is returned for
        // launching.
        ARouter.getInstance().build(path).navigation();
        return Host.nextStarted();
    }

    /** One page of the logged-in teacher's messages of a type, as the portal holds them now. */
    static JsonArray box(String type, String page) throws Exception {
        // Queries the portal with the app's current authorization header, so the page is the
        // logged-in user's view of the box.
        Request request = new Request.Builder()
                .url(Host.portal().url() + "gw/mcsapi/mcs/user/msg/page/v1?msgType=" + type + "&page=" + page)
                .header("Authorization", NotifyRepositoryImpl.getInstance().getAuthorizationHeader()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // The rows sit in the response's data array.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data");
    }
}
