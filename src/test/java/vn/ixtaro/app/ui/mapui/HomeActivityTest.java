/*
 * Drives HomeActivity end to end through Host: log in through LoginActivity against the test
 * server, then follow the started HomeActivity and let its looper run for set times. From there
 * the tests cover the map, search, QR lookup, menu, map type, the notification popup and compass
 * rotation. Later steps are read back through the GoogleMap handle that map() obtains, plus
 * Robolectric shadows for toasts, dialogs and started intents. Several tests wait a fixed 1500 or
 * 4500 ms of looper time before asserting.
 */
package vn.ixtaro.app.ui.mapui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import vn.ixtaro.app.R;
import vn.ixtaro.app.model.ResponseGetListItem;
import vn.ixtaro.app.start.Host;
import vn.ixtaro.app.ui.login.LoginActivity;
import vn.ixtaro.app.ui.DetailPoint.DetailActivity;
import vn.ixtaro.app.ui.DetailPoint.DetailNewActivity;
import vn.ixtaro.app.ui.DetailPoint.QrCodeActivity;
import vn.ixtaro.app.util.SettingHelper;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Relies on LoginActivity starting HomeActivity by itself once the app points at the test
     * server. The cast fails if any other activity comes next.
     */
    static HomeActivity launchHome() {
        Host.pointAppAtServer();
        Host.launch(LoginActivity.class, new Intent(Host.app(), LoginActivity.class));
        return (HomeActivity) Host.followNext();
    }

    /**
     * The one-slot array lets the anonymous callback hand the map out. The result stays null if
     * the callback has not run within the 50 ms of looper time given.
     */
    static GoogleMap map(HomeActivity home) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.mapview))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        Host.run(50);
        return map[0];
    }

    /**
     * Builds the row view straight from the adapter, so the row text can be read even before the
     * ListView lays out its children.
     */
    private static String text(Dialog dialog, int row) {
        ListView list = dialog.findViewById(R.id.lv_list);
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void homeMapShowsOverlayPointsInfoWindowsAndFollowsTheUser() throws Exception {
        HomeActivity home = launchHome();
        // 4500 ms gives the map, the tile overlay and the point markers time to load before
        // anything is checked.
        Host.run(4500);
        GoogleMap map = map(home);

        CameraPosition camera = map.getCameraPosition();
        // These values are the initial camera position that HomeActivity is expected to set: the
        // coordinates, and zoom 19 within 0.01.
        assertEquals(13.9241, camera.target.latitude, 1e-6);
        assertEquals(108.9209, camera.target.longitude, 1e-6);
        assertEquals(19, camera.zoom, 0.01);
        assertEquals(1, map.getTileOverlays().size());
        assertNotNull("tile fetched from MAP_TIT_URL", map.getTileOverlays().get(0).getTileBitmap());

        Marker point = null;
        for (Marker marker : map.getMarkers()) {
            // Only a marker tagged with a ResponseGetListItem whose id is 1 counts. Other markers,
            // such as user-placed ones, are skipped.
            if (marker.getTag() instanceof ResponseGetListItem && ((ResponseGetListItem) marker.getTag()).getId() == 1) {
                point = marker;
            }
        }
        assertNotNull(point);
        point.showInfoWindow();
        View window = map.getInfoWindowView();
        assertEquals("Nhà trưng bày", ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertFalse(((TextView) window.findViewById(R.id.snippet)).getText().toString().isEmpty());
        // Clicking the info window must start DetailActivity, carrying the same item as a
        // serializable "item" extra.
        map.performInfoWindowClick();
        Intent detail = Host.nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Nhà trưng bày", ((ResponseGetListItem) detail.getSerializableExtra("item")).getName());

        // A long click appends exactly one marker, at the end of the marker list, so its index
        // equals the old count.
        int markers = map.getMarkers().size();
        map.performMapLongClick(new LatLng(13.93, 108.93));
        assertEquals(markers + 1, map.getMarkers().size());
        assertEquals(new LatLng(13.93, 108.93), map.getMarkers().get(markers).getPosition());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(13.95);
        fix.setLongitude(108.95);
        fix.setTime(System.currentTimeMillis());
        // The fix goes through the shadow LocationManager. After 500 ms the camera must be centred
        // on it at zoom 10.
        shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Host.run(500);
        assertEquals(13.95, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(10, map.getCameraPosition().zoom, 0.01);

        Field backPressed = HomeActivity.class.getDeclaredField("back_pressed");
        backPressed.setAccessible(true);
        // Passing null targets the static field. Zeroing the stored press time makes the first
        // back press below count as a fresh one, so it only shows the exit toast; the second
        // press, right after, finishes the activity.
        backPressed.setLong(null, 0);
        home.onBackPressed();
        assertEquals(home.getString(R.string.msg_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchListsExhibitsAndOpensTheChosenOne() {
        HomeActivity home = launchHome();
        Host.run(1500);
        ((EditText) home.findViewById(R.id.editText)).setText("trống");
        Host.run(1000);
        ListView list = home.findViewById(R.id.lv_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Trống đồng Đông Sơn", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        // While the result list is showing, back hides it instead of closing the activity.
        home.onBackPressed();
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(home.isFinishing());

        // The click goes to the now hidden list and must still start DetailNewActivity with the
        // exhibit whose id is HV001.
        list.performItemClick(null, 0, 0);
        Host.run(1000);
        Intent detail = Host.nextStarted();
        assertEquals(DetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("HV001", ((HienVatItem) detail.getSerializableExtra("item")).getId());
    }

    @Test
    public void qrCodeOpensItsExhibit() throws Exception {
        HomeActivity home = launchHome();
        Host.run(1500);
        // The overlay button starts the scanner for result with request code 101. The test then
        // launches QrCodeActivity itself from the recorded intent.
        home.findViewById(R.id.img_show_overlay).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, request.requestCode);
        QrCodeActivity qr = Host.launch(QrCodeActivity.class, request.intent);
        Host.run(100);

        // The scanner's camera is read from its private field, so the fed frame matches the
        // preview size that the camera reports.
        Field field = QrCodeActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(qr);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // One decoded frame is enough: the scanner must finish at once with RESULT_OK.
        shadowOf(camera).invokePreviewCallback(qrFrame("HV001", size.width, size.height));
        assertTrue(qr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());

        // Handing the scanner's result intent back to HomeActivity must look up HV001 and open
        // DetailNewActivity within 1000 ms.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(qr).getResultIntent());
        Host.run(1000);
        Intent detail = Host.nextStarted();
        assertEquals(DetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("HV001", ((HienVatItem) detail.getSerializableExtra("item")).getId());
    }

    /** An NV21 preview frame showing the text as a QR code. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // For a 640x480 preview, side is 440 and the code sits at offsets 100 and 20, leaving a
        // quiet margin around it.
        int side = Math.min(width, height) - 40;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luma plane followed by interleaved chroma at a quarter size, so
        // 640x480 needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma. The loop below overwrites only the first width * height luma
        // bytes, so the frame ends up black and white.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int qx = x - (width - side) / 2;
                int qy = y - (height - side) / 2;
                boolean black = qx >= 0 && qy >= 0 && qx < side && qy < side && matrix.get(qx, qy);
                // QR modules become luma 0 and everything else 255, including pixels outside the
                // code square.
                frame[y * width + x] = (byte) (black ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void exhibitLookupsWithoutAnswerShowNoInfo() throws Exception {
        // Each path variant answers one way a lookup can fail. A search returns one exhibit
        // without an id; the id lookups answer 204, an empty body or malformed JSON. Anything else
        // gets 404.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("Exhibit/search")) {
                    return new MockResponse().setBody("[{\"exhibitName\":\"no id\"}]");
                } else if (path.contains("id=none")) {
                    return new MockResponse().setResponseCode(204);
                } else if (path.contains("id=empty")) {
                    return new MockResponse().setBody("");
                } else if (path.contains("id=bad")) {
                    return new MockResponse().setBody("{not json");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        try {
            HomeActivity home = launchHome();
            // The host URL is switched only after login, so login still uses the regular test
            // server and only the later calls reach this one.
            RetrofitHttpConfig.HOST_URL = server.url("/api/").toString();
            String noInfo = home.getString(R.string.no_info);

            ((EditText) home.findViewById(R.id.editText)).setText("x");
            Host.run(1000);
            ListView list = home.findViewById(R.id.lv_list);
            // The search row carries no id, so clicking it must show the no_info toast.
            list.performItemClick(null, 0, 0);
            assertEquals(noInfo, ShadowToast.getTextOfLatestToast());

            // Each key, including a null one, goes through the same scan-result path. Toasts are
            // reset first, so an earlier iteration's toast cannot satisfy this one's assertion.
            for (String key : new String[]{"none", "empty", "bad", null}) {
                ShadowToast.reset();
                home.findViewById(R.id.img_show_overlay).performClick();
                shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().putExtra("key", key));
                Host.run(1000);
                assertEquals("key " + key, noInfo, ShadowToast.getTextOfLatestToast());
            }
            // Draining every started intent checks that only scanner launches happened: no failed
            // lookup opened a detail screen.
            for (Intent started = Host.nextStarted(); started != null; started = Host.nextStarted()) {
                assertEquals(QrCodeActivity.class.getName(), started.getComponent().getClassName());
            }
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void menuFlipsLanguageAndNotificationsOpensAboutAndCloses() {
        HomeActivity home = launchHome();
        Host.run(1500);
        // The close button opens the menu dialog. Row 0 is the language row, so its title is kept
        // to compare with the one after the switch.
        home.findViewById(R.id.img_close).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        String vietnamese = text(menu, 0);
        assertEquals(home.getString(R.string.tl_change_language), vietnamese);
        ListView rows = menu.findViewById(R.id.lv_list);

        // Row 1 turns notifications off (default true, so false means it was written) and keeps
        // the menu open with its switch icon off.
        rows.performItemClick(null, 1, 1);
        assertFalse(SettingHelper.getBoolean(home, "notification", true));
        assertTrue(menu.isShowing());
        ImageView icon = rows.getAdapter().getView(1, null, rows).findViewById(R.id.img_icon);
        assertEquals(R.drawable.switch_off, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Row 2 opens InfoActivity.
        rows.performItemClick(null, 2, 2);
        assertEquals(InfoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        home.findViewById(R.id.img_close).performClick();
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Row 3 must neither start an activity nor finish HomeActivity. Rows are looked up again
        // in the latest dialog after each click on img_close.
        rows.performItemClick(null, 3, 3);
        assertNull(Host.nextStarted());
        assertFalse(home.isFinishing());

        home.findViewById(R.id.img_close).performClick();
        rows = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Row 0 flips "language" to false, finishes HomeActivity and starts a new one. That new
        // menu's row 0 title must differ from the Vietnamese one.
        rows.performItemClick(null, 0, 0);
        assertFalse(SettingHelper.getBoolean(home, "language", true));
        assertTrue(home.isFinishing());
        HomeActivity englishHome = (HomeActivity) Host.followNext();
        englishHome.findViewById(R.id.img_close).performClick();
        String english = text(ShadowDialog.getLatestDialog(), 0);
        assertEquals(englishHome.getString(R.string.tl_change_language), english);
        assertFalse(vietnamese.equals(english));

        rows = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Row 4 finishes the activity.
        rows.performItemClick(null, 4, 4);
        assertTrue(englishHome.isFinishing());
    }

    @Test
    public void mapTypeButtonSwitchesStreetAndSatellite() {
        HomeActivity home = launchHome();
        Host.run(1500);
        GoogleMap map = map(home);
        ImageView button = home.findViewById(R.id.img_change_map);
        // The map starts in satellite mode, with the button showing the street icon.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(R.drawable.icon_strees, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertEquals(R.drawable.icon_vetinh, shadowOf(button.getDrawable()).getCreatedFromResId());

        // The second click goes to hybrid, not back to satellite, while the icon returns to the
        // street one.
        button.performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        assertEquals(R.drawable.icon_strees, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationsOpenOnFirstResumeOnlyWhenSwitchedOn() {
        HomeActivity home = launchHome();
        Host.run(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With the "notification" setting unset, the first resume shows a popup listing two
        // entries.
        assertEquals(2, ((ListView) dialog.findViewById(R.id.lv_list)).getAdapter().getCount());
        home.finish();

        ShadowDialog.reset();
        // Resetting ShadowDialog first means a null latest dialog proves the second launch showed
        // none.
        SettingHelper.putBoolean(Host.app(), "notification", false);
        launchHome();
        Host.run(1500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void compassTurnsTheMapAndZodiacMarker() {
        // The stored zodiac and compass flag, and the rotation sensor, are all set before launch,
        // so HomeActivity reads and registers them when it starts.
        SettingHelper.putInt(Host.app(), "zodiac", 1);
        SettingHelper.putBoolean(Host.app(), "isShow", false);
        SensorManager sensors = (SensorManager) Host.app().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        HomeActivity home = launchHome();
        Host.run(4500);
        GoogleMap map = map(home);
        map.performMapLongClick(new LatLng(13.93, 108.93));
        // The long click adds the zodiac marker last. Its icon object is kept to compare by
        // identity after rotation.
        Marker zodiac = map.getMarkers().get(map.getMarkers().size() - 1);
        Object quay = zodiac.getIcon();

        // a quarter turn about the vertical axis
        float s = (float) Math.sin(Math.PI / 4);
        // With x and y at 0 and z and w both sin(pi/4), the quaternion turns by 2 * 45 = 90
        // degrees about the vertical axis. The bearing check therefore accepts either 90 or 270,
        // depending on which way it is applied.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(rotation).setValues(new float[]{0, 0, s, s}).build());
        Host.run(100);
        float bearing = map.getCameraPosition().bearing;
        assertTrue("bearing " + bearing, Math.abs(bearing - 90) < 1 || Math.abs(bearing - 270) < 1);
        // A new icon object must be set. Identity is compared, so even a redrawn but equal image
        // passes.
        assertFalse(quay == zodiac.getIcon());

        // Finishing and running the looper lets HomeActivity's teardown run inside this test.
        home.finish();
        Host.run(100);
    }
}
