/*
 * Drives TemDataUploadService through broadcasts and checks how stored temperature records move
 * between upload states and what reaches the server. As the assertions read them, the states are
 * -1 for unsent, 0 while a request is open and 1 once uploaded. setUp logs in, writes the user id
 * and upload URL into PrefsUtils and sets the access token before the service is created, so each
 * test's broadcast finds its settings in place. Two tests point the URL at a local ServerSocket
 * instead, and answer or drop the single request by hand.
 */
package com.valrivel.lib_bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valrivel.app.host.Host;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_bt.db.TemDataRepository;
import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/** The upload service's broadcasts, the records' upload states and the POST to the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TemDataUploadServiceTest {
    private ServiceController<TemDataUploadService> service;

    @Before
    public void setUp() throws Exception {
        // Runs first, ahead of the login, prefs writes and repository calls below.
        BtRig.start();
        Host.login("t001", "Zhang@2024");
        // what TemperatureActivity keeps from its launch data
        PrefsUtils.getInstance().put("userid", "t001");
        // The URL joins the portal's base URL and the temperatures path; the two socket tests
        // overwrite this key with a local address.
        PrefsUtils.getInstance().put("upload_server", Host.portal().url() + "gw/sbocapi/temperature_gun/v1/temperatures");
        // The token gets its Bearer prefix and is set before the service exists, so the first
        // upload already has it.
        TemDataUploadService.setAccessToken("Bearer " + UserInfoUtils.getAccessToken());
        // Only create() is driven, because the tests reach the service through broadcasts rather
        // than start commands.
        service = Robolectric.buildService(TemDataUploadService.class).create();
    }

    @After
    public void tearDown() {
        // Each test builds a fresh service in setUp, so the one from the test just run is ended
        // here.
        service.destroy();
    }

    /**
     * Saves one record with usertype 2 in the default unsent state, and returns it so a caller can
     * save it again with another state.
     */
    private static TemData reading(String userId, String tem, long time) {
        TemData data = new TemData();
        data.setUserId(userId);
        data.setUsertype(2);
        data.setTem(tem);
        data.setTimeLong(time);
        TemDataRepository.save(data);
        return data;
    }

    private static void send(String action) {
        Host.app().sendBroadcast(new Intent(action));
    }

    @Test
    public void uploadSendsTheFiveNewestAndThePortalKeepsThem() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 6; i++) {
            // Six records one second apart: up-0 is the oldest and up-5 the newest, so a
            // five-record upload must leave exactly up-0 unsent.
            reading("up-" + i, "36." + i, now + i * 1000);
        }
        send(UploadActions.ACTION_UPLOAD);
        BtRig.await(() -> BtRig.count(1) == 5);
        // Only up-0 is left in state -1, so the first entry of this list is the record that was
        // skipped.
        List<TemData> left = TemDataRepository.findAllByUploadState(-1);
        assertEquals("up-0", left.get(0).getUserId());
        String stored = BtRig.uploaded();
        // The stored JSON must carry the logged-in user as createUser, the record's user id as
        // username, and usertype and temperature as strings.
        assertTrue(stored, stored.contains("\"createUser\":\"t001\",\"username\":\"up-5\",\"usertype\":\"2\",\"temperature\":\"36.5\""));
        // now + 1000 is up-1's time, the oldest of the five sent, and measureTime carries the raw
        // millisecond value as a string.
        assertTrue(stored, stored.contains("\"measureTime\":\"" + (now + 1000) + "\""));
    }

    @Test
    public void autoUploadWaitsThirtySecondsAfterTheLastReading() throws Exception {
        reading("auto-1", "36.6", System.currentTimeMillis());
        send(UploadActions.ACTION_UPLOAD_AUTO);
        // 20 s is short of the 30 s wait, and the second reading below restarts the wait.
        BtRig.advance(20_000);
        reading("auto-2", "36.7", System.currentTimeMillis());
        send(UploadActions.ACTION_UPLOAD_AUTO);
        BtRig.advance(20_000);
        Thread.sleep(200); // an upload started too early would have marked them by now
        // Both records are still unsent 20 s after the second reading.
        assertEquals(2, BtRig.count(-1));
        // The 20 s already advanced plus these 10 s reach 30 s after the second reading, so both
        // records go up in one upload.
        BtRig.advance(10_000);
        BtRig.await(() -> BtRig.count(1) == 2);
    }

    @Test
    public void uploadAllFailedTakesTheInterruptedAndUploadAllTheUnsent() throws Exception {
        // cut-1 is saved again in state 0, like a record whose upload was cut off, while new-1
        // stays at -1.
        TemDataRepository.saveWithState(reading("cut-1", "36.1", 1000), 0);
        reading("new-1", "36.2", 2000);
        send(UploadActions.ACTION_UPLOAD_ALL_FAILED);
        // ACTION_UPLOAD_ALL_FAILED sends only the state-0 record and leaves the unsent one alone
        // until ACTION_UPLOAD_ALL.
        BtRig.await(() -> BtRig.count(1) == 1);
        assertEquals("cut-1", TemDataRepository.findAllByUploadState(1).get(0).getUserId());
        assertEquals(1, BtRig.count(-1));
        send(UploadActions.ACTION_UPLOAD_ALL);
        BtRig.await(() -> BtRig.count(1) == 2);
    }

    @Test
    public void anErrorStatusLeavesTheRecordsUnsent() throws Exception {
        // Port 0 lets the system pick a free port, and the test decides how the accepted request
        // is answered.
        try (ServerSocket server = new ServerSocket(0)) {
            PrefsUtils.getInstance().put("upload_server", "http://127.0.0.1:" + server.getLocalPort() + "/t");
            reading("refused-1", "36.5", 1000);
            server.setSoTimeout(10000);
            send(UploadActions.ACTION_UPLOAD_ALL);
            // The upload is pushed along before the test blocks in accept, which waits up to the
            // 10 s timeout set above.
            BtRig.runServices();
            try (Socket request = server.accept()) {
                // While the request has no answer, the record sits in state 0.
                BtRig.await(() -> BtRig.count(0) == 1);
                // A 500 with an empty body and Connection: close ends the exchange, and the record
                // must leave state 0.
                request.getOutputStream().write("HTTP/1.1 500 Internal Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
                BtRig.await(() -> BtRig.count(0) == 0);
            }
            assertEquals(1, BtRig.count(-1));
        }
    }

    @Test
    public void recordsAreSendingWhileUnansweredAndUnsentAgainWhenTheLinkFails() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            PrefsUtils.getInstance().put("upload_server", "http://127.0.0.1:" + server.getLocalPort() + "/t");
            reading("lost-1", "36.3", 1000);
            reading("lost-2", "36.4", 2000);
            server.setSoTimeout(10000);
            send(UploadActions.ACTION_UPLOAD_ALL);
            BtRig.runServices();
            Socket request = server.accept();
            BtRig.await(() -> BtRig.count(0) == 2);
            // Closing the connection with no reply at all fails the request, and both records must
            // return to -1.
            request.close();
            BtRig.await(() -> BtRig.count(-1) == 2);
        }
    }
}
