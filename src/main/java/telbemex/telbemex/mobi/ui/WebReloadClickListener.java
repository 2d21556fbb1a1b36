/*
 * When tapped, reloads the web view and sets the window state view to state 0.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {
	WebReloadClickListener(WebActivity a) {
		this.activity = a;
	}

	final WebActivity activity;

	@Override
	public void onClick(View v) {
		activity.webView.reload();
		activity.windowStateView.showState(0);
	}
}
