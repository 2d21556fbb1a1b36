package telbemex.telbemex.mobi.ui;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class WebGeolocationChromeClient extends WebChromeClient {
	WebGeolocationChromeClient(WebActivity a) {
		this.activity = a;
	}

	final WebActivity activity;

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, true);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
