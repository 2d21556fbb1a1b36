// Stand-in for the chat SDK, written from the app's callers (not the real library).
package com.easemob.chat;

import android.content.Intent;

// Gives the intent that a tap on the new-message notification opens.
public interface OnNotificationClickListener {
	Intent onNotificationClick(EMMessage message);
}
