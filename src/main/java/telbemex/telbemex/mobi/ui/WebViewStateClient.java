/*
 * Tracks page loading in the web screen. A load error switches the window state view to state 2,
 * and every finished load refreshes the activity's badges.
 */
package telbemex.telbemex.mobi.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * web view callbacks
 */
class WebViewStateClient extends WebViewClient {
	WebViewStateClient(WebActivity a) {
		this.activity = a;
	}

	final WebActivity activity;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The web view itself loads the tapped link.
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// The state view is switched before the default error handling runs.
		activity.windowStateView.showState(2);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// This runs after every finished load, including reloads started from the reload button.
		activity.refreshBadges();
	}

}
