// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	private final int length;

	public VoiceMessageBody(File voice, int length) {
		super(voice);
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
