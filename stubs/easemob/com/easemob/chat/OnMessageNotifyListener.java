// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

// Supplies the texts, title and icon of the new-message notification; null or 0 keeps the default.
public interface OnMessageNotifyListener {
	String onNewMessageNotify(EMMessage message);

	String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

	int onSetSmallIcon(EMMessage message);

	String onSetNotificationTitle(EMMessage message);
}
