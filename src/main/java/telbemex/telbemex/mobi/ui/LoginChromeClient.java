/*
 * Asks the user before a page in the login web view gets location access. A non-cancelable dialog
 * names the requesting origin, and its two buttons answer the WebView geolocation callback.
 */
package telbemex.telbemex.mobi.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class LoginChromeClient extends WebChromeClient {

    final LoginActivity activity;

    LoginChromeClient(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(activity).setTitle("").setMessage(origin + " 请求获取您的位置信息，是否允许?")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Grants location access to this origin and asks the WebView to retain
                        // that choice.
                        callback.invoke(origin, true, true);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Denies access without retaining the answer, so the origin can ask again
                        // on a later request.
                        callback.invoke(origin, false, false);
                    }
                }).create().show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
