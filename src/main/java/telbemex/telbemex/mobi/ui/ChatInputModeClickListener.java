package telbemex.telbemex.mobi.ui;

import android.view.View;

class ChatInputModeClickListener implements View.OnClickListener {
	ChatInputModeClickListener(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onClick(View v) {
		activity.emojiPanel.setVisibility(View.GONE);
		activity.voiceInputView.setVisibility(View.VISIBLE);
		activity.keyboardButton.setVisibility(View.INVISIBLE);
		activity.attachPanel.setVisibility(View.GONE);
		activity.extraPanel.setVisibility(View.GONE);
	}
}
