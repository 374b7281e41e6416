/*
 * Drives the app through its start path inside one Robolectric test method and records each screen
 * it reaches. Host sets up the application and the portal first. Then run takes one of two routes.
 * By default it starts the launcher from the package's launch intent and stops once the launcher's
 * exit message is queued. With start.from=privacy it builds the privacy screen directly, taps
 * agree and the guide's skip, and can also log in. follow takes the next started intent from Host
 * and launches it. show idles the main looper, prints the visible texts and writes a numbered PNG,
 * so every screen passes through show once.
 */
package com.valrivel.app.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrivel.app.ui.activity.LauncherActivity;
import com.valrivel.app.ui.activity.PrivaceApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app run under Robolectric as Android runs it (the README's start command, not part of the
 * test suite): the Application from the manifest, the launcher activity from the MAIN/LAUNCHER
 * intent, then each activity a screen starts. Prints each screen's class, title and visible texts
 * and saves a PNG of it in target/screens.
 *   -Dstart.from=privacy   begins behind the launcher's signature check, at the privacy screen
 *   -Dstart.login=acc/pw   then logs in on the login screen (against the portal stand-in)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    /**
     * A relative path, so it lands under the working directory; run creates it before the first
     * show writes into it.
     */
    private final File screens = new File("target/screens");
    /**
     * Counts saved screens across the whole run and gives each PNG name its leading number.
     */
    private int count;

    @Test
    public void run() throws Exception {
        // Both Host calls come before any activity is built, so the screens started below find the
        // application and the portal already set up.
        Host.start();
        Host.portal();
        screens.mkdirs();
        // Any value other than exactly privacy, including no property at all, takes the launcher
        // route.
        if (!"privacy".equals(System.getProperty("start.from"))) {
            Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
            LauncherActivity launcher = Host.launch(launch);
            Handler handler = new Handler(launcher);
            // Polls until the launcher's handler holds message -1, the point the class comment
            // gives for a refused signature check; only then is the screen shown.
            Host.await(handler::exitQueued);
            show(launcher);
            // stops before the delayed System.exit, which would end the JVM
            handler.dropExit();
            System.out.println("-> signature check refused: toast shown, exit queued in 2 s (not run here)");
            // The launcher route ends here; nothing past the launcher is reached in this mode.
            return;
        }
        // Built directly, skipping the launcher; setup takes the screen through create, start and
        // resume before it is shown.
        Activity screen = Robolectric.buildActivity(PrivaceApplyActivity.class).setup().get();
        show(screen);
        click(screen, "btn_agree");
        // follow returns null when the agree tap started nothing, and the click on the next line
        // would then throw a NullPointerException.
        screen = follow();
        click(screen, "tv_guide_skip");
        screen = follow();
        String login = System.getProperty("start.login");
        if (login != null && screen != null) {
            // Expects account/password. The limit of 2 keeps any further slash inside the
            // password, e.g. t001/a/b gives t001 and a/b. A value with no slash leaves one
            // element, and parts[1] then throws ArrayIndexOutOfBoundsException.
            String[] parts = login.split("/", 2);
            // the layout's ids follow the committed binding: et_password is the account box
            ((EditText) find(screen, "et_password")).setText(parts[0]);
            ((EditText) find(screen, "et_account")).setText(parts[1]);
            click(screen, "cb_pricate_agree");
            click(screen, "btn_login");
            final Activity loginScreen = screen;
            // Waiting until the login screen is finishing gives the login call time to complete
            // before follow looks for the screen it started.
            Host.await(loginScreen::isFinishing);
            follow();
        }
    }

    /**
     * Launches and shows the next intent Host saw started. It returns null without launching when
     * none is queued, which happens when the last tap started nothing.
     */
    private Activity follow() throws Exception {
        Intent next = Host.nextStarted();
        if (next == null) {
            System.out.println("-> no further screen");
            return null;
        }
        Activity activity = Host.launch(next);
        show(activity);
        return activity;
    }

    /**
     * Ids are looked up by name at run time. A name with no id resource gives 0, no view is found
     * for it, and click then fails on the null.
     */
    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    private void click(Activity activity, String idName) {
        System.out.println("-> tap " + idName);
        find(activity, idName).performClick();
    }

    /**
     * Idling first lets the work posted during launch or a tap run before the texts are read and
     * the view is drawn.
     */
    private void show(Activity activity) throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName() + "  title: " + activity.getTitle());
        System.out.println("   texts: " + texts);
        // Clamped to 1 because Bitmap.createBitmap throws on a zero width or height, which a decor
        // view that has not been laid out reports.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // ++count numbers from 1, e.g. the first launcher screen becomes 1-LauncherActivity.png.
        File png = new File(screens, (++count) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    /**
     * Walks the tree depth first, so texts come in layout order. An invisible or gone view is
     * skipped together with its whole subtree, and empty texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The launcher's own handler, which carries the queued exit (what -1). */
    private static class Handler {
        private final android.os.Handler handler;

        /**
         * Reads the private jumpHandler field by reflection. A launcher without that field makes
         * getDeclaredField throw NoSuchFieldException, which run passes on.
         */
        Handler(LauncherActivity launcher) throws Exception {
            Field field = LauncherActivity.class.getDeclaredField("jumpHandler");
            field.setAccessible(true);
            handler = (android.os.Handler) field.get(launcher);
        }

        boolean exitQueued() {
            return handler.hasMessages(-1);
        }

        void dropExit() {
            handler.removeMessages(-1);
        }
    }
}
