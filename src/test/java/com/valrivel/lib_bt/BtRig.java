/*
 * Static helper for the thermometer tests. start grants permissions and clears module state held
 * in statics, then reopens the database for the new Application. runServices takes the place of
 * the system: it drains the started- and stopped-service queues Robolectric records, runs one
 * controller per service class, and repeats while any pass found work, because a command may start
 * or stop other services. await polls a condition with services run before each check, and
 * stopServices destroys what is still running at the end. The running map lives across calls
 * within a test, and startId is never reset.
 */
package com.valrivel.lib_bt;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.ailiwean.core.ScanSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valrivel.app.host.Host;
import com.valrivel.device.vbluetooth.BluetoothOperator;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_bt.db.bean.TemData;
import com.valrivel.lib_bt.db.dao.TemDataDao;
import com.valrivel.lib_bt.db.helper.TemStatDatabaseHelper;
import com.valrivel.lib_bt.startup.BtStarter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** The thermometer tests' host: runs the services the app starts, as Android would, and resets module state kept in statics. */
public final class BtRig {
    /**
     * One controller per service class name, alive from its first start to its stop. A second
     * start of the same service commands the existing instance instead of building another.
     */
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    /**
     * Incremented for every command across all services and tests, so no two commands share an id.
     */
    private static int startId;

    private BtRig() {
    }

    /** Before each test: permissions, no services left over, and the contexts the module keeps in statics made this test's. */
    public static void start() throws Exception {
        Host.start();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        // Forgets controllers left from an earlier test without destroying them; stopServices is
        // what destroys them.
        running.clear();
        // the operator keeps the first context it is given for the process; each test has its own Application
        Field context = BluetoothOperator.class.getDeclaredField("appContext");
        context.setAccessible(true);
        // A static field is set with a null receiver, clearing the kept context so the next use
        // stores this test's context.
        context.set(null, null);
        // the database helper too: the app's own start opens this test's database again
        Field helper = TemStatDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // No helper exists yet in the first test, so it is closed and cleared only when present.
        if (helper.get(null) != null) {
            ((TemStatDatabaseHelper) helper.get(null)).close();
            helper.set(null, null);
        }
        // Opens the database again under this test's Application after the old helper was dropped.
        BtStarter.initDatabase(Host.app());
    }

    /** Starts, commands and stops the services the app asked for, in order, on the main thread. */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        // Work already posted runs first, so the services it starts are queued before the queues
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean more = true;
        // Keeps passing while any queue had entries, because a started or stopped service can
        // queue more starts and stops.
        while (more) {
            more = false;
            Intent intent;
            while ((intent = shadowOf(Host.app()).getNextStartedService()) != null) {
                more = true;
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = running.get(name);
                if (service == null) {
                    try {
                        // The class is loaded by the name in the intent's component, and create
                        // runs onCreate once per instance.
                        service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    running.put(name, service);
                }
                // withIntent gives a repeated start its own intent and extras, and the command
                // goes out with flags 0 and a fresh id.
                service.withIntent(intent).startCommand(0, ++startId);
            }
            while ((intent = shadowOf(Host.app()).getNextStoppedService()) != null) {
                more = true;
                // Removal means a later start creates a fresh instance. A stop for a service that
                // never ran is ignored.
                ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            // Runs what the commands and destroys posted, which may queue further services for the
            // next pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs services and the main looper until the condition holds (background threads work meanwhile). */
    public static void await(Callable<Boolean> condition) {
        Host.await(() -> {
            // Service starts that the code under test makes between polls are run before the
            // condition is checked.
            runServices();
            return condition.call();
        });
    }

    /** A QR code printed with the text, in front of the phone's camera. */
    public static void showCamera(String text) throws Exception {
        // Encodes the text into a 200 by 200 module matrix, the same size as the bitmap below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap code = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Each set module becomes a black pixel and each clear one white.
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The scanner code is given the bitmap through ScanSource's static field.
        ScanSource.bitmap = code;
    }

    /** Lets the phone's clock run on (timers fire) without waiting. */
    public static void advance(long millis) {
        // idleFor advances the main looper's clock and runs every post that comes due, including
        // delayed timers.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static List<TemData> records() {
        return TemDataDao.getInstance().findAll();
    }

    /** Records in one upload state (-1 not sent, 0 sending, 1 sent). */
    public static long count(int state) throws Exception {
        // Counts rows whose uploadState equals the given state, using the DAO's query builder.
        return TemDataDao.getInstance().getDao().queryBuilder().where().eq("uploadState", state).countOf();
    }

    /** The temperatures the portal stand-in keeps for the signed-in teacher, as JSON. */
    public static String uploaded() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.portal().url()
                + "gw/sbocapi/temperature_gun/v1/temperatures").openConnection();
        // The request carries the signed-in user's access token as a bearer token, so only that
        // user's temperatures come back.
        c.setRequestProperty("authorization", "Bearer " + UserInfoUtils.getAccessToken());
        // The \A delimiter makes next() return the whole body as one token. try-with-resources
        // closes the scanner and the stream under it.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** Ends the services still running, as the system does when the process goes. */
    public static void stopServices() {
        // Destroys each controller still in the map, then clears the map so a later runServices
        // does not use destroyed instances.
        for (ServiceController<? extends Service> service : running.values()) {
            service.destroy();
        }
        running.clear();
    }
}
