/*
 * Publishes a notice through the real screens, as a teacher would: the list's publish button, an
 * image picked from the files seeded in PictureSelector.DEVICE_FILES, the contact picker answered
 * with a result intent, and the send button. After the publish screen finishes, the list's first
 * row is laid out to check its photo and read count, and its reply button opens the receiver list.
 * The other tests cover the order of the send checks, the 500-character cap with its counter, and
 * a picture whose upload fails. person and photo are shared helpers that other tests in the
 * package use too.
 */
package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.solrino.contact.SelectPersonActivity;
import com.solrino.module_notify.activity.NotifyActivity;
import com.solrino.module_notify.activity.NotifyReceiverListActivity;
import com.solrino.module_notify.activity.PublishNotifyActivity;
import com.solrino.module_notify.adapter.NotifyAdapter;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.databinding.NotifyActivityNotifyBinding;
import com.solrino.module_notify.databinding.NotifyActivityPublishBinding;
import com.solrino.module_notify.databinding.NotifyItemNotifyBinding;
import com.valrivel.app.host.Host;
import com.valrivel.common.network.upload.UploadService;
import com.valrivel.lib_base.bean.SelectResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Publishing a notice from the list's publish button, as a teacher does it. */
@RunWith(RobolectricTestRunner.class)
public class PublishNotifyActivityTest {

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        // DEVICE_FILES is static, so it is cleared before each test; otherwise files seeded by one
        // test would still be offered to the picker in the next.
        PictureSelector.DEVICE_FILES.clear();
    }

    @Test
    public void publishesWithAnImageToTwoReceiversThenListsItAndItsReceivers() throws Exception {
        // The seeded file is what the picker offers; the layout1 click below picks it.
        PictureSelector.DEVICE_FILES.add(photo("notice.png").getPath());
        NotifyActivity list = Host.launch(NotifyActivityTest.route("/NOTIFY/NotifyActivity"));
        NotifyActivityNotifyBinding listBinding = NotifyMouldActivityTest.binding(list);
        listBinding.titleBar.getRightView().performClick();
        PublishNotifyActivity publish = Host.launch(Host.nextStarted());
        NotifyActivityPublishBinding binding = NotifyMouldActivityTest.binding(publish);

        binding.contentEdit.setText("周五下午三点开家长会，请准时到校。");
        binding.layout1.performClick();
        // Picking is asynchronous, so the test waits for the one image to show before moving on.
        Host.await(() -> binding.imageList.getAdapter().getItemCount() == 1);
        publish.findViewById(R.id.iv_notify_publish_select_receiver).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(SelectPersonActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<SelectResult> picked = new ArrayList<>();
        // Two teachers, type "2", each with a department id as the org.
        picked.add(person("t002", "李红", "2", "D02"));
        picked.add(person("t003", "王刚", "2", "D01"));
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("select_person_result", picked));
        Host.await(() -> binding.receiverList.getAdapter().getItemCount() == 2);

        ((ViewGroup) publish.findViewById(R.id.ll_notify_publish_send)).getChildAt(0).performClick();
        Host.await(publish::isFinishing);
        assertEquals(publish.getString(R.string.notify_publish_success), ShadowToast.getTextOfLatestToast());

        RecyclerView rows = listBinding.recyclerView;
        // The list reloads after publishing; the wait ends when row 0 holds the new text, which
        // places the newest notice first.
        Host.await(() -> rows.getAdapter().getItemCount() > 0 && "周五下午三点开家长会，请准时到校。"
                .equals(((NotifyBean.DataBean) ((NotifyAdapter) rows.getAdapter()).getData().get(0)).getContent()));
        // An exact 1080×1920 measure and layout make the RecyclerView create its row views;
        // without them findViewByPosition(0) would have no view to return.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        NotifyItemNotifyBinding row = DataBindingUtil.getBinding(rows.getLayoutManager().findViewByPosition(0));
        assertEquals(1, row.photoList.getAdapter().getItemCount());
        // Zero of the two receivers have read it yet, shown as "read: 0/2".
        assertEquals("已读：0/2", row.replyButton.getText().toString());

        row.replyButton.performClick();
        NotifyReceiverListActivity receivers = Host.launch(Host.nextStarted());
        // The receiver list loads asynchronously; the wait ends once both receivers appear under
        // "0".
        Host.await(() -> NotifyReceiverListActivityTest.names(receivers, "0").size() == 2);
        // The receivers come back in the order they were picked.
        assertEquals("[t002, t003]", NotifyReceiverListActivityTest.names(receivers, "0").toString());
    }

    @Test
    public void refusesAnEmptyTextOrNoReceiverAndCutsTheTextAtItsMaxLength() {
        PublishNotifyActivity publish = Host.launch(NotifyActivityTest.route("/NOTIFY/PublishNotifyActivity"));
        NotifyActivityPublishBinding binding = NotifyMouldActivityTest.binding(publish);
        View send = ((ViewGroup) publish.findViewById(R.id.ll_notify_publish_send)).getChildAt(0);
        // Empty text with no receiver gives the empty-content hint, so content is checked before
        // receivers.
        send.performClick();
        Host.await(() -> true);
        assertEquals(publish.getString(R.string.notify_publish_empty_content_hint), ShadowToast.getTextOfLatestToast());

        // Sets 520 copies of one character; the field keeps 500 and drops the other 20.
        binding.contentEdit.setText(new String(new char[520]).replace('\0', '好'));
        Host.await(() -> true);
        assertEquals(500, binding.contentEdit.getText().length());
        // The counter is the second child of the edit's parent and shows length/limit, here
        // "500/500".
        TextView count = (TextView) ((ViewGroup) binding.contentEdit.getParent()).getChildAt(1);
        assertEquals("500/500", count.getText().toString());
        // With text now present, the same click stops at the receiver check.
        send.performClick();
        Host.await(() -> true);
        assertEquals(publish.getString(R.string.notify_publish_empty_receiver_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aPictureThatFailsToUploadStopsTheNotice() throws Exception {
        // The picked file is deleted after picking and before sending, so the upload cannot read
        // it.
        File gone = photo("gone.png");
        PictureSelector.DEVICE_FILES.add(gone.getPath());
        PublishNotifyActivity publish = Host.launch(NotifyActivityTest.route("/NOTIFY/PublishNotifyActivity"));
        NotifyActivityPublishBinding binding = NotifyMouldActivityTest.binding(publish);
        binding.contentEdit.setText("这条通知的图片已被删除");
        binding.layout1.performClick();
        Host.await(() -> binding.imageList.getAdapter().getItemCount() == 1);
        assertTrue(gone.delete());
        // Sets the receivers straight on the view model's LiveData, skipping the contact picker.
        binding.getViewModel().getReceiverList().setValue(new ArrayList<>(Collections.singletonList(person("t002", "李红", "2", "D02"))));

        ((ViewGroup) publish.findViewById(R.id.ll_notify_publish_send)).getChildAt(0).performClick();
        // Waits on the failure toast, because there is no finishing screen to wait on.
        Host.await(() -> publish.getString(R.string.notify_publish_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
        // The outbox listing does not hold the text, so no notice was sent after the failed
        // upload.
        assertFalse(NotifyActivityTest.box("1", "1").toString().contains("这条通知的图片已被删除"));
        // OkHttp 3 pools the connection whose upload stopped after its head; later tests start on fresh ones
        java.lang.reflect.Field retrofit = UploadService.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).connectionPool().evictAll();
    }

    /**
     * Builds a picker result with the four fields the screens read; orgId may be null, as it is
     * for parents.
     */
    static SelectResult person(String username, String realname, String type, String orgId) {
        SelectResult r = new SelectResult();
        r.setUsername(username);
        r.setRealname(realname);
        r.setType(type);
        r.setOrgId(orgId);
        return r;
    }

    /**
     * Writes a 40×30 single-colour PNG into the cache dir, replacing any file with that name, and
     * returns it for the picker to offer.
     */
    static File photo(String name) throws Exception {
        File file = new File(Host.app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
