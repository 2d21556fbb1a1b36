// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import java.io.File;

// A body backed by a local file. The secret is given when the file is "uploaded" on send.
public abstract class FileMessageBody extends MessageBody {
	final String fileName;
	final String localUrl;
	String secret;

	FileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getAbsolutePath();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getSecret() {
		return secret;
	}
}
