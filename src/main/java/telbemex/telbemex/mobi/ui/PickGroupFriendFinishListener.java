/*
 * Forwards a tap on the attached view to PickGroupFriendActivity.finishWithResult.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class PickGroupFriendFinishListener implements View.OnClickListener {
	PickGroupFriendFinishListener(PickGroupFriendActivity a) {
		activity = a;
	}

	final PickGroupFriendActivity activity;

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}
}
