/*
 * Detail screen for one exhibit item taken from the intent's "item" extra. It shows the name, an
 * avatar image, an HTML description in a WebView and an optional location image in an overlay.
 * When the item has an audio URL, a speaker button toggles a one-track player. Views are bound in
 * initView; initData then configures the WebView, the image options and the player, and setUI
 * fills in the content on the first resume. A custom WebViewClient keeps every link inside the
 * WebView and drives the loading indicator with a counter of pending loads.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import vn.ixtaro.app.R;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.ui.mapui.HienVatItem;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.Utils;

public class DetailNewActivity extends EmBaseActivity implements OnInvalidPathListener,
        JcPlayerManagerListener {

    @SuppressWarnings("unused")
    private final String LOG_TAG = DetailNewActivity.class.getSimpleName();
    /**
     * Null when the intent had no item; presentData and initPlayer then hide the buttons that need
     * it.
     */
    HienVatItem hienVatItem;
    @BindView(R.id.wv_detail)
    WebView wv;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pb_loading)
    ProgressBar pb;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.img_audio)
    ImageView imgAudio;
    @BindView(R.id.jcplayer)
    JcPlayerView player;
    @BindView(R.id.rl_image_location)
    RelativeLayout relativeLayoutImageLocation;
    @BindView(R.id.img_location)
    ImageView imageViewLocation;
    /**
     * Shared by the avatar and location images; built in initData, before presentData can use it.
     */
    DisplayImageOptions options;
    @BindView(R.id.img_show_location)
    ImageView imageShowLocation;

    @OnClick(R.id.img_show_location)
    public void onShowMyLocation() {
        // The location overlay is opened here and closed by onCloseMyLocation; its image is loaded
        // in presentData.
        relativeLayoutImageLocation.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.img_close)
    public void onCloseClick() {
        finish();
    }

    @OnClick(R.id.img_close_image_location)
    public void onCloseMyLocation() {
        relativeLayoutImageLocation.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds every annotated field and click handler; initData and everything after it rely on
        // these fields being set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Consuming ACTION_MOVE stops the WebView from scrolling by drag, while down and up events
        // still reach it, so taps on links still work.
        wv.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setSupportZoom(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAllowFileAccess(true);

        wv.getSettings().setSupportMultipleWindows(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Loading, an empty URL and a failure all show the same default thumbnail; RGB_565 stores
        // two bytes per pixel instead of four and has no alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_thumb_default_img) // resource或者drawable
                .showImageForEmptyUri(R.drawable.bg_thumb_default_img) // resource或者drawable
                .showImageOnFail(R.drawable.bg_thumb_default_img) // resource或者drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build(); // 创建配置过的DisplayImageOptions对象;
        // Read before initPlayer, which needs it to decide whether the audio button stays visible.
        hienVatItem = (HienVatItem) getIntent().getSerializableExtra("item");
        initPlayer();
        imgAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing while playing pauses and shows the play icon. Otherwise the first
                // playlist entry starts and the icon switches to stop, or a toast appears when no
                // track was queued.
                if (player != null) {
                    if (player.isPlaying()) {
                        imgAudio.setImageResource(R.drawable.ic_play_loa);
                        player.pause();
                    } else {
                        if(player.getMyPlaylist().size()>0){
                            player.playAudio(player.getMyPlaylist().get(0));
                            imgAudio.setImageResource(R.drawable.ic_stop_loa);
                        } else {
                            MessageBox.showToast(getApplicationContext(), getString(R.string.no_audio));
                        }
                    }
                } else {
                    MessageBox.showToast(getApplicationContext(), getString(R.string.no_audio));
                }

            }
        });
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Shuts the player down before the base teardown runs.
            player.kill();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setUI runs only while isFirstLoad is true and clears the flag, so a later resume, such
        // as returning from another screen, does not reload the content.
        if (isFirstLoad) {
            isFirstLoad = false;
            setUI();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setUI() {
        // The client goes in before the first load so that its counter and loading indicator cover
        // it. The empty template loads next so the WebView shows a page even when the item has no
        // description; presentData replaces it when one exists.
        setupWebViewClient();
        showStringContent("");
        presentData();
    }

    private void showStringContent(String content) {
        // The text is wrapped by Utils.generateHtml2 into a page and loaded as UTF-8 HTML with a
        // null base URL.
        wv.loadDataWithBaseURL(null, Utils.generateHtml2(content, 240), "text/html", "utf-8", null);
        // A transparent background lets the layout behind show through.
        wv.setBackgroundColor(Color.TRANSPARENT);
    }

    private void loadContentFormUrl(String urlString) {
        wv.loadUrl(urlString);
        wv.setBackgroundColor(Color.TRANSPARENT);
    }

    private void presentData() {
        // Each field is applied only when it is non-empty, otherwise the layout's default stays. A
        // missing location image, or a missing item, hides the button that opens the location
        // overlay.
        if (hienVatItem != null) {
            if (!Utils.isNullOrEmpty(hienVatItem.getExhibitDescription())) {
                showStringContent(hienVatItem.getExhibitDescription());
            }
            if (!Utils.isNullOrEmpty(hienVatItem.getExhibitImage())) {
                ImageLoader.getInstance().displayImage(hienVatItem.getExhibitImage(), imgAvatar, options);
            }
            if (!Utils.isNullOrEmpty(hienVatItem.getExhibitName())) {
                tvTitle.setText(hienVatItem.getExhibitName());
            }
            if (!Utils.isNullOrEmpty(hienVatItem.getImageLocation())) {
                ImageLoader.getInstance().displayImage(hienVatItem.getImageLocation(), imageViewLocation, options);
            } else {
                imageShowLocation.setVisibility(View.GONE);
            }
        } else {
            imageShowLocation.setVisibility(View.GONE);
            imgAudio.setVisibility(View.GONE);
        }
    }

    private void initPlayer() {
        // Builds a one-track playlist titled with the exhibit name. This activity is passed as the
        // listener, so onPlaying and the other callbacks below receive the player's events.
        // Without an audio URL the speaker button is hidden.
        if (hienVatItem != null && !Utils.isNullOrEmpty(hienVatItem.getExhibitAudio())) {
            ArrayList<JcAudio> jcAudios = new ArrayList<>();
            jcAudios.add(JcAudio.createFromURL(hienVatItem.getExhibitName(), hienVatItem.getExhibitAudio()));
            player.initPlaylist(jcAudios, this);

        } else {
            imgAudio.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPreparedAudio(JcStatus jcStatus) {
    }

    @Override
    public void onCompletedAudio() {
    }

    @Override
    public void onPaused(JcStatus jcStatus) {
    }

    @Override
    public void onContinueAudio(JcStatus jcStatus) {
    }

    @Override
    public void onPlaying(JcStatus jcStatus) {
        // Each time playback starts, the player is asked to create its notification.
        if (player != null) {
            player.createNotification();
        }
    }

    @Override
    public void onTimeChanged(JcStatus jcStatus) {
    }

    @Override
    public void onStopped(JcStatus jcStatus) {
    }

    @Override
    public void onJcpError(Throwable throwable) {
    }

    @Override
    public void onPathError(JcAudio jcAudio) {
    }

    private void setupWebViewClient() {
        wv.setWebViewClient(new WebViewClient() {
            // Count of pending page loads; the loading indicator is hidden only when this drops
            // back to 0.
            private int running = 0;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                // Older-API path: the URL is loaded in this same WebView and true is returned, so
                // the system does not hand the URL to another app. The counter is raised for the
                // load about to begin.
                showLoading();
                running++;

                view.loadUrl(urlNewString);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 24 and later this overload is called instead; it takes the same path
                // through handleUri.
                return handleUri(view, request.getUrl());
            }

            private boolean handleUri(WebView view, Uri uri) {

                final String host = uri.getHost();
                final String scheme = uri.getScheme();

                showLoading();
                running++;
                view.loadUrl(uri.toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A load that did not pass through the overrides, such as the first content load,
                // still gets a count of 1, so its matching finish brings the counter to 0. A link
                // load already counted stays at 1.
                running = Math.max(running, 1); // Set minimum value to 1
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: a tapped link raises the counter to 1, onPageStarted leaves it at 1,
                // and this finish brings it to 0, which hides the indicator and resets the
                // transparent background.
                if (--running == 0) {
                    hideLoading();
                    wv.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    @Override
    protected int getMainLayout() {
        return R.layout.layout_news_detail;
    }
}
