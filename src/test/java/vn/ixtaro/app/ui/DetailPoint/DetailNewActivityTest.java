/*
 * Tests the exhibit detail screen with exhibits HV001 and HV002 fetched from the stubs server and
 * passed as the "item" extra. The full exhibit must show its title, HTML text and downloaded
 * image, open and close its location panel, and play and stop its audio with the icon swapping; an
 * exhibit lacking a location image and audio hides both buttons.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vn.ixtaro.app.R;
import vn.ixtaro.app.start.Host;
import vn.ixtaro.app.ui.mapui.HienVatItem;
import vn.ixtaro.app.webservice.RetrofitHttpApi;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailNewActivityTest {

    @Before
    public void setUp() {
        Host.pointAppAtServer();
    }

    // The exhibit as HomeActivity gets it: Exhibit/info answered by the stubs server, read by Gson.
    private static HienVatItem fetch(String id) throws Exception {
        // The shared service may still be bound to an earlier host, so it is dropped and rebuilt
        // for HOST_URL; execute() then fetches synchronously.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        String body = RetrofitHttpApi.INSTANCE.EmozikHttpService().infoHienVat(id, "vi").execute().body().string();
        return new GsonBuilder().serializeNulls().create().fromJson(body, HienVatItem.class);
    }

    private static DetailNewActivity open(HienVatItem item) {
        Intent intent = new Intent(Host.app(), DetailNewActivity.class);
        intent.putExtra("item", item);
        return Host.launch(DetailNewActivity.class, intent);
    }

    private static int resId(ImageView view) {
        // Robolectric records which drawable resource an image was created from, which tells the
        // play icon from the stop icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fullExhibitShowsItsContentAndPlaysAndStopsItsAudio() throws Exception {
        HienVatItem item = fetch("HV001");
        // Registers the exhibit's audio URL with ShadowMediaPlayer, 60000 ms long and prepared
        // after 100 ms, so the player has a known source to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.getExhibitAudio()),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        DetailNewActivity activity = open(item);
        // A second of main-looper time lets the image arrive and the page content settle before
        // the checks.
        Host.run(1000);

        assertEquals("Trống đồng Đông Sơn", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView wv = activity.findViewById(R.id.wv_detail);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("hình mặt trời và chim bay"));
        // the 64x64 exhibit image replaced the 48x48 placeholder
        ImageView avatar = activity.findViewById(R.id.img_avatar);
        assertEquals(64, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

        View showLocation = activity.findViewById(R.id.img_show_location);
        View locationPanel = activity.findViewById(R.id.rl_image_location);
        assertEquals(View.VISIBLE, showLocation.getVisibility());
        assertEquals(View.GONE, locationPanel.getVisibility());
        // The location panel opens on the location button and closes on its own close button, each
        // after 100 ms of looper time.
        showLocation.performClick();
        Host.run(100);
        assertEquals(View.VISIBLE, locationPanel.getVisibility());
        activity.findViewById(R.id.img_close_image_location).performClick();
        Host.run(100);
        assertEquals(View.GONE, locationPanel.getVisibility());

        ImageView audio = activity.findViewById(R.id.img_audio);
        JcPlayerView player = activity.findViewById(R.id.jcplayer);
        assertEquals(View.VISIBLE, audio.getVisibility());
        audio.performClick();
        // 500 ms covers the 100 ms preparation delay set above, after which the player reports
        // playing and the button shows the stop icon.
        Host.run(500);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_stop_loa, resId(audio));
        // A second tap stops at once, with no looper time, and puts the play icon back.
        audio.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_loa, resId(audio));

        activity.findViewById(R.id.img_close).performClick();
        assertTrue(activity.isFinishing());
        Host.run(0); // lets ButterKnife re-enable clicks for later tests
    }

    @Test
    public void exhibitWithoutLocationImageOrAudioHidesBothButtons() throws Exception {
        DetailNewActivity activity = open(fetch("HV002"));
        Host.run(200);

        assertEquals("Thanh gươm cổ", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.img_show_location).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_audio).getVisibility());
    }
}
