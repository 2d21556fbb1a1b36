/*
 * On confirmation, rejects the friend request at the last position of the activity's requests
 * list, using its request id. A null or empty list makes the tap do nothing.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

import telbemex.telbemex.mobi.model.Friend;

class ConfirmClearListener implements DialogInterface.OnClickListener {
	final ClearRequestsClickListener owner;

	ConfirmClearListener(ClearRequestsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.activity.requests != null
				&& owner.activity.requests.size() > 0) {
			owner.activity.rejectFriendRequest(owner.activity.requests.get(owner.activity.requests.size() - 1).getRequest_id());
		}
	}

}
