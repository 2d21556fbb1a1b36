// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

public class EMChatConfig {
	public enum EMEnvMode {
		EMProductMode, EMSandboxMode
	}
}
