// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();

	Context context;
	boolean appInited;
	boolean debugMode;
	EMChatConfig.EMEnvMode envMode = EMChatConfig.EMEnvMode.EMProductMode;

	public static EMChat getInstance() {
		return instance;
	}

	// The context the new-message broadcasts and notifications go through.
	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setEnv(EMChatConfig.EMEnvMode mode) {
		envMode = mode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	// Until the app says its receivers are in place, broadcasts are held; this sends the held ones.
	public void setAppInited() {
		appInited = true;
		EMChatManager.getInstance().sendHeldBroadcasts();
	}
}
