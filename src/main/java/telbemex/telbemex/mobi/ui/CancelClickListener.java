/*
 * Handles the cancel button of the dialog built by DeleteFriendClickListener by doing nothing;
 * pressing it just lets the dialog close.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DeleteFriendClickListener owner;

	CancelClickListener(DeleteFriendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
