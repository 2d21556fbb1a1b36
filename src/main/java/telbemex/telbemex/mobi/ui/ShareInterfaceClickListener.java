/*
 * Forwards a tap to ShareInterfaceActivity.openPickActivity, no matter which view was tapped.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class ShareInterfaceClickListener implements View.OnClickListener {
	ShareInterfaceClickListener(ShareInterfaceActivity a) {
		activity = a;
	}

	final ShareInterfaceActivity activity;

	@Override
	public void onClick(View v) {
		activity.openPickActivity();
	}
}
