/*
 * Shows a title, a message, an OK button and an optional cancel button, all set from the starting
 * intent's extras. OK returns RESULT_OK together with the caller's position extra, or -1 when none
 * was given, so the caller knows which item was confirmed. Cancel just finishes and leaves the
 * default canceled result.
 */
package telbemex.telbemex.mobi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;

/**
 * A confirm dialog screen: extras "title", "msg", "cancel" (show the cancel button), "titleIsCancel"
 * (no title line) and "position", which OK hands back with RESULT_OK.
 */
public class AlertDialog extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		initViews();
		initListeners();
	}

	@Override
	protected void initViews() {
		TextView titleText = (TextView) findViewById(R.id.alert_title_text);
		String title = getIntent().getStringExtra("title");
		// The title line is hidden when the extra is missing or titleIsCancel is true.
		if (title != null && !getIntent().getBooleanExtra("titleIsCancel", false)) {
			titleText.setText(title);
		} else {
			titleText.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.alert_message_text)).setText(getIntent().getStringExtra("msg"));
		// The cancel button is hidden unless the cancel extra is true.
		findViewById(R.id.alert_cancel_button).setVisibility(
				getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initListeners() {
		AlertDialogClickListener listener = new AlertDialogClickListener(this);
		findViewById(R.id.alert_ok_button).setOnClickListener(listener);
		findViewById(R.id.alert_cancel_button).setOnClickListener(listener);
	}

	final void confirm() {
		setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
		finish();
	}
}
