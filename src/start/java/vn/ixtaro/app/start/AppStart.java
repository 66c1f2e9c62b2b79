package vn.ixtaro.app.start;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.ixtaro.app.ui.login.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches the launcher activity under Robolectric against the stubs/
 * backend, follows every activity it opens and writes a PNG of each screen reached.
 * Not a test: surefire runs it only when asked for with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.pointAppAtServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(Host.app(), LoginActivity.class);
        Activity screen = Host.launch(LoginActivity.class, launcher);
        int n = 0;
        while (screen != null) {
            if (!screen.isFinishing()) {
                // the device's GPS gives a first fix, as a phone would
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(13.9241);
                fix.setLongitude(108.9209);
                fix.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) Host.app().getSystemService(android.content.Context.LOCATION_SERVICE))
                        .simulateLocation(fix);
                Host.run(6000);
                String name = String.format("%02d-%s", ++n, screen.getClass().getSimpleName());
                System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + Host.screenshot(screen, name).getPath());
            }
            screen = Host.followNext();
        }
    }
}
