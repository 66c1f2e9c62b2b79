/*
 * Checks both buttons of LogoutActivity against values stored through SettingHelper. It seeds
 * login and profile keys and launches the activity twice from one intent. "No" must only finish,
 * while "yes" must finish, start LoginActivity and reset every seeded key. The "no" run goes
 * first, so its check that "us" still reads "demo" shows that nothing was cleared before "yes" is
 * pressed.
 */
package vn.ixtaro.app.ui.login;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.ixtaro.app.R;
import vn.ixtaro.app.start.Host;
import vn.ixtaro.app.util.SettingHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Test
    public void yesClearsLoginAndSettingsAndOpensLoginNoJustCloses() {
        Context app = Host.app();
        // Each seeded value differs from the value "yes" is expected to leave behind, so any key
        // left untouched fails its assertion below.
        SettingHelper.putString(app, "us", "demo");
        SettingHelper.putString(app, "pw", "demo123");
        SettingHelper.putBoolean(app, "irp", true);
        SettingHelper.putInt(app, "zodiac", 3);
        SettingHelper.putInt(app, "year", 1990);
        SettingHelper.putInt(app, "sex", 1);
        SettingHelper.putBoolean(app, "isShow", true);
        Intent intent = new Intent(app, LogoutActivity.class);

        LogoutActivity no = Host.launch(LogoutActivity.class, intent);
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        // No started activity means "no" finished without navigating anywhere.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertEquals("demo", SettingHelper.getString(app, "us", ""));

        LogoutActivity yes = Host.launch(LogoutActivity.class, intent);
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        // Each getter's default differs from the expected value, such as "x" against "". A key
        // that was removed rather than overwritten would return its default and fail. Zodiac is
        // expected at -1, not 0.
        assertEquals("", SettingHelper.getString(app, "us", "x"));
        assertEquals("", SettingHelper.getString(app, "pw", "x"));
        assertFalse(SettingHelper.getBoolean(app, "irp", true));
        assertEquals(-1, SettingHelper.getInt(app, "zodiac", 0));
        assertEquals(0, SettingHelper.getInt(app, "year", 1));
        assertEquals(0, SettingHelper.getInt(app, "sex", 1));
        assertFalse(SettingHelper.getBoolean(app, "isShow", true));
        Host.run(0); // lets ButterKnife re-enable clicks for later tests
    }
}
