/*
 * Keeps tapped links inside the same web view, announces each finished page with a broadcast, and
 * switches the fragment's state view to state 2 when a load fails.
 */
package telbemex.telbemex.mobi.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {

    final WebFragment fragment;

    WebPageViewClient(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The web view itself loads the tapped link.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            Intent intent = new Intent("filter_webview_load_complete");
            // A fragment detached from its activity gets null from getActivity(); the exception
            // that follows is only printed, and the page stays loaded.
            fragment.getActivity().sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any load error shows state 2, and this happens before the default handling runs.
        fragment.stateView.showState(2);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
