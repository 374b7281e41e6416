/*
 * Static helpers shared by the Robolectric tests. They run a local portal server and point the
 * app's center URL property at it, reset process-wide singletons before each test, drive the main
 * looper while waiting on conditions, log in through LoginViewModel, and find started activities
 * and views. All state lives in static fields, so the portal and its port outlast a single test in
 * the same JVM. start must run before each test.
 */
package com.valrivel.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.solrino.login.viewmodel.LoginViewModel;
import com.valrivel.app.crash.CrashHandler;
import com.valrivel.autosize.InitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import portal.Portal;

/**
 * What the host does around the app in a test: the school portal's stand-in on this machine with
 * the app's one setting pointed at it, the provider Android starts before the app, the next screen
 * an activity starts, and a login through the app's own login code.
 */
public final class Host {
    /**
     * The portal server is null until the first portal() call and again after stopPortal.
     */
    private static Portal portal;
    /**
     * The port is kept after the first start, so a restart after stopPortal reuses it and URLs
     * built earlier stay valid.
     */
    private static int port;
    /**
     * This is the uncaught exception handler that CrashHandler first replaced, captured once;
     * handlerSeen records that the capture has happened.
     */
    private static Object firstDefaultHandler;
    private static boolean handlerSeen;

    private Host() {
    }

    /** Starts the portal stand-in once (again at its address after stopPortal) and points the app's center server URL at it. */
    public static Portal portal() {
        if (portal == null) {
            try {
                portal = Portal.start(port);
                port = portal.port();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String url = portal.url();
        // The property is set on every call, and a trailing slash is removed from it. The returned
        // portal's url() keeps its slash, so tests can append paths to it.
        System.setProperty("portal.center.url", url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
        return portal;
    }

    /** Stops the portal stand-in, as the server going down would. */
    public static void stopPortal() {
        // This requires a running portal; calling it when portal is null throws.
        portal.stop();
        portal = null;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Before each test: the manifest's autosize provider, which a device starts before the
     * Application; and ARouter's and the view model factory's process-wide state pointed at this
     * test's Application (a device has one Application per process, Robolectric one per test),
     * ARouter's service instances made anew.
     */
    public static void start() {
        // The autosize provider is set up before anything else in the test touches the app,
        // matching its place in a device's start order.
        Robolectric.setupContentProvider(InitProvider.class, "com.renlavik.uxin.teacher.autosize-init-provider");
        try {
            // These private statics are set by reflection. A renamed field in a library raises
            // ReflectiveOperationException, which is rethrown below as IllegalStateException.
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app());
            setStatic(LogisticsCenter.class, "mContext", app());
            // Clearing the cached providers makes ARouter build its service instances again, tied
            // to this test's Application.
            Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
            providers.setAccessible(true);
            ((java.util.Map<?, ?>) providers.get(null)).clear();
            // the push connection an earlier test opened ends, as it does with its process
            ((com.valrivel.vpush.api.impl.ConnectionApiImpl) com.valrivel.vpush.api.impl.ConnectionApiImpl.getInstance()).closeConnection2(app());
            // the web bridge's throttle keeps times from the clock of earlier tests
            setStatic(com.valrivel.lib_web.util.RequestThrottle.class, "lastClickTime", 0L);
            setStatic(com.valrivel.lib_web.util.RequestThrottle.class, "keyTimes", new java.util.HashMap<String, Long>());
            // the file provider keeps the paths of the first test's data directory
            Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            // Robolectric keeps the install permission that an earlier test gave
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
            // the view models' factory keeps the first Application it was given
            setStatic(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
            // CrashHandler keeps the handler it replaced; on a device it is installed once, here
            // each test's Application installs it again over itself
            Field previous = CrashHandler.class.getDeclaredField("defaultHandler");
            previous.setAccessible(true);
            // On the first call, the handler CrashHandler holds is captured. If that handler is
            // CrashHandler itself it is recorded as null, and every test then restores the
            // captured value so the chain never points back at itself.
            if (!handlerSeen) {
                Object first = previous.get(null);
                firstDefaultHandler = first == CrashHandler.getInstance() ? null : first;
                handlerSeen = true;
            }
            previous.set(null, firstDefaultHandler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, letting background threads work; fails after 10 s. */
    public static void await(Callable<Boolean> condition) {
        // The deadline uses wall-clock time. Each round idles the main looper and sleeps 20 ms so
        // background threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A final idle runs whatever the thread that satisfied the condition posted right after
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen's view model, as the teacher build does, against the portal stand-in. */
    public static void login(String account, String password) {
        portal();
        final LoginViewModel viewModel = new LoginViewModel(app());
        viewModel.loginWithArea(account, password);
        // The value is null until login finishes. Any result other than TRUE counts as refused.
        await(() -> viewModel.getLoginSuccess().getValue() != null);
        if (!Boolean.TRUE.equals(viewModel.getLoginSuccess().getValue())) {
            throw new AssertionError("login refused for " + account);
        }
    }

    /** The intent of the next activity the app started, or null. */
    public static Intent nextStarted() {
        // Idling first lets posted navigation work reach startActivity before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The activity class comes from the intent's component, so the intent must be
            // explicit.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view of the type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        // The search is depth-first, and a view is checked before its children.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text view in the tree that shows the text, or null. */
    public static View withText(View view, String text) {
        // The match is an exact comparison of the whole text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
