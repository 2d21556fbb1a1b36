// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

// Group names and blocked members, in memory. A blocked member gets no more messages of the group.
public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();
	private final Map<String, String> groupNames = new HashMap<String, String>();
	private final Map<String, Set<String>> blocked = new HashMap<String, Set<String>>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		listeners.add(listener);
	}

	public synchronized void blockUser(String groupId, String username) throws EaseMobException {
		// Only records the block in memory, where recipients() reads it; the SDK sends the block
		// to its server.
		checkLoggedIn();
		Set<String> users = blocked.get(groupId);
		if (users == null) {
			users = new HashSet<String>();
			blocked.put(groupId, users);
		}
		users.add(username);
	}

	public synchronized void changeGroupName(String groupId, String name) throws EaseMobException {
		checkLoggedIn();
		groupNames.put(groupId, name);
	}

	synchronized boolean isBlocked(String groupId, String username) {
		Set<String> users = blocked.get(groupId);
		return users != null && users.contains(username);
	}

	private void checkLoggedIn() throws EaseMobException {
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			throw new EaseMobException("not logged in");
		}
	}
}
