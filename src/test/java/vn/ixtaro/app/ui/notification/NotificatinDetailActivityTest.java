/*
 * Covers the notification detail screen. Tests reach it either by clicking a title in
 * NOtificationDialog or by launching it with a "key" id, then wait for its loading flag to clear.
 * On success it renders HTML in the web view and shows an auto-advancing two-page banner.
 * Otherwise, an unknown id, an empty body or a non-JSON body must each end in a toast, checked
 * against a MockWebServer reached by overriding RetrofitHttpConfig.HOST_URL.
 */
package vn.ixtaro.app.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import vn.ixtaro.app.R;
import vn.ixtaro.app.start.Host;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificatinDetailActivityTest {

    private static void answer(NotificatinDetailActivity activity) {
        // Polls up to 200 times 50 ms, that is 10 s of looper time, and stops as soon as isLoading
        // clears. It does not fail if loading never ends.
        for (int i = 0; i < 200 && activity.isLoading; i++) {
            Host.run(50);
        }
    }

    private static NotificatinDetailActivity open(String id) {
        Intent intent = new Intent(Host.app(), NotificatinDetailActivity.class).putExtra("key", id);
        NotificatinDetailActivity activity = Host.launch(NotificatinDetailActivity.class, intent);
        answer(activity);
        return activity;
    }

    @Test
    public void dialogTitleOpensDetailWithHtmlAndScrollingBanner() {
        Host.pointAppAtServer();
        // A bare Activity is enough to host the dialog.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<NotificationItem> items = new Gson().fromJson(
                "[{\"id\":1,\"title\":\"Spring festival\"},{\"id\":2,\"title\":\"New opening hours\"}]",
                new TypeToken<ArrayList<NotificationItem>>() {
                }.getType());
        NOtificationDialog dialog = new NOtificationDialog(home, items, "Events", 0);
        dialog.dialog.show();
        Host.run(100);
        ListView list = (ListView) dialog.dialog.findViewById(R.id.lv_list);
        shadowOf(list).clickFirstItemContainingText("Spring festival");
        // Clicking a title must dismiss the dialog and start the detail screen for that item.
        assertFalse(dialog.dialog.isShowing());

        NotificatinDetailActivity detail = (NotificatinDetailActivity) Host.followNext();
        answer(detail);
        assertTrue(shadowOf(detail.wv).getLastLoadDataWithBaseURL().data
                .contains("<p>Lễ hội mùa xuân diễn ra tại khu trưng bày"));
        assertEquals(View.VISIBLE, detail.rlBanner.getVisibility());
        assertEquals(2, detail.asvpBannerTop.getAdapter().getCount());
        int first = detail.asvpBannerTop.getCurrentItem();
        // After 3100 ms the banner must have advanced one page, wrapping modulo 2, so from page 1
        // it goes back to 0.
        Host.run(3100);
        assertEquals((first + 1) % 2, detail.asvpBannerTop.getCurrentItem());
        // throws unless the indicator is bound to the banner pager
        detail.indicatorTop.setCurrentItem(first);
        assertEquals(first, detail.asvpBannerTop.getCurrentItem());

        // A looping banner built before its list filled pages through the items there now.
        ArrayList<NotificationImageItem> later = new ArrayList<>();
        BannerPagerAdapter looped = new BannerPagerAdapter(detail, later, false).setInfiniteLoop(true);
        later.add(new NotificationImageItem());
        later.add(new NotificationImageItem());
        // The list was empty when the adapter was built. Position 5 lies beyond both pages, so the
        // call needs the looping adapter to read the list as it is when called.
        assertNotNull(looped.getView(5, null, detail.asvpBannerTop));

        detail.findViewById(R.id.img_close).performClick();
        assertTrue(detail.isFinishing());
        Host.run(0); // lets ButterKnife re-enable clicks for later tests
    }

    @Test
    public void detailToastsOnNoContentEmptyAndUnreadableAnswers() throws Exception {
        Host.pointAppAtServer();
        // Id 99 gets no content from the test server: the HTTP error toast must show and the
        // banner stay hidden.
        NotificatinDetailActivity detail = open("99");
        String noData = detail.getString(R.string.msg_http_response_error);
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.rlBanner.getVisibility());

        try (MockWebServer server = new MockWebServer()) {
            // The two queued answers serve the next two opens in order: the empty body gives the
            // same HTTP error toast, and the HTML body gives the parse error toast.
            server.enqueue(new MockResponse().setBody(""));
            server.enqueue(new MockResponse().setBody("<html>error</html>"));
            RetrofitHttpConfig.HOST_URL = server.url("/api/").toString();
            // Clearing toasts keeps the id 99 toast from satisfying the next assertion.
            ShadowToast.reset();
            open("1");
            assertEquals(noData, ShadowToast.getTextOfLatestToast());
            detail = open("1");
            assertEquals(detail.getString(R.string.msg_parse_error), ShadowToast.getTextOfLatestToast());
            // The first recorded request shows how the id and the language form the request path.
            assertEquals("/api/Event/1?lang=vi", server.takeRequest().getPath());
        } finally {
            // Restores the regular server whatever fails, since HOST_URL is shared by later tests.
            Host.pointAppAtServer();
        }
    }
}
