package telbemex.telbemex.mobi.ui;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationComparator implements Comparator {

    final MessageCenterActivity activity;

    ConversationComparator(MessageCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * Orders by last message time, newest first: last times 200 and 100 give -1, placing the 200
     * one earlier; equal times give 0.
     */
    public int compareConversations(EMConversation conversation, EMConversation conversation1) {
        EMMessage message = conversation1.getLastMessage();
        EMMessage message1 = conversation.getLastMessage();

        if(message.getMsgTime() == message1.getMsgTime()) {
            return 0;
        } else {
            return message.getMsgTime() > message1.getMsgTime() ? 1 : -1;
        }
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareConversations((EMConversation) o, (EMConversation) o1);
    }
}
