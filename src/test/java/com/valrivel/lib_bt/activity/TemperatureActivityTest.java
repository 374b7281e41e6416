/*
 * Runs TemperatureActivity end to end against a ThermometerDevice that advertises under a fixed
 * MAC. The screen is reached either through the router, with a JSON data extra built from the
 * logged-in user, or built directly with no launch data. The tests follow the device dialog's scan
 * list or a camera-read MAC to a connection, then gun scans into list rows and stored records.
 * They also cover the delayed auto-upload, a dropped link being linked again, and the screen
 * finishing when the dialog closes with nothing connected.
 */
package com.valrivel.lib_bt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.route.UriRouter;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.RouterPaths;
import com.valrivel.lib_base.router.ServicePaths;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.util.DomainProvider;
import com.valrivel.lib_bt.BtRig;
import com.valrivel.lib_bt.R;
import com.valrivel.lib_bt.UploadActions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import thermometer.ThermometerDevice;

/** The temperature screen, opened from the deep link as a logged-in teacher, with the thermometer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureActivityTest {
    private ThermometerDevice gun;
    private ActivityController<TemperatureActivity> screen;

    @Before
    public void setUp() throws Exception {
        BtRig.start();
        // advertise() makes the gun visible to the screen's scan, which the device-list test
        // depends on.
        gun = new ThermometerDevice("AA:BB:CC:DD:EE:01").advertise();
    }

    @After
    public void tearDown() {
        // The field stays null in a test that never built the screen, and the guard keeps tearDown
        // from failing there.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        BtRig.runServices();
        // Services are drained and then stopped, so no work runs on into the next test.
        BtRig.stopServices();
    }

    /**
     * The screen as TemperatureLauncher opens it ("/Health/temperature", extra "data"). The launcher itself stops
     * at the real name: TokenParser takes its key from the hidden native library, which is not here.
     */
    private TemperatureActivity open() throws Exception {
        Host.login("t001", "Zhang@2024");
        try {
            // The route is expected to throw a LinkageError; if it returns instead, the test fails
            // on the next line.
            UriRouter.getInstance().route(Uri.parse("vcom://teacher.app.example/health/temperature"));
            fail("the deep link needs the native key");
        } catch (LinkageError expected) {
            // UnsatisfiedLinkError, or NoClassDefFoundError after the first try in this JVM
        }
        // The login service is fetched through ARouter to read the cached user's name and token
        // for the launch data.
        UserService user = (UserService) ARouter.getInstance().build(ServicePaths.loginService).navigation();
        CacheUserInfo info = user.getCacheUserInfo();
        // The JSON carries the keys the screen reads at launch: id, real_name, accessToken with
        // its Bearer prefix, and upload_server built from the domain's portal URL.
        JSONObject data = new JSONObject().put("id", info.getUserName()).put("real_name", "张老师")
                .put("accessToken", "Bearer " + info.getAccessToken())
                .put("upload_server", DomainProvider.getDomain().getPortal_url() + "/gw/sbocapi/temperature_gun/v1/temperatures");
        Bundle extras = new Bundle();
        extras.putString("data", data.toString());
        Navigator.navigate(RouterPaths.HealthPaths.temperature, extras);
        // The started intent is taken back and must name TemperatureActivity before the activity
        // is built from it, extras included.
        Intent intent = Host.nextStarted();
        assertEquals(TemperatureActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(TemperatureActivity.class, intent).setup();
        BtRig.runServices();
        return screen.get();
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String text(RecyclerView list, int row, int id) {
        // View holders exist only after measure and layout; the fixed 1000 by 2000 bounds leave
        // room for the rows being read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void connectsRecordsScannedStudentsAndUploadsThem() throws Exception {
        TemperatureActivity activity = open();
        assertEquals("发起人：张老师", ((TextView) activity.findViewById(R.id.tvUser)).getText().toString());
        // the scan lists the thermometer in the device dialog; its row's connect button links it
        RecyclerView devices = activity.deviceDialog.findViewById(R.id.rvDeviceList);
        // The dialog's list must show the one advertising gun before its row is laid out and its
        // connect button clicked.
        BtRig.await(() -> rows(devices) == 1);
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 1000);
        devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvConnect).performClick();
        // Entry 0 of deviceList flips to connected once the link is up.
        BtRig.await(() -> activity.deviceList.get(0).isConnect());
        assertEquals("已连接设备：" + ThermometerDevice.NAME, ShadowToast.getTextOfLatestToast());

        // the gun asks for the time and gets the phone's
        assertTrue(gun.requestTimeSync());
        // A non-null lastWrite shows that the screen answered the gun's time request.
        BtRig.await(() -> gun.lastWrite() != null);

        // two students' codes read by the gun, each with a temperature
        assertTrue(gun.scan("r=2&n=王小明&u=s001&c=一年级1班", 36.5f));
        assertTrue(gun.scan("r=2&n=李小红&u=s002&c=一年级2班", 37.6f));
        RecyclerView list = activity.findViewById(R.id.rvList);
        BtRig.await(() -> rows(list) == 2 && BtRig.records().size() == 2);
        // Row 0 holds the later scan, so the list shows the newest reading first.
        assertEquals("李小红", text(list, 0, R.id.tvName));
        assertEquals("37.6", text(list, 0, R.id.tvTem));
        assertEquals("王小明", text(list, 1, R.id.tvName));
        // stamped with the synced clock (the gun starts at 2000-01-01)
        assertTrue(BtRig.records().get(0).getTimeLong() > 1_000_000_000_000L);

        // 30 s after the last reading both go to the school server
        BtRig.advance(30_000);
        // count(1) reaching 2 means both records are marked uploaded.
        BtRig.await(() -> BtRig.count(1) == 2);
        String stored = BtRig.uploaded();
        assertTrue(stored, stored.contains("\"username\":\"s001\"") && stored.contains("\"temperature\":\"37.6\""));
    }

    @Test
    public void cameraCodeConnectsByMacFiveReadingsUploadAndALostLinkIsShownAndRelinked() throws Exception {
        // Built with no intent and so no launch data; the camera path alone must still connect.
        screen = Robolectric.buildActivity(TemperatureActivity.class).setup();
        BtRig.runServices();
        TemperatureActivity activity = screen.get();
        // A camera code that is not a MAC is refused with a toast and starts no connection.
        BtRig.showCamera("not a device");
        activity.deviceDialog.findViewById(R.id.btnConnect).performClick();
        BtRig.runServices();
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());

        BtRig.showCamera("AA:BB:CC:DD:EE:01");
        activity.deviceDialog.findViewById(R.id.btnConnect).performClick();
        BtRig.await(gun::isNotifying);
        // The connection is confirmed by the toast that names the device.
        BtRig.await(() -> ("已连接设备：" + ThermometerDevice.NAME).equals(ShadowToast.getTextOfLatestToast()));

        for (int i = 1; i <= 5; i++) {
            // Students s001 to s005 with temperatures 36.1 to 36.5.
            gun.scan("r=2&n=S" + i + "&u=s00" + i + "&c=C0101", 36.0f + i / 10f);
        }
        // the fifth reading asks for an upload of the newest five
        // (the list grows on the link's threads, so it is copied whole before it is read)
        BtRig.await(() -> java.util.Arrays.stream(shadowOf(Host.app()).getBroadcastIntents().toArray(new Intent[0]))
                .anyMatch(i -> UploadActions.ACTION_UPLOAD.equals(i.getAction())));
        // All five readings are stored by the time the upload broadcast is seen.
        assertEquals(5, BtRig.records().size());

        // a link the gun drops is shown, and linked again
        gun.disconnect();
        // showedToast looks through every toast shown, since a later one may already have replaced
        // the latest.
        BtRig.await(() -> ShadowToast.showedToast("连接断开"));
        // The gun notifying again shows the screen linked back with no user action.
        BtRig.await(gun::isNotifying);
    }

    @Test
    public void closingTheDialogWithNothingConnectedEndsTheScreen() {
        screen = Robolectric.buildActivity(TemperatureActivity.class).setup();
        BtRig.runServices();
        // With no device connected, closing the dialog shows a toast and finishes the screen.
        screen.get().deviceDialog.findViewById(R.id.tvClose).performClick();
        BtRig.runServices();
        assertEquals("蓝牙设备未连接", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
    }
}
