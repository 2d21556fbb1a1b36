/*
 * Switches the chat input bar to voice mode. It hides the expression, more and extra panels, shows
 * the voice input view and hides the keyboard button.
 */
package telbemex.telbemex.mobi.ui;

import android.view.View;

class ChatInputModeClickListener implements View.OnClickListener {
	ChatInputModeClickListener(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onClick(View v) {
		activity.expressionPanel.setVisibility(View.GONE);
		activity.voiceInputView.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the button's space, so the rest of the bar does not
		// shift.
		activity.keyboardButton.setVisibility(View.INVISIBLE);
		activity.morePanel.setVisibility(View.GONE);
		activity.extraPanel.setVisibility(View.GONE);
	}
}
