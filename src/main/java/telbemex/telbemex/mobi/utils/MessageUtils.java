/*
 * Helpers used around chat notices: one line of text for an EMMessage, and a check for a connected
 * network.
 */
package telbemex.telbemex.mobi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * Short texts about chat messages and the device's connection.
 */
public class MessageUtils {

	/**
	 * The text a notice shows for a message: the words of a text message, else a label for its
	 * type.
	 */
	public static String getMessageText(EMMessage message, Context context) {
		switch (message.getType()) {
		case TXT:
			// A TXT message is assumed to carry a TextMessageBody; any other body fails the cast.
			return ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		case LOCATION:
			return "[位置]";
		case FILE:
			return "[文件]";
		// Any other type gives an empty string rather than null.
		default:
			return "";
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null and the result is false; a network that is still
		// connecting also counts as unavailable.
		return info != null && info.isConnected();
	}
}
