/*
 * Lets the system handle downloads that a page in WebActivity starts, instead of the WebView.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download the page starts to the system, which opens its URL.
 */
class DownloadHandler implements DownloadListener {
	DownloadHandler(WebActivity a) {
		this.activity = a;
	}

	final WebActivity activity;

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Only the URL is used; the user agent, content disposition, MIME type and length are
		// ignored, and the chosen app fetches the file itself.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
