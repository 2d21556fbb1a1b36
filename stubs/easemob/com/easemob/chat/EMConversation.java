// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

// One chat (friend or group) of one account. "stored" plays the database (all messages, oldest
// first); "messages" is the part loaded in memory, the latest PAGE after each login.
public class EMConversation {
	private final String username;
	private boolean isGroup;
	private final List<EMMessage> stored = new ArrayList<EMMessage>();
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unreadMsgCount;

	EMConversation(String username) {
		this.username = username;
	}

	public String getUserName() {
		return username;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public boolean getIsGroup() {
		return isGroup;
	}

	// The loaded messages, oldest first (older ones come in through loadMoreMsgFromDB).
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public synchronized EMMessage getLastMessage() {
		return stored.isEmpty() ? null : stored.get(stored.size() - 1);
	}

	// All messages of the conversation, loaded or not.
	public synchronized int getMsgCount() {
		return stored.size();
	}

	public synchronized int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public synchronized void resetUnreadMsgCount() {
		unreadMsgCount = 0;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : stored) {
			if (message.getMsgId().equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	public synchronized void addMessage(EMMessage message) {
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			isGroup = true;
		}
		stored.add(message);
		messages.add(message);
	}

	synchronized void addUnreadMessage(EMMessage message) {
		addMessage(message);
		unreadMsgCount++;
	}

	public synchronized void removeMessage(String msgId) {
		EMMessage message = getMessage(msgId);
		stored.remove(message);
		messages.remove(message);
	}

	// Loads up to pageSize messages older than startMsgId into memory and returns them, oldest first.
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = stored.indexOf(getMessage(startMsgId));
		List<EMMessage> older = new ArrayList<EMMessage>();
		if (end > 0) {
			older.addAll(stored.subList(Math.max(0, end - pageSize), end));
			older.removeAll(messages);
			messages.addAll(0, older);
		}
		return older;
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	synchronized void keepLatest(int count) {
		messages.clear();
		messages.addAll(stored.subList(Math.max(0, stored.size() - count), stored.size()));
	}

	synchronized void clear() {
		stored.clear();
		messages.clear();
		unreadMsgCount = 0;
	}
}
