/*
 * Asks the user through a dialog that cannot be cancelled whenever a page requests geolocation,
 * and reports the answer for that origin to the WebView callback.
 */
package telbemex.telbemex.mobi.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class WebGeolocationChromeClient extends WebChromeClient {
	WebGeolocationChromeClient(WebActivity a) {
		this.activity = a;
	}

	final WebActivity activity;

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		// As on the login page, the page gets the location only once the user allows it.
		new AlertDialog.Builder(activity).setTitle("").setMessage(origin + " 请求获取您的位置信息，是否允许?")
				.setCancelable(false)
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// The third argument tells the WebView whether to retain the decision, so
						// an allow is remembered for this origin.
						callback.invoke(origin, true, true);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// A refusal is passed with retain false, so it is not remembered and the
						// page can ask again later.
						callback.invoke(origin, false, false);
					}
				}).create().show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
}
