/*
 * Switches the panel under the chat input bar between the emoji grid and the more panel. The
 * keyboard and the voice input view are hidden first, so that only the chosen panel takes the
 * space.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

/**
 * The emoji and more buttons open their panel under the input bar in place of the keyboard.
 */
class ChatPanelClickListener implements View.OnClickListener {
	ChatPanelClickListener(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.voiceInputView.setVisibility(View.GONE);
		activity.extraPanel.setVisibility(View.VISIBLE);
		// Only the emoji button shows the expression panel, and any other view this listener is
		// set on shows the more panel, so exactly one of the two is visible.
		boolean emoji = v == activity.emojiButton;
		activity.expressionPanel.setVisibility(emoji ? View.VISIBLE : View.GONE);
		activity.morePanel.setVisibility(emoji ? View.GONE : View.VISIBLE);
	}
}
