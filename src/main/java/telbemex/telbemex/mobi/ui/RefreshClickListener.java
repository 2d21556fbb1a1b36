/*
 * Reloads the friend request list through the activity's loadRequests whenever the refresh view is
 * tapped.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final FriendRequestActivity activity;

	RefreshClickListener(FriendRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadRequests();
	}

}
