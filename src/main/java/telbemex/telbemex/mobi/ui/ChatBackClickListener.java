/*
 * Closes the chat screen when the view it is attached to is clicked, by calling the activity's
 * closeActivity.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {
	ChatBackClickListener(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}
