/*
 * Forwards a tap to NewGroupActivity.closeActivity, no matter which view was tapped.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class NewGroupClickListener implements View.OnClickListener {
	NewGroupClickListener(NewGroupActivity a) {
		activity = a;
	}

	final NewGroupActivity activity;

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
