/*
 * Forwards a tap on the attached view to NewFriendActivity.submitSearch, without looking at the
 * view.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class NewFriendClickListener implements View.OnClickListener {
	NewFriendClickListener(NewFriendActivity a) {
		activity = a;
	}

	final NewFriendActivity activity;

	@Override
	public void onClick(View v) {
		activity.submitSearch();
	}
}
