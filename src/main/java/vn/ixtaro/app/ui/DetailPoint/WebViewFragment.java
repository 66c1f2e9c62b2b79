/*
 * Shows one web page of the detail pager in a WebView, chosen by the "key" argument: 0 renders the
 * item's description and info as HTML, and 4 loads its 360 URL. Arguments are read in
 * onViewCreated, and content loads only on the first onResume, after a custom WebViewClient is
 * set. That client counts pending loads so that the progress bar hides only when the last load
 * finishes.
 */
package vn.ixtaro.app.ui.DetailPoint;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import vn.ixtaro.app.R;
import vn.ixtaro.app.model.ResponseGetListItem;
import vn.ixtaro.app.ui.base.BaseFragment;
import vn.ixtaro.app.util.Utils;

public class WebViewFragment extends BaseFragment{
	private final String TAG = getClass().getSimpleName();
	private Context context;
	private View rootview;
	private ResponseGetListItem selectedItem;
	/**
	 * Keeps setUI to one run per fragment instance, even across later resumes.
	 */
	boolean isFirstLoad = true;
	boolean isLoading = false;
	WebView wv;
	ProgressBar pb;
	/**
	 * Defaults to -1 when no key was passed, in which case nothing loads beyond the blank page.
	 */
	int page_type = -1;
	private String pageType;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.frame_webview, null);
		context = getActivity().getApplicationContext();
		wv = (WebView) rootview.findViewById(R.id.wv_detail);
		pb = (ProgressBar) rootview.findViewById(R.id.progressBar);
		// JavaScript is enabled for the page content, and plugin state is turned on as well.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		return rootview;
	}

	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bd = getArguments();
		selectedItem = (ResponseGetListItem) bd.getSerializable("item");
		page_type = bd.getInt("key", -1);
	}
	
	
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
		if (isFirstLoad) {
			isFirstLoad = false;
			setUI();
		}
	}
	
	
	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}
	
	private void showStringContent(String content) {
		// Wraps the text via Utils.generateHtml2 and loads it with no base URL, so relative links
		// have nothing to resolve against.
		wv.loadDataWithBaseURL(null,Utils.generateHtml2(content, 240),"text/html", "utf-8", null);
		wv.setBackgroundColor(Color.TRANSPARENT);
	}
	
	private void loadContentFormUrl(String url) {
		wv.loadUrl(url);
		wv.setBackgroundColor(Color.TRANSPARENT);
	}
	
	public void showLoading(){
		isLoading = true;
		pb.setVisibility(View.VISIBLE);
	}
	
	public void hideLoading(){
		isLoading = false;
		pb.setVisibility(View.GONE);
	}
	
	private void setUI() {
		setupWebViewClient();
		// Loading an empty page first clears the view; when page_type is neither 0 nor 4, this
		// page's finish callback is what hides the spinner.
		showStringContent("");
		showLoading();
		if(selectedItem != null){
			if(page_type == 0){
				String html = "";
				if(!Utils.isNullOrEmpty(selectedItem.getDescription()))
					html = selectedItem.getDescription().trim();
				
				// Info is joined after a single <br/>: description " Hi " and info "Info" give
				// "Hi<br/>Info", and with no description the result is "<br/>Info".
				if(!Utils.isNullOrEmpty(selectedItem.getInfo())){
					if(!html.endsWith("<br/>"))
						html = html + ("<br/>");
					
					html = html + selectedItem.getInfo();
				}
				showStringContent(html);
			}
			else if(page_type == 4)
				loadContentFormUrl(selectedItem.getUrl360());
		}
	}
	
	/** Process selected WebView loading start actions */
	private void setupWebViewClient() {
		wv.setWebViewClient(new WebViewClient() {
			// Count of loads that have started but not yet finished.
			private int running = 0;
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				showLoading();
				// Links open inside this WebView, and the count rises for each redirect, so an
				// earlier load finishing does not hide the spinner too soon.
				running++;
				view.loadUrl(url);
				return true;
			}
			
			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// On API N and later, link loads arrive here; handleUri does the same work as the
				// string overload.
				return handleUri(view, request.getUrl());
			}
			
			/*
			 * Shows loading and loads the requested uri in the same WebView
			 */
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
				// Loads started by loadUrl or loadDataWithBaseURL do not pass through the
				// overrides, so this raises the count to 1; a link load that was already counted
				// stays at 1.
				running = Math.max(running, 1); // First request will be: running: 0 -> 1
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Example: a link tap sets the count to 1, the start keeps it at 1, and the finish
				// drops it to 0 and hides the spinner.
				if (--running == 0) { //Last request will be: Running 1-> 0
					hideLoading();
					wv.setBackgroundColor(Color.TRANSPARENT);
				}
			}
		});
	}
}
