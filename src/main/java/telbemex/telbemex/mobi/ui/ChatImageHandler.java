/*
 * Shows activity.drawables[message.what] in the chat activity's image view; a what value outside
 * that array throws.
 */
package telbemex.telbemex.mobi.ui;

import android.os.Handler;
import android.os.Message;

class ChatImageHandler extends Handler {
	final ChatActivity activity;

	ChatImageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.imageView.setImageDrawable(activity.drawables[message.what]);
	}

}
