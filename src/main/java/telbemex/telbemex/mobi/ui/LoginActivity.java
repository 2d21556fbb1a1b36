/*
 * Shows the login web page in a WebView with JavaScript enabled and a Java bridge, after adding
 * navigation-bar height and source parameters to the URL. onCreate sets loginUrl before initViews
 * reads it, and initViews must precede initListeners, which attach clients to the views found
 * there. A receiver for the login and WeChat-auth success actions lives from onCreate to
 * onDestroy. The back key is swallowed, so the user cannot leave this screen with it.
 */
package telbemex.telbemex.mobi.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import telbemex.telbemex.mobi.AppConstants;
import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.api.TelbemexScriptInterface;
import telbemex.telbemex.mobi.ui.view.WindowStateView;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity {
	WebView webView;
	
	WindowStateView windowStateView;

	private String loginUrl;
	
	TelbemexScriptInterface scriptInterface;

	@Override
	protected void initViews() {
		windowStateView = (WindowStateView) findViewById(R.id.window_state_view);
		webView = (WebView) findViewById(R.id.web_webview);
		
		// Built from the WebView before the settings change, with null as its third argument.
		scriptInterface = new TelbemexScriptInterface(this, webView, null);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Stops the WebView from offering to store typed passwords.
		settings.setSavePassword(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// The parameters are appended in place, so a second call would append them again.
		if (!TextUtils.isEmpty(loginUrl)) {
			appendNavParams();
			webView.loadUrl(loginUrl);
		}

		windowStateView.showState(0);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initListeners() {
		windowStateView.setLoadFailedClickListener(new LoginRetryClickListener(this));
		
		webView.setWebChromeClient(new LoginChromeClient(this));
		webView.setWebViewClient(new LoginWebViewClient(this));
		// Scripts in the loaded pages reach scriptInterface through the name "TelbemexAPI".
		webView.addJavascriptInterface(scriptInterface, "TelbemexAPI");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		
		// A fixed login address, assigned before initViews reads it.
		loginUrl = "https://m.service.example/index.php/user/login";
		initViews();
		initListeners();
		
		IntentFilter filter = new IntentFilter("filter_wx_auth_success");
		// Both actions go to the same receiver, limited to senders holding BROADCAST_PERMISSION.
		filter.addAction("filter_login_success_callback");
		registerReceiver(loginReceiver, filter, AppConstants.BROADCAST_PERMISSION, null);
	}
	
	BroadcastReceiver loginReceiver = new LoginReceiver(this);

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every back press by returning true, so the key never reaches the default
		// handling that would close the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Picks "&" when the URL already has a query and "?" otherwise. For example, a URL without "?"
	 * and a 120-pixel bar height becomes the URL followed by "?navHeight=120&source=Android".
	 */
	private void appendNavParams() {
		StringBuilder builder = new StringBuilder();
		if (loginUrl.contains("?")) {
			builder.append(loginUrl + "&");
		} else {
			builder.append(loginUrl + "?");
		}
		
		builder.append("navHeight=" + getResources().getDimensionPixelSize(R.dimen.navigationlbar_height))
			   .append("&source=Android");
		loginUrl = builder.toString();
	}
}
