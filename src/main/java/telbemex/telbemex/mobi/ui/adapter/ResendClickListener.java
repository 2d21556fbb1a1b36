/*
 * Tapping a message's resend icon opens a confirmation dialog whose request code encodes the
 * message type.
 */
package telbemex.telbemex.mobi.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

import telbemex.telbemex.mobi.R;
import telbemex.telbemex.mobi.ui.AlertDialog;

class ResendClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	private final int position;
	private final EMMessage message;

	ResendClickListener(MessageAdapter adapter, int position,
			EMMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, AlertDialog.class);
		intent.putExtra("msg", adapter.activity.getString(R.string.confirm_resend));
		intent.putExtra("title", adapter.activity.getString(R.string.resend));
		intent.putExtra("cancel", true);
		// The row position goes in the intent alongside the dialog texts.
		intent.putExtra("position", position);
		// Request codes by type: text 5, voice 6, image 7, location 8, file 10, video 14; any
		// other type opens no dialog.
		if (message.getType() == Type.TXT)
			adapter.activity.startActivityForResult(intent, 5);
		else if (message.getType() == Type.VOICE)
			adapter.activity.startActivityForResult(intent, 6);
		else if (message.getType() == Type.IMAGE)
			adapter.activity.startActivityForResult(intent, 7);
		else if (message.getType() == Type.LOCATION)
			adapter.activity.startActivityForResult(intent, 8);
		else if (message.getType() == Type.FILE)
			adapter.activity.startActivityForResult(intent, 10);
		else if (message.getType() == Type.VIDEO)
			adapter.activity.startActivityForResult(intent, 14);
	}
}
