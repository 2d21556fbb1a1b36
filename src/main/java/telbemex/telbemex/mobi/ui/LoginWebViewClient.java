/*
 * Watches the login page's WebView and switches LoginActivity's window state view when a page load
 * fails.
 */
package telbemex.telbemex.mobi.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the load-failed view, whose tap reloads, when the login page cannot be loaded.
 */
class LoginWebViewClient extends WebViewClient {

	final LoginActivity activity;

	LoginWebViewClient(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.windowStateView.showState(2);
		// The superclass call runs after the state change, so the WebView's default error handling
		// still happens.
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
