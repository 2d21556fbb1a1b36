/*
 * Forwards a tap to PickGroupFriendActivity.closeActivity, no matter which view was tapped.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class PickGroupFriendClickListener implements View.OnClickListener {
	PickGroupFriendClickListener(PickGroupFriendActivity a) {
		activity = a;
	}

	final PickGroupFriendActivity activity;

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
