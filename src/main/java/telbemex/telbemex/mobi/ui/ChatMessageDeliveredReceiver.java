/*
 * Marks a chat message as delivered when its delivery broadcast arrives, then redraws the message
 * list. The message is found through the sender's conversation and the message id.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class ChatMessageDeliveredReceiver extends BroadcastReceiver {
	ChatMessageDeliveredReceiver(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Ends the ordered broadcast here, so receivers of lower priority never get it.
		abortBroadcast();

		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");

		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(from);
		if (conversation != null) {
			// 把message设为已送达
			EMMessage msg = conversation.getMessage(msgId);

			if (msg != null) {

				msg.isDelivered = true;
			}
		}
		// The list is redrawn whether or not a matching message was updated.
		activity.messageAdapter.notifyDataSetChanged();
	}
}
