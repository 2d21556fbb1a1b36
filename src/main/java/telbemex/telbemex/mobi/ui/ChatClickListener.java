/*
 * Forwards a tap on the attached view to ChatActivity.sendMessage, without looking at the view.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
	ChatClickListener(ChatActivity a) {
		this.activity=a;
	}
	final ChatActivity activity;
	@Override
	public void onClick(View v) {
		activity.sendMessage();
	}
}
