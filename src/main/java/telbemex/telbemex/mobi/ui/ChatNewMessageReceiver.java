/*
 * Handles the chat SDK's new-message broadcast while a chat screen is open. The receiver consumes
 * the broadcast, looks the message up by its id and decides which conversation it belongs to: the
 * group id for group messages, the sender otherwise. A message for the open conversation redraws
 * and scrolls the list; any other message is passed to the activity's handleIncomingMessage.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;

class ChatNewMessageReceiver extends BroadcastReceiver {
	ChatNewMessageReceiver(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// 记得把广播给终结掉
		abortBroadcast();
		// 发消息的人的username(userid)
		String from = intent.getStringExtra("from");
		// 消息id
		String msgId = intent.getStringExtra("msgid");
		// 收到这个广播的时候，message已经在db和内存里了，可以通过id获取mesage对象
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		// Holds the conversation key that is compared with the activity's chatTarget.
		String username = null;
		// 如果是群聊消息，获取到group id
		if (message.getChatType() == ChatType.GroupChat) {
			// In a group chat the message is addressed to the group, so the group id names the
			// conversation rather than the sender.
			username = message.getTo();
		} else {
			username = from;
		}
		// 如果是当前会话的消息，刷新聊天页面
		if (username.equals(activity.chatTarget)) {

			// A message from the sender id "9999" also sends the local
			// "filter_review_notification" broadcast, and it still refreshes the list below.
			if ("9999".equals(message.getFrom())) {
				activity.sendBroadcast(new Intent("filter_review_notification"));
			}

			activity.messageAdapter.refresh();
			// Scrolls to the last row, which is where the new message shows, because the count is
			// read after the refresh request.
			activity.messageListView
					.setSelection(activity.messageListView.getCount() - 1);
		} else {
			// 如果消息不是和当前聊天ID的消息
			activity.handleIncomingMessage(message);
		}
	}
}
