package telbemex.telbemex.mobi.ui;

import android.view.View;

import telbemex.telbemex.mobi.R;

/**
 * Routes the OK button to confirm, and any other clicked view, the cancel button included, to
 * finish with no result set.
 */
class AlertDialogClickListener implements View.OnClickListener {
	AlertDialogClickListener(AlertDialog a) {
		activity = a;
	}

	final AlertDialog activity;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.alert_ok_button) {
			activity.confirm();
		} else {
			activity.finish();
		}
	}
}
