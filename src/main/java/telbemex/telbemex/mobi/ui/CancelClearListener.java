/*
 * Handles the cancel button of the clear-requests confirmation dialog by doing nothing, keeping
 * only the listener that built it.
 */
package telbemex.telbemex.mobi.ui;

import android.content.DialogInterface;

class CancelClearListener implements DialogInterface.OnClickListener {
	final ClearRequestsClickListener owner;

	CancelClearListener(ClearRequestsClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
