// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	public ImageMessageBody(File image) {
		super(image);
	}
}
