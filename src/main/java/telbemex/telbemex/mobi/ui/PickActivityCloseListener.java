/*
 * Finishes the pick activity when the attached view is tapped.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class PickActivityCloseListener implements View.OnClickListener {
	PickActivityCloseListener(PickActivity a) {
		activity = a;
	}

	final PickActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
