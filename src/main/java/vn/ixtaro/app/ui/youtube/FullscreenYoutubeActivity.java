package vn.ixtaro.app.ui.youtube;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vn.ixtaro.app.R;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.MessageBox;
import vn.ixtaro.app.util.Utils;

/**
 * Plays a YouTube video full screen in a WebView. The video id comes as a String under "key".
 */
public class FullscreenYoutubeActivity extends EmBaseActivity {

    private static final String YOUTUBE_EMBED_URL = "https://www.youtube.com/embed/";

    private WebView wv;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_fullscreen_youtube;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        wv = (WebView) findViewById(R.id.wv_youtube);
        wv.getSettings().setJavaScriptEnabled(true);
        // The chrome client lets the page play HTML5 video.
        wv.setWebChromeClient(new WebChromeClient());
        wv.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String videoId = getIntent().getStringExtra("key");
        if (Utils.isNullOrEmpty(videoId)) {
            MessageBox.showToast(getApplicationContext(), getString(R.string.no_info));
            finish();
            return;
        }
        wv.loadUrl(YOUTUBE_EMBED_URL + videoId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stops the sound when the screen is left
        wv.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wv.destroy();
    }
}
