package vn.ixtaro.app.ui.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import vn.ixtaro.app.Constraint.Constraint;
import vn.ixtaro.app.R;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.Utils;
import vn.ixtaro.app.webservice.RetrofitHttpApi;
import vn.ixtaro.app.webservice.RetrofitHttpConfig;

/**
 * Shows one notification's detail. initData takes the id from the "key" extra. initView binds the
 * views and configures the WebView. On the first resume, setUI installs the WebView client, loads
 * a blank page and requests the detail over Retrofit. The response body is parsed with Gson into a
 * NotificationItem. Its images, if any, feed an auto-scrolling banner through BannerPagerAdapter,
 * and its content is rendered as HTML in the WebView.
 */
public class NotificatinDetailActivity extends EmBaseActivity {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.wv_detail)
    WebView wv;
    @BindView(R.id.asvp_banner_top)
    AutoScrollViewPager asvpBannerTop;
    @BindView(R.id.indicator_top)
    CirclePageIndicator indicatorTop;
    @BindView(R.id.rl_banner_top)
    RelativeLayout rlBanner;

    @OnClick(R.id.img_close)
    public void onBtnCloseClick() {
        finish();
    }


    private String id;
    @Override
    protected int getMainLayout() {
        return R.layout.frame_notification_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // id is null if the extra is missing, and is passed on unchanged to the request.
        id = getIntent().getStringExtra("key");
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills the @BindView fields and the close-click hook through the generated binding; every
        // later use of wv, the banner views and the indicator depends on this call.
        ButterKnife.bind(this);

        WebSettings settings = wv.getSettings();
        // JavaScript, multiple windows and script-opened windows are allowed, and file access is
        // turned off.
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAllowFileAccess(false);
        wv.getSettings().setSupportMultipleWindows(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        wv.onResume();
        // isFirstLoad makes setUI and the network request run once, not on every return to the
        // activity. The banner is hidden here; Retrofit delivers the response later on the main
        // thread, so this GONE cannot override the VISIBLE set when images arrive.
        if (isFirstLoad) {
            isFirstLoad = false;
            setUI();
            rlBanner.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // The WebView is paused before the activity's own pause, mirroring onResume.
        wv.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
    private void showStringContent(String data){
        // A null base URL loads the HTML with no origin. The transparent background lets the
        // activity background show through.
        wv.loadDataWithBaseURL(null, Utils.generateHtml2(data, 240), "text/html", "utf-8", null);
        wv.setBackgroundColor(Color.TRANSPARENT);
    }
    private void loadContentFormUrl(String mContentUrl) {
        wv.loadUrl(mContentUrl);
        wv.setBackgroundColor(Color.TRANSPARENT);
    }
    private void setUI(){
        // The client is installed before any load so that the first page's callbacks already go
        // through the loading counter. The blank content clears the view before the request
        // starts.
        setupWebViewClient();
        setuoChromeViewClient();
        showStringContent("");
        showLoading();
        getNotificationDeatil(id);
    }
    private void setupWebViewClient(){
        wv.setWebViewClient(new WebViewClient() {
            // Counts page loads in flight so the loading indicator hides only when the last one
            // finishes.
            private int running = 0;

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Pre-API-24 path; it parses the string URL and shares handleUri with the newer
                // overload.
                return handleUri(view, Uri.parse(url));
            }

            // Only called on Android 7 (API 24) and above
            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                return handleUri(view, request.getUrl());
            }

            private boolean handleUri(final WebView view, final Uri uri) {
                String scheme = uri.getScheme();
                // Schemes other than http and https (mailto:, tel:, intent: and so on) are
                // consumed by returning true, so nothing is loaded for them.
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return true;
                }
                // load every web link inside this web view
                showLoading();
                // Example: a link tap raises running from 0 to 1, onPageStarted keeps it at 1, and
                // onPageFinished brings it back to 0 and hides the loading indicator.
                running++;
                view.loadUrl(uri.toString());
                // Returning true after loading the URL by hand keeps the navigation inside this
                // WebView.
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Loads that don't pass through handleUri, such as loadDataWithBaseURL, still
                // raise the counter to at least 1, so their onPageFinished brings it to 0 instead
                // of below.
                running = Math.max(running, 1);
            }

            @Override
            public void onPageFinished(WebView v , String url) {
                if(--running == 0){
                    hideLoading();
                    wv.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    private void getNotificationDeatil(String id){
        showLoading();

        // The shared INSTANCE is reconfigured on each request, so its host is set again here
        // before the service is built.
        RetrofitHttpApi.INSTANCE.reset();
        RetrofitHttpApi.INSTANCE.setHostUrl(RetrofitHttpConfig.HOST_URL);
        retrofit2.Call<ResponseBody> call = RetrofitHttpApi.INSTANCE.EmozikHttpService().getNotificationDetail(id, lang);
        listRequest.add(call);

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                try {
                    // Hiding the indicator first leaves it hidden on every branch below, including
                    // the early return and the parse-error catch.
                    hideLoading();
                    String responseContent = "";
                    try{
                        // Retrofit returns a null body for non-2xx responses; the exception is
                        // caught here, responseContent stays empty, and the error toast branch
                        // runs.
                        responseContent = response.body().string();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    if(!TextUtils.isEmpty(responseContent)){
                        // serializeNulls affects only output, so parsing behaves as with a default
                        // Gson.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // A JSON null literal yields null, which is handled below. Malformed JSON
                        // throws JsonSyntaxException, a JsonParseException caught at the end.
                        NotificationItem notificationItem =  gson.fromJson(responseContent, new TypeToken<NotificationItem>() {
                        }.getType());
                        if(notificationItem == null){
                            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                            return;
                        }
                        List<NotificationImageItem> notificationImages = notificationItem.getImages();
                        // The banner is shown only when there is at least one image; otherwise it
                        // stays GONE from onResume.
                        if(notificationImages != null && notificationImages.size() > 0){
                            rlBanner.setVisibility(View.VISIBLE);
                            addBannerView(notificationImages, "");
                        }
                        // The content is rendered whether or not there are images.
                        showStringContent(notificationItem.getNotificationContent());
                    }else{
                        MessageBox.showToast(getApplicationContext(), getString(R.string.msg_http_response_error));
                    }
                }catch (JsonParseException ex){
                    MessageBox.showToast(getApplicationContext(), getString(R.string.msg_parse_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request only hides the indicator and shows no message.
                try{
                    hideLoading();
                }catch (Exception ex){}
            }
        });
    }
    private void addBannerView(List<NotificationImageItem> bannerList, String  adId) {
        if(bannerList != null && bannerList.size() > 0){
            // false selects the square image options, and looping is not enabled, so the adapter's
            // count is the list size.
            BannerPagerAdapter adapter = new BannerPagerAdapter(this, bannerList, false);
            asvpBannerTop.setAdapter(adapter);
            indicatorTop.setViewPager(asvpBannerTop);
            // Picks a middle index that is a multiple of the list size. For example, 3 images give
            // 1073741823 (remainder 0) and 2 images give 1073741822. ViewPager clamps any index
            // beyond getCount() - 1.
            asvpBannerTop.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % bannerList.size());
            // Auto-scroll starts only with two or more images; a single image stays still.
            if(bannerList.size() > 1){
                asvpBannerTop.setInterval(Constraint.BANNER_SCROLL_TIME);
                asvpBannerTop.startAutoScroll();
            }
        }
    }
    private void setuoChromeViewClient(){

    }
    @Override
    protected void emptyTextViewClick() {

    }
}
