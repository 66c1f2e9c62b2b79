package vn.ixtaro.app.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import vn.ixtaro.app.webservice.RetrofitHttpConfig;
import vn.ixtaro.stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, as Android and a user would do it: points the app at the
 * stubs/ backend, starts activities with their intents (an activity that finishes in onCreate is
 * not resumed), answers permission prompts by granting them, follows each started activity and
 * runs the main looper while the network answers.
 */
public class Host {
    public static BackendServer server;

    /** Starts the stubs/ backend once; the system property app.host (e.g. http://127.0.0.1:8080/) overrides it. */
    public static void pointAppAtServer() {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("app.port", 0));
        }
        String host = System.getProperty("app.host", "http://127.0.0.1:" + server.getPort() + "/");
        RetrofitHttpConfig.HOST_URL = host + "api/";
        RetrofitHttpConfig.MAP_TIT_URL = host + "map/";
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as Android would; returns it, finishing or resumed. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        T activity = controller.get();
        if (activity.isFinishing()) {
            controller.destroy();
            return activity;
        }
        controller.start().postCreate(null).resume().visible();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // the prompt covers the activity; the user accepts it and the activity comes back
            controller.pause();
            grant(activity, request);
            controller.resume();
        }
        return activity;
    }

    /** Answers a permission prompt as a user accepting it. */
    private static void grant(Activity activity, ShadowActivity.PermissionsRequest request) {
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The intent of the next activity the app started (permission prompts skipped), or null. */
    public static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** The next activity the app started, launched with its intent, or null. */
    public static Activity followNext() {
        Intent next = nextStarted();
        if (next == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for ms of app time, letting background network calls answer meanwhile. */
    public static void run(long ms) {
        for (long t = 0; t <= ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Writes a PNG of the activity's window to target/screens/name.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
