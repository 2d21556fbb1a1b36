// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

// Accounts, and per account its conversations, all in memory. A message sent to another account
// lands in that account's conversation; a message that lands for the logged-in account is also
// broadcast (ordered) as getNewMessageBroadcastAction() with extras "msgid", "from", "type" and
// shown as a notification.
public class EMChatManager {
	public static final int ERROR_NOT_LOGGED_IN = -1001;
	public static final int ERROR_USER_NOT_FOUND = -1005;
	public static final int ERROR_INVALID_PASSWORD = -1006;
	public static final int ERROR_FILE_NOT_FOUND = -1007;
	// messages kept loaded per conversation after a login
	static final int PAGE = 20;

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions options = new EMChatOptions();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<String, Hashtable<String, EMConversation>>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<Intent> heldBroadcasts = new ArrayList<Intent>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public String getNewMessageBroadcastAction() {
		return "chat.action.NEW_MESSAGE";
	}

	public String getAckMessageBroadcastAction() {
		return "chat.action.ACK_MESSAGE";
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return "chat.action.DELIVERY_ACK_MESSAGE";
	}

	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		// Only records the pair in this process's map, so accounts vanish when it ends; the SDK
		// registers the account on its server.
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			throw new EaseMobException("username and password are required");
		}
		if (passwords.containsKey(username)) {
			throw new EaseMobException("user already exists: " + username);
		}
		passwords.put(username, password);
	}

	public void login(String username, String password, EMCallBack callback) {
		String stored;
		synchronized (this) {
			stored = passwords.get(username);
			if (stored != null && stored.equals(password)) {
				currentUser = username;
				for (EMConversation conversation : store(username).values()) {
					conversation.keepLatest(PAGE);
				}
			}
		}
		// onConnected and the callback run on the caller's thread before login returns; the SDK
		// checks the login with its server and calls back from another thread.
		if (stored == null) {
			callback.onError(ERROR_USER_NOT_FOUND, "user not found: " + username);
		} else if (!stored.equals(password)) {
			callback.onError(ERROR_INVALID_PASSWORD, "invalid password for " + username);
		} else {
			for (EMConnectionListener listener : connectionListeners) {
				listener.onConnected();
			}
			callback.onSuccess();
		}
	}

	public synchronized void logout() {
		currentUser = null;
	}

	public void logout(EMCallBack callback) {
		logout();
		callback.onSuccess();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized boolean isConnected() {
		return currentUser != null;
	}

	// No voice calls in this stand-in, so there is never one to end.
	public void endCall() {
	}

	// The conversations of an account ("" holds those made while nobody is logged in).
	private Hashtable<String, EMConversation> store(String user) {
		String key = user == null ? "" : user;
		Hashtable<String, EMConversation> store = stores.get(key);
		if (store == null) {
			store = new Hashtable<String, EMConversation>();
			stores.put(key, store);
		}
		return store;
	}

	private EMConversation conversation(String user, String id) {
		Hashtable<String, EMConversation> store = store(user);
		EMConversation conversation = store.get(id);
		if (conversation == null) {
			conversation = new EMConversation(id);
			store.put(id, conversation);
		}
		return conversation;
	}

	public synchronized EMConversation getConversation(String id) {
		return conversation(currentUser, id);
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(store(currentUser));
	}

	public synchronized boolean deleteConversation(String id, boolean isGroup) {
		return store(currentUser).remove(id) != null;
	}

	public synchronized boolean clearConversation(String id) {
		EMConversation conversation = store(currentUser).get(id);
		if (conversation == null) {
			return false;
		}
		conversation.clear();
		return true;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : store(currentUser).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : store(currentUser).values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	// Stores the message in its conversation, "uploads" a file body (the file must exist), marks
	// it SUCCESS and hands a copy to each receiving account: the friend, or for a group every other
	// account that has that group's conversation and is not blocked in it.
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String user;
		synchronized (this) {
			user = currentUser;
			if (user != null) {
				message.setFrom(user);
				message.direct = EMMessage.Direct.SEND;
				message.status = EMMessage.Status.INPROGRESS;
				EMConversation conversation = conversation(user, message.conversationId());
				if (conversation.getMessage(message.getMsgId()) == null) {
					conversation.addMessage(message);
				}
			}
		}
		if (user == null) {
			fail(message, callback, ERROR_NOT_LOGGED_IN, "not logged in");
			return;
		}
		if (message.getBody() instanceof FileMessageBody) {
			FileMessageBody body = (FileMessageBody) message.getBody();
			if (!new File(body.localUrl).isFile()) {
				fail(message, callback, ERROR_FILE_NOT_FOUND, "file not found: " + body.localUrl);
				return;
			}
			if (body.secret == null) {
				body.secret = UUID.randomUUID().toString();
			}
			message.progress = 100;
			if (callback != null) {
				callback.onProgress(100, null);
			}
		}
		message.status = EMMessage.Status.SUCCESS;
		for (String recipient : recipients(user, message)) {
			deliver(recipient, message.copyForReceiver());
			message.isDelivered = true;
		}
		if (message.isDelivered && options.requireDeliveryAck && message.getChatType() == EMMessage.ChatType.Chat) {
			sendAck(user, getDeliveryAckMessageBroadcastAction(), message.getTo(), message.getMsgId());
		}
		// The callback runs before sendMessage returns, on the caller's thread; the SDK sends
		// through its server in the background and calls back later.
		if (callback != null) {
			callback.onSuccess();
		}
	}

	private void fail(EMMessage message, EMCallBack callback, int code, String error) {
		message.status = EMMessage.Status.FAIL;
		if (callback != null) {
			callback.onError(code, error);
		}
	}

	private synchronized List<String> recipients(String sender, EMMessage message) {
		List<String> recipients = new ArrayList<String>();
		String to = message.getTo();
		for (String account : passwords.keySet()) {
			if (account.equals(sender)) {
				continue;
			}
			if (message.getChatType() == EMMessage.ChatType.Chat ? account.equals(to)
					: store(account).containsKey(to) && !EMGroupManager.getInstance().isBlocked(to, account)) {
				recipients.add(account);
			}
		}
		return recipients;
	}

	// Test and in-process entry: a message arriving for the logged-in account (set its sender with
	// setFrom; for a group message its group id with setReceipt).
	public void receiveMessage(EMMessage message) {
		message.direct = EMMessage.Direct.RECEIVE;
		message.status = EMMessage.Status.SUCCESS;
		String user = getCurrentUser();
		if (message.getTo() == null) {
			message.setReceipt(user);
		}
		deliver(user, message);
	}

	// Puts a received message into the account's conversation as unread; the logged-in account is
	// also told by broadcast and notification.
	private void deliver(String user, EMMessage message) {
		int fromUsers = 0;
		int unread = 0;
		synchronized (this) {
			conversation(user, message.conversationId()).addUnreadMessage(message);
			if (user == null || !user.equals(currentUser)) {
				return;
			}
			for (EMConversation conversation : store(user).values()) {
				fromUsers += conversation.getUnreadMsgCount() > 0 ? 1 : 0;
				unread += conversation.getUnreadMsgCount();
			}
		}
		Intent intent = new Intent(getNewMessageBroadcastAction());
		intent.putExtra("msgid", message.getMsgId());
		intent.putExtra("from", message.getFrom());
		intent.putExtra("type", message.getType().ordinal());
		sendBroadcast(intent);
		EMNotifier.notify(EMChat.getInstance().context, options, message, fromUsers, unread);
	}

	// Read receipt from the logged-in account to the sender: the sender's copy is marked acked.
	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		String user = getCurrentUser();
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		if (!options.requireAck) {
			return;
		}
		synchronized (this) {
			EMConversation conversation = stores.containsKey(from) ? store(from).get(user) : null;
			EMMessage message = conversation == null ? null : conversation.getMessage(msgId);
			if (message == null) {
				return;
			}
			message.isAcked = true;
		}
		sendAck(from, getAckMessageBroadcastAction(), user, msgId);
	}

	// Acks reach the account only while it is logged in here.
	private void sendAck(String user, String action, String from, String msgId) {
		if (user.equals(getCurrentUser())) {
			Intent intent = new Intent(action);
			intent.putExtra("msgid", msgId);
			intent.putExtra("from", from);
			sendBroadcast(intent);
		}
	}

	public void setMessageListened(EMMessage message) {
		message.setListened(true);
	}

	// "Downloads" a received attachment: it is there when its file exists.
	public void asyncFetchMessage(EMMessage message) {
		// Runs on the caller's thread and fetches nothing, so status and progress are final on
		// return; the SDK downloads the attachment from its server in the background.
		if (message.getBody() instanceof FileMessageBody) {
			boolean there = new File(((FileMessageBody) message.getBody()).localUrl).isFile();
			message.status = there ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
			message.progress = there ? 100 : 0;
		}
	}

	private void sendBroadcast(Intent intent) {
		EMChat chat = EMChat.getInstance();
		synchronized (this) {
			if (!chat.appInited) {
				heldBroadcasts.add(intent);
				return;
			}
		}
		Context context = chat.context;
		if (context != null) {
			intent.setPackage(context.getPackageName());
			context.sendOrderedBroadcast(intent, null);
		}
	}

	void sendHeldBroadcasts() {
		List<Intent> held;
		synchronized (this) {
			held = new ArrayList<Intent>(heldBroadcasts);
			heldBroadcasts.clear();
		}
		for (Intent intent : held) {
			sendBroadcast(intent);
		}
	}
}
