/*
 * Orders message-center conversations by the time of their last message, newest first; compare
 * only casts its arguments and delegates.
 */
package telbemex.telbemex.mobi.ui;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationComparator implements Comparator {

    final MessageCenterActivity activity;

    ConversationComparator(MessageCenterActivity activity) {
        this.activity = activity;
    }

    public int compareConversations(EMConversation left, EMConversation right) {
        EMMessage rightLast = right.getLastMessage();
        EMMessage leftLast = left.getLastMessage();

        // Each conversation passed in needs a last message, since both are read without checks.
        if(rightLast.getMsgTime() == leftLast.getMsgTime()) {
            return 0;
        } else {
            // With left at time 100 and right at 200 this returns 1, so left sorts after the newer
            // right; equal times return 0.
            return rightLast.getMsgTime() > leftLast.getMsgTime() ? 1 : -1;
        }
    }

    @Override
    public int compare(Object left, Object right) {
        return compareConversations((EMConversation) left, (EMConversation) right);
    }
}
