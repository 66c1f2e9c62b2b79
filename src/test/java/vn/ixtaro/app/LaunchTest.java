/*
 * Checks the launcher path against the stubs backend: LoginActivity finishes inside onCreate and
 * starts HomeActivity, which stays open, and launching LoginActivity again with the EXIT extra
 * ends the app's process.
 */
package vn.ixtaro.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import vn.ixtaro.app.Constraint.Constraint;
import vn.ixtaro.app.start.Host;
import vn.ixtaro.app.ui.login.LoginActivity;
import vn.ixtaro.app.ui.mapui.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchOpensHomeAtOnceAndExitEndsTheProcess() {
        Host.pointAppAtServer();
        Activity login = Host.launch(LoginActivity.class, new Intent(Host.app(), LoginActivity.class));
        // Host.launch destroys an activity that finishes in onCreate instead of resuming it, so
        // the login screen is never resumed.
        assertTrue(login.isFinishing());
        assertEquals(" ", Constraint.userInforItem.getUserInfo().getId());
        Activity home = Host.followNext();
        assertTrue(home instanceof HomeActivity);
        assertFalse(home.isFinishing());

        // Forgets kills recorded earlier so the check below sees only the one made by the EXIT
        // launch.
        ShadowProcess.clearKilledProcesses();
        Host.launch(LoginActivity.class, new Intent(Host.app(), LoginActivity.class).putExtra("EXIT", true));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
