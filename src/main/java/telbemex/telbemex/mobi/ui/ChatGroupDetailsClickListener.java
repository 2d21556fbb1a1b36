/*
 * Forwards a tap to ChatActivity.toGroupDetails and passes along the tapped view unchanged.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class ChatGroupDetailsClickListener implements View.OnClickListener {
	ChatGroupDetailsClickListener(ChatActivity a) {
		this.activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onClick(View v) {
		activity.toGroupDetails(v);
	}
}
