// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	EMContactListener contactListener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		contactListener = listener;
	}
}
