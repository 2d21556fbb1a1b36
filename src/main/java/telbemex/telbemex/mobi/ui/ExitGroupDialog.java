/*
 * Confirmation screen for leaving a group, built on the log-out sheet layout with its hint and
 * button text replaced; an optional "deleteToast" extra overrides the hint. Confirming finishes
 * with RESULT_OK. Cancelling, or a touch no view consumes, finishes with the default canceled
 * result.
 */
package telbemex.telbemex.mobi.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import telbemex.telbemex.mobi.R;

/**
 * 退出群的通知的dialog
 * 
 */
public class ExitGroupDialog extends BaseActivity {

	private TextView hintText;
	private Button exitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_actionsheet);
		hintText = (TextView) findViewById(R.id.tv_text);
		exitButton = (Button) findViewById(R.id.btn_exit);
		hintText.setText(R.string.exit_group_hint);
		String deleteToast = getIntent().getStringExtra("deleteToast");
		if (deleteToast != null)
			hintText.setText(deleteToast);
		exitButton.setText(R.string.exit_group);
	}

	public void cancel(View cancel) {
		finish();
	}

	public void logout(View logout) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
