/*
 * Chat contact that extends EMContact with a header string and an unread-message count. Equality
 * and hashing use only the username inherited from the superclass. Two instances for the same
 * account therefore collapse in sets and maps whatever their nick, header or count.
 */
package telbemex.telbemex.mobi.model;

import com.easemob.chat.EMContact;

/**
 * easemob 聊天工具的 user 类
 */
public class User extends EMContact{
	
	private String header;
	private int unreadMsgCount;
	
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	
	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}


	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	@Override
	public boolean equals(Object o) {
		// Calls getUsername() on this object first, so a null username here throws
		// NullPointerException.
		return o != null && o instanceof User && getUsername().equals(((User)o).getUsername());
	}

	@Override
	public int hashCode() {
		// Built only from the username, the same value equals compares, so equal users always
		// share a hash code.
		return getUsername().hashCode() * 17;
	}
	
	@Override
	public String toString() {
		// Falls back to username when nick is null, so a list shows the nickname whenever one is
		// set.
		return nick == null ? username : nick;
	}
}
