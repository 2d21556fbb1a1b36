/*
 * Turns a tapped chat notification into an Intent for ChatActivity, carrying a title, the contact
 * object, an id and a chatType. It looks up a stored Friend through FriendDao or a cached Group
 * through GroupCache. If none is found, it builds one from the message's "logo" and "name"
 * attributes, so the screen always receives a non-null contact.
 */
package telbemex.telbemex.mobi.chat;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

import telbemex.telbemex.mobi.cache.GroupCache;
import telbemex.telbemex.mobi.model.Friend;
import telbemex.telbemex.mobi.model.Group;
import telbemex.telbemex.mobi.sync.FriendDao;
import telbemex.telbemex.mobi.system.Application;
import telbemex.telbemex.mobi.ui.ChatActivity;

class NotificationClickHandler implements OnNotificationClickListener {

    final ChatSdkHelper owner;

    NotificationClickHandler(ChatSdkHelper owner) {
        this.owner = owner;
    }

    /**
     * 用户点击通知时，返回打开对应聊天界面的intent
     */
    @Override
    public Intent onNotificationClick(EMMessage message) {

        Intent intent = new Intent(owner.context, ChatActivity.class);
        if (message.getChatType() == EMMessage.ChatType.Chat) { // 单聊信息
            // The DAO is built from the application context and stored on the owner, so later taps
            // reuse it. DbHelper picks the per-user database on its first use.
            if (owner.friendDao == null) {
                owner.friendDao = new FriendDao(Application.getInstance().getApplicationContext());
            }
            Friend friend = owner.friendDao.getFriend(message.getFrom());
            if (friend == null) {
                friend = new Friend();
                friend.setUser_id(message.getFrom());
                friend.setUser_logo(message.getStringAttribute("logo", ""));
                friend.setUser_nick(message.getStringAttribute("name", ""));
            }
            intent.putExtra("title", friend.getUser_nick());
            intent.putExtra("telbemex.telbemex.mobi.firend_item", friend);
            intent.putExtra("userId", message.getFrom());
            // chatType 1 marks a one-to-one chat and 2 a group chat. Single chats send the id as
            // "userId" and groups as "groupId".
            intent.putExtra("chatType", 1);
        } else { // 群聊信息
            // message.getTo()为群聊id
            if (owner.groupCache == null) {
                owner.groupCache = new GroupCache();
            }
            // Each lookup reads group.dat again, because GroupCache holds no list in memory.
            Group group = owner.groupCache.getGroupByImId(message.getTo());
            if (group == null) {
                group = new Group();
                group.setIm_group_id(message.getTo());
                group.setLogo(message.getStringAttribute("logo", ""));
                group.setGroup_name(message.getStringAttribute("name", ""));
            }
            intent.putExtra("title", group.getGroup_name());
            intent.putExtra("telbemex.telbemex.mobi.group_item", group);
            intent.putExtra("groupId", message.getTo());
            intent.putExtra("chatType", 2);
        }

        return intent;
    }
}
