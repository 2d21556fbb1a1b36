/*
 * On confirmation, calls deleteFriend on the activity held by the owning
 * DeleteFriendClickListener.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final DeleteFriendClickListener owner;

	ConfirmClickListener(DeleteFriendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.deleteFriend();
	}

}
