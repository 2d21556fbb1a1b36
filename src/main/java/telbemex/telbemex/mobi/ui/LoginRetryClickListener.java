/*
 * Retry click on the login screen; it reloads the web view and sets the window state view back to
 * state 0.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class LoginRetryClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRetryClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.reload();
        activity.windowStateView.showState(0);
    }
}
