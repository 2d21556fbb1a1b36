/*
 * Routes clicks from the add-friend screen's back button, friend request entry and invite entry to
 * NewFriendActivity, telling them apart by view id.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

import telbemex.telbemex.mobi.R;

/**
 * The new-friend screen's fixed entries: back, the friend requests and the invite dialog.
 */
class NewFriendEntryClickListener implements View.OnClickListener {

	final NewFriendActivity activity;

	NewFriendEntryClickListener(NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.new_friend_requests_layout) {
			activity.openFriendRequests();
		} else if (view.getId() == R.id.new_friend_invite_layout) {
			activity.showInviteDialog();
		} else {
			// Any view other than the two entries, which is the back button here, closes the
			// screen.
			activity.closeActivity();
		}
	}
}
