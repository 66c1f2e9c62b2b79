/*
 * initView sets up the WebView and initData loads the URL into it, so initView has to run first.
 * The WebViewClient ties the base class's loading indicator to each page load.
 */
package vn.ixtaro.app.ui.mapui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import vn.ixtaro.app.R;
import vn.ixtaro.app.model.VideoLotem;
import vn.ixtaro.app.ui.base.EmBaseActivity;
import vn.ixtaro.app.util.Utils;

/**
 * Shows one link of a point: the VideoLotem under "item" gives the title (getName) and the URL
 * (getImagePath).
 */
public class WebViewActivity extends EmBaseActivity {

    private WebView wv;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void emptyTextViewClick() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        wv = (WebView) findViewById(R.id.wv_link);
        wv.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links open inside this WebView instead of being
        // handed to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This runs on every page start, including links followed inside the page, and
                // hideLoading runs on every finish.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        VideoLotem item = (VideoLotem) getIntent().getSerializableExtra("item");
        // Without an item or a URL the screen stays open, showing an empty page and no message.
        if (item != null) {
            tvTopBarTitle.setText(item.getName());
            if (!Utils.isNullOrEmpty(item.getImagePath())) {
                wv.loadUrl(item.getImagePath());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy frees the WebView's resources once the activity is gone.
        wv.destroy();
    }
}
