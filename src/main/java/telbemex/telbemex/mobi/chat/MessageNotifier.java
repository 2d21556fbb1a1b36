/*
 * Builds the notification text for an incoming message as "sender: text", using MessageUtils for
 * the text. For text messages, short bracketed codes are shown as a fixed label.
 */
package telbemex.telbemex.mobi.chat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

import telbemex.telbemex.mobi.utils.MessageUtils;

class MessageNotifier implements OnMessageNotifyListener {

    final ChatSdkHelper owner;

    MessageNotifier(ChatSdkHelper owner){
        this.owner = owner;
    }
	
	@Override
	public String onNewMessageNotify(EMMessage message) {

		String result = MessageUtils.getMessageText(message, owner.context);
        // The regex matches a bracket holding two or three characters, so "hi [ab]" becomes "hi
        // [表情]", while "[a]" and "[abcd]" stay as they are.
        if (message.getType() == EMMessage.Type.TXT) {
        	// replace emoji codes such as [xx] with a placeholder
        	result = result.replaceAll("\\[.{2,3}\\]", "[表情]");
		}

		return message.getFrom() + ": " +result;
	}
	
	@Override
	public String onLatestMessageNotify(EMMessage message, int fromUsersNum,
			int messageNum) {

		return null;
	}

	@Override
	public int onSetSmallIcon(EMMessage message) {
		
		return 0;
	}

	@Override
	public String onSetNotificationTitle(EMMessage message) {
		return null;
	}
}
