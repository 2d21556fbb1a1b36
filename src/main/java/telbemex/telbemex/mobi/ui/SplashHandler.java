/*
 * Opens the next screen for every message it receives, whatever the message's what field or
 * arguments.
 */
package telbemex.telbemex.mobi.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	SplashHandler(SplashActivity a) {
		activity = a;
	}

	final SplashActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.openNextScreen();
	}
}
