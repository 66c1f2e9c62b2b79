/*
 * Exercises the point detail screen with point 1 fetched from the stubs server and handed over as
 * the "item" extra. The tests walk its five-tab pager: the info and 360 pages' content, the arrows
 * and where dragging is turned off, the photo grid opening the slide viewer, video rows opening
 * the YouTube or local player, and link rows opening a web page.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.ixtaro.app.R;
import vn.ixtaro.app.customView.DisableScrollViewPager;
import vn.ixtaro.app.model.ResponseGetListItem;
import vn.ixtaro.app.model.VideoLotem;
import vn.ixtaro.app.start.Host;
import vn.ixtaro.app.ui.camera_gallery.SlidePhotoDetailActivity;
import vn.ixtaro.app.ui.mapui.WebViewActivity;
import vn.ixtaro.app.ui.youtube.FullscreenYoutubeActivity;
import vn.ixtaro.app.webservice.RetrofitHttpApi;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private ResponseGetListItem point;
    private DetailActivity activity;

    // Point 1 as the map's info window hands it over: point/info/1 from the stubs server, read by Gson.
    @Before
    public void setUp() throws Exception {
        Host.pointAppAtServer();
        // The service is a cached singleton that may still be bound to another host, so it is
        // dropped before being pointed at HOST_URL.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        // execute() runs the request synchronously on the test thread, so the parsed point is
        // ready before the activity is created.
        String body = RetrofitHttpApi.INSTANCE.EmozikHttpService().getPointInfo("1").execute().body().string();
        point = new GsonBuilder().serializeNulls().create().fromJson(body, ResponseGetListItem.class);
        Intent intent = new Intent(Host.app(), DetailActivity.class);
        intent.putExtra("item", point);
        activity = Host.launch(DetailActivity.class, intent);
        // Host.run(200) idles the main looper five times by 50 ms (t = 0, 50, ..., 200), so posted
        // work runs before the tests look up fragments.
        Host.run(200);
    }

    // The view of the pager's page at position (the photos page is the one without a "key").
    private View page(int position) {
        return fragment(position).getView();
    }

    private Fragment fragment(int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each page fragment except PhotoGalleryFragment stores its position under "key"; the
            // gallery has none and is taken as position 1, so page(4) is the fragment whose key is
            // 4.
            int key = f instanceof PhotoGalleryFragment ? 1 : f.getArguments().getInt("key");
            if (key == position) {
                return f;
            }
        }
        return null;
    }

    private static void tapRow(AbsListView list, int position) {
        // getChildAt counts laid-out children, so the index matches the adapter position only
        // while the list sits at its top; the id passed is the position too.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static boolean takesDrag(DisableScrollViewPager pager) {
        long now = SystemClock.uptimeMillis();
        // A fresh down event: onTouchEvent returns true when the pager takes it, which shows
        // whether dragging between pages is on.
        return pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void pointDetailShowsFiveTabsAndArrowsStepToThe360TabWherePagingStops() {
        assertEquals("Nhà trưng bày", activity.tvTopBarTitle.getText().toString());
        // The tab layout's first child is the strip holding one view per tab, in pager order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        int[] titles = {R.string.title_info, R.string.title_picture, R.string.title_video,
                R.string.title_other, R.string.title_360};
        assertEquals(titles.length, strip.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), ((TextView) strip.getChildAt(i)).getText().toString());
        }
        WebView info = page(0).findViewById(R.id.wv_detail);
        // The info page renders the point's HTML through loadDataWithBaseURL, while the 360 page
        // below loads url360 as a plain URL.
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains(
                "<b>Nhà trưng bày</b> chính của khu di tích.<br/>Mở cửa 7:00 - 17:00."));
        WebView pano = page(4).findViewById(R.id.wv_detail);
        assertEquals(point.getUrl360(), shadowOf(pano).getLastLoadedUrl());

        DisableScrollViewPager pager = activity.findViewById(R.id.pager);
        View left = activity.findViewById(R.id.ic_left);
        View right = activity.findViewById(R.id.ic_right);
        assertEquals(View.GONE, left.getVisibility());
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertTrue(takesDrag(pager));
        right.performClick();
        right.performClick();
        right.performClick();
        // Three more steps reach the last page, index 4; there the right arrow hides and the pager
        // refuses drags, and stepping back to 3 turns dragging on again.
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.GONE, right.getVisibility());
        assertFalse(takesDrag(pager));
        left.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(takesDrag(pager));
    }

    @Test
    public void tappingAGridPhotoOpensTheSlideViewerWithCounterArrowsAndClose() {
        AbsListView grid = page(1).findViewById(R.id.gv_gallery);
        // Tapping the second of the two photos opens the viewer at 2/2 with the right arrow
        // hidden; stepping back to 1/2 hides the left one instead.
        tapRow(grid, 1);
        Activity slide = Host.followNext();
        assertTrue(slide instanceof SlidePhotoDetailActivity);

        TextView total = slide.findViewById(R.id.tv_total);
        View left = slide.findViewById(R.id.iv_left);
        View right = slide.findViewById(R.id.iv_right);
        assertEquals("2/2", total.getText().toString());
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals("1/2", total.getText().toString());
        assertEquals(View.INVISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals("2/2", total.getText().toString());
        slide.findViewById(R.id.iv_close).performClick();
        assertTrue(slide.isFinishing());
    }

    @Test
    public void videoRowsOpenYoutubeOrTheVideoPlayerAndLinkRowsOpenTheWebPage() {
        AbsListView videos = page(2).findViewById(R.id.lv_list);
        tapRow(videos, 0);
        // Peeked rather than taken, so followNext still launches this same intent just below.
        Intent youtube = shadowOf(Host.app()).peekNextStartedActivity();
        assertEquals(FullscreenYoutubeActivity.class.getName(), youtube.getComponent().getClassName());
        // The key extra holds the 11-character video id, and the player loads the embed URL ending
        // in it.
        assertEquals("Xq7aB2cD9eF", youtube.getStringExtra("key"));
        Activity player = Host.followNext();
        assertEquals("https://www.youtube.com/embed/Xq7aB2cD9eF",
                shadowOf((WebView) player.findViewById(R.id.wv_youtube)).getLastLoadedUrl());

        tapRow(videos, 1);
        // The second row opens ViewCameraActivity instead, whose VideoView gets that row's
        // imagePath as its URI.
        Activity camera = Host.followNext();
        assertTrue(camera instanceof ViewCameraActivity);
        VideoView videoView = camera.findViewById(R.id.vv_camera);
        assertEquals(point.getVideos().get(1).getImagePath(), shadowOf(videoView).getVideoURIString());

        AbsListView links = page(3).findViewById(R.id.lv_list);
        assertEquals(3, links.getCount());
        // Link titles are numbered from 1, so the third row reads "3. " plus the brochure label.
        assertEquals("3. " + activity.getString(R.string.link_brochure),
                ((TextView) links.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        tapRow(links, 2);
        Activity web = Host.followNext();
        assertTrue(web instanceof WebViewActivity);
        assertEquals(point.getLinkBrochure(), shadowOf((WebView) web.findViewById(R.id.wv_link)).getLastLoadedUrl());
        // WebViewActivity gets the link as a VideoLotem named with the brochure label and loads
        // the point's brochure URL.
        assertEquals(web.getString(R.string.link_brochure), ((VideoLotem) web.getIntent().getSerializableExtra("item")).getName());

        // The links page's view rebuilt on the same fragment still lists each link once.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment linkPage = fragment(3);
        // commitNow applies the detach and the attach at once, so the fragment's view is destroyed
        // and created again before its rows are counted.
        fm.beginTransaction().detach(linkPage).commitNow();
        fm.beginTransaction().attach(linkPage).commitNow();
        assertEquals(3, ((AbsListView) page(3).findViewById(R.id.lv_list)).getCount());
    }
}
