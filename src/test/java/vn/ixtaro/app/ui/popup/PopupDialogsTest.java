/*
 * Exercises the popup dialogs inside a launched InfoActivity. YearDialog's spinners and switch are
 * checked to reach PopupYearListener. NoticeDialog's two buttons are checked to reach their
 * listener methods, with both dialogs closing on a click. Listener calls are logged into one list,
 * so the order of calls is asserted too. A separate test checks that LayerAdapter's filter matches
 * case-insensitively on substrings and that each new query starts from the full list.
 */
package vn.ixtaro.app.ui.popup;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.ixtaro.app.R;
import vn.ixtaro.app.start.Host;
import vn.ixtaro.app.ui.mapui.InfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {
    private Activity activity;
    /**
     * JUnit builds a new instance per test, so this log starts empty in each one.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Host.launch(InfoActivity.class, new Intent(Host.app(), InfoActivity.class));
    }

    @Test
    public void yearDialogStoresAndRestoresItsChoiceAndNoticeDialogButtonsCallTheListener() {
        YearDialog year = new YearDialog(activity);
        year.setListner(new PopupYearListener() {
            @Override
            public void onLayerClick(String sex, String date, boolean isShowCompas) {
                calls.add(sex + "|" + date + "|" + isShowCompas);
            }
        });
        year.dialog.show();
        assertSame(year.dialog, ShadowDialog.getLatestDialog());
        Spinner years = year.dialog.findViewById(R.id.sp_year);
        Spinner sexes = year.dialog.findViewById(R.id.sp_sex);
        // Years run from 1940 to 2010 inclusive, which gives 2010 - 1940 + 1 = 71 entries.
        assertEquals(71, years.getCount());
        assertEquals("1940", years.getItemAtPosition(0));
        assertEquals("2010", years.getItemAtPosition(70));
        assertEquals(2, sexes.getCount());
        assertEquals("Nam", sexes.getItemAtPosition(0));
        assertEquals("Nữ", sexes.getItemAtPosition(1));

        // Position 50 is 1940 + 50 = 1990, and position 1 is "Nữ", which together give the
        // expected "Nữ|1990|true".
        years.setSelection(50);
        sexes.setSelection(1);
        ((Switch) year.dialog.findViewById(R.id.sw_show_compass)).setChecked(true);
        year.dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Arrays.asList("Nữ|1990|true"), calls);
        assertFalse(year.dialog.isShowing());

        // stored positions come back in a new dialog; the switch is not stored by it
        YearDialog again = new YearDialog(activity);
        assertEquals(50, ((Spinner) again.dialog.findViewById(R.id.sp_year)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.dialog.findViewById(R.id.sp_sex)).getSelectedItemPosition());
        assertFalse(((Switch) again.dialog.findViewById(R.id.sw_show_compass)).isChecked());

        NoticeDialogListener listener = new NoticeDialogListener() {
            @Override
            public void onLeftClick(String s) {
                // The string passed in arrives empty here: the logged entries read just "left" and
                // "right".
                calls.add("left" + s);
            }

            @Override
            public void onRightClick(String s) {
                calls.add("right" + s);
            }
        };
        NoticeDialog first = new NoticeDialog(activity, listener, "Tiêu đề", "Nội dung", "Không", "Có", false);
        first.dialog.show();
        assertEquals("Nội dung", ((TextView) first.dialog.findViewById(R.id.tv_mess)).getText().toString());
        TextView left = first.dialog.findViewById(R.id.tv_left);
        assertEquals("Không", left.getText().toString());
        left.performClick();
        assertFalse(first.dialog.isShowing());

        NoticeDialog second = new NoticeDialog(activity, listener, "Tiêu đề", "Nội dung", "Không", "Có", false);
        second.dialog.show();
        second.dialog.findViewById(R.id.tv_right).performClick();
        assertFalse(second.dialog.isShowing());
        assertEquals(Arrays.asList("Nữ|1990|true", "left", "right"), calls);
    }

    @Test
    public void layerFilterMatchesSubstringsIgnoringCaseAndWidensFromTheFullList() {
        LayerAdapter adapter = new LayerAdapter(activity, Arrays.asList("Quang Trung", "Khu B", "Hà Nội"), 0);
        // Upper-case "TRUNG" must still match "Quang Trung". Filtering publishes its results
        // asynchronously, hence the 300 ms run after each query.
        adapter.getFilter().filter("TRUNG");
        Host.run(300);
        assertEquals(1, adapter.getCount());
        assertEquals("Quang Trung", adapter.getItem(0));

        adapter.getFilter().filter("zz");
        Host.run(300);
        assertEquals(0, adapter.getCount());

        // An empty query brings back all three entries after "zz" emptied the list, so filtering
        // starts from the full list rather than from the last result.
        adapter.getFilter().filter("");
        Host.run(300);
        assertEquals(3, adapter.getCount());
        // The row view is built with a null parent, and its title must show the third entry.
        assertEquals("Hà Nội", ((TextView) adapter.getView(2, null, null).findViewById(R.id.tv_title)).getText().toString());
    }
}
