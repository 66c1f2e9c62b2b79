/*
 * Drives the backup login screen against the stubs backend: registering through SignInActivity,
 * logging in with and without remembering the password, logging in by itself on a later launch,
 * and the toasts for empty fields, a wrong password and a locked user. Saved state is read back
 * through SettingHelper under "us", "pw" and "irp". The last test swaps in a MockWebServer for a
 * 500 and an empty body, then points back at the stubs backend.
 */
package vn.ixtaro.app.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.ixtaro.app.R;
import vn.ixtaro.app.start.Host;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.ui.mapui.HomeActivity;
import vn.ixtaro.app.util.SettingHelper;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityBackupTest {

    private static LoginActivityBackup launch() {
        LoginActivityBackup login = Host.launch(LoginActivityBackup.class,
                new Intent(Host.app(), LoginActivityBackup.class));
        // Host.run(1100) gives the new screen 23 idles of 50 ms before the test types into it.
        Host.run(1100);
        return login;
    }

    private static void answer(EmBaseActivity activity) {
        // Polls until isLoading turns false, at most 200 rounds; each run(50) idles twice (t = 0
        // and 50), so the cap is 20 s of looper time.
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Host.run(50);
        }
    }

    private static void type(Activity activity, int userId, String user, int passId, String pass) {
        ((EditText) activity.findViewById(userId)).setText(user);
        ((EditText) activity.findViewById(passId)).setText(pass);
    }

    /** Types the login and taps the button; returns the toast or the activity opened next. */
    private static String submit(LoginActivityBackup login, String user, String pass) {
        ShadowToast.reset();
        type(login, R.id.activity_login_username, user, R.id.activity_login_password, pass);
        login.findViewById(R.id.activity_login_login).performClick();
        answer(login);
        // getNextStartedActivity consumes the intent, so each call sees only activities started
        // since the previous one.
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        // The class name wins when something started; otherwise the latest toast, which is null if
        // none was shown.
        return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    private static String register(LoginActivityBackup login, String user, String pass) {
        ShadowToast.reset();
        login.findViewById(R.id.tv_not_reg).performClick();
        SignInActivity signIn = (SignInActivity) Host.followNext();
        type(signIn, R.id.ed_sign_in_username, user, R.id.ed_sign_in_password, pass);
        signIn.findViewById(R.id.btn_sign_in_register).performClick();
        answer(signIn);
        // The prefix tells a registration that closed the sign-in screen from one that left it
        // open.
        return (signIn.isFinishing() ? "closed " : "open ") + ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersLogsInAndLaterLogsInByItself() {
        Host.pointAppAtServer();
        Context app = Host.app();
        LoginActivityBackup login = launch();
        // The nanoTime suffix gives a fresh name, so the first registration succeeds and only the
        // second identical one is refused.
        String name = "user" + System.nanoTime();
        assertEquals("closed " + app.getString(R.string.sign_in_registered), register(login, name, "pw13"));
        assertEquals("open " + app.getString(R.string.msg_http_response_error), register(login, name, "pw13"));

        ((CheckBox) login.findViewById(R.id.activity_login_checkbox_remember_pass)).setChecked(true);
        assertEquals(HomeActivity.class.getName(), submit(login, "demo", "demo123"));
        assertTrue(login.isFinishing());
        // With remember checked, the user, the password and the flag are all stored.
        assertEquals("demo", SettingHelper.getString(app, "us", ""));
        assertEquals("demo123", SettingHelper.getString(app, "pw", ""));
        assertTrue(SettingHelper.getBoolean(app, "irp", false));

        LoginActivityBackup again = launch();
        // On relaunch the stored login is sent without a tap, and its answer opens HomeActivity.
        answer(again);
        assertEquals("demo", ((EditText) again.findViewById(R.id.activity_login_username)).getText().toString());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithoutRememberKeepsNoPasswordAndNextLaunchOnlyFillsTheUser() {
        Host.pointAppAtServer();
        Context app = Host.app();
        assertEquals(HomeActivity.class.getName(), submit(launch(), "demo", "demo123"));
        assertEquals("demo", SettingHelper.getString(app, "us", ""));
        // Without remember the password is stored empty, and the next launch only prefills the
        // user and starts nothing.
        assertEquals("", SettingHelper.getString(app, "pw", ""));

        LoginActivityBackup again = launch();
        assertEquals("demo", ((EditText) again.findViewById(R.id.activity_login_username)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.activity_login_password)).getText().toString());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void loginRejectsEmptyFieldsWrongPasswordAndLockedUser() {
        Host.pointAppAtServer();
        LoginActivityBackup login = launch();
        // A username of one space is treated as empty.
        assertEquals(login.getString(R.string.msg_input_username), submit(login, " ", "demo123"));
        assertEquals(login.getString(R.string.msg_input_pass), submit(login, "demo", ""));
        assertEquals(login.getString(R.string.msg_login_error), submit(login, "demo", "wrong"));
        assertEquals(login.getString(R.string.msg_user_lock), submit(login, "blocked", "blocked123"));
        assertFalse(login.isFinishing());
        // None of the rejected logins stored a username.
        assertEquals("", SettingHelper.getString(Host.app(), "us", ""));
    }

    @Test
    public void loginToastsOnOtherCodeAndEmptyBody() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Answered in order: a 500 for the first login gives msg_http_error, an empty 200 body
            // for the second gives msg_http_response_error.
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setBody(""));
            RetrofitHttpConfig.HOST_URL = server.url("/api/").toString();
            LoginActivityBackup login = launch();
            assertEquals(login.getString(R.string.msg_http_error), submit(login, "demo", "demo123"));
            assertEquals(login.getString(R.string.msg_http_response_error), submit(login, "demo", "demo123"));
            // The first recorded request shows the login goes to account/Token under the api base.
            assertEquals("/api/account/Token", server.takeRequest().getPath());
            assertFalse(login.isFinishing());
        } finally {
            // Restores HOST_URL to the stubs backend even when an assertion fails, so later tests
            // do not hit the closed mock server.
            Host.pointAppAtServer();
        }
    }
}
