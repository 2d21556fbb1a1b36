/*
 * When the attached view is tapped, moves the message list to its first position, index 0.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class ChatScrollToBottomClickListener implements View.OnClickListener {
	ChatScrollToBottomClickListener(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onClick(View v) {
		activity.messageListView.setSelection(0);
	}
}
