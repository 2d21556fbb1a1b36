/*
 * Turns off the member list's delete mode on the first touch-down on the attached view.
 */
package telbemex.telbemex.mobi.ui;

import android.view.MotionEvent;
import android.view.View;

class NewGroupTouchListener implements View.OnTouchListener {
	NewGroupTouchListener(NewGroupActivity a) {
		activity = a;
	}

	final NewGroupActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (activity.memberAdapter.isDeleteMode()) {
				activity.memberAdapter.setDeleteMode(false);
				activity.memberAdapter.notifyDataSetChanged();
				// Returning true consumes this touch, so it does nothing else. Outside delete
				// mode, returning false lets the touch pass through as normal.
				ret = true;
			}
			break;
		}
		return ret;
	}
}
