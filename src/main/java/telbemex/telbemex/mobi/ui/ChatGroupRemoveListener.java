/*
 * Closes an open group chat when the chat SDK reports either that the user was removed from that
 * group or that the group was dissolved, and shows a long toast first. Both callbacks post their
 * work to the UI thread, because toasts and finish() must run there.
 */
package telbemex.telbemex.mobi.ui;

import android.widget.Toast;

import com.easemob.chat.GroupReomveListener;

/**
 * 群聊信息变动时，如果之前进入了聊天页面，需要关闭聊天页面
 * 
 */
class ChatGroupRemoveListener extends GroupReomveListener {
	ChatGroupRemoveListener(ChatActivity a) {
		activity = a;
	}

	final ChatActivity activity;

	@Override
	public void onUserRemoved(final String groupId, String groupName) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// 1 为单聊，其余为群聊
				if (activity.chatType != 1) {
					if (groupId.equals(activity.chatTarget)) {
						Toast.makeText(activity, "你的群聊 " + groupId + " 被群主移除！",
								Toast.LENGTH_LONG).show();
						activity.finish();
					}
				}

			}
		});
	}

	@Override
	public void onGroupDestroy(final String groupId, String groupName) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.chatType != 1) {
					if (groupId.equals(activity.chatTarget)) {
						Toast.makeText(activity, "群聊 " + groupId + " 已被群主解散！", Toast.LENGTH_LONG).show();
						activity.finish();
					}
				}

			}
		});
	}
}
