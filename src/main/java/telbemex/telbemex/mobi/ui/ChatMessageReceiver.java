/*
 * Handles an incoming chat-message broadcast for the main screen. It loads the message by its id
 * from the chat manager. If no chat screen is open, or the open chat is not this conversation, it
 * stops the ordered broadcast and refreshes the unread badge.
 */
package telbemex.telbemex.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;

class ChatMessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    ChatMessageReceiver(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String from = intent.getStringExtra("from");
        String msgId = intent.getStringExtra("msgid");
        EMMessage message = EMChatManager.getInstance().getMessage(msgId);
        // 判断是否正在和消息发送者聊天
        if(ChatActivity.currentInstance == null
                || (message.getChatType() == ChatType.GroupChat ? !message.getTo().equals(ChatActivity.currentInstance.getChatId())
                : !from.equals(ChatActivity.currentInstance.getChatId()))) {
            // Aborting keeps lower-priority receivers from getting this message broadcast.
            abortBroadcast();
            activity.updateBadgeMark();
        }
    }
}
