package telbemex.telbemex.mobi.ui.fragment;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class WebGeolocationChromeClient extends WebChromeClient {

    final WebFragment fragment;

    WebGeolocationChromeClient(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
