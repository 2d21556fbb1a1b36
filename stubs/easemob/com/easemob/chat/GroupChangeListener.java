// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

// Told when the current user is removed from a group or a group is dissolved.
public interface GroupChangeListener {
	/**
	 * The Easemob SDK's listener also has invitation and application callbacks, which are absent
	 * here.
	 */
	void onUserRemoved(String groupId, String groupName);

	void onGroupDestroy(String groupId, String groupName);
}
