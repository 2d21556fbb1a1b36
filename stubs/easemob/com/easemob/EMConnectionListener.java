// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
