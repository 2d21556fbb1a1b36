/*
 * Listener for a WebFragment's web view that starts an ACTION_VIEW activity from that fragment
 * when a download begins. The fragment must be attached at that point. The user agent, content
 * disposition, MIME type and length are not used.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
    final WebFragment fragment;

    WebDownloadListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are handed to the system's viewer for the link.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
