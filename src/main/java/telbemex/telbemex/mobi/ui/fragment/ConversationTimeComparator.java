/*
 * Sorts conversations by the time of their last message; compare casts its raw arguments to
 * EMConversation and passes them to compareByLastMessageTime, so elements of any other type throw
 * ClassCastException.
 */
package telbemex.telbemex.mobi.ui.fragment;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {

    final RecentFragment fragment;

    ConversationTimeComparator(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    // 按最后一条消息时间倒序排列，最新的会话在前
    public int compareByLastMessageTime(EMConversation emConversation, EMConversation other) {
        EMMessage otherLastMessage = other.getLastMessage();
        EMMessage lastMessage = emConversation.getLastMessage();
        if (otherLastMessage.getMsgTime() == lastMessage.getMsgTime()) {
            return 0;
        }
        // Returns 1 when the other conversation's message is later, which puts it first; e.g.
        // times 100 and 200 give 1, so the one at 200 sorts ahead.
        return otherLastMessage.getMsgTime() > lastMessage.getMsgTime() ? 1 : -1;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByLastMessageTime((EMConversation) o, (EMConversation) o1);
    }
}
